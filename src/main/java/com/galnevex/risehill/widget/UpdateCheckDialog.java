/*
 * Shows an update prompt built from an UpdateBean and starts the download. initView fills the
 * title and description, hides the cancel control using compareVersions, and creates the
 * permission helper that the update click needs later. Tapping update requests storage permission.
 * Once the request emits, it starts DownloadService through showDownNotification, tells the
 * optional listener and dismisses the dialog. Tapping cancel only notifies the listener and
 * dismisses.
 */
package com.galnevex.risehill.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.UpdateBean;
import com.galnevex.risehill.corelibs.base.BaseDialog;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.service.DownloadService;

import java.io.File;

/**
 * Update prompt built from an UpdateBean. The cancel control is hidden when the installed version
 * name is lower than the bean's lowest version, so the user can only update.
 */
public class UpdateCheckDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Optional callback; both click paths check it for null before calling it.
     */
    UpdateListener updateListener;

    private Activity context;

    private UpdateBean updateBean;

    private RxPermissions rxPermissions;


    public UpdateCheckDialog(Activity context, int theme, UpdateBean updateBean) {
        super(context, theme);
        this.context = context;
        this.updateBean= updateBean;
    }

    @Override
    protected void initView() {
        view.findViewById(R.id.go_update).setOnClickListener(this);
        ImageView update_cancel = view.findViewById(R.id.update_cancel);
        update_cancel.setOnClickListener(this);
        TextView tv_title = view.findViewById(R.id.tv_title);
        // The title reads as the bean title followed by the latest version in brackets, for
        // example "Update(2.1v)".
        tv_title.setText(updateBean.getTitle()+"("+updateBean.getLatest()+"v)");
        TextView update_msg = view.findViewById(R.id.update_msg);
        update_msg.setText(updateBean.getDescription());
        // Makes a long description scroll inside its TextView instead of growing the dialog.
        update_msg.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Below the lowest supported version the update cannot be skipped
        if((compareVersions(AppUtils.getAppVersionName(), updateBean.getLowest())<0)){
            update_cancel.setVisibility(View.GONE);
        }

        // Created here because onClick uses it, so initView must run before the update button can
        // be tapped.
        rxPermissions =new RxPermissions(context);
    }

    /**
     * Compares dot-separated version names component by component by their numeric value.
     */
    public static int compareVersions(String a, String b) {
        // Splitting on a literal dot means both names must be non-null; "1.2.3" gives three parts.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // A missing part is treated as "". The regex strips leading zeros and everything from
            // the first non-digit on, so "007-beta" becomes "7" and "0" becomes "".
            String na = i < pa.length ? pa[i].trim().replaceAll("^0+|\\D.*$", "") : "";
            String nb = i < pb.length ? pb[i].trim().replaceAll("^0+|\\D.*$", "") : "";
            // With no leading zeros, a longer digit string is the larger number, so "1.10" versus
            // "1.9" returns 1 at the second part.
            if (na.length() != nb.length()) {
                return na.length() < nb.length() ? -1 : 1;
            }
            // For equal lengths, string order matches numeric order. The result's sign matters,
            // not its size, so callers test only against 0.
            int c = na.compareTo(nb);
            if (c != 0) {
                return c;
            }
        }
        // Reached when every part matches, so "1.0" equals "1", because "0" and a missing part
        // both become "".
        return 0;
    }




    public void showDownNotification(final String url ){

        String filePath ="";
        // getExternalFilesDir returns null when shared storage is unavailable, in which case an
        // empty path is sent to the service.
        File files = context.getExternalFilesDir(null);
        if(files!=null) {
            filePath = files.getAbsolutePath();
        }

        Intent intent = new Intent(getContext(), DownloadService.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("filePath", filePath);
        getContext().startService(intent);


    }

    public void setUpdateListener(UpdateListener updateListener){
        this.updateListener =updateListener;
    }

    public interface UpdateListener{
        void cancel();
        void update();
    }

    @Override
    protected void initPresenter() {

    }



    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void setAttribute(String textStr, Class cls, String type) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_update:
                // The subscriber runs on each emission from the request. That emission starts the
                // download, notifies the listener and closes the dialog.
                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(permission -> {
                            ToastUitl.showShort("正在下载");
                            showDownNotification(updateBean.getUrl());
                            if (updateListener != null) {
                                updateListener.update();
                            }
                            dismiss();
                    });

                break;
            case R.id.update_cancel:
                if (updateListener != null) {
                    updateListener.cancel();
                }
                dismiss();
                break;
        }
    }
}
