/*
 * Shows a dialog as a view overlay inside the current activity rather than as a separate window.
 * Builder collects the content view, layout params, background color, cancel flags, animation
 * gravity and a click callback; the BaseDialog(Builder) constructor wraps the content in a
 * full-size FrameLayout and loads enter/exit animations. show() adds that FrameLayout to the
 * activity's android.R.id.content container, and dismiss() removes it, optionally after the exit
 * animation. The dialog counts as showing exactly while the root has a parent. On each show, the
 * content's id-bearing views are wired to the single OnClickListener.
 */
package com.bellenix.powerman.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.TM.inverter.R;
import com.mg.movie.tile.util.UiUtils;

public class BaseDialog {

    private Context context;
    /**
     * Holds the activity's android.R.id.content container, not the window decor view; rootView is
     * added to and removed from it.
     */
    protected ViewGroup decorView;

    /**
     * Full-size overlay that paints the background color and holds contentView; whether it has a
     * parent is the showing state.
     */
    private FrameLayout rootView;

    public View contentView;
    private boolean isRootCanClick;

    /**
     * Copied from the builder's outSideCancelable; it gates both the outside tap in rootOnClick
     * and back-key dismissal.
     */
    public boolean isCancelable;
    public boolean backCancelable;
    private OnDialogDismissListener listener;
    protected Builder builder;
    protected Animation dialogInAnim;
    protected Animation dialogOutAnim;
    /**
     * True while the exit animation runs, so repeated dismiss or toggle calls are ignored until
     * the root is actually removed.
     */
    private boolean isDismissing;
    private OnClickListener onClickListener;
    private View.OnClickListener rootOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (BaseDialog.this.isCancelable) {
                dismiss();
            }
        }
    };

    public Context getContext() {
        return context;
    }

    /**
     * Only changes rootView's clickability; rootOnClick itself is attached solely in initParams,
     * and only when the builder allowed root clicks.
     */
    public void setRootCanClick(boolean rootCanClick) {
        isRootCanClick = rootCanClick;
        if (rootView != null) {
            rootView.setClickable(rootCanClick);
        }
    }

    /**
     * Swaps the field and applies the builder's content params; rootView keeps the view added at
     * construction, and builder must be non-null here.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
        this.contentView.setLayoutParams(builder.getContentLayoutParams());
    }

    public void setContentViewRes(int resId) {
        this.contentView = View.inflate(context, resId, null);
    }

    /**
     * Fires only while contentView has focus, which is why focus is requested in initParams and
     * onAttached. The back key on ACTION_UP is consumed only when both backCancelable and
     * isCancelable are true and the dialog is dismissed; otherwise it falls through to the
     * activity.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                if (!backCancelable) {
                    return false;
                }
                if (BaseDialog.this.isCancelable) {
                    dismiss();
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * Leaves builder, rootView and decorView unset, so show, isShowing and dismiss only work for
     * dialogs built through a Builder.
     */
    public BaseDialog(Context context) {
        this.context = context;
    }

    public BaseDialog(Builder builder) {
        this.builder = builder;
        this.context = builder.getContext();
        initBuilderDialog();
    }


    private void initBuilderDialog() {
        // The builder's context must be an Activity; any other Context fails this cast.
        Activity context = (Activity) this.builder.getContext();
        this.onClickListener = builder.getOnClickListener();
        this.isRootCanClick = builder.isRootCanClick();
        this.backCancelable = builder.isBackCancelable();
        // the dialog is attached to the activity's content view
        decorView = context.getWindow().getDecorView().findViewById(android.R.id.content);
        // The builder's content view must already be set, because initParams dereferences it.
        contentView = builder.getContentView();
        rootView = new FrameLayout(this.context);
        initParams();
    }

    private void initParams() {
        rootView.setLayoutParams(builder.getRootLayoutParams());
        rootView.setBackgroundColor(builder.getBackGroundColor());
        rootView.setId(R.id.dialog_root);
        // Focus is required for keyListener to receive the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        this.isCancelable = builder.isOutSideCancelable();
        contentView.setOnKeyListener(keyListener);
        if (isRootCanClick) {
            rootView.setOnClickListener(rootOnClick);
        }
        // This is the builder's own params instance, so later Builder changes to it affect this
        // view.
        contentView.setLayoutParams(builder.getContentLayoutParams());
        // Android rejects adding a view that already has a parent, so contentView must be detached
        // here.
        rootView.addView(contentView);
        contentView.requestFocus();
        // A clickable content view consumes its own taps, so touches inside the content never
        // reach rootOnClick and dismiss the dialog.
        contentView.setClickable(true);
        // With the Builder's default animationGravity of 0 no branch matches, so both animations
        // stay null and show and dismiss happen without animation.
        if (Gravity.BOTTOM == builder.getAnimationGravity()) {
            dialogInAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_bottom_in);
            dialogOutAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_bottom_out);
        } else if (Gravity.TOP == builder.getAnimationGravity()) {
            dialogInAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_top_in);
            dialogOutAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_top_out);
        } else if (Gravity.CENTER == builder.getAnimationGravity()) {
            dialogInAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_center_in);
            dialogOutAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_center_out);
        } else if (Gravity.RIGHT == builder.getAnimationGravity()) {
            // side gravities get no animation
        } else if (builder.getAnimationGravity() == Gravity.LEFT) {
        }
    }

    /**
     * Walks depth-first, children from last to first, and wires each child before its parent;
     * nothing happens when no callback was supplied.
     */
    private void assignClickListenerRecursively(View view) {
        if (this.onClickListener == null) return;
        if (view == null) return;
        if (view instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) view;
            final int childCount = parent.getChildCount();
            for (int i = childCount - 1; i >= 0; i--) {
                final View child = parent.getChildAt(i);
                assignClickListenerRecursively(child);
            }
        }
        setClickListener(view);
    }

    /**
     * AdapterView is skipped because Android throws when setOnClickListener is called on one. In
     * force mode every eligible view is rewired on each show; otherwise only non-clickable views
     * are, and since setOnClickListener makes a view clickable, views wired on the first show are
     * skipped on later shows.
     */
    private void setClickListener(View view) {
        // Views without an id are skipped, except contentView itself.
        if (view != contentView && View.NO_ID == view.getId()) return;
        if (view instanceof AdapterView) {
            return;
        }
        if (this.builder.isForce()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener == null) return;
                    onClickListener.onClick(BaseDialog.this, v);
                }
            });
            return;
        }
        if (!view.isClickable()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener == null) return;
                    onClickListener.onClick(BaseDialog.this, v);
                }
            });
        }
    }

    /**
     * Already attached means nothing to do, so onShow is not fired twice.
     */
    public void show() {
        if (isShowing()) return;
        onAttached(rootView);
    }

    public boolean isShowing() {
        return (rootView.getParent() != null);
    }

    /**
     * Posts the removal to decorView's queue without checking isShowing or running dialogOutAnim,
     * so onDismiss fires even when the dialog was not showing.
     */
    public void dismissNoAnimation() {
        decorView.post(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                isDismissing = false;
                if (null != listener) {
                    listener.onDismiss();

                }
            }
        });
    }

    /**
     * Ignored when not attached or already animating out. With an exit animation the removal
     * happens on animation end; without one, the root is removed synchronously.
     */
    public void dismiss() {
        if (isDismissing || !isShowing()) return;
        if (null != dialogOutAnim) {
            // Cancels a still-running enter animation so the exit animation starts cleanly.
            contentView.clearAnimation();
            dialogOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Removal is posted so the root is not detached inside the draw pass that
                    // delivers onAnimationEnd.
                    decorView.post(() -> {
                        decorView.removeView(rootView);
                        isDismissing = false;
                        if (null != listener) {
                            listener.onDismiss();

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Set before starting so a second dismiss during the animation returns early.
            isDismissing = true;
            contentView.startAnimation(dialogOutAnim);
        } else {
            decorView.removeView(rootView);
            isDismissing = false;
            if (null != listener) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Overridable attach hook: the root is added first so the content has a parent before the
     * enter animation, click wiring, focus request and onShow callback run in that order.
     */
    protected void onAttached(View view) {
        decorView.addView(view);
        if (null != dialogInAnim) {
            contentView.startAnimation(dialogInAnim);
        }
        assignClickListenerRecursively(contentView);
        contentView.requestFocus();
        if (null != listener) {
            listener.onShow();
        }

    }

    /**
     * Does nothing mid-dismissal, so a tap during the exit animation cannot re-show the dialog.
     */
    public void toggle() {
        if (isDismissing) {
            return;
        }
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    /**
     * Despite its name, this listener also receives onShow, fired from onAttached.
     */
    public interface OnDialogDismissListener {
        void onDismiss();

        void onShow();
    }

    public BaseDialog setOnDialogDismissListener(OnDialogDismissListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the dialog just below the given view, or dismisses it if already showing.
     *
     * @param toView
     */
    public void showAsDropDown(View toView) {
        // The computed topMargin stays on rootView and also applies to later plain show() calls.
        // Example: toView at screen y 200 with height 48 gives topMargin 248.
        if (isShowing()) {
            dismiss();
            return;
        }

        int[] location = new int[2];
        toView.getLocationOnScreen(location);
        // rootView's params are FrameLayout.LayoutParams from Builder.getRootLayoutParams, so this
        // cast holds.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.topMargin = location[1] + toView.getHeight();
        rootView.setLayoutParams(layoutParams);
        show();
    }

    /**
     * Same as the one-argument form but lifts the dialog by mtop dp; if toView sits at screen y
     * 200, is 48 tall and mtop converts to 20 px, topMargin becomes 228.
     */
    public void showAsDropDown(View toView, int mtop) {
        if (isShowing()) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        toView.getLocationOnScreen(location);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
        layoutParams.topMargin = location[1] + toView.getHeight() - UiUtils.dp2px(mtop, context);
        rootView.setLayoutParams(layoutParams);
        show();
    }

    public <T extends View> T getView(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Fluent configuration holder; create() hands it to the BaseDialog constructor, which reads it
     * once at construction time.
     */
    public static class Builder {

        protected View contentView;
        /**
         * A color resource id, resolved only in getBackGroundColor.
         */
        protected int backGroundColor = R.color.color_black_80;
        protected boolean outSideCancelable = true;
        protected Context context;
        protected boolean backCancelable = true;
        private int gravity = Gravity.CENTER;
        /**
         * Outer margins in pixels, ordered left, top, right, bottom, applied to rootView.
         */
        private final int[] outMostMargin = new int[4];
        /**
         * Content layout params: full width, wrapped height, gravity from the field above; this
         * same instance is handed to the dialog.
         */
        private FrameLayout.LayoutParams params;
        private boolean isFullScreen;
        private OnClickListener listener;
        private boolean rootCanClick = true;
        private boolean force;
        /**
         * Left at 0 unless set; only -1 means follow gravity.
         */
        private int animationGravity;

        public Builder(Context context) {
            this.context = context;
            this.params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    gravity);
        }

        public Context getContext() {
            return context;
        }

        public boolean isOutSideCancelable() {
            return outSideCancelable;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public Builder setBackCancelable(boolean backCancelable) {
            this.backCancelable = backCancelable;
            return this;
        }

        public int getGravity() {
            return gravity;
        }

        /**
         * Updates both the stored gravity and the content params so the two stay in step.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            this.params.gravity = gravity;
            return this;
        }

        public Builder setHeight(int height) {
            this.params.height = height;
            return this;
        }

        public View getContentView() {
            return contentView;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Builds a fresh instance on every call, unlike getContentLayoutParams.
         */
        public FrameLayout.LayoutParams getRootLayoutParams() {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(outMostMargin[0], outMostMargin[1]
                    , outMostMargin[2], outMostMargin[3]);
            return layoutParams;
        }

        public FrameLayout.LayoutParams getContentLayoutParams() {

            return params;
        }

        public Builder setOutMargin(int left, int top, int right, int bottom) {
            outMostMargin[0] = left;
            outMostMargin[1] = top;
            outMostMargin[2] = right;
            outMostMargin[3] = bottom;
            return this;
        }

        public Builder setOutMarginTop(int top) {
            outMostMargin[1] = top;
            return this;
        }

        /**
         * Arguments are dp and are converted with UiUtils.dp2px; setInnerMarginPx takes pixels as
         * given.
         */
        public Builder setInnerMargin(int left, int top, int right, int bottom) {
            left = UiUtils.dp2px(left, context);
            top = UiUtils.dp2px(top, context);
            right = UiUtils.dp2px(right, context);
            bottom = UiUtils.dp2px(bottom, context);
            params.setMargins(left, top, right, bottom);
            return this;
        }

        public Builder setInnerMarginPx(int left, int top, int right, int bottom) {
            params.setMargins(left, top, right, bottom);
            return this;
        }

        public Builder setContentRes(int resId) {
            this.contentView = View.inflate(getContext(), resId, null);
            return this;
        }

        /**
         * Replaces the params object, so margins or height set before this call are lost, while
         * later setGravity or setHeight calls modify the new object.
         */
        public Builder setParams(FrameLayout.LayoutParams params) {
            this.params = params;
            return this;
        }

        /**
         * Throws if backGroundColor is not a valid color resource id.
         */
        public int getBackGroundColor() {
            return ContextCompat.getColor(getContext(), backGroundColor);
        }

        public Builder setBackGroundColor(int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }

        public OnClickListener getOnClickListener() {
            return listener;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialog create() {
            return new BaseDialog(this);
        }

        public boolean isRootCanClick() {
            return rootCanClick;
        }

        public Builder setRootCanClick(boolean rootCanClick) {
            this.rootCanClick = rootCanClick;
            return this;
        }

        public boolean isBackCancelable() {
            return backCancelable;
        }

        public Builder setAnimationGravity(int gravity) {
            this.animationGravity = gravity;
            return this;
        }

        /**
         * Example: setGravity(Gravity.BOTTOM) with setAnimationGravity(-1) yields BOTTOM,
         * selecting the bottom enter and exit animations.
         */
        public int getAnimationGravity() {
            return this.animationGravity == -1 ? getGravity() : animationGravity;
        }

        public boolean isFullScreen() {
            return isFullScreen;
        }

        public Builder setMatchParent() {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        /**
         * Besides storing the flag, this only zeroes the top outer margin; nothing in BaseDialog
         * reads isFullScreen.
         */
        public Builder setFullScreen(boolean isFullScreen) {
            this.isFullScreen = isFullScreen;
            if (isFullScreen) {
                outMostMargin[1] = 0;
            }
            return this;
        }

        /**
         * When force is true, every id-bearing content view is rewired on each show, even ones
         * that were already clickable.
         */
        public Builder setOnClickListener(OnClickListener listener, boolean force) {
            this.listener = listener;
            this.force = force;
            return this;
        }

        public boolean isForce() {
            return this.force;
        }

        /**
         * Same effect as setMatchParent.
         */
        public Builder setContentMatch() {
            this.params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }
    }

    /**
     * Receives the dialog itself so the handler can dismiss it or read other views.
     */
    public interface OnClickListener {
        void onClick(BaseDialog dialog, View view);
    }
}
