/*
 * Rewrites the pay request from the goods map before the channel check. A map entry under the
 * original goods id replaces the id, count, amount and currency name; without one the original
 * values stay. A null map only shows a toast, so the pay callback is never told.
 */
package com.beltato.supersdk.components;

import android.app.Activity;

import com.beltato.supersdk.callback.KPPayCallBack;
import com.beltato.supersdk.control.GoodsCheckTask;
import com.beltato.supersdk.model.GoodsInfo;
import com.beltato.supersdk.model.params.PayParams;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.ToastUtil;

import java.util.Map;

/**
 * Replaces the goods id with the channel goods id before paying
 */
final class GoodsIdConvertCallback implements GoodsCheckTask.GoodsIdMapListener {

    /**
     * Constructor
     *
     * @param payComponent pay component
     * @param params params
     * @param paramActivity controller
     * @param paramString order no
     * @param paramKPPayCallBack callback
     */
    GoodsIdConvertCallback(PayComponent payComponent, PayParams params, Activity paramActivity,
                           String paramString, KPPayCallBack paramKPPayCallBack) {
        owner = payComponent;
        payParams = params;
        activity = paramActivity;
        orderNo = paramString;
        callback = paramKPPayCallBack;
    }

    private PayComponent owner;
    private PayParams payParams;
    private Activity activity;
    private String orderNo;
    private KPPayCallBack callback;

    @Override
    public final void onGoodsIdMap(Map<String, GoodsInfo> paramMap) {
        // Read before the rewrite so that the success log shows the old id beside the new one.
        String id = payParams.getGoodsId();
        if (paramMap != null) {
            if (paramMap.containsKey(id)) {
                GoodsInfo goodsInfo = paramMap.get(id);
                // The same PayParams object passed to the constructor is changed in place, so
                // anything else holding it sees the channel values.
                payParams.setGoodsId(goodsInfo.getChannelGoodsId());
                // Count and price arrive as text, so "2" becomes 2 and "6.00" becomes 6.0; text
                // that does not parse throws, and nothing here catches it.
                payParams.setGoodsCount(Integer.parseInt(goodsInfo.getGoodsCount()));
                payParams.setAmount(Double.parseDouble(goodsInfo.getGoodsPrice()));
                payParams.setCurrencyname(goodsInfo.getGoodsName());
                CLog.d("goodsid", "商品id转换成功:" + id + "->" + payParams.getGoodsId());
            } else {
                CLog.d("beltato_pay", "未匹配到渠道商品ID, 使用原始计费点");
            }
            // Reached whether or not the id matched, so an unmatched id pays with the original
            // goods point.
            owner.checkChannelThenPay(activity, payParams, orderNo, callback);
        } else {
            onFailed();
        }
    }

    @Override
    public final void onFailed() {
        ToastUtil.showToast("获取商品id错误, 请联系客服", activity);
    }
}
