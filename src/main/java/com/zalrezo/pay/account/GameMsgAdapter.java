package com.zalrezo.pay.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.kpresponse.GameMsgInfo;

import java.util.List;

/**
 * 游戏消息列表适配器
 */
public final class GameMsgAdapter extends BaseListAdapter<GameMsgInfo> {

    public GameMsgAdapter(Context context, List<GameMsgInfo> list) {
        super(context);
        this.dataList = list;
    }

    public void setData(List<GameMsgInfo> list) {
        updateData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView titleView = (TextView) convertView.findViewById(android.R.id.text1);
        TextView contentView = (TextView) convertView.findViewById(android.R.id.text2);
        GameMsgInfo msg = dataList.get(position);
        titleView.setText(msg.getGameMsg().getMtitle());
        // 未读消息标题加粗
        titleView.setTypeface(null, msg.getIsRead() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        contentView.setText(msg.getGameMsg().getMcontent());
        return convertView;
    }
}
