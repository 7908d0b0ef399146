/*
 * Groups the question pieces. Questions arrive as a map from a String key to a list of
 * QuestionBean, and showEmpty is a separate View2 callback for when no questions are shown. The
 * Model's submitAnswers returns a raw Observable and gives the view no typed result.
 */
package com.galnevex.risehill.ui.account.contract;

import com.galnevex.risehill.bean.QuestionBean;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public interface QuestionContract {
    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadQuestions();

        public abstract void submitAnswers(String question, String answer);
    }

    public interface View2 extends BaseView {
        void showEmpty();

        void showQuestions(Map<String, ArrayList<QuestionBean>> data);
    }

    public interface Model extends BaseModel {
        Observable<Map<String, ArrayList<QuestionBean>>> fetchQuestions();

        Observable submitAnswers(String question, String answer);
    }
}
