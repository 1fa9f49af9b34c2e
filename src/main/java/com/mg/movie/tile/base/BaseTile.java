/*
 * Serves as a base tile: it inflates a layout into a view, binds it, and holds the settings a host
 * reads, such as enter and exit animation, depth, mask, cache, adapter position and callbacks.
 * Hosts create a tile, call init, attach getView, and forward lifecycle calls to it. Most hooks
 * are empty so subclasses override only what they need. The layout id must be known when init
 * runs, either from setLayout or from an overridden getLayoutId. The constructors that take a
 * Context call init immediately.
 */
package com.mg.movie.tile.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>描述：获取界面控件</p>
 */
public class BaseTile<T> implements Tile<T>, View.OnTouchListener {
    /**
     * Set only when init inflates a layout, so it stays null for the no-argument and View
     * constructors.
     */
    protected Context context;
    /**
     * Null until init inflates a non-zero layout or the View constructor supplies one.
     */
    protected View view;
    /**
     * 进入动画方式，默认从右边进入
     */
    protected AnimSwitchEnum animTypeIn = AnimSwitchEnum.RightToLift;
    /**
     * 退出动画方式，默认从左边退出
     */
    protected AnimSwitchEnum animTypeOut = AnimSwitchEnum.LeftToRight;
    /**
     * 显示层级深度，value值越大，显示在上层
     */
    protected int depth = 0;
    /**
     * 首次进入延迟加载数据的时间，默认300ms
     */
    protected int delayInitTime = 300;
    /**
     * 是否需要遮罩，默认为false
     */
    protected boolean isNeedMask = false;
    /**
     * 如果该Tile存在与recyclerview中,该值为当前item的position值
     */
    protected int adapterPosition = 0;
    /**
     * 当前Tile名字，一般主要显示与日志或者其它打印
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * 是否缓存当前界面状态，默认需要
     */
    protected boolean isCache = true;
    /**
     * 布局id
     */
    protected int layoutRes = 0;
    /**
     * 当作为fragment加入ViewPager时
     * 此方法可以辅助用来判断当前view的是否可见
     */
    protected boolean isVisibleToUser = false;
    /**
     * 自定义事件回调
     */
    protected CallBack<Object> callBack;
    /**
     * Set through setItemCallBack and left for subclasses to invoke with an item position.
     */
    protected ItemCallBack<Object> itemCallBack;

    /**
     * Must stay public and take no arguments, because the host classes build tiles with
     * newInstance.
     */
    public BaseTile() {

    }

    /**
     * Wraps an existing view without setting context, so onPause and onBackPressed do nothing for
     * such a tile.
     */
    public BaseTile(View view) {
        this.view = view;
    }

    public BaseTile(Context context, ViewGroup root) {
        // Inflates against root for layout params but does not attach to it. The caller adds the
        // view itself.
        init(LayoutInflater.from(context), root);
    }

    public BaseTile(Context context) {
        init(LayoutInflater.from(context), null);
    }

    @Override
    public boolean isNeedMask() { return isNeedMask; }

    public void setNeedMask(boolean isNeedMask) { this.isNeedMask = isNeedMask; }

    @Override
    public void init(Context context) { init(LayoutInflater.from(context), null); }

    public AnimSwitchEnum getAnimTypeIn() {
        return animTypeIn;
    }

    public void setAnimTypeIn(AnimSwitchEnum animTypeIn) {
        this.animTypeIn = animTypeIn;
    }

    public AnimSwitchEnum getAnimTypeOut() {
        return animTypeOut;
    }

