/*
 * Presenter contract: attach a view and set a model; bindViewModel does nothing by default.
 */
package com.mg.movie.tile.mvp;

public interface IBasePresenter<V extends IBaseView, M extends IBaseModel> {


    /**
     * 绑定view
     */
    void attachView(V view);


    default void bindViewModel(V baseView, M baseModel) {

    }

    void bindModel(M model);


}
