/*
 * Loads the questionnaire and splits it into two sorted groups keyed "condition" and "risk". A
 * second call sends a name and an ID card number for identity verification. QuestionPresenter
 * drives both calls.
 */
package com.galnevex.risehill.ui.account.model;

import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.bean.QuestionBean;
import com.galnevex.risehill.bean.QuestionOption;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.commonutils.JsonUtils;
import com.galnevex.risehill.ui.account.contract.QuestionContract;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionModel implements QuestionContract.Model {

    @Override
    public Observable<Map<String, ArrayList<QuestionBean>>> fetchQuestions() {
        return ApiClient.getService()
                .getQuestions(ApiEndpoints.LIST_QUESTIONS_URL)
                .compose(RxHelper.handleListResult())
                .map(questionBeans -> groupQuestions(questionBeans));
    }

    // 按类型分组：1 为条件题，4 为风险题
    private static Map groupQuestions(List<QuestionBean> list) {
        // Parses each question's options JSON into a QuestionOption and copies its option list
        // onto the bean before grouping; a question of any other type than 1 or 4 is parsed but
        // left out of both lists.
        List<QuestionBean> tempCondition = new ArrayList<>();
        List<QuestionBean> tempRisk = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            QuestionBean bean = list.get(i);
            QuestionOption questionOption = (QuestionOption) JsonUtils.fromJson(bean.getOptions(), QuestionOption.class);
            bean.setOptionList(questionOption.getOptions());
            if (bean.getType() == 1) tempCondition.add(bean);
            else if (bean.getType() == 4) tempRisk.add(bean);
        }
        // Each group is sorted by QuestionBean's own ordering, and an empty group is still
        // returned.
        Collections.sort(tempCondition);
        Collections.sort(tempRisk);
        // Both keys are always present, possibly with empty lists; the ArrayList casts hold
        // because both lists were created as ArrayList.
        Map<String, ArrayList<QuestionBean>> result = new HashMap<>(2);
        result.put("condition", (ArrayList<QuestionBean>) tempCondition);
        result.put("risk", (ArrayList<QuestionBean>) tempRisk);
        return result;
    }

    @Override
    public Observable<Boolean> submitAnswers(String name, String idCardNo) {
        // Posts Name and IDCardNo to FACE_VALIDATE_URL via verifyIdentity; no answers are
        // included, and the reply is reduced to a Boolean.
        return ApiClient.getService()
                .verifyIdentity(ApiEndpoints.FACE_VALIDATE_URL,
                        RequestBodies.buildBody(new RequestParams()
                                .put("Name", name)
                                .put("IDCardNo", idCardNo)))
                .compose(RxHelper.handleBooleanResult());
    }
}
