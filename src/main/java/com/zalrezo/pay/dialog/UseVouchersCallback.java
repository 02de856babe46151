/*
 * Request callback for the usable-voucher tab. doInBackground posts a page request built from
 * currentPage and pageSize. onSuccess decodes the reply, sets the tab label from the total count,
 * advances currentPage, appends rows and ends the list's refresh or load. Whether the tab already
 * holds rows in either its portrait or landscape list decides between the full empty view and the
 * list's own error or completion state, in onSuccess as in onfailure and onCancle.
 */
package com.zalrezo.pay.dialog;

import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.ScreenType;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.model.response.VouchersResultWrapper;
import com.zalrezo.pay.request.DynamicKeyRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.resloader.ReflectResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 可用优惠券的数据回调
 */
final class UseVouchersCallback implements RequestCallback {
    private MyVoucherView myVoucherView;

    UseVouchersCallback(MyVoucherView myVoucherView) {
        this.myVoucherView = myVoucherView;
    }

    /**
     * The string data is decoded into a ResultWrapper whose payload, when non-null, is a
     * VouchersResultWrapper with rows and paging info. The row-count checks below all see the tab
     * as it was before this page.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data) {
        try {
            // 数据解密
            ResultWrapper resultData = HttpToolkit.dataSwitchAndDecodeData(
                    (String) data, VouchersResultWrapper.class);
            // A false checkCode ends the method at once; nothing in this callback then changes the
            // rows, the empty view or the list state.
            if (!CheckUtil.checkCode(resultData, myVoucherView.mContext)) {
                return;
            }
            // A missing payload counts as an error: the full empty view shows its error text if
            // the tab has no rows, otherwise the list reports a load error.
            if (resultData.getData() == null) {
                if (myVoucherView.useVouchers.size() == 0 && myVoucherView.useLandItems.size() == 0) {// 原来有没有数据
                    myVoucherView.showListOrEmpty(true, myVoucherView.useLayout);
                    myVoucherView.useEmptyView.setErrText();
                } else {
                    myVoucherView.showListOrEmpty(false, myVoucherView.useLayout);
                    myVoucherView.useList.loadErr();
                }
            } else {
                // A null or empty page for a tab without rows shows the empty state, which marks
                // the difference between having no vouchers and a failed load.
                if ((((VouchersResultWrapper) resultData.getData()).getRdata() == null || ((VouchersResultWrapper) resultData.getData())
                        .getRdata().size() == 0)
                        && myVoucherView.useVouchers.size() == 0
                        && myVoucherView.useLandItems.size() == 0) {// 原来没有数据，本次也加载没有数据
                    myVoucherView.showListOrEmpty(true, myVoucherView.useLayout);
                    myVoucherView.useEmptyView.setEmpty();
                } else {
                    myVoucherView.showListOrEmpty(false, myVoucherView.useLayout);// 先把空界面隐藏，显示列表
                    // currentPage goes up before any rows are appended. Example: a success at page
                    // 1 sets it to 2, the page the next load-more will request.
                    myVoucherView.currentPage++;
                    // The label count comes from the paging total, not from how many rows are
                    // shown.
                    myVoucherView.useTab.setText(String.format(ReflectResource.getInstance(myVoucherView.mContext).getString("beltato_voucher_lable_use"), ((VouchersResultWrapper) resultData.getData()).getPages().getDataCount()));

                    // The last page is signalled by the string "1". Both refreshComplete and
                    // loadComplete are then called, which covers a first-page refresh as well as a
                    // load-more.
                    if (((VouchersResultWrapper) resultData.getData()).getPages().getIsLastPage().equals("1")) {// 进入最后一页，但还需要判断是否有加载数据，如果有加载数据，则加载完成，没有数据，设置empty
                        // The rdata size call is only evaluated when the tab holds no rows, and
                        // the earlier check has already excluded a null rdata in that case.
                        if (myVoucherView.useVouchers.size() == 0 && myVoucherView.useLandItems.size() == 0 && ((VouchersResultWrapper) resultData.getData()).getRdata().size() == 0) {// 原来没有数据，本次也没加载到数据
                            myVoucherView.showListOrEmpty(true, myVoucherView.useLayout);// 没有数据显示空界面
                            myVoucherView.useEmptyView.setEmpty();
                        } else {
                            myVoucherView.useList.refreshComplete();
                            myVoucherView.useList.loadComplete();
                        }

                    } else {// 不是最后一页，则此时refreshComplete或loadComplete肯定有一个会执行有一个不执行
                        // Since rows are appended only later, an empty tab here means this
                        // response answered a first-page refresh; a non-empty tab means it
                        // answered a load-more.
                        if (myVoucherView.useVouchers.size() == 0 && myVoucherView.useLandItems.size() == 0) {
                            myVoucherView.useList.refreshComplete();
                        } else {
                            myVoucherView.useList.loadComplete();
                        }
                    }

                    // setResultSize receives this page's row count, with 0 for a null rdata.
                    if (((VouchersResultWrapper) resultData.getData()).getRdata() == null) {
                        myVoucherView.useList.setResultSize(0);
                    } else {
                        myVoucherView.useList
                                .setResultSize(((VouchersResultWrapper) resultData
                                        .getData()).getRdata().size());

                        // In landscape, each map holds the voucher at an even index under left and
                        // the next one under right. Example: 4 vouchers give 2 rows, added at
                        // indexes 1 and 3. With 3 vouchers, the last one is added alone at index
                        // 2, and then the loop stops.
                        if (PayConstants.CURRENT_SCREEN_TYPE == ScreenType.SCREEN_LAND) {
                            HashMap<String,VouchersResult> item = null;
                            for (int i = 0; i < ((VouchersResultWrapper) resultData.getData()).getRdata().size(); i++) {
                                if(i % 2 == 0) {
                                    item = new HashMap<String, VouchersResult>();
                                    item.put("left", ((VouchersResultWrapper) resultData.getData()).getRdata().get(i));
                                    if(i == ((VouchersResultWrapper) resultData.getData()).getRdata().size() - 1) { //如果最后是偶数，不会走到else中，则最后加一次
                                        myVoucherView.useLandItems.add(item);
                                        break;
                                    }
                                } else {
                                    item.put("right",((VouchersResultWrapper) resultData.getData()).getRdata().get(i));
                                    myVoucherView.useLandItems.add(item);
                                }
                            }

                            myVoucherView.useLandAdapter.notifyDataSetChanged();
                        } else {
                            // In portrait, this page's vouchers are appended in order as one row
                            // each.
                            myVoucherView.useVouchers.addAll(((VouchersResultWrapper) resultData.getData()).getRdata());
                            myVoucherView.useAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and handled like a failed request.
            LogUtil.e(e.getMessage());
            onfailure(null);
        }
    }

    /**
     * Without rows the failure shows the error text in the full empty view; with rows it keeps
     * them and marks the list's load as failed. info is ignored.
     */
    @Override
    public void onfailure(Object info) {
        if (myVoucherView.useVouchers.size() == 0 && myVoucherView.useLandItems.size() == 0) {
            myVoucherView.showListOrEmpty(true, myVoucherView.useLayout);
            myVoucherView.useEmptyView.setErrText();
        } else {
            myVoucherView.showListOrEmpty(false, myVoucherView.useLayout);
            myVoucherView.useList.loadErr();
        }
    }

