/*
 * Shows a message dialog with a title, body text and cancel/confirm buttons, built on BaseDialog.
 * Its Builder preloads the dialog_update layout with 40dp side margins and centered placement and
 * animation, and collects the texts and View.OnClickListener callbacks. The constructor looks up
 * the layout's views and binds texts and handlers once. The confirm action is bound identically to
 * both tv_confirm and tv_ok.
 */
package com.bellenix.powerman.utils;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.TM.inverter.R;

public class UpdateDialog extends BaseDialog {

    private TextView tvOK;
    private TextView confirm;
    private TextView content;
    private TextView title;
    private TextView content2;

    public UpdateDialog(Context context) {
        super(context);
    }

    /**
     * The content view must contain every id looked up here, since each result is dereferenced
     * below.
     */
    public UpdateDialog(UpdateDialog.Builder builder) {
        super(builder);
        this.content = contentView.findViewById(R.id.tv_content);
        this.content2 = contentView.findViewById(R.id.tv_content2);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        this.confirm = contentView.findViewById(R.id.tv_confirm);
        this.tvOK = contentView.findViewById(R.id.tv_ok);
        this.title = contentView.findViewById(R.id.tv_title);
        // Set unconditionally; a null content leaves the body empty because TextView treats null
        // as empty text.
        content.setText(builder.content);
        // Texts the builder was not given keep the layout's.
        if (builder.title != null) {
            title.setText(builder.title);
        }
        if (builder.confirm != null) {
            confirm.setText(builder.confirm);
            tvOK.setText(builder.confirm);
        }
        if (builder.cancel != null) {
            cancel.setText(builder.cancel);
            // The cancel button is made visible only here; otherwise its visibility is whatever
            // the layout declares.
            cancel.setVisibility(View.VISIBLE);
        }
        // The cancel listener runs first and the dialog always dismisses afterwards, whatever the
        // listener does.
        cancel.setOnClickListener(v -> {
            if (null != builder.cancelListener) {
                builder.cancelListener.onClick(v);
            }
            dismiss();
        });
        // Lets links or ClickableSpans inside a CharSequence body respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content2.setMovementMethod(LinkMovementMethod.getInstance());
        // Without a confirm listener both confirm views just dismiss; with one, setDismiss decides
        // whether they also dismiss after the listener.
        if (builder.confirmListener == null) {
            confirm.setOnClickListener(v -> dismiss());
            tvOK.setOnClickListener(v -> dismiss());
        } else {
            confirm.setOnClickListener(v -> {
                if (null != builder.confirmListener) {
                    builder.confirmListener.onClick(v);
                }
                if (builder.isDismiss) {
                    dismiss();
                }
            });
            tvOK.setOnClickListener(v -> {
                if (null != builder.confirmListener) {
                    builder.confirmListener.onClick(v);
                }
                if (builder.isDismiss) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Replaces the handlers bound in the constructor, so confirm no longer dismisses unless the
     * given listener does it.
     */
    public void setOnConfirmClickListener(View.OnClickListener listener) {
        this.confirm.setOnClickListener(listener);
        this.tvOK.setOnClickListener(listener);
    }

    @Override
    public void setRootCanClick(boolean rootCanClick) {
        super.setRootCanClick(rootCanClick);
    }

    /**
     * Attaches and animates only: unlike the base version, it skips the BaseDialog click-callback
     * wiring and the onShow notification. It relies on the builder's CENTER animation gravity
     * having loaded dialogInAnim.
     */
    @Override
    protected void onAttached(View view) {
        decorView.addView(view);
        contentView.startAnimation(dialogInAnim);
        contentView.requestFocus();
    }

    /**
     * Draws the given drawable resource above the body text; 0 for the other sides means no
     * drawable there.
     */
    public UpdateDialog setDrawableTop(int drawableId) {
        this.content.setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
        return this;
    }

    /**
     * Builder whose overrides return UpdateDialog.Builder so chained calls keep access to the
     * setters declared here.
     */
    public static class Builder extends BaseDialog.Builder {

        private boolean isBold = true;
        private String cancel;

        private String confirm;
        private String title;
        private CharSequence content;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;
        private boolean isDismiss = true;

        /**
         * The call order matters: setContentRes fills contentView before create, and
         * setAnimationGravity(CENTER) guarantees an enter animation for the onAttached override.
         */
        public Builder(Context context) {
            super(context);
            this.setInnerMargin(40, 0, 40, 0)
                    .setContentRes(R.layout.dialog_update)
                    .setFullScreen(true)
            ;
            this.setGravity(Gravity.CENTER);
            this.setAnimationGravity(Gravity.CENTER);
        }

        @Override
        public Builder setContentRes(int resId) {
            super.setContentRes(resId);
            return this;
        }

        @Override
        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        @Override
        public Builder setBackCancelable(boolean backCancelable) {
            super.setBackCancelable(backCancelable);
            return this;
        }

        @Override
        public Builder setOutSideCancelable(boolean outSideCancelable) {
            super.setOutSideCancelable(outSideCancelable);
            return this;
        }

        /**
         * Resource-based setters resolve the string immediately using the builder's context.
         */
        public Builder setTitle(int resId) {
            this.title = context.getResources().getString(resId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public Builder setBackGroundColor(int backGroundColor) {
            this.backGroundColor = backGroundColor;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setContent(int resId) {
            this.content = context.getResources().getString(resId);
            return this;
        }

        /**
         * The listener runs before the automatic dismissal set up in the UpdateDialog constructor.
         */
        public Builder setCancelBtn(String cancel, View.OnClickListener onClick) {
            this.cancel = cancel;
            this.cancelListener = onClick;
            return this;
        }

        public Builder setCancelBtn(int resId, View.OnClickListener onClick) {
            this.cancel = context.getResources().getString(resId);
            this.cancelListener = onClick;
            return this;
        }

        public Builder setCancelBtn(String cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder setCancelBtn(int resId) {
            this.cancel = context.getResources().getString(resId);
            return this;
        }

        /**
         * A null listener falls back to dismiss-only behavior for both confirm views.
         */
        public Builder setConfirmBtn(String confirm, View.OnClickListener listener) {
            this.confirm = confirm;
            this.confirmListener = listener;
            return this;
        }

        public Builder setConfirmBtn(String confirm) {
            return setConfirmBtn(confirm, null);
        }

        public Builder setConfirmBtn(int resId, View.OnClickListener listener) {
            this.confirm = context.getResources().getString(resId);
            this.confirmListener = listener;
            return this;
        }

        public Builder setConfirmBtn(int resId) {
            return setConfirmBtn(resId, null);
        }

        @Override
        public UpdateDialog create() {
            return new UpdateDialog(this);
        }

        public boolean isBold() {
            return isBold;
        }

        public Builder setBold(boolean bold) {
            isBold = bold;
            return this;
        }

        /**
         * Only consulted when a confirm listener is set; false keeps the dialog open after
         * confirm.
         */
        public Builder setDismiss(boolean dismiss) {
            this.isDismiss = dismiss;
            return this;
        }
    }
}
