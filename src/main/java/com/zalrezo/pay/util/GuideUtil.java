package com.zalrezo.pay.util;

/**
 * 浮标引导
 */
public class GuideUtil
{
	private static GuideUtil instance;

	public static GuideUtil getInstance()
	{
		if (instance == null)
		{
			instance = new GuideUtil();
		}
		return instance;
	}

	private GuideUtil()
	{
	}

	/**
	 * 移除浮标引导；本SDK中没有显示引导的入口，因此没有需要移除的视图
	 */
	public void removeGuide()
	{
	}
}
