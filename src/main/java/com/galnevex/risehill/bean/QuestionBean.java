package com.galnevex.risehill.bean;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 问卷题目。Options 是选项的 JSON 文本，解析后放入 optionList。按 Id 排序。
 */
public class QuestionBean implements Comparable<QuestionBean> {

    private int Id;

    /**
     * 题目
     */
    private String Title;

    /**
     * 1 条件题，4 风险题
     */
    private int Type;

    /**
     * 选项（JSON 文本，见 QuestionOption）
     */
    private String Options;

    /**
     * Parsed from Options on the client; not part of the server data.
     */
    private transient List<String> optionList;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getOptions() {
        return Options;
    }

    public void setOptions(String options) {
        Options = options;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }

    @Override
    public int compareTo(@NonNull QuestionBean o) {
        return Integer.compare(Id, o.Id);
    }
}
