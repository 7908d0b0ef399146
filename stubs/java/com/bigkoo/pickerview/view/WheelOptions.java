// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.graphics.Typeface;
import android.view.View;

import com.contrarywind.view.WheelView;
import com.galnevex.risehill.R;

import java.util.List;

/**
 * The three option wheels (ids options1..3) of an options picker. With linked lists, wheel 2
 * shows options2.get(index1) and wheel 3 shows options3.get(index1).get(index2); wheels without
 * a list are hidden.
 */
public class WheelOptions<T> {
    private final WheelView wv_option1;
    private final WheelView wv_option2;
    private final WheelView wv_option3;

    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public WheelOptions(View view) {
        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        wv_option2 = (WheelView) view.findViewById(R.id.options2);
        wv_option3 = (WheelView) view.findViewById(R.id.options3);
        wv_option1.setOnItemSelectedListener(index -> {
            fillSecond(index, wv_option2.getCurrentItem());
            fillThird(index, wv_option2.getCurrentItem(), wv_option3.getCurrentItem());
        });
        wv_option2.setOnItemSelectedListener(index ->
                fillThird(wv_option1.getCurrentItem(), index, wv_option3.getCurrentItem()));
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        wv_option1.setItems(options1Items);
        wv_option2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv_option3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setCurrentItems(wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), wv_option3.getCurrentItem());
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wv_option1.setCurrentItem(option1);
        int index1 = wv_option1.getCurrentItem();
        fillSecond(index1, option2);
        fillThird(index1, wv_option2.getCurrentItem(), option3);
    }

    /** Selected index of each wheel (0 for a hidden one). */
    public int[] getCurrentItems() {
        return new int[]{wv_option1.getCurrentItem(),
                mOptions2Items == null ? 0 : wv_option2.getCurrentItem(),
                mOptions3Items == null ? 0 : wv_option3.getCurrentItem()};
    }

    private void fillSecond(int index1, int keep) {
        if (mOptions2Items == null || index1 >= mOptions2Items.size()) {
            return;
        }
        wv_option2.setItems(mOptions2Items.get(index1));
        wv_option2.setCurrentItem(keep);
    }

    private void fillThird(int index1, int index2, int keep) {
        if (mOptions3Items == null || index1 >= mOptions3Items.size() || index2 >= mOptions3Items.get(index1).size()) {
            return;
        }
        wv_option3.setItems(mOptions3Items.get(index1).get(index2));
        wv_option3.setCurrentItem(keep);
    }

    private WheelView[] wheels() {
        return new WheelView[]{wv_option1, wv_option2, wv_option3};
    }

    public void setTextContentSize(int textSize) {
        for (WheelView wheel : wheels()) {
            wheel.setTextSize(textSize);
        }
    }

    public void setLabels(String label1, String label2, String label3) {
        wv_option1.setLabel(label1);
        wv_option2.setLabel(label2);
        wv_option3.setLabel(label3);
    }

    public void setTextXOffset(int xOffset1, int xOffset2, int xOffset3) {
        wv_option1.setTextXOffset(xOffset1);
        wv_option2.setTextXOffset(xOffset2);
        wv_option3.setTextXOffset(xOffset3);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wv_option1.setCyclic(cyclic1);
        wv_option2.setCyclic(cyclic2);
        wv_option3.setCyclic(cyclic3);
    }

    public void setTypeface(Typeface font) {
        for (WheelView wheel : wheels()) {
            wheel.setTypeface(font);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView wheel : wheels()) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setTextColorOut(int textColorOut) {
        for (WheelView wheel : wheels()) {
            wheel.setTextColorOut(textColorOut);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        for (WheelView wheel : wheels()) {
            wheel.setTextColorCenter(textColorCenter);
        }
    }

    public void isCenterLabel(boolean isCenterLabel) {
        for (WheelView wheel : wheels()) {
            wheel.isCenterLabel(isCenterLabel);
        }
    }
}
