// Stand-in for the QiYu Unicorn customer-service SDK: the consult (chat) screen Unicorn.openServiceActivity opens.
// The hosted chat service cannot be reached here, so the screen names the service and where the consult
// was started from, and says that the service is not reachable.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConsultActivity extends Activity {

    static final String EXTRA_TITLE = "unicorn.title";
    static final String EXTRA_SOURCE_TITLE = "unicorn.source.title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String source = getIntent().getStringExtra(EXTRA_SOURCE_TITLE);
        setTitle(title);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setTextSize(18);
        UICustomization ui = Unicorn.uiCustomization();
        if (ui != null && ui.titleCenter) {
            tvTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        root.addView(tvTitle);
        if (source != null) {
            TextView tvSource = new TextView(this);
            tvSource.setText("咨询来源：" + source);
            root.addView(tvSource);
        }
        TextView tvState = new TextView(this);
        tvState.setText("客服连接不可用，请稍后再试");
        root.addView(tvState);
        setContentView(root);
    }
}
