package com.zalrezo.pay.callback;

import com.beltato.supersdk.model.response.ResultWrapper;

/**
 * 消息数查询回调
 */
public interface QueryMsgCallBack {
    void onQuerySuccess(ResultWrapper result);
}
