/*
 * View contract whose two presenter methods both have no-op defaults, so implementing it needs no
 * code.
 */
package com.mg.movie.tile.mvp;

public interface IBaseView<P extends IBasePresenter> {

    /**
     * 默认返回null，需要presenter时实现该方法
     */
    default P bindPresenter() {
        return null;
    }

    /**
     * 默认空实现
     */
    default void bindPresenter(P presenter) {
    }
}
