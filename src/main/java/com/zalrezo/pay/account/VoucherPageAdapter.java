package com.zalrezo.pay.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.kpresponse.VoucherInfo;

/**
 * 首页代金券列表适配器，点击条目跳转福利宝
 */
public final class VoucherPageAdapter extends BaseListAdapter<VoucherInfo> {

    public VoucherPageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        VoucherInfo voucher = dataList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(voucher.getVoucherName());
        VoucherAdapter.VoucherViewHolder holder = new VoucherAdapter.VoucherViewHolder();
        holder.adapter = this;
        convertView.setOnClickListener(new VoucherClickListener(holder, voucher));
        return convertView;
    }
}
