/*
 * Settings screen that shows the app version and the combined size of the app's files, cache and
 * external cache directories. It lets the user toggle quick take ordering and sound, clear those
 * directories, open customer service or see a quick take hint. The two switches mirror
 * SettingCache and the SoundPlayer singleton: initView loads their state, their change listeners
 * write it back, and row clicks in onViewClicked flip them. The first tap on the quick take row
 * shows a confirm dialog instead of toggling. When started with the showGuide extra, a one-click
 * guide is shown over linGuide, and tapping it records that the first start is done and closes the
 * screen.
 */
package com.galnevex.risehill.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.FileUtils;
import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.cache.SettingCache;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.GuideUtils;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.util.SoundPlayer;
import com.galnevex.risehill.widget.SwitchButton;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.Locale;

public class SettingActivity extends BaseActivity {
    /**
     * Bound views are not private because SettingActivity_ViewBinding assigns them directly; they
     * are null again once the binding's unbind runs.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.sb_quick_take)
    SwitchButton sbQuickTake;
    @BindView(R.id.sb_sound)
    SwitchButton sbSound;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.lin_quick_take)
    LinearLayout linQuickTake;
    @BindView(R.id.lin_sound)
    LinearLayout linSound;
    @BindView(R.id.lin_clear_cache)
    LinearLayout linClearCache;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.view_1)
    View view1;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.lin_guide)
    LinearLayout linGuide;

    @Override
    public void initView() {
        SetTranslanteBar();
        // Passes a 1-pixel-wide, status-bar-tall layout to setStatusBarView so content can sit
        // below the translucent bar set just above.
        setStatusBarView(0,new LinearLayout.LayoutParams(1,BarUtils.getStatusBarHeight()));
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("设置");
        refreshCacheSize();
        tvVersion.setText(AppUtils.getAppVersionName());
        // The switches are disabled so they don't take touches of their own; the rows
        // lin_quick_take and lin_sound do the toggling in onViewClicked.
        sbQuickTake.setEnabled(false);
        sbSound.setEnabled(false);
        // Listeners are attached before the stored states are applied below, so the initial
        // setChecked calls may pass through the same setters and write back the values just read.
        sbQuickTake.setOnCheckedChangeListener(this::setQuickTakeEnabled);
        sbSound.setOnCheckedChangeListener(SettingActivity::setSoundEnabled);
        sbQuickTake.setChecked(SettingCache.isQuickTakeOrder(this));
        sbSound.setChecked(SoundPlayer.getInstance().isSoundOn());
        // The guide is posted to linGuide so it runs after the view is attached and laid out, when
        // its position on screen is known.
        if (getIntent().getBooleanExtra("showGuide", false)) {
            linGuide.post(this::showGuide);
        }
    }
    /**
     * Writes each change of the quick take switch to SettingCache.
     */
    private void setQuickTakeEnabled(SwitchButton b, boolean checked) {
        SettingCache.setQuickTakeOrder(this, checked);
    }

    /**
     * Static since it touches only the SoundPlayer singleton; this is the only place this screen
     * changes the sound flag.
     */
    private static void setSoundEnabled(SwitchButton b, boolean checked) {
        SoundPlayer.getInstance().setSoundOn(checked);
    }
    private void showGuide() {
        GuideUtils.showOneClickGuide(this, linGuide, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the first app start as done in Hawk before closing, so later reads of
                // APP_FIRST_START see false.
                Hawk.put("APP_FIRST_START",false);
                finish();
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.lin_quick_take, R.id.lin_sound,  R.id.lin_clear_cache,R.id.iv_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                // Passes this class's simple name and the same title shown in tvTitle.
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "设置");
                break;
            case R.id.lin_quick_take:
                // the first time, ask for confirmation before enabling quick take
                if (SettingCache.isFirstTakeOrder(this)) {
                    showQuickTakeConfirm();
                    // The first flag is cleared right away, not on confirm, so the dialog appears
                    // once even if the user cancels, and later taps toggle directly.
                    SettingCache.setFirstTakeOrder(this, false);
                } else {
                    // Reads the stored value rather than the switch, then flips both; e.g. stored
                    // true leaves the switch unchecked and stores false.
                    final boolean isQuickTakeOrder = SettingCache.isQuickTakeOrder(this);
                    sbQuickTake.setChecked(!isQuickTakeOrder);
                    SettingCache.setQuickTakeOrder(this, !isQuickTakeOrder);
                }
                break;
            case R.id.lin_sound:
                // Only the switch is flipped here; SoundPlayer changes through setSoundEnabled,
                // the listener set in initView.
                sbSound.setChecked(!SoundPlayer.getInstance().isSoundOn());
                break;
            case R.id.lin_clear_cache:
                // Clears the same three directories refreshCacheSize measures, so the size shown
                // afterwards is whatever they still hold.
                CleanUtils.cleanExternalCache();
                CleanUtils.cleanInternalFiles();
                CleanUtils.cleanInternalCache();
                refreshCacheSize();
                ToastUitl.showShort("缓存已清除");
                break;
            case R.id.iv_hint:
                DialogUtils.showQuickTakeHintDialog(this);
                break;
        }
    }
    private void showQuickTakeConfirm() {
        DialogUtils.showQuickTakeDialog(this, new CommonDialogFragment.DialogButtonListener() {
            @Override
            public boolean shouldDismiss() {
                // Only confirming turns quick take on; onCancel leaves the setting and the switch
                // as they were.
                SettingCache.setQuickTakeOrder(SettingActivity.this, true);
                ToastUitl.showShort("一键下单设置成功");
                sbQuickTake.setChecked(true);
                return true;
            }

            @Override
            public void onCancel() {

            }
        });
    }
    private void refreshCacheSize() {
        // Sums the internal files, internal cache and external cache directories as FileUtils
        // measures them.
        long cacheSize = 0;
        cacheSize += FileUtils.getDirLength(this.getFilesDir());
        cacheSize += FileUtils.getDirLength(this.getCacheDir());
        cacheSize += FileUtils.getDirLength(this.getExternalCacheDir());
        // A total of exactly -1 shows empty text; any other total is formatted.
        final String theCacheSize = cacheSize == -1 ? "" : formatCacheSize(cacheSize);
        tvCache.setText(theCacheSize);
    }
    /**
     * Picks the unit by binary thresholds: under 1024 bytes in B, under 1<<20 in KB, under 1<<30
     * in MB, else GB, with three decimals in the default locale. E.g. 1536 is at least 1024 but
     * under 1048576, so 1536/1024 gives 1.500KB. Negative input returns a fixed message instead.
     */
    private String formatCacheSize(long cacheSize) {
        if (cacheSize < 0) return "shouldn't be less than zero!";
        if (cacheSize < (1 << 10)) return String.format(Locale.getDefault(), "%.3fB", (double) cacheSize);
        if (cacheSize < (1 << 20)) return String.format(Locale.getDefault(), "%.3fKB", (double) cacheSize / (1 << 10));
        if (cacheSize < (1 << 30)) return String.format(Locale.getDefault(), "%.3fMB", (double) cacheSize / (1 << 20));
        return String.format(Locale.getDefault(), "%.3fGB", (double) cacheSize / (1 << 30));
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {

    }
}