    /**
     * A cancellation is handled exactly as a failure.
     */
    @Override
    public void onCancle(Object info) {
        if (myVoucherView.useVouchers.size() == 0 && myVoucherView.useLandItems.size() == 0) {
            myVoucherView.showListOrEmpty(true, myVoucherView.useLayout);
            myVoucherView.useEmptyView.setErrText();
        } else {
            myVoucherView.showListOrEmpty(false, myVoucherView.useLayout);
            myVoucherView.useList.loadErr();
        }
    }

    @Override
    public void onPreExecute() {

    }

    /**
     * Builds the usable tab's request with dynamic key "77" and returns submit's result.
     */
    @Override
    public Object doInBackground() throws BaseException {
        DynamicKeyRequest dynamicKeyRequest = new DynamicKeyRequest(
                myVoucherView.mContext);
        dynamicKeyRequest.setKey("77");

        // 按页获取可用优惠券数据
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // currentPage is read when the task runs, so it reflects the last successful load.
        params.add(new BasicNameValuePair("currentpage", myVoucherView.currentPage + ""));
        params.add(new BasicNameValuePair("pagesize", myVoucherView.pageSize + ""));
        // vstauts 1 with payprice 0 marks the usable-tab request, while the unusable tab sends
        // vstauts 2 with orderprice 0.
        params.add(new BasicNameValuePair("vstauts", "1"));
        params.add(new BasicNameValuePair("vgameid", PayConstants.GAME_ID));
        params.add(new BasicNameValuePair("payprice", "0"));

        return dynamicKeyRequest.submit(params);
    }

}
