/*
 * Declares what a host expects of a view unit, in groups: inflating and binding a layout and
 * handing back its view; hooks named after a host's lifecycle, including results, focus and back
 * presses; data binding and reloads; loading and network-error overlays placed in a caller's
 * container; enter and exit animation types; and the position of a list item.
 */
package com.mg.movie.tile.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contract of a view unit: it inflates and binds its layout, takes data, and follows the lifecycle
 * of the Activity, fragment, dialog or list item that hosts it.
 */
public interface Tile<T> {

    boolean isNeedMask();

    /**
     * This is overloaded by the init that takes an inflater and a root; the two are told apart by
     * their argument types alone.
     */
    void init(Context context);

    /**
     * 显示层级深度，value值越大，显示在上层
     */
    int depth();

    void seDepth(int depth);

    void onDestroy();

    /**
     * 获取此Tile加载的布局ID
     */
    int getLayoutId();

    void setLayout(int layoutRes);

    /**
     * 初始化Tile，加载布局并绑定控件
     */
    void init(LayoutInflater inflater, ViewGroup root);

    void bindView();

    View getView();

    void onResume();

    void onPause();

    /**
     * 释放持有的界面资源和或回调
     */
    void onRelease();

    void onNetworkReload();

    /**
     * This is the one method typed by T; the callback setters below take Object.
     */
    void bindData(T data);

    boolean isCache();

    void setAnimSwitchTypeIn(AnimSwitchEnum animSwitchEnum);

    AnimSwitchEnum getAnimSwitchTypeIn();

    void setAnimSwitchTypeOut(AnimSwitchEnum animSwitchEnum);

    AnimSwitchEnum getAnimSwitchTypeOut();

    void setUserVisibleHint(boolean isVisibleToUser);

    void setAdapterPos(int position);

    int getAdapterPos();

    void setCallBack(CallBack<Object> callBack);

    void setItemCallBack(ItemCallBack<Object> itemCallBack);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean isInScreen();

    Context getContext();

    boolean isAllowMany();

    void onWindowFocusChanged(boolean hasFocus);

    void onBackPressed();

    void delayInitData();

    void showLoadView(ViewGroup loadView);

    void hideLoadView();

    void showNetworkError(ViewGroup nercView);

    void showNetworkError(ViewGroup nercView, String msg);

    /**
     * Each showNetworkError overload takes the same container and adds to it: first a message,
     * then an int action.
     */
    void showNetworkError(ViewGroup root, String msg, int action);

    void hideNetworkError();

    void customAnim(View inView, View outView);

    boolean callBackStatus();

    void animStart();

    void animEnd();
}
