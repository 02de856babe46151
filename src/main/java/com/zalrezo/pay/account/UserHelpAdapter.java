package com.zalrezo.pay.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.response.UserHelpResult;

import java.util.List;

/**
 * 帮助中心列表适配器
 */
public final class UserHelpAdapter extends BaseListAdapter<UserHelpResult> {

    public UserHelpAdapter(Context context, List<UserHelpResult> list) {
        super(context);
        this.dataList = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        UserHelpResult help = dataList.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(help.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(help.getContent());
        return convertView;
    }
}
