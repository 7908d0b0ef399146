/*
 * Lays out a minus button, a decimal number field and a plus button on one framed row, and keeps
 * the value as text handled through BigDecimal. Step and bounds are built from Float.toString, so
 * a float such as 0.1 becomes exactly 0.1 rather than its binary approximation. Every write made
 * by code goes through writeText, which raises settingValue so the text watcher skips the typing
 * listener, and then clears the error colours. Step clicks, typing and focus loss each pass a
 * caller's boolean to markResult, which switches the shared frame stroke and the text colour
 * between normal and error. getDigits sets the decimal limit that both the input filter and format
 * apply.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numeric input "− [EditText] +". Plus and minus move the value by the step and keep it inside
 * [min, max]; on an empty field they start from the empty value when one is set. Typed and set
 * values keep at most the allowed number of decimals.
 * <p>
 * Listener results: plus/minus (ClickListener), typing (text change) and leaving the field
 * (verify) report whether the value is valid; false shows the error state, true clears it.
 */
public class EditTextWithControl extends LinearLayout {

    /**
     * Both methods run after the stepped value has been written, so they can read getValue;
     * returning false turns on the error state.
     */
    public interface ClickListener {
        boolean onPlusClick();

        boolean onMiusClick();
    }

    /**
     * Called only for edits the user makes and only while the field holds text, never for writes
     * made by the control itself.
     */
    public interface TextChangeListener {
        boolean onTextChange(String text);
    }

    /**
     * Runs when the field loses focus while empty, before any VerifyListener.
     */
    public interface EmptyChangeListener {
        void onEmpty();
    }

    public interface VerifyListener {
        boolean verify();
    }

    private static final int COLOR_FRAME = 0xffdddddd;
    private static final int COLOR_ERROR = 0xffe85844;
    private static final int COLOR_TEXT = 0xff444444;

    private final EditText mEtContent;
    /**
     * The stroke of this drawable is recoloured for the error state. It is the row's background
     * only when no background was set from attributes, so with an XML background the frame colours
     * are not seen.
     */
    private final GradientDrawable mFrame;
    private final int mStrokeWidth;

    private BigDecimal step = BigDecimal.ONE;
    private BigDecimal min = BigDecimal.ZERO;
    /**
     * Null means no upper bound until setMinMax is called.
     */
    private BigDecimal max;
    /**
     * A negative value means no decimal limit: the input filter lets everything through and format
     * only strips trailing zeros.
     */
    private int digitsAfterZero = -1;
    private boolean limitDigitNumberTwice;
    /**
     * An empty string does not parse, so by default a step from an empty field starts at plus or
     * minus the step.
     */
    private String emptyValue = "";
    private String errorMessage;
    // true while the control writes the text itself, so the text-change listener sees typing only
    private boolean settingValue;

    private ClickListener clickListener;
    private TextChangeListener textChangeListener;
    private EmptyChangeListener emptyChangeListener;
    private VerifyListener verifyListener;

    public EditTextWithControl(Context context) {
        this(context, null);
    }

    public EditTextWithControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The width is stored so showError and clearError can reset the stroke colour without
        // changing its width.
        mStrokeWidth = dp(1);
        mFrame = new GradientDrawable();
        mFrame.setColor(0xffffffff);
        mFrame.setCornerRadius(dp(2));
        mFrame.setStroke(mStrokeWidth, COLOR_FRAME);
        // A background set from attributes is left in place.
        if (getBackground() == null) {
            setBackground(mFrame);
        }

        TextView minus = createButton(context, "−");
        minus.setOnClickListener(v -> onStepClick(false));

