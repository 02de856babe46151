/*
 * JSON envelope that pairs the list of VouchersResult records in rdata with the paging data in
 * pages. Jackson fills both fields, and each is null when absent from the input.
 */
package com.zalrezo.pay.model.response;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 代金券返回封装
 *
 */
public class VouchersResultWrapper {
	
	@JsonProperty
	private ArrayList<VouchersResult> rdata;
	@JsonProperty
	private VouchersPageResult pages;
	
	public ArrayList<VouchersResult> getRdata() {
		return rdata;
	}
	public void setRdata(ArrayList<VouchersResult> data) {
		this.rdata = data;
	}
	public VouchersPageResult getPages() {
		return pages;
	}
	public void setPages(VouchersPageResult pages) {
		this.pages = pages;
	}

}
