/*
 * Shows a table of trading rules for gold or silver, picked from a radio group placed inside a
 * collapsible panel. initView builds both rule lists once from SymbolManager data, then wires the
 * selector, a list divider and a footer note into a TradeRuleAdapter; each radio change swaps the
 * adapter's data between the two prebuilt lists. Numeric rows come from the symbol's fields, with
 * lot values divided by 100, and three helpers derive the margin texts, switching formula on
 * whether the symbol has a nonzero fixed initial margin.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.bean.TradeRule;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.ui.home.adapter.TradeRuleAdapter;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.ViewInflater;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class TradeRuleActivity extends BaseActivity {

    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.el_symbol_name)
    ExpandableLayout elSymbolName;
    @BindView(R.id.rv_rule)
    RecyclerView rvRule;

    /**
     * Built once in initView and reused on every switch, so the rows reflect SymbolManager data as
     * it was when the screen was created.
     */
    private List<TradeRule> goldRules;
    private List<TradeRule> silverRules;
    private TradeRuleAdapter tradeRuleAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_rule;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Both lists must exist before initSymbolSelector, because its initial check fires
        // onSymbolChecked, which hands one of them to the adapter.
        goldRules = buildGoldRules();
        silverRules = buildSilverRules();
        // Starts empty; onSymbolChecked fills it when the selector checks gold below.
        tradeRuleAdapter = new TradeRuleAdapter(new ArrayList<>());
        initSymbolSelector();

        rvRule.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(TradeRuleActivity.this, R.drawable.shape_1dp_divider));
        rvRule.addItemDecoration(itemDecoration);

        TextView tvHint = new TextView(this);
        tvHint.setText("注：本公司保留对以上数据可应市场情况调整的权利，请不定时查看公告。");
        // The footer note gets a fixed height of 58dp, converted to pixels by DisplayUtil.
        tvHint.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(58)));
        tvHint.setGravity(Gravity.CENTER);
        tvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.7f);
        tvHint.setTextColor(getResources().getColor(R.color.color_999999));
        // Added as an adapter footer, so the note scrolls in after the last rule row instead of
        // staying fixed on screen.
        tradeRuleAdapter.addFooterView(tvHint);
        tradeRuleAdapter.bindToRecyclerView(rvRule);
    }

    private void initSymbolSelector() {
        // The radio group is inflated on its own and added into elSymbolName, so it is visible
        // only while the expandable panel is open.
        RadioGroup radioGroup = (RadioGroup) ViewInflater.inflate(this, R.layout.radio_symbol);
        // The listener is set before the default check so selecting gold runs onSymbolChecked and
        // loads the gold rules at startup.
        radioGroup.setOnCheckedChangeListener(this::onSymbolChecked);
        radioGroup.check(R.id.rb_gold);
        elSymbolName.addView(radioGroup);
    }

    /**
     * Runs on every check change, including the initial one: it flips the panel open or closed,
     * shows the checked button's tag as the title, and loads gold rules when the tag equals the
     * gold string resource, silver rules for any other tag.
     */
    private void onSymbolChecked(RadioGroup group, int checkedId) {
        elSymbolName.toggle();
        // The button's tag, not its label, decides which list loads; the tag must be a String or
        // this cast fails.
        String text = (String) group.findViewById(checkedId).getTag();
        tvSymbolName.setText(text);
        if (TextUtils.equals(text, getString(R.string.gold))) {
            tradeRuleAdapter.replaceData(goldRules);
        } else {
            tradeRuleAdapter.replaceData(silverRules);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_symbol_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_symbol_name:
                // Tapping the title opens or closes the selector panel.
                elSymbolName.toggle();
                break;
        }
    }

    /**
     * Rows pair a label with a value: symbol-specific values come from the gold Symbol, while
     * spread, trading hours, EA permission and overnight interest are fixed text.
     */
    private List<TradeRule> buildGoldRules() {
        Symbol symbol = SymbolManager.getInstance().findByName(getString(R.string.gold));
        List<TradeRule> rules = new ArrayList<>();
        rules.add(new TradeRule("产品", "黄金"));
        rules.add(new TradeRule("产品代号", symbol.getName()));
        // Contract size is truncated to an int before the unit is appended.
        rules.add(new TradeRule("合约单位(每手)", (int)(symbol.getContract_size()) + "盎司"));
        rules.add(new TradeRule("点差", "0.5美元"));
        // Lot fields hold hundredths of a lot; for example lot_min 1 and lot_max 5000 become 0.01
        // and 50 lots before two-digit formatting.
        rules.add(new TradeRule("单笔交易量", NumberUtils.formatWithDigits(symbol.getLot_min()/100.0, 2) + "-" + NumberUtils.formatWithDigits(symbol.getLot_max()/100.0, 2) + "手"));
        rules.add(new TradeRule("手数差值", NumberUtils.formatWithDigits(symbol.getLot_step()/100.0, 2) + "手"));
        // Stop level is in points; multiplying by 10^-digits turns it into a price distance, e.g.
        // stop_level 50 with digits 2 gives 0.5.
        rules.add(new TradeRule("最小挂单距离", NumberUtils.formatWithDigits(symbol.getStop_level() * (1 / Math.pow(10, symbol.getDigits())), 2) + "美元"));
        rules.add(new TradeRule("即市保证金", getMarginInitialText(symbol)));
        rules.add(new TradeRule("节假日过市保证金", getHolidayMarginText(symbol)));
        rules.add(new TradeRule("锁仓保证金", getHedgedMarginText(symbol)));
        rules.add(new TradeRule("交易时间（北京时间/GMT+8）", "夏令时：\n" +
                "周一：07:10am-次日04:55am\n" +
                "周二：06:10am-次日04:55am\n" +
                "周三：06:10am-次日04:55am\n" +
                "周四：06:10am-次日04:55am\n" +
                "周五：06:10am-次日03:00am\n" +
                "冬令时除周一开盘时间外，其他开收盘时间均顺延1小时。"));
        rules.add(new TradeRule("EA交易", "允许"));
        // The stop-out level is read from the account group, not the symbol, so both lists show
        // the same value.
        rules.add(new TradeRule("强制平仓线", SymbolManager.getInstance().getGroup().getMargin_stopout() + "%"));
        rules.add(new TradeRule("隔夜利息", "买入2% 卖出1%(随银行调整)"));
        return rules;
    }

    /**
     * Same rows as buildGoldRules, built from the silver Symbol with its own fixed spread and
     * overnight interest texts.
     */
    private List<TradeRule> buildSilverRules() {
        Symbol symbol = SymbolManager.getInstance().findByName(getString(R.string.silver));
        List<TradeRule> rules = new ArrayList<>();
        rules.add(new TradeRule("产品", "白银"));
        rules.add(new TradeRule("产品代号", symbol.getName()));
        rules.add(new TradeRule("合约单位(每手)", (int)(symbol.getContract_size()) + "盎司"));
        rules.add(new TradeRule("点差", "0.03美元"));
        rules.add(new TradeRule("单笔交易量", NumberUtils.formatWithDigits(symbol.getLot_min()/100.0, 2) + "-" + NumberUtils.formatWithDigits(symbol.getLot_max()/100.0, 2) + "手"));
        rules.add(new TradeRule("手数差值", NumberUtils.formatWithDigits(symbol.getLot_step()/100.0, 2) + "手"));
        rules.add(new TradeRule("最小挂单距离", NumberUtils.formatWithDigits(symbol.getStop_level() * (1 / Math.pow(10, symbol.getDigits())), 2) + "美元"));
        rules.add(new TradeRule("即市保证金", getMarginInitialText(symbol)));
        rules.add(new TradeRule("节假日过市保证金", getHolidayMarginText(symbol)));
        rules.add(new TradeRule("锁仓保证金", getHedgedMarginText(symbol)));
        rules.add(new TradeRule("交易时间（北京时间/GMT+8）", "夏令时：\n" +
                "周一：07:10am-次日04:55am\n" +
                "周二：06:10am-次日04:55am\n" +
                "周三：06:10am-次日04:55am\n" +
                "周四：06:10am-次日04:55am\n" +
                "周五：06:10am-次日03:00am\n" +
                "冬令时除周一开盘时间外，其他开收盘时间均顺延1小时。"));
        rules.add(new TradeRule("EA交易", "允许"));
        rules.add(new TradeRule("强制平仓线", SymbolManager.getInstance().getGroup().getMargin_stopout() + "%"));
        rules.add(new TradeRule("隔夜利息", "买入1.5% 卖出1.5%(随银行调整)"));
        return rules;
    }

    /**
     * 即市保证金
     */
    private String getMarginInitialText(Symbol symbol) {
        // With a fixed initial margin the value is margin_initial / 100 / margin_percentage per
        // lot, e.g. 100000 and percentage 1 give 1000; otherwise a formula is shown whose percent
        // is 0.01 / margin_percentage * 100, e.g. percentage 1 gives 1.
        try {
            if (symbol.getMargin_initial() != 0) {
                return NumberUtils.formatWithDigits(symbol.getMargin_initial() / 100.0 / symbol.getMargin_percentage(), 1) + "美元/手";
            } else {
                return "开仓价*合约单位*" + NumberUtils.formatWithDigits(0.01 / symbol.getMargin_percentage() * 100.0, 1) + "%*手数";
            }
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        // Reached only when the try block threw, since both branches return; the row then shows
        // empty text.
        return "";
    }

    /**
     * 节假日过市保证金
     */
    private String getHolidayMarginText(Symbol symbol) {
        // With a fixed initial margin the text is the fixed double-margin phrase; otherwise the
        // multiplier is 100 / margin_percentage / 200, e.g. percentage 0.5 gives exactly 1 and
        // percentage 0.25 gives 2.
        try {
            if (symbol.getMargin_initial() != 0) {
                return "双倍保证金";
            } else {
                double value = 100.0 / symbol.getMargin_percentage() / 200.0;
                // Exact double comparison: only a percentage that makes the quotient exactly 1
                // selects the same-as-immediate-margin text.
                if (value == 1) {
                    return "同即市保证金";
                }
                return NumberUtils.formatWithDigits(value, 2) + "倍保证金";
            }
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        // Reached only when the try block threw; the row then shows empty text.
        return "";
    }

    /**
     * 锁仓保证金
     */
    private String getHedgedMarginText(Symbol symbol) {
        // Fixed-margin case is margin_hedged * 2 / 100 / percentage * 100 per lot, e.g. hedged 500
        // with percentage 1 gives 1000; otherwise margin_hedged / contract_size / 100 / percentage
        // * 100 as a percent of both open prices, e.g. hedged 50, contract 100, percentage 1 gives
        // 0.5.
        try {
            if (symbol.getMargin_initial() != 0) {
                return NumberUtils.formatWithDigits(symbol.getMargin_hedged() * 2.0 / 100.0 / symbol.getMargin_percentage() * 100.0, 1) + "美元/手";
            } else {
                return "（多单开仓价+空单开仓价)*合约单位*" + NumberUtils.formatWithDigits(symbol.getMargin_hedged() / symbol.getContract_size() / 100.0 / symbol.getMargin_percentage() * 100.0, 1) + "%";
            }
        } catch (ArithmeticException e) {
            e.printStackTrace();
        }
        return "";
    }
}
