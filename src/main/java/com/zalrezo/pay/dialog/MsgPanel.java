package com.zalrezo.pay.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.supersdk.utils.ScreenUtils;

/**
 * 账号中心消息面板：游戏消息、系统消息两个标签
 */
final class MsgPanel {
    /**
     * 面板根视图
     */
    private View rootView;
    /**
     * 游戏消息、系统消息标签
     */
    private TextView gameMsgTab, systemMsgTab;
    /**
     * 当前选中的是否为游戏消息
     */
    private boolean gameMsgSelected = true;

    MsgPanel() {
    }

    /**
     * 在根视图中加入两个标签
     */
    void init(Context context, View root) {
        rootView = root;
        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        gameMsgTab = createTab(context, "游戏消息");
        systemMsgTab = createTab(context, "系统消息");
        tabLayout.addView(gameMsgTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tabLayout.addView(systemMsgTab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ((ViewGroup) root).addView(tabLayout);
    }

    private TextView createTab(Context context, String text) {
        TextView tab = new TextView(context);
        tab.setText(text);
        tab.setTextColor(0xffffffff);
        tab.setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dip2px(context, 10);
        tab.setPadding(padding, padding, padding, padding);
        return tab;
    }

    void selectGameMsgTab() {
        gameMsgSelected = true;
        gameMsgTab.setBackgroundColor(0xff1b1b1b);
        systemMsgTab.setBackgroundColor(0xff242424);
    }

    void selectSystemMsgTab() {
        gameMsgSelected = false;
        systemMsgTab.setBackgroundColor(0xff1b1b1b);
        gameMsgTab.setBackgroundColor(0xff242424);
    }

    void setGameMsgClickListener(View.OnClickListener listener) {
        gameMsgTab.setOnClickListener(listener);
    }

    void setSystemMsgClickListener(View.OnClickListener listener) {
        systemMsgTab.setOnClickListener(listener);
    }

    void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    void hide() {
        rootView.setVisibility(View.GONE);
    }

    /**
     * 面板显示且选中游戏消息时重新加载
     */
    void refreshGameMsg() {
        if (rootView.getVisibility() == View.VISIBLE && gameMsgSelected) {
            gameMsgTab.performClick();
        }
    }

    /**
     * 面板显示且选中系统消息时重新加载
     */
    void refreshSystemMsg() {
        if (rootView.getVisibility() == View.VISIBLE && !gameMsgSelected) {
            systemMsgTab.performClick();
        }
    }
}
