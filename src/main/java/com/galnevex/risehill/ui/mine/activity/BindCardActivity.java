/*
 * Collects the card form from several sources and sends it through BankPresenter. The bank comes
 * from a bottom sheet filled via loadBankList and showBankList, the branch region from a
 * PickerHelper address picker, and the rest from text fields. The chosen bank and region are held
 * in fields until bindCard validates the whole form in a fixed order and calls
 * mPresenter.bindCard. The holder's name and masked ID number come from App.currentUser and cannot
 * be edited here.
 */
package com.galnevex.risehill.ui.mine.activity;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.BankBean;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.mine.adapter.ChooseBankAdapter;
import com.galnevex.risehill.ui.mine.bankcard.BankCardContract;
import com.galnevex.risehill.ui.mine.model.BankModel;
import com.galnevex.risehill.ui.mine.presenter.BankPresenter;
import com.galnevex.risehill.util.PickerHelper;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a bank card in the user's own name: card number, bank, the branch's province and city,
 * branch name and the card's reserved mobile. On success MyBankCardActivity reloads through the
 * BIND_CARD event and the caller gets RESULT_OK.
 */
public class BindCardActivity extends BaseActivity<BankPresenter, BankModel> implements BankCardContract.View2 {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.tv_open_bank)
    TextView tvOpenBank;
    @BindView(R.id.tv_bank_info)
    TextView tvBankInfo;
    @BindView(R.id.et_bank_address)
    EditText etBankAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_modify)
    TextView tvModify;
    @BindView(R.id.btn_next)
    AppCompatButton btnNext;

    /**
     * Backing list shared with bankAdapter. It is filled in place, so the adapter sees new data
     * without being recreated.
     */
    private final List<BankBean> banks = new ArrayList<>();
    /**
     * Null until a bank is tapped in the sheet; bindCard refuses to submit while it is null.
     */
    private BankBean selectedBank;
    /**
     * Set together with city by showBankRegion and null until the picker returns. bindCard checks
     * only province.
     */
    private String province;
    private String city;
    /**
     * Built on first use by showBankDialog and reused for every later opening.
     */
    private BottomSheetDialog bankDialog;
    private ChooseBankAdapter bankAdapter;
    private PickerHelper addressPicker;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_card;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("绑定银行卡");
        // App.currentUser and its inner user must be non-null here. Only a missing ID card is
        // handled, by showing an empty field.
        UserBean user = App.currentUser;
        tvName.setText(user.getUser().getRealname());
        tvId.setText(user.getIdCard() == null ? "" : PriceFormatter.maskIdCard(user.getIdCard().getIDNO()));
        // The bound mobile is offered as the reserved one; tv_modify lets the user change it.
        etPhone.setText(user.getUser().getMobile());
        etPhone.setEnabled(false);
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.iv_hint, R.id.tv_open_bank, R.id.tv_bank_info, R.id.tv_modify, R.id.btn_next})
    public void onViewClicked(View view) {
        // Hides the keyboard for every click, before any sheet, picker or dialog opens.
        InputMethodUtil.hiddenInputMethod(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "绑定银行卡");
                break;
            case R.id.iv_hint:
                DialogUtils.showToastDialog(this, "为了您的资金安全，只能绑定持卡人本人的银行卡", null);
                break;
            case R.id.tv_open_bank:
                // The bank list is loaded once; showBankList opens the sheet.
                if (banks.isEmpty()) {
                    mPresenter.loadBankList();
                } else {
                    showBankDialog();
                }
                break;
            case R.id.tv_bank_info:
                // The picker and its province data are created on the first tap only; later taps
                // reuse them. The county the picker returns is ignored.
                if (addressPicker == null) {
                    addressPicker = new PickerHelper();
                    addressPicker.loadProvinceData();
                }
                addressPicker.showAddressPicker(this, (province, city, county) -> showBankRegion(province, city));
                break;
            case R.id.tv_modify:
                // Unlocking lets the user type a different reserved mobile, and bindCard then
                // reads whatever the field holds.
                etPhone.setEnabled(true);
                etPhone.requestFocus();
                break;
            case R.id.btn_next:
                bindCard();
                break;
            default:
        }
    }

    private void showBankRegion(String province, String city) {
        this.province = province;
        this.city = city;
        // Shown as province/city; picking 广东 and 广州 displays 广东/广州.
        tvBankInfo.setText(province + "/" + city);
    }

    private void bindCard() {
        String cardNo = etCardNum.getText().toString().trim();
        String branch = etBankAddress.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Checks run in form order and only the first failure is toasted. For example, an empty
        // card number hides a missing bank.
        if (TextUtils.isEmpty(cardNo)) {
            ToastUitl.showShort("请输入银行卡号");
        } else if (selectedBank == null) {
            ToastUitl.showShort("请选择开户银行");
        } else if (TextUtils.isEmpty(province)) {
            ToastUitl.showShort("请选择开户行所在地");
        } else if (TextUtils.isEmpty(branch)) {
            ToastUitl.showShort("请输入开户支行");
        } else if (phone.length() != 11) {
            ToastUitl.showShort("请输入正确的手机号");
        } else {
            // The bank is sent by its id as a string, and the holder name is the displayed real
            // name of the current user.
            mPresenter.bindCard(String.valueOf(selectedBank.getId()), cardNo, tvName.getText().toString(),
                    branch, province, city, phone);
        }
    }

    private void showBankDialog() {
        // The sheet, list and adapter are built once. The adapter wraps banks itself, so a click
        // position indexes straight into that list.
        if (bankDialog == null) {
            bankDialog = new BottomSheetDialog(this);
            View sheet = ViewInflater.inflate(this, R.layout.layout_bottom_choose_card);
            sheet.findViewById(R.id.iv_back).setOnClickListener(v -> bankDialog.dismiss());
            RecyclerView rvBank = sheet.findViewById(R.id.rv_bank);
            rvBank.setLayoutManager(new LinearLayoutManager(this));
            rvBank.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            bankAdapter = new ChooseBankAdapter(banks);
            bankAdapter.setOnItemClickListener((adapter, v, position) -> onBankSelected(banks.get(position)));
            bankAdapter.bindToRecyclerView(rvBank);
            bankDialog.setContentView(sheet);
        }
        bankDialog.show();
    }

    private void onBankSelected(BankBean bank) {
        selectedBank = bank;
        tvOpenBank.setText(bank.getName());
        bankDialog.dismiss();
    }

    @Override
    public void showBankList(List<BankBean> bankBeans) {
        // Cleared and refilled rather than replaced, because bankAdapter holds this same list
        // object.
        banks.clear();
        banks.addAll(bankBeans);
        // On the first load the adapter does not exist yet; showBankDialog then builds it over the
        // already filled list.
        if (bankAdapter != null) {
            bankAdapter.notifyDataSetChanged();
        }
        showBankDialog();
    }

    @Override
    public void onBindSuccess() {
        ToastUitl.showShort("银行卡绑定成功");
        RxBus.getInstance().post("BIND_CARD", "");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }
}
