/*
 * Builds and shows a general prompt dialog with an optional title, message, custom content view
 * and two buttons. The showDialog, showCancleDialog and showSureDialog overloads resolve string
 * resources and default labels, then pass into the eight-argument showDialog, which wires the left
 * button to OnBtnClickListener.onLeftClicked and the right to onRightClicked through Builder.
 * Builder.create inflates dialog_custom_prompt, hides the parts whose text is missing and applies
 * the cancel flags; the dialog is shown at once and returned so callers can dismiss it later.
 */
package com.galnevex.risehill.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galnevex.risehill.R;

/**
 * 通用弹框
 */
public class PromptDialog extends Dialog {

    public PromptDialog(Context context) {
        super(context);
    }

    public PromptDialog(Context context, int theme) {
        super(context, theme);
    }

    public static PromptDialog showDialog(Context context, View contentView, OnBtnClickListener listener) {
        // Content-only form: no title, Cancel on the left and Confirm on the right, and not
        // cancelable by back key or outside touch.
        return showDialog(context, contentView, R.string.cancel, R.string.confirm, listener);
    }

    /**
     * 取消 / 某某
     */
    public static PromptDialog showCancleDialog(Context context, int titleRes, View contentView, int leftBtnRes, OnBtnClickListener listener) {
        // Resolves both resource ids to strings and defers to the String form.
        return showCancleDialog(context, context.getString(titleRes), contentView, context.getString(leftBtnRes), listener);
    }

    /**
     * 取消 / 某某
     */
    public static PromptDialog showCancleDialog(Context context, String title, View contentView, String leftBtnText, OnBtnClickListener listener) {
        // The cancel label goes on the left and leftBtnText on the right, so the caller's action
        // arrives in onRightClicked; back and outside touches are disabled.
        return showDialog(context, title, contentView, null, context.getString(R.string.cancel), leftBtnText, false, listener);
    }

    public static PromptDialog showSureDialog(Context context, int titleRes, View contentView, int rightBtnRes, OnBtnClickListener listener) {
        // The rightBtnRes text is placed on the left button and Confirm on the right, with
        // cancelling disabled.
        return showDialog(context, context.getString(titleRes), contentView, null, context.getString(rightBtnRes), context.getString(R.string.confirm), false, listener);
    }

    /**
     * xxx取消 / xxx确定
     */
    public static PromptDialog showDialog(Context context, int titleRes, View contentView, int leftBtnRes, int rightBtnRes, OnBtnClickListener listener) {
        return showDialog(context, context.getString(titleRes), contentView, null, context.getString(leftBtnRes), context.getString(rightBtnRes), false, listener);
    }

    /**
     * 取消 / 确定
     */
    public static PromptDialog showDialog(Context context, int titleRes, View contentView, boolean leftRightBtnText, OnBtnClickListener listener) {
        // The boolean is forwarded as isCancleable, so it controls back-key and outside-touch
        // cancelling, not button layout.
        return showDialog(context, context.getResources().getString(titleRes), contentView, null, context.getResources().getString(R.string.cancel),
                context.getResources().getString(R.string.confirm), leftRightBtnText, listener);
    }

