package com.github.javiersantos.bottomdialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stands in for the BottomDialogs library (com.github.javiersantos), which is not served: a
 * title, a text and two buttons, shown here as a plain AlertDialog. Button colours are taken and
 * not drawn.
 */
public class BottomDialog {
    public final AlertDialog dialog;

    BottomDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface ButtonCallback {
        void onClick(BottomDialog dialog);
    }

    public static class Builder {
        private final Context context;
        private String title, content;
        private CharSequence positiveText, negativeText;
        private ButtonCallback onPositive, onNegative;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveText(int textRes) {
            this.positiveText = context.getText(textRes);
            return this;
        }

        public Builder setNegativeText(String text) {
            this.negativeText = text;
            return this;
        }

        /**
         * The library's builder paints the positive button with this colour resource, but this
         * stub ignores the argument. The two colour setters below ignore theirs the same way.
         */
        public Builder setPositiveBackgroundColorResource(int colorRes) {
            return this;
        }

        public Builder setNegativeTextColorResource(int colorRes) {
            return this;
        }

        public Builder setNegativeBackgroundColorResource(int colorRes) {
            return this;
        }

        public Builder onPositive(ButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BottomDialog show() {
            AlertDialog alert = new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                    .setCancelable(cancelable).create();
            BottomDialog bottomDialog = new BottomDialog(alert);
            alert.setButton(AlertDialog.BUTTON_POSITIVE, positiveText, (d, which) -> {
                if (onPositive != null) onPositive.onClick(bottomDialog);
            });
            alert.setButton(AlertDialog.BUTTON_NEGATIVE, negativeText, (d, which) -> {
                if (onNegative != null) onNegative.onClick(bottomDialog);
            });
            alert.show();
            return bottomDialog;
        }
    }
}
