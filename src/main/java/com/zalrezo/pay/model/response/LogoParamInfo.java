package com.zalrezo.pay.model.response;

/**
 * 浮窗图标提示
 *
 */
public class LogoParamInfo {

	private String title;// 提示标题
	private String actiondata;// 点击动作的数据
	private String actiontype;// 点击动作类型
	private String actiontitle;// 动作标题
	private boolean shownew;// 是否显示新标记
	private int count;// 最多显示次数
	private int time;// 显示时长

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActiondata() {
		return actiondata;
	}

	public void setActiondata(String actiondata) {
		this.actiondata = actiondata;
	}

	public String getActiontype() {
		return actiontype;
	}

	public void setActiontype(String actiontype) {
		this.actiontype = actiontype;
	}

	public void setActiontitle(String actiontitle) {
		this.actiontitle = actiontitle;
	}

	public void setShownew(boolean shownew) {
		this.shownew = shownew;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
