package com.zalrezo.pay.model.kpresponse;

/**
 * 活动分页列表
 *
 */
public class ActivityPageInfo {

}