    public void setAnimTypeOut(AnimSwitchEnum animTypeOut) {
        this.animTypeOut = animTypeOut;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public int getDelayInitTime() {
        return delayInitTime;
    }

    public void setDelayInitTime(int delayInitTime) {
        this.delayInitTime = delayInitTime;
    }

    /**
     * 显示层级深度，value值越大，显示在上层
     */
    @Override
    public int depth() {
        // Reads the same field as getDepth, and seDepth writes the same field as setDepth.
        return depth;
    }

    @Override
    public void seDepth(int depth) {
        this.depth = depth;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取此Tile加载的布局ID
     */
    @Override
    public int getLayoutId() {
        return layoutRes;
    }

    /**
     * 设置布局id
     */
    @Override
    public void setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * 初始化Tile，加载布局并绑定控件
     */
    @Override
    public void init(LayoutInflater inflater, ViewGroup root) {
        try {
            // With layout id 0, nothing is inflated, context and view keep their old values, and
            // bindView is not called.
            if (0 != getLayoutId()) {
                context = inflater.getContext();
                view = inflater.inflate(getLayoutId(), root, false);
                // Subclasses look up child views here, so this must come after view is assigned.
                bindView();
            }
        } catch (Exception e) {
            // Inflation or binding errors are printed and swallowed. If inflation failed, view
            // stays null and the host sees no view.
            e.printStackTrace();
        }
    }

    /**
     * 设置已经绑定好的view
     */
    @Override
    public void bindView() {
    }

    /**
     * 获取view实例
     */
    @Override
    public View getView() { return view; }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        // Releases only when the host Activity is finishing, so a pause caused by another screen
        // on top keeps resources alive.
        if ((null != context) && (context instanceof Activity) && ((Activity) context).isFinishing()) {
            onRelease();
        }
    }

    /**
     * 释放持有的界面资源和或回调
     */
    @Override
    public void onRelease() {

    }

    @Override
    public void onNetworkReload() {
    }

    /**
     * 使用于需要手动刷新的view
     */
    @Override
    public void bindData(T data) {

    }

    /**
     * 设置当前界面是否有缓存功能，默认为true，如果当前界面是需要频繁刷新界面，在外部设置
     * 为“fasle”
     */
    @Override
    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean isCache) {
        this.isCache = isCache;
    }

    @Override
    public void setAnimSwitchTypeIn(AnimSwitchEnum animSwitchEnum) {
        if (null != animSwitchEnum) {
            animTypeIn = animSwitchEnum;
            // Setting the enter animation also overwrites the exit animation with the same value.
            // Call setAnimSwitchTypeOut afterwards for a different exit. A null argument changes
            // neither.
            setAnimSwitchTypeOut(animSwitchEnum);
        }
    }

    @Override
    public AnimSwitchEnum getAnimSwitchTypeIn() {
        return animTypeIn;
    }

    @Override
    public void setAnimSwitchTypeOut(AnimSwitchEnum animSwitchEnum) {
        if (null != animSwitchEnum) {
            animTypeOut = animSwitchEnum;
        }
    }

    @Override
    public AnimSwitchEnum getAnimSwitchTypeOut() {
        return animTypeOut;
    }

    // 如果当前界面已经覆盖其它界面，会传递显示切换状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
    }

    @Override
    public void setAdapterPos(int position) {
        adapterPosition = position;
    }

    @Override
    public int getAdapterPos() {
        return adapterPosition;
    }

    /**
     * 在Tile的一些动作中需要接收回调参数，设置该属性，在该类中直接调用callBack、itemCallBack
     **/
    @Override
    public void setCallBack(CallBack<Object> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void setItemCallBack(ItemCallBack<Object> itemCallBack) {
        this.itemCallBack = itemCallBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 参考当前界面是正在显示在在Window中
     * 当某个方法所需要的参数没有准备完成而调用时无效
     * 请在界面事件onWindowFocusChanged(..)方法中调用
     */
    @Override
    public boolean isInScreen() {

        if (null != view) {
            Rect bounds = new Rect();
            // True when any part of the view is visible on screen. A view that is detached or GONE
            // gives false. The rect itself is discarded.
            return view.getGlobalVisibleRect(bounds);
        }

        return false;
    }

    @Override
    public Context getContext() { return context; }

    /**
     * 判断是否显示多个实例，通常用此方式提供一些方法的灵活性
     */
    @Override
    public boolean isAllowMany() {
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * 替换系统返回键
     * 用于在Activity中包含多个不同层级结构的内容，
     * 界面需要有层级回退关系
     */
    @Override
    public void onBackPressed() {
        // Finishes the host only when context is an Activity. With a null context nothing happens.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void delayInitData() {
    }

    // 拦截所有触摸事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch given to it, so when registered on an overlay, views underneath
        // receive nothing.
        return true;
    }

    @Override
    public void showLoadView(ViewGroup loadView) {
    }

    @Override
    public void hideLoadView() {
    }

    @Override
    public void showNetworkError(ViewGroup nercView) {
    }

    @Override
    public void showNetworkError(ViewGroup nercView, String msg) {
    }

    @Override
    public void hideNetworkError() {
    }

    @Override
    public void customAnim(View inView, View outView) {
    }

    public void removeFromParent() {
        // Detaches the view so it can be added elsewhere. This assumes the parent is a ViewGroup.
        if ((null != view) && (null != view.getParent())) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void show() {
        if (null != view) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if (null != view) {
            // GONE also releases the view's layout space, unlike INVISIBLE.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError(ViewGroup root, String msg, int action) {

    }

    @Override
    public boolean callBackStatus() {
        return true;
    }

    @Override
    public void animStart() {
    }

    @Override
    public void animEnd() {
    }
}
