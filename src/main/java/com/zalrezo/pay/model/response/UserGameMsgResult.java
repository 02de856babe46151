package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 游戏消息
 *
 */
public class UserGameMsgResult {

	@JsonProperty
	private String mid;// 消息编号
	@JsonProperty
	private String mtitle;// 标题
	@JsonProperty
	private String mcontent;// 内容
	@JsonProperty
	private String url;// 链接
	@JsonProperty
	private String mtime;// 时间

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMtitle() {
		return mtitle;
	}

	public void setMtitle(String mtitle) {
		this.mtitle = mtitle;
	}

	public String getMcontent() {
		return mcontent;
	}

	public void setMcontent(String mcontent) {
		this.mcontent = mcontent;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMtime() {
		return mtime;
	}

	public void setMtime(String mtime) {
		this.mtime = mtime;
	}
}
