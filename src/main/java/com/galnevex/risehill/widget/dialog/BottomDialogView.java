/*
 * A dialog anchored to the bottom edge at full screen width, holding a caller-supplied view above
 * a cancel label that dismisses it. The view and the two cancel flags are stored by the
 * constructor and applied in onCreate, with the view added to fl_container.
 */
package com.galnevex.risehill.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galnevex.risehill.R;

public class BottomDialogView extends Dialog {

    private View view;
    private boolean isCancelable;
    private boolean isBackCancelable;

    public BottomDialogView(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context, R.style.BottomDialog);
        this.view = view;
        this.isBackCancelable = isBackCancelable;
        this.isCancelable = isCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bottom_dialog);
        FrameLayout frameLayout = findViewById(R.id.fl_container);
        if (view != null) {
            frameLayout.addView(view);
        }
        TextView textView = findViewById(R.id.tv_cancel);
        textView.setOnClickListener(v -> {
            dismiss();
        });
        // isBackCancelable drives setCancelable (back key), while isCancelable only controls
        // dismissal on touches outside the dialog.
        setCancelable(isBackCancelable);
        setCanceledOnTouchOutside(isCancelable);
        Window window = getWindow();
        // Window attributes are set after setContentView so the dialog spans the screen width and
        // is only as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }
}
