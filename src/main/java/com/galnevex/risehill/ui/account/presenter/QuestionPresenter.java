/*
 * Loads the grouped questionnaire and submits the identity check, reporting each result to the
 * view. Both calls subscribe through RxSubscriber and add their Disposable to mRxManage.
 * stopLoading is called only after a successful emission, and errors go to showErrorTip.
 */
package com.galnevex.risehill.ui.account.presenter;

import com.galnevex.risehill.bean.QuestionBean;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.account.contract.QuestionContract;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Map;

public class QuestionPresenter extends QuestionContract.Presenter {
    @Override
    public void loadQuestions() {
        mModel.fetchQuestions()
                .subscribe(new RxSubscriber<Map<String, ArrayList<QuestionBean>>>(mContext, true) {
                    @Override
                    protected void _onNext(Map<String, ArrayList<QuestionBean>> stringArrayListMap) {
                        // The map always carries the "condition" and "risk" keys built by
                        // QuestionModel.
                        handleQuestions(stringArrayListMap);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    protected void handleQuestions(Map<String, ArrayList<QuestionBean>> data) {
                        mView.showQuestions(data);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
    }

    @Override
    public void submitAnswers(String name, String IDCardNo) {
        // Sends the name and ID card number, which QuestionModel posts for face validation.
        mModel.submitAnswers(name, IDCardNo)
                .subscribe(new RxSubscriber<Boolean>(mContext, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onNext(Boolean bool) {
                        // The Boolean result is not inspected: showEmpty is called for true and
                        // false alike, and only an error reaches showErrorTip.
                        mView.showEmpty();
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
    }
}
