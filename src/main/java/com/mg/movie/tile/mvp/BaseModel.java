/*
 * Default model that only holds the presenter it is bound to, set through the constructor or
 * bindPresenter; onDestroy does nothing unless overridden.
 */
package com.mg.movie.tile.mvp;

public class BaseModel<P extends IBasePresenter> implements IBaseModel<P> {
    protected final String TAG = getClass().getSimpleName();
    protected P mPresenter;

    public BaseModel() {
    }

    public BaseModel(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public void bindPresenter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroy() {

    }

}
