/*
 * Tile base that creates its presenter by reflection while it is being constructed. The
 * presenter's type is the first type argument of the subclass's direct superclass declaration. The
 * tile is attached as the presenter's view only when it implements IBaseView. bindView then binds
 * ButterKnife fields once the tile's view exists.
 */
package com.mg.movie.tile.mvp;

import butterknife.ButterKnife;

import com.mg.movie.tile.base.BaseTile;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseMvpTile<P extends IBasePresenter> extends BaseTile {

    protected P mPresenter;

    public BaseMvpTile() {
        // This runs before subclass field initialisers, so attachView sees a partly built tile.
        mPresenter = bindPresenter();
    }

    public void bindView() {
        super.bindView();
        if (view != null) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * 通过第一个泛型参数反射生成presenter，实现了IBaseView时绑定当前view
     */
    public P bindPresenter() {
        Type[] typeArguments = null;
        P myPresenter = null;
        try {
            Type type = this.getClass().getGenericSuperclass();
            // Only the direct superclass is read: a class declared as extends
            // BaseMvpTile<LoginPresenter> gets a LoginPresenter, while a class extending a
            // non-generic subclass gets null.
            if (type instanceof ParameterizedType) {
                ParameterizedType paramType = (ParameterizedType) type;
                typeArguments = paramType.getActualTypeArguments();
                // Requires a public no-arg constructor; any failure is thrown on below.
                myPresenter = (P) ((Class) typeArguments[0]).newInstance();
                if (this instanceof IBaseView) {
                    myPresenter.attachView((IBaseView) this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return myPresenter;
    }


}
