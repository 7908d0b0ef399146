/*
 * Lists BankBean entries in item_choose_bank rows, each showing the bank's icon, loaded from
 * getCardIcon by Glide, and its name.
 */
package com.galnevex.risehill.ui.mine.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.BankBean;

import java.util.List;

public class ChooseBankAdapter extends BaseQuickAdapter<BankBean, BaseViewHolder> {

    public ChooseBankAdapter(List<BankBean> data) {
        super(R.layout.item_choose_bank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankBean item) {
        // convert only delegates, so a subclass can change a row by overriding convertBank.
        convertBank(helper, item);

    }
    protected void convertBank(BaseViewHolder helper,BankBean item){
        // Disk caching is off, so an icon not held in Glide's memory cache is loaded again from
        // its source; fitCenter scales it to fit the ImageView without cropping.
        Glide.with(mContext)
                .load(item.getCardIcon())
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter())
                .into((ImageView) helper.getView(R.id.iv_bank_icon));
        helper.setText(R.id.tv_bank_name, item.getName());

    }


}
