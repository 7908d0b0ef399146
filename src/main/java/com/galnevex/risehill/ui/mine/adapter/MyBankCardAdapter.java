/*
 * Shows the user's bound bank cards and lets each be unbound from its row. Binding a row sets the
 * card's background and white icon from resource ids, the formatted account number and the bank
 * name, and attaches an unbind click handler. The handler posts the card's Id, BankId and
 * AccountNo with Status 2 to the update bank card endpoint and turns the reply into a Boolean; on
 * success the card is removed and a toast shown, while errors show the server message. Each
 * request's Disposable goes to the RxManager handed in by the owner, which must be non-null.
 */
package com.galnevex.risehill.ui.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.bean.UserBankCard;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxManager;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.PriceFormatter;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyBankCardAdapter extends BaseQuickAdapter<UserBankCard, BaseViewHolder> {
    /**
     * Supplied by the owner; collects the subscription of every unbind request so the owner can
     * dispose them together.
     */
    private RxManager rxManager;

    public MyBankCardAdapter(@Nullable List<UserBankCard> data, RxManager rxManager) {
        super(R.layout.item_my_bank_card, data);
        this.rxManager = rxManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBankCard item) {
        convertCard(helper, item);
    }
    protected void convertCard(BaseViewHolder helper,UserBankCard item){
        // getCardBg and getCardIconWhite are used as drawable resource ids here, not loaded
        // through Glide.
        helper.setBackgroundRes(R.id.cl_bank_bg, item.getCardBg());
        helper.setImageResource(R.id.iv_bank_icon, item.getCardIconWhite());
        helper.setText(R.id.tv_bank_num, PriceFormatter.formatCardNumber(item.getAccountNo()));
        helper.setText(R.id.tv_card_name, item.getBankName());
        // A separate name is needed because _onNext and onUnbindSuccess take a Boolean parameter
        // also called item, which hides the card inside the callback.
        final UserBankCard card = item;
        // Setting the listener on each bind replaces the one from the row's previous card, so a
        // recycled row unbinds the card it now shows.
        helper.setOnClickListener(R.id.btn_unbind, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is built from the card this row was bound to; handleBooleanResult
                // reduces the reply to a Boolean before it reaches the subscriber.
                ApiClient.getService()
                        .saveBankCard(ApiEndpoints.UPDATE_BANK_CARD_URL,
                                RequestBodies.buildBody(
                                        new RequestParams()
                                                .put("Id", item.getId())
                                                .put("BankId", item.getBankId())
                                                .put("AccountNo", item.getAccountNo())
                                                .put("Status", 2)))
                        .compose(RxHelper.handleBooleanResult())
                        .subscribe(new RxSubscriber<Boolean>(mContext, true) {
                            @Override
                            protected void _onNext(Boolean item) {
                                onUnbindSuccess(item);
                            }

                            protected void onUnbindSuccess(Boolean item) {
                                // The card's index is looked up when the response arrives, so it
                                // follows the card if the list shifted; a card already gone is skipped.
                                int position = getData().indexOf(card);
                                if (position >= 0) {
                                    remove(position);
                                }
                                ToastUitl.showShort("银行卡解绑成功");
                            }

                            @Override
                            protected void _onError(String message) {
                                // Shows the error message as given; the card stays in the list.
                                ToastUitl.showShort(message);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registers the request with the owner's RxManager, so disposing
                                // it there drops a reply that arrives after the screen is gone.
                                super.onSubscribe(d);
                                rxManager.add(d);
                            }
                        });
            }

        });
    }
}
