/*
 * Wraps the option strings of one question; the list is null until setOptions runs.
 */
package com.galnevex.risehill.bean;

import java.util.List;

/**
 * QuestionBean.Options 解析后的选项列表
 */
public class QuestionOption {

    private List<String> Options;

    public List<String> getOptions() {
        return Options;
    }

    public void setOptions(List<String> options) {
        Options = options;
    }
}
