/*
 * Turns a Tile class into a RecyclerView row for the multitype adapter. onCreateViewHolder creates
 * a tile by reflection, runs beforeInit, attaches any callbacks, calls init to inflate the tile
 * and wraps the tile in a ViewHolder. Binding stores the item, passes it to the tile together with
 * the adapter position, then calls afterBind. Attach, detach and recycle events reach the tile as
 * onResume, onPause and onDestroy. Subclasses use beforeInit and afterBind as hooks.
 */
package com.bellenix.powerman.tile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mg.movie.tile.base.CallBack;
import com.mg.movie.tile.base.ItemCallBack;
import com.mg.movie.tile.base.Tile;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.drakeet.multitype.ItemViewBinder;

public class BaseViewBinderM<V extends Tile, T, M> extends ItemViewBinder<T, BaseViewBinderM.ViewHolder> {
    /**
     * Holds the last item bound by this binder. One binder serves every row of its type, so this
     * is whichever bind ran most recently.
     */
    protected T data;
    /**
     * Tile class to instantiate; when null, onCreateViewHolder resolves it from the subclass's
     * generic type and caches it here.
     */
    protected Class vuClass;
    /**
     * Holds the tile made by the latest onCreateViewHolder call and is reset to null at the start
     * of each call, so it points only to the newest row.
     */
    public V itemVu;
    protected CallBack<M> itemCallBack;
    protected ItemCallBack<M> itemPositionCallBack;

    public void setItemPositionCallBack(ItemCallBack<M> itemPositionCallBack) {
        this.itemPositionCallBack = itemPositionCallBack;
    }

    public CallBack<M> getItemCallBack() {
        return itemCallBack;
    }

    public void setItemCallBack(CallBack<M> itemCallBack) {
        this.itemCallBack = itemCallBack;
    }


    public BaseViewBinderM() {
    }

    public BaseViewBinderM(Class vuClass) {
        this.vuClass = vuClass;
    }

    public BaseViewBinderM(CallBack<M> itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    public BaseViewBinderM(Class vuClass, CallBack<M> itemCallBack) {
        this.vuClass = vuClass;
        this.itemCallBack = itemCallBack;
    }

    /**
     * Public wrapper so code outside the binder can read a holder's position through the inherited
     * getPosition.
     */
    public final int getPositions(RecyclerView.ViewHolder holder) {
        return this.getPosition(holder);
    }


    /**
     * 创建ViewHolder
     */
    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        itemVu = null;
        try {
            if (vuClass != null) {
                // newInstance needs an accessible no-argument constructor on the tile class; any
                // failure lands in the catch below and yields a blank row.
                itemVu = (V) vuClass.newInstance();
                // beforeInit runs once the tile exists, but before callbacks are set and before
                // init inflates its view, so subclasses can configure itemVu here.
                beforeInit();   
                // The callbacks are attached when either is set.
                if (itemCallBack != null || itemPositionCallBack != null) {
                    itemVu.setCallBack(itemCallBack);
                    itemVu.setItemCallBack(itemPositionCallBack);
                }
                // init receives the inflater and parent so the tile can inflate its layout; the
                // holder then wraps the tile's view.
                itemVu.init(inflater, parent);
            } else {
                // Falls back to the Tile class given as the first type argument of the subclass
                Type type = getClass().getGenericSuperclass();
                // Example: for a class declared as extending BaseViewBinderM<FooTile, Bean,
                // Object>, the first argument is FooTile. If that argument is a type variable
                // rather than a class, the cast throws and the catch returns a blank row.
                if (type instanceof ParameterizedType) {
                    Type[] actualTypeArguments = ((ParameterizedType) type).getActualTypeArguments();
                    // The resolved class is cached, so later holders take the first branch.
                    vuClass = (Class<V>) actualTypeArguments[0];
                    itemVu = (V) vuClass.newInstance();
                    beforeInit();
                    if (itemCallBack != null || itemPositionCallBack != null) {
                        itemVu.setCallBack(itemCallBack);
                        itemVu.setItemCallBack(itemPositionCallBack);
                    }
                    itemVu.init(inflater, parent);
                }
            }
            if (itemVu != null)
                return new BaseViewBinderM.ViewHolder(itemVu);
            // Reached when no class is set and the superclass is not parameterized; this holder
            // has no tile, so its bind and lifecycle calls do nothing.
            return new BaseViewBinderM.ViewHolder(new View(parent.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a caught exception, a blank View still gives the adapter a holder.
        View view = new View(parent.getContext());
        return new BaseViewBinderM.ViewHolder(view);
    }

    protected void beforeInit() {
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, T item) {
        // Stored before binding so afterBind and subclasses see the current item; afterBind runs
        // even when holder is null.
        data = item;
        if (holder != null) {
            holder.bindData(item);
        }
        afterBind(item);
    }

    protected void afterBind(T item) {
    }

    @Override
    protected void onViewAttachedToWindow(BaseViewBinderM.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onViewAttachedToWindow();
    }

    @Override
    protected void onViewDetachedFromWindow(BaseViewBinderM.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onViewDetachedFromWindow();
    }

    @Override
    protected void onViewRecycled(BaseViewBinderM.ViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onViewRecycled();
    }

    /**
     * Wraps either a Tile, whose view becomes the row, or a bare View with itemVu left null; every
     * method below checks itemVu first.
     */
    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        public Tile itemVu;

        ViewHolder(View itemView) {
            super(itemView);
        }

        ViewHolder(Tile vu) {
            super(vu.getView());
            this.itemVu = vu;
        }

        public void bindData(T item) {
            if (itemVu != null) {
                // The adapter position is set before binding so the tile can use it while binding.
                // Exceptions thrown by the tile's bindData are printed and swallowed.
                itemVu.setAdapterPos(this.getAdapterPosition());
                try {
                    itemVu.bindData(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void onViewDetachedFromWindow() {
            if (itemVu != null)
                itemVu.onPause();
        }

        public void onViewAttachedToWindow() {
            if (itemVu != null)
                itemVu.onResume();
        }

        public void onViewRecycled() {
            if (itemVu != null)
                itemVu.onDestroy();
        }
    }


}
