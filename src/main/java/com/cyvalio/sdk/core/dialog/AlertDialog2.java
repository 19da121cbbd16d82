/*
 * Builds a title-less dialog through AlertBuilder. The setters collect texts, options and the
 * positive listener, and show() then builds the dialog, fills its DialogView, wires both buttons
 * and displays it. Each call to show() makes a new dialog with the builder's current settings, so
 * a single builder can show the same question more than once.
 */
package com.cyvalio.sdk.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A question with a positive and a negative button. The positive button hands the dialog and
 * its view to the positive listener; either button then closes the dialog.
 */
public class AlertDialog2 extends Dialog {
    /**
     * Public so that the positive listener can read the view's content before the dialog closes.
     */
    public final DialogView dialogView;

    public interface OnDialogClickListener {
        void onClick(AlertDialog2 dialog, DialogView view);
    }

    public AlertDialog2(Context context) {
        super(context);
        // This must come before setContentView, because Android refuses a window feature request
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = new DialogView(context);
        setContentView(dialogView);
    }

    public static class AlertBuilder {
        private final Context context;
        private String title;
        private String message;
        private String positive;
        private String negative;
        /**
         * Defaults to true, so the back key closes the dialog unless the caller turns this off.
         */
        private boolean cancelable = true;
        private OnDialogClickListener positiveListener;

        public AlertBuilder(Context context) {
            this.context = context;
        }

        public AlertBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public AlertBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public AlertBuilder setPositiveButton(String text) {
            this.positive = text;
            return this;
        }

        public AlertBuilder setNegativeButton(String text) {
            this.negative = text;
            return this;
        }

        public AlertBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertBuilder setPositiveListener(OnDialogClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public AlertDialog2 show() {
            final AlertDialog2 dialog = new AlertDialog2(context);
            final DialogView view = dialog.dialogView;
            // A null or empty text hides that part, so leaving the negative text unset gives a
            // dialog with one button.
            DialogView.setTextOrHide(view.titleView, title);
            DialogView.setTextOrHide(view.messageView, message);
            DialogView.setTextOrHide(view.positiveButton, positive);
            DialogView.setTextOrHide(view.negativeButton, negative);
            dialog.setCancelable(cancelable);
            // The listener runs before dismiss, so it still sees the filled view. Dismiss happens
            // whether or not a listener was set.
            view.positiveButton.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick(dialog, view);
                }
                dialog.dismiss();
            });
            // The negative button only closes the dialog; it has no listener of its own.
            view.negativeButton.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
            return dialog;
        }
    }
}
