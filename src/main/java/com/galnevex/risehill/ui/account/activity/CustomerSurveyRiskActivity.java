/*
 * Builds the survey at runtime. The question map is turned into a numbered title plus a RadioGroup
 * per question inside linContainer, and each pair is recorded in answerGroups. On agree,
 * submitAnswers walks answerGroups twice in the same order. It first collects every checked
 * option's text, then stores each answer under its question's title in RegisterInfo, and finally
 * asks the presenter for the face check. The View2 callbacks showQuestions and showEmpty drive the
 * screen; the loading callbacks do nothing.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.RegisterInfo;
import com.galnevex.risehill.bean.QuestionBean;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.account.contract.QuestionContract;
import com.galnevex.risehill.ui.account.model.QuestionModel;
import com.galnevex.risehill.ui.account.presenter.QuestionPresenter;
import com.galnevex.risehill.util.ServiceLauncher;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registration step 3/4, after face recognition: the customer risk survey. The condition
 * questions come first, then the risk questions, each with its options as radio buttons. Agreeing
 * needs every question answered; the answers go into RegisterInfo, the face result is checked
 * against the name and ID number, and RegisterCorrelationFileActivity follows.
 */
public class CustomerSurveyRiskActivity extends BaseActivity<QuestionPresenter, QuestionModel>
        implements QuestionContract.View2 {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.lin_container)
    LinearLayout linContainer;
    @BindView(R.id.btn_agree)
    AppCompatButton btnAgree;

    /**
     * Each shown question with the group holding its options, in display order.
     */
    private final Map<QuestionBean, RadioGroup> answerGroups = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_customer_survey_risk;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("注册");
        // setFontSize applies to the most recently appended text, so only "（3/4）" is drawn at size
        // 15.
        tvTab.setText(new SpanUtils().append("风险测评").append("（3/4）").setFontSize(15, true).create());
        mPresenter.loadQuestions();
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "注册");
                break;
            case R.id.btn_agree:
                submitAnswers();
                break;
            default:
        }
    }

    /**
     * All answers are collected before any is written, so one unanswered question leaves
     * RegisterInfo untouched. While answerGroups is still empty (before showQuestions), both loops
     * do nothing and the face check is requested at once.
     */
    private void submitAnswers() {
        List<String> answers = new ArrayList<>();
        for (RadioGroup group : answerGroups.values()) {
            // getCheckedRadioButtonId() is -1 when nothing is checked, and findViewById(-1) finds
            // no view, so checked is null. A question whose option list was null has an empty
            // group and can never pass this check.
            RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked == null) {
                ToastUitl.showShort("请完成全部题目");
                return;
            }
            answers.add(checked.getText().toString());
        }
        // i pairs each question with its answer by position. This works because a LinkedHashMap
        // iterates keySet() and values() in the same insertion order.
        int i = 0;
        for (QuestionBean question : answerGroups.keySet()) {
            // The stored value is the option's displayed text, not its index.
            RegisterInfo.putString(question.getTitle(), answers.get(i++));
        }
        mPresenter.submitAnswers(RegisterInfo.request.getRealname(), RegisterInfo.request.getIDNO());
    }

    /**
     * Called once the face check for the name and ID number has passed.
     */
    @Override
    public void showEmpty() {
        startActivity(RegisterCorrelationFileActivity.class);
    }

    @Override
    public void showQuestions(Map<String, ArrayList<QuestionBean>> data) {
        // Both the container and the map are cleared, so a repeated load replaces the questions
        // instead of appending a second set.
        linContainer.removeAllViews();
        answerGroups.clear();
        // Condition questions are added before risk ones. A missing key yields null, which
        // addQuestions skips.
        addQuestions(data.get("condition"));
        addQuestions(data.get("risk"));
    }

    private void addQuestions(List<QuestionBean> questions) {
        if (questions == null) {
            return;
        }
        // 10dp converted to pixels, used as the side and top padding of each title and the side
        // padding of each group.
        int padding = DisplayUtil.dip2px(10);
        for (QuestionBean question : questions) {
            TextView title = new TextView(this);
            // Numbering uses the map's size, so it continues across both lists: with three
            // condition questions, the first risk question reads "4、".
            title.setText((answerGroups.size() + 1) + "、" + question.getTitle());
            title.setPadding(padding, padding, padding, 0);
            linContainer.addView(title);

            RadioGroup group = new RadioGroup(this);
            group.setPadding(padding, 0, padding, 0);
            if (question.getOptionList() != null) {
                for (String option : question.getOptionList()) {
                    RadioButton button = new RadioButton(this);
                    // RadioGroup tracks its checked button by id.
                    button.setId(View.generateViewId());
                    button.setText(option);
                    group.addView(button);
                }
            }
            linContainer.addView(group);
            answerGroups.put(question, group);
        }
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
