package com.galnevex.risehill.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f.g;
import com.bumptech.glide.load.engine.i;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.UserBankCard;
import com.galnevex.risehill.util.PriceFormatter;

import java.util.List;

/**
 * Lists the user's own cards; shares the item_choose_bank layout with ChooseBankAdapter.
 */
public class ChooseMyBankAdapter extends BaseQuickAdapter<UserBankCard, BaseViewHolder> {

    public ChooseMyBankAdapter(List<UserBankCard> data) {
        super(R.layout.item_choose_bank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBankCard item) {
        convertMyBank(helper, item);

    }
    protected void convertMyBank(BaseViewHolder helper,UserBankCard item){
        d_2.c(mContext)
                .b(item.getCardIcon())
                .a(new g().b(i.b).o())
                .a((ImageView) helper.getView(R.id.iv_bank_icon));
        // Bank name and formatted card number share one text view, separated by three spaces.
        helper.setText(R.id.tv_bank_name, item.getBankName() + "   " + PriceFormatter.formatCardNumber(item.getAccountNo()));

    }


}
