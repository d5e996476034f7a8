/*
 * Dialog built through a Builder that gathers a title, a message and up to two buttons, then
 * inflates dialog_custom in create and fills it in. A button shows only if its set call was made,
 * and pressing it dismisses the dialog before its listener runs. create does not show the dialog.
 */
package com.jay.fragmentdemo4.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jay.fragmentdemo4.R;

/**
 * 提示对话框：标题、内容，确定和取消按钮；按下按钮后对话框关闭
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        /**
         * Fields stay null until set; a null title or message leaves that text view empty.
         */
        private Context context;
        private String title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The resource overloads resolve text right away through the builder's context and then
         * reuse the String setters.
         */
        public Builder setTitle(int title) {
            return setTitle(context.getString(title));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            return setMessage(context.getString(message));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(text);
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
            negativeText = context.getString(text);
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setContentView(R.layout.dialog_custom);
            ((TextView) dialog.findViewById(R.id.title)).setText(title);
            ((TextView) dialog.findViewById(R.id.message)).setText(message);
            // The which value handed to each listener is BUTTON_POSITIVE or BUTTON_NEGATIVE, as
            // with platform dialogs.
            bind(dialog, (Button) dialog.findViewById(R.id.positiveButton), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) dialog.findViewById(R.id.negativeButton), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void bind(final CustomDialog dialog, Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
            // No text means this button was never set, so it is removed from the layout with GONE
            // instead of being left blank.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first means the dialog is already closed when the listener runs;
                    // with a null listener the click just closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
