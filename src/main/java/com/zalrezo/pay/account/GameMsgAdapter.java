package com.zalrezo.pay.account;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrezo.pay.model.kpresponse.GameMsgInfo;
import com.zalrezo.pay.service.PushMsgService;
import com.zalrezo.pay.storage.GameMsgDao;
import com.zalrezo.pay.util.UserUtil;

import java.util.List;

/**
 * 游戏消息列表适配器，点击未读消息时标记为已读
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
        final GameMsgInfo msg = dataList.get(position);
        titleView.setText(msg.getGameMsg().getMtitle());
        // 未读消息标题加粗
        titleView.setTypeface(null, msg.getIsRead() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        contentView.setText(msg.getGameMsg().getMcontent());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.getIsRead() == 0) {
                    GameMsgDao.getInstance(mContext).setRead(UserUtil.getLoginResult().getOpenid(), msg.getGameMsg().getMid());
                    // 通知帐号中心重新计算角标并刷新消息列表
                    PushMsgService.sendCountChangeBroadcast(mContext);
                }
            }
        });
        return convertView;
    }
}
