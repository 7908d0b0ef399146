/*
 * Builds and shows bottom-sheet pickers from the bigkoo Android-PickerView library for addresses,
 * a date range, a list of days, single options, year-month dates and full dates, each attached to
 * the activity's content view. Each show method builds its picker lazily on the first call and
 * stores it in a field, and later calls reuse that instance. Settings and listeners captured at
 * first build therefore stay in force. Each custom layout gets a confirm button (returnData, then
 * dismiss) and a cancel button (dismiss only). loadProvinceData must run before the first
 * showAddressPicker, because the address lists are handed to the picker only when it is built.
 */
package com.galnevex.risehill.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.Gson;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.ProvinceBean;
import com.galnevex.risehill.bean.Week;
import com.galnevex.risehill.widget.TimeRangePickerView;
import com.galnevex.risehill.widget.TimeRangerPickerBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class PickerHelper {

    /**
     * 默认地址选择器
     */
    com.bigkoo.pickerview.view.OptionsPickerView addressPicker;
    /**
     * 年月日选择器
     */
    com.bigkoo.pickerview.view.TimePickerView startTimePicker;
    /**
     * 年月选择器
     */
    com.bigkoo.pickerview.view.TimePickerView defaultDatePicker;
    /**
     * 时间区间
     */
    TimeRangePickerView timeRangePicker;
    /**
     * 周选择器
     */
    com.bigkoo.pickerview.view.OptionsPickerView weekPicker;

    /**
     * 单项选择器
     */
    com.bigkoo.pickerview.view.OptionsPickerView optionPicker;

    //地址选择器素材
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();
    /**
     * 省市级联
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    /**
     * 省市区级联
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();
    /**
     * Renders year, month and day, each followed by its Chinese unit and two spaces, then the
     * weekday in parentheses as named in the Chinese locale; it is used for the rows of the day
     * picker.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年  MM月  dd日 (E)", Locale.CHINESE);
    /**
     * Rows of the day picker, rebuilt on every showWeekPicker call; the select callback indexes
     * into this list, so it must match what setPicker was last given.
     */
    private List<Week> weekList;
    /**
     * Options from the latest showOptionPicker call; the callback created at first build reads
     * from here, so a selected index maps into the current list rather than the first one.
     */
    private List<String> optionList;

    /**
     * 地址选择
     */
    public void showAddressPicker(Activity activity, OnAddressSelectListener listener) {
        // Built only once; a later call reuses the picker and its first-call listener, and the
        // listener passed now is ignored.
        if (addressPicker == null) {
            // options1, options2 and options3 are the positions of the province, city and area
            // wheels, and they index the three parallel lists built by loadProvinceData.
            addressPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
                // For a city with no areas, the third lookup finds the "" placeholder added in
                // loadProvinceData rather than going out of range.
                listener.onSelect(provinces.get(options1).getName(), cityNames.get(options1).get(options2), areaNames.get(options1).get(options2).get(options3));
            })
                    .setLayoutRes(R.layout.pickerview_custom_options, this::bindAddressLayout)
                    .setTextColorOut(activity.getResources().getColor(R.color.color_999999))
                    .setDividerColor(activity.getResources().getColor(R.color.color_dddddd))
                    .setContentTextSize(17)
                    .setTypeface(Typeface.DEFAULT_BOLD)
                    .setTextColorCenter(activity.getResources().getColor(R.color.color_444444))
                    .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
            // The lists are handed over only here, at build time; if loadProvinceData has not run
            // yet, all three are still empty.
            addressPicker.setPicker(provinces, cityNames, areaNames);
        }
        addressPicker.show();
    }

    /**
     * 绑定确认、取消按钮
     */
    private void bindAddressLayout(View v) {
        // The view ids come from pickerview_custom_options, and the title text is fixed to the
        // address caption.
        TextView tvSubmit = v.findViewById(R.id.tv_affirm);
        TextView tvCancel = v.findViewById(R.id.tv_cancel);
        TextView tvTitle = v.findViewById(R.id.tv_title);
        tvTitle.setText("选择地址");
        tvSubmit.setOnClickListener(this::onAddressConfirm);
        tvCancel.setOnClickListener(this::onAddressCancel);
    }

    private void onAddressConfirm(View view) {
        // returnData passes the current wheel positions to the select callback given to the
        // builder; dismiss then hides the picker.
        addressPicker.returnData();
        addressPicker.dismiss();
    }

    private void onAddressCancel(View view) {
        addressPicker.dismiss();
    }

    /**
     * 时间区间选择器
     */
    public void showTimeRangePicker(Activity activity, TimeRangePickerView.RangeListener listener) {
        if (timeRangePicker == null) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months count from zero, so month 1 here is February of the lower-bound
            // year.
            startDate.set(2000, 1, 1);
            // The upper bound and the initial selection are the moment of first build; because the
            // picker is reused, they do not move forward on later shows.
            endDate.setTime(new Date());
            //时间选择器
            timeRangePicker = new TimeRangerPickerBuilder(activity, null)
                    .setLayoutRes(R.layout.pickerrangeview_time, this::bindTimeRangeLayout)
                    .setDate(endDate)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setContentTextSize(14)
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isCyclic(true)//是否循环滚动
                    .setRangDate(startDate, endDate)//起始终止年月日设定
                    .setLabel("年", "月", "日", "", "", "")
                    .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))//设置ViewGroup, pickerView将会添加到这个ViewGroup中
                    .build();
            // Set only when the picker is first built, so the listener from the first call is the
            // one that receives ranges.
            timeRangePicker.setRangeListener(listener);
        }
        timeRangePicker.show();
    }

    /**
     * 绑定确认、取消按钮
     */
    private void bindTimeRangeLayout(View v) {
        TextView tvSubmit1 = v.findViewById(R.id.tv_affirm);
        TextView tvCancel1 = v.findViewById(R.id.tv_cancel);
        tvSubmit1.setOnClickListener(this::onTimeRangeConfirm);
        tvCancel1.setOnClickListener(this::onTimeRangeCancel);
    }

    private void onTimeRangeConfirm(View view) {
        // returnData hands the chosen range to the range listener, then the picker is hidden.
        timeRangePicker.returnData();
        timeRangePicker.dismiss();
    }

    private void onTimeRangeCancel(View view) {
        timeRangePicker.dismiss();
    }

    /**
     * 时期字段选择
     */
    public void showWeekPicker(Activity activity, Calendar startDate, Calendar endDate, OnDateSelectListener listener) {
        // The list object is reused and cleared rather than replaced, because the select lambda
        // captured at first build reads weekList at the moment of selection.
        if (weekList == null) {
            weekList = new ArrayList<>();
        }
        weekList.clear();
        // Gives every day from start to end inclusive; if end is before start, the list and the
        // picker rows are empty.
        List<Date> datesBetween = getDatesBetween(startDate.getTime(), endDate.getTime());
        for (int i = 0; i < datesBetween.size(); i++) {
            Date date = datesBetween.get(i);
            // Each row pairs its display label with the Date that the listener will receive.
            weekList.add(new Week(dateFormat.format(date), date));
        }
        if (weekPicker == null) {
            weekPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
                // options1 is the selected row; only the first wheel is used, so options2 and
                // options3 are ignored.
                listener.onSelect(weekList.get(options1).getDate());
            })
                    .setLayoutRes(R.layout.pickerview_custom_week, this::bindWeekLayout)
                    .setLineSpacingMultiplier(1.8f)
                    .setTextColorOut(activity.getResources().getColor(R.color.color_999999))
                    .setDividerColor(activity.getResources().getColor(R.color.color_dddddd))
                    .setContentTextSize(17)
                    .setTypeface(Typeface.DEFAULT)
                    .setTextColorCenter(activity.getResources().getColor(R.color.color_444444))
                    .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }
        // Called on every show, unlike the address picker, because the rows change with each date
        // range.
        weekPicker.setPicker(weekList);
        weekPicker.show();
    }

    private void bindWeekLayout(View v) {
        TextView tvSubmit1 = v.findViewById(R.id.tv_affirm);
        TextView tvCancel1 = v.findViewById(R.id.tv_cancel);
        tvSubmit1.setOnClickListener(this::onWeekConfirm);
        tvCancel1.setOnClickListener(this::onWeekCancel);
    }

    private void onWeekConfirm(View view) {
        weekPicker.returnData();
        weekPicker.dismiss();
    }

    private void onWeekCancel(View view) {
        weekPicker.dismiss();
    }

    /**
     * 单项选择
     */
    public void showOptionPicker(Activity activity, String title, List<String> options, String defaultOption, OnIndexSelectListener listener) {
        // Null or empty options return at once without building or showing anything, and the
        // stored option list stays unchanged.
        if (options == null || options.size() == 0) {
            return;
        }
        optionList = options;
        if (optionPicker == null) {
            // The listener and title captured here belong to the first call; later calls change
            // only the option list and the preselected row.
            optionPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Reads the options list from the latest call.
                    listener.onSelect(optionList.get(options1), options1);
                }
            })
                    .setLayoutRes(R.layout.pickerview_custom_week, v -> bindOptionLayout(title, v))
                    .setLineSpacingMultiplier(1.8f)
                    .setTextColorOut(activity.getResources().getColor(R.color.color_999999))
                    .setDividerColor(activity.getResources().getColor(R.color.color_dddddd))
                    .setContentTextSize(17)
                    .setTypeface(Typeface.DEFAULT)
                    .setTextColorCenter(activity.getResources().getColor(R.color.color_444444))
                    .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }
        // indexOf compares with equals. With options A, B and C and default B, index is 1 and that
        // row is preselected; a missing or null default gives -1, so no selection is set.
        int index = options.indexOf(defaultOption);
        if (index >= 0) {
            optionPicker.setSelectOptions(index);
        }
        optionPicker.setPicker(options);
        optionPicker.show();
    }

    private void bindOptionLayout(String title, View v) {
        TextView tvSubmit1 = v.findViewById(R.id.tv_affirm);
        TextView tvCancel1 = v.findViewById(R.id.tv_cancel);
        // An empty or null title keeps whatever title the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setText(title);
        }
        tvSubmit1.setOnClickListener(this::onOptionConfirm);
        tvCancel1.setOnClickListener(this::onOptionCancel);
    }

    private void onOptionConfirm(View view) {
        optionPicker.returnData();
        optionPicker.dismiss();
    }

    private void onOptionCancel(View view) {
        optionPicker.dismiss();
    }

    /**
     * 选择年月
     */

    public void showDatePicker(Activity activity, Calendar startDate, Calendar endDate, Calendar currentDate, com.bigkoo.pickerview.listener.OnTimeSelectListener listener) {
        // startDate, endDate, currentDate and listener take effect only on this first build;
        // values passed on later calls are not applied.
        if (defaultDatePicker == null) {
            // The listener goes straight to the builder and is called when returnData runs on
            // confirm.
            defaultDatePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(activity, listener)
                    .setLayoutRes(R.layout.pickerview_custom_time, this::bindDateLayout)
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .isCyclic(true)
                    .setRangDate(startDate, endDate)
                    .setDate(currentDate)
                    .setLabel("年", "月", "", "", "", "")
                    .setLineSpacingMultiplier(1.8f)
                    .setTextColorOut(activity.getResources().getColor(R.color.color_999999))
                    .setDividerColor(activity.getResources().getColor(R.color.color_dddddd))
                    .setContentTextSize(17)
                    .setTextColorCenter(activity.getResources().getColor(R.color.color_444444))
                    .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }
        defaultDatePicker.show();
    }

    private void bindDateLayout(View v) {
        TextView tvSubmit1 = v.findViewById(R.id.tv_affirm);
        TextView tvCancel1 = v.findViewById(R.id.tv_cancel);
        tvSubmit1.setOnClickListener(this::onDateConfirm);
        tvCancel1.setOnClickListener(this::onDateCancel);
    }

    private void onDateConfirm(View view) {
        defaultDatePicker.returnData();
        defaultDatePicker.dismiss();
    }

    private void onDateCancel(View view) {
        defaultDatePicker.dismiss();
    }

    /**
     * 年月日 选择器
     */
    public void showDefaultDatePicker(Activity activity, com.bigkoo.pickerview.listener.OnTimeSelectListener listener) {
        // Bounds and the initial selection are fixed at first build: from February of 1900
        // (zero-based month 1) to the build moment, with the build moment preselected.
        if (startTimePicker == null) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            Calendar selectedDate = Calendar.getInstance();
            startDate.set(1900, 1, 1);
            endDate.setTime(new Date());
            selectedDate.setTime(new Date());
            startTimePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(activity, listener)
                    .setLayoutRes(R.layout.pickerview_custom_time, this::bindDefaultDateLayout)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isCyclic(true)
                    .setRangDate(startDate, endDate)
                    .setDate(selectedDate)
                    .setLabel("年", "月", "日", "", "", "")
                    .setLineSpacingMultiplier(1.8f)
                    .setTextColorOut(activity.getResources().getColor(R.color.color_999999))
                    .setDividerColor(activity.getResources().getColor(R.color.color_dddddd))
                    .setContentTextSize(17)
                    .setTextColorCenter(activity.getResources().getColor(R.color.color_444444))
                    .setDecorView((ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }
        startTimePicker.show();
    }

    /**
     * 绑定确认、取消按钮
     */
    private void bindDefaultDateLayout(View v) {
        TextView tvSubmit1 = v.findViewById(R.id.tv_affirm);
        TextView tvCancel1 = v.findViewById(R.id.tv_cancel);
        tvSubmit1.setOnClickListener(this::onDefaultDateConfirm);
        tvCancel1.setOnClickListener(this::onDefaultDateCancel);
    }

    private void onDefaultDateConfirm(View view) {
        startTimePicker.returnData();
        startTimePicker.dismiss();
    }

    private void onDefaultDateCancel(View view) {
        startTimePicker.dismiss();
    }


    /**
     * 读取省市区三级联动的json
     */
    public void loadProvinceData() {
        // Reads province.json from the app's assets as one string.
        String json = ResourceUtils.readAssets2String("province.json");
        // On malformed JSON, parseProvinces returns only the entries read before the failure,
        // possibly none.
        ArrayList<ProvinceBean> jsonBean = parseProvinces(json);
        // provinces is replaced, while cityNames and areaNames are only appended to below; index i
        // matches across the three lists when those two start empty.
        provinces = jsonBean;
        /**
         * 遍历省份
         */
        for (int i = 0; i < jsonBean.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            ArrayList<ArrayList<String>> areaNameItem = new ArrayList<>();
            /**
             * //该省的所有城市  遍历每个省份所包含的城市
             */
            for (int j = 0; j < jsonBean.get(i).getCity().size(); j++) {
                cityList.add(jsonBean.get(i).getCity().get(j).getName());
                ArrayList<String> areaList = new ArrayList<>();
                /**
                 * 判断是否有下级
                 */
                if (jsonBean.get(i).getCity().get(j).getArea() == null
                        || jsonBean.get(i).getCity().get(j).getArea().size() == 0) {
                    // A single empty string keeps the area wheel non-empty and keeps area indices
                    // aligned with city indices for the select callback.
                    areaList.add("");
                } else {
                    areaList.addAll(jsonBean.get(i).getCity().get(j).getArea());
                }

                // One area list per city, in city order, so areaNames.get(i).get(j) belongs to
                // cityNames.get(i).get(j).
                areaNameItem.add(areaList);
            }
            cityNames.add(cityList);
            areaNames.add(areaNameItem);
        }
    }

    public ArrayList<ProvinceBean> parseProvinces(String json) {
        ArrayList<ProvinceBean> provinceBeans = new ArrayList<>();
        try {
            // Expects a top-level JSON array; each element is serialized back to text and mapped
            // by Gson onto ProvinceBean.
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // A non-object element makes optJSONObject return null, and calling toString on it
                // throws; the catch below then ends parsing.
                ProvinceBean provinceBean = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                provinceBeans.add(provinceBean);
            }
        } catch (Exception e) {
            // Any exception is caught here and the entries parsed so far are returned, so callers
            // never see a failure, only a shorter list.
            e.printStackTrace();
        }
        return provinceBeans;
    }

    /**
     * Steps one day at a time from start, keeping start's time of day, while the current time is
     * no later than end. A start of Monday 10:00 and an end of Wednesday 09:00 yield Monday and
     * Tuesday only, because Wednesday 10:00 is past the end.
     */
    private List<Date> getDatesBetween(Date start, Date end) {
        List<Date> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        while (start.getTime() <= end.getTime()) {
            // Calendar.getTime creates a new Date each time, so the list entries are separate
            // objects.
            dates.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            start = calendar.getTime();
        }
        return dates;
    }

    /**
     * 日期选择
     */
    public interface OnDateSelectListener {
        /**
         * Receives the Date of the chosen row from the day picker.
         */
        void onSelect(Date date);
    }

    /**
     * 地址选择器
     */
    public interface OnAddressSelectListener {
        /**
         * Receives the province, city and area names; area is "" for a city without areas.
         */
        void onSelect(String province, String city, String area);
    }

    /**
     * 单项选择
     */
    public interface OnIndexSelectListener {
        /**
         * Receives the chosen option text and its position in the list.
         */
        void onSelect(String text, int index);
    }

}
