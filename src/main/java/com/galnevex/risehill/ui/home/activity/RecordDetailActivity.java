/*
 * Shows the details of one deposit or withdrawal record, passed in the intent as "recordBean"
 * along with "type". The type picks the title and which status code is read: PayStatus for
 * deposits and Status for withdrawals. Each code sets a status label, a color shared by the status
 * and the amount, and whether the completion and bank card groups appear.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.RecordBean;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.PriceFormatter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class RecordDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_mt4)
    TextView tvMt4;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.tv_real_pay)
    TextView tvRealPay;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_complete_time)
    TextView tvCompleteTime;
    @BindView(R.id.group_bank_card)
    Group groupBankCard;
    @BindView(R.id.group_complete)
    Group groupComplete;
    private int type;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Defaults to 1 (deposit), which matches RecordActivity's default.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            tvTitle.setText("存入记录");
        } else {
            tvTitle.setText("提取记录");
        }
        ivService.setVisibility(View.GONE);
        RecordBean recordBean = getIntent().getParcelableExtra("recordBean");
        // Without a bean, every field keeps its layout default.
        if (recordBean != null) {
            tvMoney.setText("$" + String.valueOf(recordBean.getAmount()));
            tvMt4.setText(String.valueOf(recordBean.getMTId()));
            // The rate reads as "1 US dollar = <rate> RMB".
            tvRate.setText("1美元=" + recordBean.getRate() + "人民币");
            tvRealPay.setText("¥ " + PriceFormatter.formatMoney(Double.valueOf(recordBean.getRealPay())));
            // Converts from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd HH:mm", so the seconds are
            // dropped and the dashes become dots.
            tvCreateTime.setText(DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm", recordBean.getCreateTime()));

            // Codes not matched below leave the status empty and the color at 444444.
            String status = "";
            int color = R.color.color_444444;
            if (type == 1) {
                // Deposits: 0, 1, 3 and 4 show "not deposited", and 2 shows "deposit succeeded"
                // along with its completion time.
                switch (recordBean.getPayStatus()) {
                    case 0:
                    case 1:
                    case 3:
                    case 4:
                        status = "未入金";
                        break;


                    case 2:
                        groupComplete.setVisibility(View.VISIBLE);
                        tvCompleteTime.setText(DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm", recordBean.getCompleteTime()));
                        status = "入金成功";
                        break;
                }
            } else {
                // The bank card group appears for every withdrawal, whatever its status.
                groupBankCard.setVisibility(View.VISIBLE);
                tvBankCard.setText(recordBean.getAccountNo());
                // Withdrawals: 0 to 5 are "pending review" in green, 6 is "withdrawn" with the
                // approver time as completion time, and 7 to 9 are "withdrawal failed".
                switch (recordBean.getStatus()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        status = "待审核";
                        color = R.color.color_39bc58;
                        break;

                    case 6:
                        status = "已出金";
                        groupComplete.setVisibility(View.VISIBLE);
                        tvCompleteTime.setText(DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm", recordBean.getApproverTime()));
                        break;
                    case 7:
                    case 8:
                    case 9:
                        status = "出金失败";
                        break;
                }
            }
            tvStatus.setText(status);
            // The status and the amount always share one color.
            tvStatus.setTextColor(getResources().getColor(color));
            tvMoney.setTextColor(getResources().getColor(color));

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_detail;
    }


    /**
     * Only back is bound, because the service icon is hidden in initView.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
