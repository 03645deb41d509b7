/*
 * Builds the app's two dialog kinds: a loading dialog with a rotating image and optional text, and
 * a message dialog with a title, text and OK/Cancel buttons from a custom layout. showDialog is a
 * thin front for createDialog. createDialog inflates the layout, fills it, and connects the
 * buttons and the cancel event through ClickListenerWrapper and CancelListenerWrapper. Both paths
 * need a Context from which views can be inflated.
 */
package com.belriria.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriria.UI.components.RotateImageView;
import com.belriria.app1.R;

public class DialogUtil {

    /**
     * Returns the dialog already shown, and the caller must dismiss it; acceptKeyDown decides
     * whether the back key cancels it, and acceptTouchOutIDE whether a touch outside does.
     */
    public static ProgressDialog showLoadingDialog(Context context, String loadingText,
            boolean acceptKeyDown, boolean acceptTouchOutIDE) {
        ProgressDialog progressDialog = new ProgressDialog(context,R.style.dialog);
        View mLoadingView = LayoutInflater.from(context).inflate(R.layout.layout_loading, null);
        RotateImageView rotateImageView = (RotateImageView) mLoadingView
                .findViewById(R.id.loading_rotate_image);
        rotateImageView.startRotate(10);
        // Null or blank text leaves whatever the layout's text view already shows.
        if (loadingText != null && loadingText.trim().length() > 0) {
            TextView loadingTextView = (TextView) mLoadingView.findViewById(R.id.loading_text);
            loadingTextView.setText(loadingText);
        }
        /* 设置属性 */
        progressDialog.setCancelable(acceptKeyDown);
        progressDialog.setCanceledOnTouchOutside(acceptTouchOutIDE);
        /* 最后显示进度框 */
        progressDialog.show();
        // Content is set after show() so that the inflated loading view replaces the content the
        // ProgressDialog installs when it is first shown; in the reverse order the stock progress
        // layout would overwrite it.
        progressDialog.setContentView(mLoadingView);
        return progressDialog;
    }

    /**
     * 创建处理对话框
     * 
     * @param context
     *            Context
     * @param title
     *            String
     * @param message
     *            String
     * @param listener
     *            按钮点击监听
     * @param cancelListener
     *            取消监听
     * @param hideCancel
     *            是否隐藏取消按钮
     * @return Dialog
     */
    public static Dialog showDialog(Context context, String title, String message,
            DialogInterface.OnClickListener listener,
            DialogInterface.OnCancelListener cancelListener, boolean hideCancel) {
        Dialog dialog = null;

        // A null context gives a null result with no dialog built; the returned dialog has not
        // been shown, so the caller calls show().
        if (context != null) {
            // Passing null button texts keeps the layout's labels, the message is centred both
            // ways, and no message click handler is set.
            dialog = createDialog(
                    context,
                    title,
                    message,
                    android.R.drawable.ic_dialog_alert,
                    null,
                    null,
                    listener,
                    cancelListener,
                    hideCancel,
                    Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
                    null);
        }

        return dialog;

    }

    private static Dialog createDialog(Context context, String title, CharSequence message,
            int iconId, String okText, String cancelText,
            DialogInterface.OnClickListener clickListener,
            DialogInterface.OnCancelListener cancelListener, boolean hideCancelBtn, int gravity,
            View.OnClickListener messageClickListener) {
        Dialog dialog = null;

        if (context != null) {
            dialog = new Dialog(context,R.style.dialog);

            LayoutInflater inflater = LayoutInflater.from(context);
            View dialogLayout = inflater.inflate(R.layout.dialog_content_layout, null);
            ImageView iconIv = (ImageView) dialogLayout.findViewById(R.id.IvIcon);
            TextView titleTv = (TextView) dialogLayout.findViewById(R.id.TvTitle);
            TextView messageTv = (TextView) dialogLayout.findViewById(R.id.TvMessage);
            Button okBtn = (Button) dialogLayout.findViewById(R.id.BtnOK);
            Button cancelBtn = (Button) dialogLayout.findViewById(R.id.BtnCancel);
            // Only an icon id of 0 hides the icon view; any other id leaves it visible.
            if (iconId == 0 && iconIv != null) {
                iconIv.setVisibility(View.GONE);
            }
            titleTv.setText(title);
            messageTv.setGravity(gravity);
            messageTv.setText((CharSequence) message);
            if (messageClickListener != null) {
                messageTv.setOnClickListener(messageClickListener);
            }
            if (okText != null) {
                okBtn.setText(okText);
            }

            if (cancelText != null) {
                cancelBtn.setText(cancelText);
            }

            // Hiding only collapses the view; the cancel button still carries the click wrapper.
            if (hideCancelBtn) {
                cancelBtn.setVisibility(View.GONE);
            }

            CancelListenerWrapper cancelWrapper = new CancelListenerWrapper(cancelListener);
            // One wrapper serves both buttons and tells them apart by view id; it holds the dialog
            // so it can pass it to the listener and dismiss it after the click.
            ClickListenerWrapper clickWrapper = new ClickListenerWrapper(clickListener, dialog);

            okBtn.setOnClickListener(clickWrapper);
            cancelBtn.setOnClickListener(clickWrapper);
            // Back-key cancellation reaches cancelListener through the null-safe wrapper,
            // separately from the Cancel button, which goes to clickListener as BUTTON_NEGATIVE.
            dialog.setOnCancelListener(cancelWrapper);
            dialog.setContentView(dialogLayout);

        }

        return dialog;
    }
}
