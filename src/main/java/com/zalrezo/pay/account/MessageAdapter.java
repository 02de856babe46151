package com.zalrezo.pay.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.manager.AccountManager;
import com.zalrezo.pay.model.response.UserMsgResult;

import java.util.List;

/**
 * 系统消息列表适配器，点击未读消息时标记为已读
 */
public final class MessageAdapter extends BaseListAdapter<UserMsgResult> {

    public MessageAdapter(Context context, List<UserMsgResult> list) {
        super(context);
        this.dataList = list;
    }

    public void setData(List<UserMsgResult> list) {
        updateData(list);
    }

    public List<UserMsgResult> getDataList() {
        return dataList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(android.R.id.text1);
        TextView contentView = (TextView) convertView.findViewById(android.R.id.text2);
        final UserMsgResult msg = dataList.get(position);
        titleView.setText(msg.getMtitle());
        // 状态1为已读，未读消息标题加粗
        titleView.setTypeface(null, msg.getMstatus() == 1 ? Typeface.NORMAL : Typeface.BOLD);
        contentView.setText(msg.getMcontent());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.getMstatus() != 1) {
                    AccountManager.getInstance().markMessageRead(mContext, msg.getMid(), MessageAdapter.this, position);
                }
            }
        });
        return convertView;
    }
}
