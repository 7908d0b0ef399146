/*
 * Collects the first registration step (real name, ID number, address and an optional referrer),
 * copies it into the shared RegisterInfo.request and opens the face-auth screen. Typing an ID
 * number fills the birthday field from its digits. An Rx stream enables the next button only while
 * a name and an 18-character ID are present. On next, the birthday text is parsed back to a Date
 * and the age is checked against 18–75 before any request field is written. The address picker is
 * built by loadAddressData during initView and is used only once it exists.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.RegisterInfo;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.TimeUtil;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.PickerHelper;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisterAccountInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_service) ImageView ivService;
    @BindView(R.id.et_real_name) AppCompatEditText etRealName;
    @BindView(R.id.et_id_num) AppCompatEditText etIdNum;
    @BindView(R.id.tv_birthday) TextView tvBirthday;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.tv_tab) TextView tvTab;
    @BindView(R.id.et_address_detail) AppCompatEditText etAddressDetail;
    @BindView(R.id.et_recommend) AppCompatEditText etRecommend;
    @BindView(R.id.btn_next) AppCompatButton btnNext;
    private PickerHelper addressPicker;


    /**
     * Reads the eight birthday digits inside an ID number; for example "19900115" parses to 15
     * January 1990, which is then shown in DateUtil's slash format.
     */
    private DateFormat birthdayFormat = new SimpleDateFormat("yyyyMMdd");

    @Override public int getLayoutId() {
        return R.layout.activity_register_account_info;
    }

    @Override public void initPresenter() {

    }

    @Override public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("注册");
        // SpanUtils applies setFontSize to the segment appended just before it, so only the step
        // counter is drawn at 15sp.
        tvTab.setText(new SpanUtils().append("账户资料").append("（1/4）").setFontSize(15, true).create());

        etIdNum.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Takes characters 6 to 13 of the ID number as the birthday. For example
            // "110101199001151234" gives "19900115". With 6 to 13 characters the birthday is
            // cleared. When the text is empty or shorter than 6 characters, the field is left
            // unchanged. A digit run that fails to parse only logs the ParseException and keeps
            // the old birthday text.
            @Override public void afterTextChanged(Editable s) {
                String idNum = s.toString();
                if (!TextUtils.isEmpty(idNum)) {
                    try {
                        if (idNum.length() >= 14) {
                            String extractDate = idNum.substring(6, 14);
                            Date birthday = birthdayFormat.parse(extractDate);
                            tvBirthday.setText(DateUtil.slashDateFormat.format(birthday));
                        } else if (idNum.length() >= 6) {
                            tvBirthday.setText("");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Both the validity stream and the address load hand their disposables to mRxManager
        // rather than keeping them here.
        observeFormValidity();

        loadAddressData();
    }

    @OnClick({ R.id.iv_back, R.id.iv_service, R.id.tv_address, R.id.btn_next })
    public void onViewClicked(View view) {
        // The keyboard is hidden first for every handled click, whichever view was tapped.
        InputMethodUtil.hiddenInputMethod(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "注册");
                break;
            case R.id.tv_address:
                InputMethodUtil.hiddenInputMethod(this);
                // addressPicker stays null until loadAddressData assigns it, so a tap before then
                // does nothing. A selection comes back through showAddress.
                if (addressPicker != null) {
                    addressPicker.showAddressPicker(this, (province, city, county) -> showAddress(province, city, county));
                }
                break;
            case R.id.btn_next:
                Date birthday = null;
                try {
                    // An empty or malformed birthday field makes the parse fail, and birthday is
                    // then passed on as null to getAgeByBirthday.
                    birthday = DateUtil.slashDateFormat.parse(tvBirthday.getText().toString());

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                int age = TimeUtil.getAgeByBirthday(birthday);
                // The bounds are inclusive: 18 and 75 pass, while 17 or 76 show the toast and
                // return before RegisterInfo.request is touched.
                if (age < 18 || age > 75) {
                    ToastUitl.showShort("请输入年龄在18-75岁之间的身份证号码");
                    return;
                }
                // An empty detail address leaves any value already on the shared request
                // unchanged.
                if (!TextUtils.isEmpty(etAddressDetail.getText().toString())) {
                    RegisterInfo.request.setAddress(etAddressDetail.getText().toString());
                }
                if (!TextUtils.isEmpty(tvAddress.getText().toString())) {
                    String address = tvAddress.getText().toString();
                    // The -1 limit keeps trailing empty parts, so text built by showAddress always
                    // yields three elements even with an empty county, e.g. "A/B/" gives "A", "B"
                    // and "".
                    String[] details = address.split("/", -1);
                    RegisterInfo.request.setProvince(details[0]);
                    RegisterInfo.request.setCity(details[1]);
                    RegisterInfo.request.setCounty(details[2]);
                }
                RegisterInfo.request.setRealname(etRealName.getText().toString());
                RegisterInfo.request.setIDNO(etIdNum.getText().toString());
                // The country, ID type and user type are the same constants for every registration
                // made from this screen.
                RegisterInfo.request.setCountry("中国大陆");
                RegisterInfo.request.setIDType("0");
                RegisterInfo.request.setUserType("2");
                // Stored as manufacturer followed by the model in parentheses.
                RegisterInfo.request.setRegDevice(DeviceUtils.getManufacturer() + "(" + DeviceUtils.getModel() + ")");
                RegisterInfo.request.setParentId(etRecommend.getText().toString());

                // These run only after the request fields above are set. The detail address is
                // passed here even when it is empty.
                RegisterInfo.fillContactInfo(etAddressDetail.getText().toString());
                RegisterInfo.fillIdentity();

                // The activity is not finished, so pressing back on the face-auth screen returns
                // here with the form intact.
                startActivity(RegisterFaceAuthActivity.class);

                break;
            default:
        }

    }

    /**
     * Joins the picker result with "/" in the same order the next-button handler splits it into
     * province, city and county. Changing the separator or order here means changing both places.
     */
    private void showAddress(String province, String city, String county) {
        String fullAddress = province + "/" + city + "/" + county;
        tvAddress.setText(fullAddress);
    }

    /**
     * 监听姓名和身份证号非空，输入长度足够之后,enable下一步按钮
     */
    private void observeFormValidity() {
        // textChanges emits the current text on subscription, so combineLatest sets the button
        // state straight away, before any typing.
        Observable<CharSequence> nameVisits = RxTextView.textChanges(etRealName);
        Observable<CharSequence> idnumVisits = RxTextView.textChanges(etIdNum);
        Disposable disposable = Observable.combineLatest(nameVisits, idnumVisits, (name, idnum) -> isFormValid(name, idnum) ).subscribe(enabled -> setNextEnabled(enabled));
        mRxManager.add(disposable);

    }

    private static Boolean isFormValid(CharSequence name, CharSequence idnum) throws Exception {
        // Only checks that the name is non-empty and that the ID has at least 18 characters.
        // Longer IDs also pass, and the characters themselves are not validated.
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(idnum) && idnum.length() >= 18;
    }

    private void setNextEnabled(Boolean aBoolean) throws Exception {
        btnNext.setEnabled(aBoolean);
    }

    private void loadAddressData() {
        // The picker is created and its province data loaded inside the Observable body, which
        // then emits a single value that ignoreResult discards.
        mRxManager.add(Observable.<Boolean>create(e -> {
            addressPicker = new PickerHelper();
            addressPicker.loadProvinceData();
            e.onNext(true);
            e.onComplete();
        }).observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> ignoreResult(e)));
    }

    private static void ignoreResult(Boolean e) throws Exception {
        //empty
    }
}
