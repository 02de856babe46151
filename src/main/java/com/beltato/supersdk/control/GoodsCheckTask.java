/*
 * Loads the goods mapping table keyed by game price ID and caches it in a static map shared by all
 * instances. requestGoodsMap returns the cached map at once when present; otherwise it starts a
 * RequestTask whose background step sends the config request and whose callbacks parse, decrypt
 * and fill the cache, then notify the listener. Request failure, cancellation, a failed signature,
 * a non-1 code and parse errors reset the cache to null so the next call fetches again. A failed
 * checkCode returns without touching the cache or the listener.
 */
package com.beltato.supersdk.control;

import android.content.Context;
import android.text.TextUtils;

import com.beltato.supersdk.async.RequestTask;
import com.beltato.supersdk.async.SdkException;
import com.beltato.supersdk.callback.BaseRequestCallBack;
import com.beltato.supersdk.model.GoodsInfo;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.network.ApiClient;
import com.beltato.supersdk.request.ConfigRequest;
import com.beltato.supersdk.utils.CLog;
import com.beltato.supersdk.utils.CheckUtil;
import com.beltato.supersdk.utils.DesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <br> classDescription: 商品映射表控制器
 */
public final class GoodsCheckTask extends BaseControl implements BaseRequestCallBack {

    private ConfigRequest configRequest;
    private RequestTask requestTask;
    /**
     * Nothing is added to this list in this class, so fillListParams receives it empty.
     */
    private List<NameValuePair> params=new ArrayList<NameValuePair>();
    /**
     * Overwritten on each requestGoodsMap call, so with overlapping requests on one instance only
     * the latest listener is notified.
     */
    private GoodsIdMapListener listener = null;

    /**
     * Static, so the table outlives instances; null means not loaded, while an empty map means the
     * server returned no goods.
     */
    private static HashMap<String, GoodsInfo> goodsMap = null;


    public GoodsCheckTask(Context context) {
        super(context);
    }

    /**
     * 获取商品id映射表listener
     */
    public static interface GoodsIdMapListener
    {
        void onGoodsIdMap(Map<String, GoodsInfo> goodsMap);
        void onFailed();
    }

    /**
     * 获取计费点映射表
     */
    public final void requestGoodsMap(GoodsIdMapListener listener)
    {
        this.listener = listener;
        if (null != goodsMap) //如果map存在，则直接返回，不重新获取
        {
            // The shared cached map itself is handed over, so later server results that clear and
            // refill it change what earlier listeners hold.
            listener.onGoodsIdMap(goodsMap);
        }
        else
        {
            configRequest = new ConfigRequest(mContext);
            requestTask = new RequestTask(this, mContext);
            requestTask.execute();
        }
    }



    @Override
    public Object doInBackground() throws SdkException {
        return configRequest.fillListParams(params);
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onSuccess(Object result) {
        String res = (String)result;


        CLog.d("goodsid", "计费点映射表:" + res);
        try {
            ResultWrapper wrapper = ApiClient.parseWrapper(res, null);
            if (!CheckUtil.checkCode(wrapper, mContext))
            {
                //检查未登录或登录失效
                return;
            }
            //检查数字签名
            if (ApiClient.verifySign(wrapper, mContext))
            {
                if(wrapper.getCode() == 1)  //判断服务器返回的code是否等于1
                {
                    CLog.d("goodsid", "参数列表:" + wrapper.getData());

                    // Created on the first success and then reused; each later success clears and
                    // refills this same map.
                    if(null == goodsMap)
                        goodsMap = new HashMap<String, GoodsInfo>();

                    // The null check matters because "" + null would give the text "null", which
                    // would then be decoded.
                    if(null != wrapper.getData() && !TextUtils.isEmpty("" + wrapper.getData())) {
                        String data = DesUtil.decode("" + wrapper.getData());
                        JSONArray jsonArray = new JSONArray(data);
                        // Entries with the same GamePriceID overwrite each other, so the last one
                        // in the array wins.
                        goodsMap.clear();
                        for (int i = 0; i<jsonArray.length(); i++)
                        {
                            JSONObject jobj = jsonArray.getJSONObject(i);
                            // All five fields must be present; a missing one throws, and the
                            // failure path below discards the whole table, including entries
                            // already added.
                            String canalPriceID = jobj.getString("CanalPriceID");
                            String productName = jobj.getString("ProductName");
                            String numbers = jobj.getString("Numbers");
                            String gamePrice = jobj.getString("GamePrice");
                            String gamePriceID = jobj.getString("GamePriceID");
                            GoodsInfo goods = new GoodsInfo();
                            goods.setChannelGoodsId(canalPriceID);
                            goods.setGoodsName(productName);
                            goods.setGoodsCount(numbers);
                            goods.setGoodsPrice(gamePrice);
                            goodsMap.put(gamePriceID,goods);
                        }

                    }
                    else
                    {
                        goodsMap.clear();
                    }

                    CLog.d("goodsid", "参数列表:" + goodsMap);

                    if (null != listener)
                    {
                        listener.onGoodsIdMap(goodsMap);
                    }
                    // Returning here skips the failure handling below; this is the only path that
                    // keeps the cache.
                    return;
                }
            }

        } catch (Exception e) {
            //解析异常时按获取失败处理
        }
        //签名校验失败、返回码错误或解析异常
        goodsMap = null;
        if (null != listener)
        {
            listener.onFailed();
        }
    }

    @Override
    public void onCancle(Object result) {
        CLog.d("superParam", "请求取消:" + result);
        // Cancellation clears the cache but, unlike onfailure, does not notify the listener.
        goodsMap = null;

    }

    @Override
    public void onfailure(Object result) {
        CLog.d("superParam", "请求失败:" + result);
        goodsMap = null;
        if (null != listener)
        {
            listener.onFailed();
        }
    }
}
