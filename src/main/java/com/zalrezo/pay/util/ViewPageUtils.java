package com.zalrezo.pay.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.List;

/**
 * ViewPager 标签工具
 */
public class ViewPageUtils
{
	/**
	 * 选中的标签用选中背景，其余标签用普通背景
	 */
	public static void setBackground(List<TextView> tabs, int selected, Drawable selectedBackground, Drawable normalBackground)
	{
		for (int i = 0; i < tabs.size(); i++)
		{
			tabs.get(i).setBackground(i == selected ? selectedBackground : normalBackground);
		}
	}
}
