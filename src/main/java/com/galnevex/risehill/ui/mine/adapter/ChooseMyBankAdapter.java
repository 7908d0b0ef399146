/*
 * Lists the user's UserBankCard entries in the same item_choose_bank row layout as
 * ChooseBankAdapter, with the bank icon loaded by Glide and a label combining the bank name and
 * the formatted account number.
 */
package com.galnevex.risehill.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.UserBankCard;
import com.galnevex.risehill.util.PriceFormatter;

import java.util.List;

public class ChooseMyBankAdapter extends BaseQuickAdapter<UserBankCard, BaseViewHolder> {

    public ChooseMyBankAdapter(List<UserBankCard> data) {
        super(R.layout.item_choose_bank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBankCard item) {
        convertMyBank(helper, item);

    }
    protected void convertMyBank(BaseViewHolder helper,UserBankCard item){
        // Same Glide options as ChooseBankAdapter: no disk cache, fitCenter scaling.
        Glide.with(mContext)
                .load(item.getCardIcon())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter())
                .into((ImageView) helper.getView(R.id.iv_bank_icon));
        // Three spaces separate the bank name from the account number as
        // PriceFormatter.formatCardNumber renders it.
        helper.setText(R.id.tv_bank_name, item.getBankName() + "   " + PriceFormatter.formatCardNumber(item.getAccountNo()));

    }


}
