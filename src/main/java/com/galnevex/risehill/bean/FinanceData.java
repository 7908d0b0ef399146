/*
 * Two-level container for financial calendar data: FinanceData holds a list of groups, each group
 * holds a list of items, and each item carries one calendar entry's time, weight, country,
 * content, and previous, predicted and current values as strings. Getters hand back the stored
 * lists themselves, so changes made through them change this object. Each list is null until its
 * setter runs.
 */
package com.galnevex.risehill.bean;

import java.util.List;

public class FinanceData {

    private List<FinancialGroup> FinancialCalendarGroupData;

    public List<FinancialGroup> getFinancialCalendarGroupData() {
        return FinancialCalendarGroupData;
    }

    public void setFinancialCalendarGroupData(List<FinancialGroup> financialCalendarGroupData) {
        FinancialCalendarGroupData = financialCalendarGroupData;
    }


    /**
     * The class is static, so groups can be created without a FinanceData instance.
     */
    public static class FinancialGroup {
        private List<FinanceItem> Items;

        public List<FinanceItem> getItems() {
            return Items;
        }

        public void setItems(List<FinanceItem> items) {
            Items = items;
        }

        public static class FinanceItem {
            //calendar
            private String Time;
            /**
             * Weightiness and the three value fields are strings, so comparing or sorting them
             * numerically needs parsing by the caller.
             */
            private String Weightiness;
            private String CountryName;
            private String Content;
            private String Previous;
            private String Predict;
            private String CurrentValue;
            /**
             * imgRes is the one non-string field; it stays 0 until setImgRes is called, because
             * nothing here derives it from CountryName or any other field.
             */
            private int imgRes;

            public String getTime() {
                return Time;
            }

            public void setTime(String time) {
                Time = time;
            }

            public String getWeightiness() {
                return Weightiness;
            }

            public void setWeightiness(String weightiness) {
                Weightiness = weightiness;
            }

            public String getCountryName() {
                return CountryName;
            }

            public void setCountryName(String countryName) {
                CountryName = countryName;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String content) {
                Content = content;
            }

            public String getPrevious() {
                return Previous;
            }

            public void setPrevious(String previous) {
                Previous = previous;
            }

            public String getPredict() {
                return Predict;
            }

            public void setPredict(String predict) {
                Predict = predict;
            }

            public String getCurrentValue() {
                return CurrentValue;
            }

            public void setCurrentValue(String currentValue) {
                CurrentValue = currentValue;
            }

            public int getImgRes() {
                return imgRes;
            }

            public void setImgRes(int imgRes) {
                this.imgRes = imgRes;
            }
        }
    }

}