        mEtContent = new EditText(context);
        mEtContent.setBackground(null);
        mEtContent.setGravity(Gravity.CENTER);
        mEtContent.setSingleLine(true);
        mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEtContent.setTextColor(COLOR_TEXT);
        mEtContent.setPadding(0, dp(6), 0, dp(6));
        // The filter also sees setText from writeText, so text written by code has to fit the
        // decimal limit already; the setValue variants format it first.
        mEtContent.setFilters(new InputFilter[]{this::filterDecimals});
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onTyped(s.toString());
            }
        });
        // Only losing focus matters here; gaining focus does nothing.
        mEtContent.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                onContentFocusLost();
            }
        });

        TextView plus = createButton(context, "+");
        plus.setOnClickListener(v -> onStepClick(true));

        addView(minus, new LayoutParams(dp(36), LayoutParams.MATCH_PARENT));
        addView(mEtContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(plus, new LayoutParams(dp(36), LayoutParams.MATCH_PARENT));
    }

    private TextView createButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        button.setTextColor(COLOR_TEXT);
        return button;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // ---- listeners

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setEmptyChangeListener(EmptyChangeListener listener) {
        this.emptyChangeListener = listener;
    }

    public void setVerifyListener(VerifyListener listener) {
        this.verifyListener = listener;
    }

    // ---- configuration

    public void setStep(float step) {
        // Float.toString gives the short decimal form, so 0.1f becomes 0.1 and not
        // 0.100000001490116...
        this.step = new BigDecimal(Float.toString(step));
    }

    public void setMinMax(float min, float max) {
        this.min = new BigDecimal(Float.toString(min));
        this.max = new BigDecimal(Float.toString(max));
    }

    /**
     * Most decimals a value may have.
     */
    public void setDigitsAfterZero(int digits) {
        this.digitsAfterZero = digits;
    }

    /**
     * Limits the value to two decimals (lots).
     */
    public void setLimitDigitNumberTwice(boolean limit) {
        this.limitDigitNumberTwice = limit;
    }

    /**
     * The value plus and minus start from while the field is empty.
     */
    public void setEmptyValue(String emptyValue) {
        this.emptyValue = emptyValue;
    }

    private int getDigits() {
        // The two-decimal flag overrides any setDigitsAfterZero value while it is set.
        return limitDigitNumberTwice ? 2 : digitsAfterZero;
    }

    // ---- value

    public EditText getmEtContent() {
        return mEtContent;
    }

    public String getValueStr() {
        return mEtContent.getText().toString().trim();
    }

    /**
     * The value as a number; 0 while the field is empty or holds no number.
     */
    public double getValue() {
        // Both an empty field and unparseable text read as 0.
        BigDecimal value = parse(getValueStr());
        return value == null ? 0 : value.doubleValue();
    }

    public void setValue(String value) {
        // Commas are removed and the text is rounded only when it has too many decimals. With a
        // limit of 2, "1,234.567" becomes "1234.57", while "5" stays "5" with no padding.
        String text = value == null ? "" : value.replace(",", "").trim();
        BigDecimal number = parse(text);
        if (number != null && getDigits() >= 0 && number.scale() > getDigits()) {
            text = format(number);
        }
        writeText(text);
    }

    public void setValue(double value, int digits) {
        // The requested digits are capped by the limit. For example, digits 4 with limit 2 gives
        // scale 2, and 1.005 rounds HALF_UP to "1.01" because valueOf works from the decimal text
        // of the double.
        int scale = getDigits() >= 0 ? Math.min(digits, getDigits()) : digits;
        writeText(BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString());
    }

    public void setValue(float value) {
        // With a limit of 2, 1.5f is written as "1.50". Without a limit, 100f goes through
        // stripTrailingZeros and toPlainString and is written as "100".
        writeText(format(new BigDecimal(Float.toString(value))));
    }

    private void writeText(String text) {
        settingValue = true;
        mEtContent.setText(text);
        // Places the cursor after the written text.
        mEtContent.setSelection(mEtContent.getText().length());
        // setText runs the watcher before it returns, so lowering the flag here still lets onTyped
        // see it raised.
        settingValue = false;
        // Any value written by code starts in the normal state; the step path may mark an error
        // again straight afterwards.
        clearError();
    }

    /**
     * Returns null for null, empty or non-numeric text such as "." or "-", and callers treat null
     * as having no value.
     */
    private static BigDecimal parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new BigDecimal(text.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String format(BigDecimal value) {
        int digits = getDigits();
        if (digits >= 0) {
            return value.setScale(digits, RoundingMode.HALF_UP).toPlainString();
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * Rejects an edit that would leave more decimals than allowed.
     */
    private CharSequence filterDecimals(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
        int digits = getDigits();
        if (digits < 0) {
            return null;
        }
        // Builds the text as it would read after the edit. For example, dest "12.3" with "45"
        // typed at the end gives "12.345", which has 3 decimals against a limit of 2 and is
        // rejected.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        if (dot >= 0 && (digits == 0 || result.length() - dot - 1 > digits)) {
            // Returning the replaced slice of dest cancels the edit, whether it was an insertion,
            // where the slice is empty, or a replacement. With a limit of 0, any dot is rejected.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }

    private void onStepClick(boolean plus) {
        BigDecimal current = parse(getValueStr());
        BigDecimal next;
        // An empty field starts from emptyValue when it parses. Otherwise it starts from plus or
        // minus the step, so with step 0.01 and min 0, minus on an empty field gives -0.01, which
        // is clamped to 0.
        if (current == null) {
            BigDecimal base = parse(emptyValue);
            next = base != null ? base : (plus ? step : step.negate());
        } else {
            next = plus ? current.add(step) : current.subtract(step);
        }
        // The minimum is applied before the maximum, so if min exceeds max the value ends at max.
        if (min != null && next.compareTo(min) < 0) {
            next = min;
        }
        if (max != null && next.compareTo(max) > 0) {
            next = max;
        }
        // The value is written before the listener runs, so the listener sees the new number.
        writeText(format(next));
        if (clickListener != null) {
            markResult(plus ? clickListener.onPlusClick() : clickListener.onMiusClick());
        }
    }

    private void onTyped(String text) {
        // Writes from writeText are skipped here, so TextChangeListener hears only user typing.
        if (settingValue) {
            return;
        }
        // An empty field or a missing listener just clears the error, so the listener never
        // receives empty text.
        if (TextUtils.isEmpty(text) || textChangeListener == null) {
            clearError();
            return;
        }
        markResult(textChangeListener.onTextChange(text));
    }

    private void onContentFocusLost() {
        // onEmpty runs before verify, so verify reads whatever the empty handler may have written.
        if (TextUtils.isEmpty(getValueStr()) && emptyChangeListener != null) {
            emptyChangeListener.onEmpty();
        }
        if (verifyListener != null) {
            markResult(verifyListener.verify());
        }
    }

    private void markResult(boolean valid) {
        if (valid) {
            clearError();
        } else {
            showError();
        }
    }

    // ---- error state

    /**
     * Message shown with the next showError().
     */
    public void setError(String error) {
        this.errorMessage = error;
    }

    /**
     * Marks the input as wrong: red frame and text, plus the message set by setError, if any.
     */
    public void showError() {
        // Recolours the shared frame stroke, which shows only when the frame is the background.
        mFrame.setStroke(mStrokeWidth, COLOR_ERROR);
        mEtContent.setTextColor(COLOR_ERROR);
        // The message is shown once and then dropped, so a later showError without a new setError
        // only changes colours.
        if (!TextUtils.isEmpty(errorMessage)) {
            Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            errorMessage = null;
        }
    }

    private void clearError() {
        mFrame.setStroke(mStrokeWidth, COLOR_FRAME);
        mEtContent.setTextColor(COLOR_TEXT);
    }
}
