package com.zalrezo.pay.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.response.VipPTypeListResult;

import java.util.ArrayList;

/**
 * VIP中心特权类型宫格适配器
 */
public final class VipPrivilegeAdapter extends BaseListAdapter<VipPTypeListResult> {

    public VipPrivilegeAdapter(Context context, ArrayList<VipPTypeListResult> list) {
        super(context);
        this.dataList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(dataList.get(position).getPTypeName());
        return convertView;
    }
}
