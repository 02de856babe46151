package com.zalrezo.pay.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.supersdk.utils.ScreenUtils;

/**
 * 代码构建的弹窗共用的视图：白底小窗（居中标题、橙色主按钮、文字按钮）和全屏页（标题栏右侧按钮关闭弹窗）
 */
public final class DialogViews {

    private DialogViews() {
    }

    /**
     * 白底竖排、留边、最小宽 280dp 的小窗内容，title 不为空时顶部为居中标题
     */
    public static LinearLayout form(Context context, String title) {
        int padding = ScreenUtils.dip2px(context, 16);
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setMinimumWidth(ScreenUtils.dip2px(context, 280));
        if (title != null) {
            TextView titleText = new TextView(context);
            titleText.setText(title);
            titleText.setGravity(Gravity.CENTER);
            contentView.addView(titleText);
        }
        return contentView;
    }

    /**
     * 橙底白字的主按钮
     */
    public static TextView button(LinearLayout parent, String text) {
        int padding = ScreenUtils.dip2px(parent.getContext(), 16);
        TextView button = new TextView(parent.getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xFFFE9B00);
        button.setPadding(padding, padding / 2, padding, padding / 2);
        parent.addView(button);
        return button;
    }

    /**
     * 居中的文字按钮（返回、关闭等）
     */
    public static TextView link(LinearLayout parent, String text) {
        TextView link = new TextView(parent.getContext());
        link.setText(text);
        link.setGravity(Gravity.CENTER);
        link.setPadding(0, ScreenUtils.dip2px(parent.getContext(), 8), 0, 0);
        parent.addView(link);
        return link;
    }

    /**
     * 全屏页：白底竖排，顶部标题栏，右侧按钮关闭弹窗
     */
    public static LinearLayout screen(final Dialog dialog, String title, String closeText) {
        Context context = dialog.getContext();
        int padding = ScreenUtils.dip2px(context, 12);
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setPadding(padding, padding, padding, padding);
        TextView titleText = new TextView(context);
        titleText.setText(title);
        titleLayout.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView closeButton = new TextView(context);
        closeButton.setText(closeText);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        titleLayout.addView(closeButton);
        contentView.addView(titleLayout);
        return contentView;
    }

    /**
     * 全屏页标题栏下的无数据提示，先隐藏
     */
    public static TextView emptyText(LinearLayout parent, String text) {
        int padding = ScreenUtils.dip2px(parent.getContext(), 12);
        TextView emptyText = new TextView(parent.getContext());
        emptyText.setText(text);
        emptyText.setPadding(padding, padding, padding, padding);
        emptyText.setVisibility(View.GONE);
        parent.addView(emptyText);
        return emptyText;
    }

    /**
     * 占满余下空间的内容（列表、网页等）
     */
    public static void fill(LinearLayout parent, View view) {
        parent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
