package com.zalrezo.pay.model.kpresponse;

/**
 * 代金券分页列表
 *
 */
public class VoucherPage {

}
