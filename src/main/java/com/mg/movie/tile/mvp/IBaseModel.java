/*
 * Model contract: it receives its presenter and offers a teardown that callers invoke manually.
 */
package com.mg.movie.tile.mvp;

public interface IBaseModel<P extends IBasePresenter> {


    void bindPresenter(P presenter);

    /**
     * 类似于生命周期方法，但是需要手动调用
     */
    void onDestroy();
}
