package com.zalrezo.pay.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * VIP特权类型项
 *
 */
public class VipPTypeListResult {

	@JsonProperty
	private String ID;// 类型编号
	@JsonProperty
	private String PTypeName;// 类型名称

	private boolean loaded;// 本地：该类型的特权列表是否已加载
	private boolean selected;// 本地：是否为当前选中的标签

	public String getID() {
		return ID;
	}

	public String getPTypeName() {
		return PTypeName;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
