/*
 * Bank data for card binding. fetchBankList posts a filter to LIST_BANKS_URL, unwraps the list
 * with RxHelper.handleListResult, then keeps only banks BankEnum gives an icon. requestBindCard
 * posts the card fields to ADD_BANK_CARD_URL and maps the reply with handleBooleanResult.
 */
package com.galnevex.risehill.ui.mine.model;

import android.text.TextUtils;

import com.galnevex.risehill.bean.BankBean;
import com.galnevex.risehill.bean.BankEnum;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.ui.mine.bankcard.BankCardContract;

import io.reactivex.Observable;

import java.util.Iterator;
import java.util.List;

/**
 * 我的银行卡
 */

public class BankModel implements BankCardContract.Model {

    @Override
    public Observable<List<BankBean>> fetchBankList() {
        // attachCardIcons runs after handleListResult, so it receives the unwrapped bean list.
        return ApiClient.getService().getBanks(ApiEndpoints.LIST_BANKS_URL,
                RequestBodies.buildBody(new RequestParams().put("Kind", new int[]{1, 15}).put("Status", 0)))
                .compose(RxHelper.handleListResult()).map(BankModel::attachCardIcons);
    }

    @Override
    public Observable requestBindCard(String bankId, String accountNo, String accountName, String branchName,
                                                String province, String city, String bankMobile) {
        return ApiClient.getService()
                .saveBankCard(ApiEndpoints.ADD_BANK_CARD_URL, RequestBodies.buildBody(new RequestParams()
                        .put("BankId", bankId).put("AccountNo", accountNo).put("AccountName", accountName)
                        .put("BranchName", branchName).put("Province", province).put("City", city)
                        .put("BankMobile", bankMobile)))
                .compose(RxHelper.handleBooleanResult());
    }

    /**
     * Changes the list in place and returns the same instance. Each bean's code is compared with
     * every BankEnum, and on a match its icon is set; a later duplicate code wins. Beans left with
     * an icon of zero or less are removed through the iterator, avoiding
     * ConcurrentModificationException. Example: codes A and B, only A in BankEnum, B's icon 0,
     * leaves just A.
     */
    private static List attachCardIcons(List bankBeans) throws Exception {
        BankEnum[] bankEnums = BankEnum.values();
        for (Iterator iter = bankBeans.iterator(); iter.hasNext(); ) {
            BankBean bankBean = (BankBean) iter.next();
            for (BankEnum bankEnum : bankEnums) {
                if (TextUtils.equals(bankEnum.getCode(), bankBean.getCode())) {
                    bankBean.setCardIcon(bankEnum.getIcon());
                }
            }
            if (bankBean.getCardIcon() <= 0) {              //移除没有银行卡小图 的
                iter.remove();
            }
        }
        return bankBeans;
    }
}
