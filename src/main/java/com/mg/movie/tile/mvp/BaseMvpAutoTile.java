package com.mg.movie.tile.mvp;

import butterknife.ButterKnife;

import com.mg.movie.tile.base.BaseTile;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Tile whose presenter is built by reflection from its first generic argument and attached to this
 * tile as its view.
 */
public class BaseMvpAutoTile<P extends IBasePresenter> extends BaseTile implements IBaseView<P> {

    protected P mPresenter;

    public BaseMvpAutoTile() {
        // Runs during construction, so the presenter is attached before subclass fields are
        // initialised; null when the superclass names no type argument.
        mPresenter = bindPresenter();
    }


    @Override
    public void bindView() {
        super.bindView();
        // Assumes view is non-null after super.bindView(), unlike BaseMvpTile which checks first.
        ButterKnife.bind(this, view);
    }


    /**
     * 通过第一个泛型参数反射生成presenter并绑定当前view
     */
    @Override
    public P bindPresenter() {
        Type[] typeArguments = null;
        P myPresenter = null;
        try {
            // Only the direct superclass is read, so a subclass of a concrete subclass sees no
            // type arguments and gets a null presenter.
            Type type = this.getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                ParameterizedType paramType = (ParameterizedType) type;
                typeArguments = paramType.getActualTypeArguments();
                // Needs a public no-arg constructor on the presenter class; a type variable or
                // parameterised argument fails the Class cast, which is thrown on below.
                myPresenter = (P) ((Class) typeArguments[0]).newInstance();
                myPresenter.attachView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return myPresenter;
    }
}
