package com.zalrezo.pay.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.response.PrivilegeResult;

import java.util.List;

/**
 * 特权中心某一类特权的列表适配器
 */
public final class PrivilegeAdapter extends BaseListAdapter<PrivilegeResult> {

    public PrivilegeAdapter(Context context, List<PrivilegeResult> list) {
        super(context);
        this.dataList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PrivilegeResult privilege = dataList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(privilege.getPName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(privilege.getPExplain());
        return convertView;
    }
}