    /**
     * 上下排序
     */
    public static PromptDialog showDialog(Context context, String title, String message, boolean upDown, OnBtnClickListener listener) {
        // upDown both swaps the labels and is passed on as isCancleable: true gives Cancel left,
        // Confirm right and a cancelable dialog; false gives Confirm left, Cancel right and one
        // that cannot be cancelled. With false, onLeftClicked therefore fires for Confirm.
        if (upDown) {
            return showDialog(context, title, null, message, context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.confirm),
                    upDown, listener);
        } else {
            return showDialog(context, title, null, message, context.getResources().getString(R.string.confirm), context.getResources().getString(R.string.cancel),
                    upDown, listener);
        }

    }

    /**
     * 上一问一答 下一正确问答
     */
    public static PromptDialog showDialog(Context context, String title, String message, String leftBtnText, String rightBtnText, boolean upDown, OnBtnClickListener listener) {
        // Message-only variant with caller labels; upDown again becomes the cancel flag.
        return showDialog(context, title, null, message, leftBtnText, rightBtnText, upDown, listener);
    }

    /**
     * 取消 / 确定
     */
    public static PromptDialog showDialog(Context context, View contentView, int leftBtnRes, int rightBtnRes, OnBtnClickListener listener) {
        // A null title makes create hide the title and its divider.
        return showDialog(context, null, contentView, null, context.getString(leftBtnRes), context.getString(rightBtnRes), false, listener);
    }

    private static PromptDialog showDialog(Context context, View view, int titleRes, OnBtnClickListener listener) {
        // Left label is temporarily_not_set and right is Confirm; the dialog is not cancelable.
        return showDialog(context, context.getString(titleRes), view, null,
                context.getString(R.string.temporarily_not_set), context.getString(R.string.confirm),
                false, listener);
    }

    public static void showQuicklyOperateDialog(Activity activity, boolean isCancleable, View contentView,
                                                String leftBtnName) {
        showQuicklyOperateDialog(activity, isCancleable, contentView, leftBtnName, false);
    }

    public static void showQuicklyOperateDialog(Activity activity, boolean isCancleable, View contentView,
                                                String leftBtnName, boolean cancledOnTouchOutside) {
        showQuicklyOperateDialog(activity, isCancleable, contentView, leftBtnName,
                null, null, cancledOnTouchOutside);
    }

    public static void showQuicklyOperateDialog(final Activity activity, boolean isCancleable, View contentView,
                                                String leftBtnName, View
                                                        centerView, View rightButton, boolean cancledOnTouchOutside) {
    }

    /**
     * 取消  立即邀请
     * 上一答    下一正确答案
     * 重试   结束学习
     * 返回建议
     */
    public static PromptDialog showDialog(Context context, String title, View contentView, String message, String leftBtnText,
                                          String rightBtnText, boolean isCancleable, OnBtnClickListener listener) {
        // Both button handlers call the listener without a null check, so callers must pass one.
        // The same isCancleable value sets both back-key and outside-touch cancelling.
        PromptDialog quickDialog = new Builder(context).setTitle(title).setMessage(message)
                .setContentView(contentView)
                .setNegativeButton(leftBtnText, (dialog, which) -> {
                    // The left button always dismisses, after the callback has run.
                    listener.onLeftClicked();
                    dialog.dismiss();
                }).setPositiveButton(rightBtnText, (dialog, which) -> {
                    // Only a true return dismisses; false leaves the dialog showing with its
                    // content unchanged.
                    boolean isDismiss = listener.onRightClicked();
                    if (isDismiss) {
                        dialog.dismiss();
                    }
                }).setCancleable(isCancleable).setCancledOnTouchOutside(isCancleable).create();
        // show is called before returning, so callers receive a dialog that is already visible.
        quickDialog.show();
        return quickDialog;
    }

    /**
     * Collects texts, listeners, a content view and cancel flags; nothing is inflated until
     * create, so setter order does not matter beyond later calls overwriting earlier ones.
     */
    public static class Builder {

        private Context context;
        /**
         * 确定按钮，取消按钮的文字
         **/
        private String positiveButtonText, negativeButtonText;

        private String title;
        /**
         * Applied to the message TextView only when a message is shown.
         */
        private int messageGravity = Gravity.CENTER;
        private String message;
        /**
         * Both flags default to false, so a Builder used directly yields a dialog that ignores
         * back presses and outside touches unless these setters are called.
         */
        private boolean cancleable = false;
        private boolean cancledOnTouchOutside = false;
        private android.content.DialogInterface.OnClickListener positiveListener, negativeListener;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancleable(boolean cancleable) {
            this.cancleable = cancleable;
            return this;
        }

        public Builder setCancledOnTouchOutside(boolean cancledOnTouchOutside) {
            this.cancledOnTouchOutside = cancledOnTouchOutside;
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * Set the Dialog title from resource
         */
        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        /**
         * Set the Dialog title from String
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setContentView(int layoutId) {
            // Inflates at once with no parent, so the root's layout parameters from the XML are
            // not applied; the view is attached to fm_container later in create.
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;

        }

        /**
         * Set the positive button resource and it's listener
         */
        public Builder setPositiveButton(int positiveButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Set the negative button resource and it's listener
         */
        public Builder setNegativeButton(int negativeButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public PromptDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PromptDialog dialog = new PromptDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_custom_prompt, null);
            // The layout is added as content with full width and wrapped height, on a PromptDialog
            // using the Dialog style.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            // set the dialog title
            TextView mTxtTitle = layout.findViewById(R.id.title);
            int visibility = View.VISIBLE;
            // A null or empty title hides both the title view and divider1, so neither takes up
            // space.
            if (TextUtils.isEmpty(title)) {
                visibility = View.GONE;
            }
            mTxtTitle.setText(title);
            mTxtTitle.setVisibility(visibility);
            View mDividerLine = layout.findViewById(R.id.divider1);
            mDividerLine.setVisibility(visibility);

            // set the message and the custom content
            if (!TextUtils.isEmpty(message)) {
                // tv_msg is made visible only here; with no message it keeps the visibility given
                // in the layout.
                TextView mTxtMsg = layout.findViewById(R.id.tv_msg);
                mTxtMsg.setText(message);
                mTxtMsg.setGravity(messageGravity);
                mTxtMsg.setVisibility(View.VISIBLE);
            }
            // The custom view is added to fm_container whether or not a message was set, so both
            // can appear together.
            if (contentView != null) {
                ((ViewGroup) layout.findViewById(R.id.fm_container)).addView(contentView);
            }

            // set the confirm button
            if (positiveButtonText != null && !"".equals(positiveButtonText)) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveButtonText);
                // Without a listener the button shows but its click does nothing; with one, the
                // click is passed on as BUTTON_POSITIVE and nothing here dismisses the dialog,
                // leaving that to the listener.
                if (positiveListener != null) {
                    ((Button) layout.findViewById(R.id.positiveButton))
                            .setOnClickListener(v -> positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeButtonText);

                // An empty negative text, unlike an empty positive one, still leaves the button
                // visible, since only null hides it; the click is reported as BUTTON_NEGATIVE.
                if (negativeListener != null) {
                    ((Button) layout.findViewById(R.id.negativeButton))
                            .setOnClickListener(v -> negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE));
                }
            } else {
                // if no cancel button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            }

            dialog.setCancelable(cancleable);
            dialog.setCanceledOnTouchOutside(cancledOnTouchOutside);
            return dialog;
        }
    }


    /**
     * Implemented by callers of the static factories; it receives no reference to the dialog, so
     * the returned PromptDialog is the way to dismiss it from elsewhere.
     */
    public interface OnBtnClickListener {
        void onLeftClicked();

        /**
         * 点击事件处理，通过返回boolean 决定是否dismiss dialog
         *
         * @return true:dismiss,反之一样
         */
        boolean onRightClicked();
    }
}
