/*
 * Loads a page of vouchers usable for an order, keeps those that save the most money, and passes
 * the one with the smallest timeout to a VoucherCallback. fetchVouchers stores the order and
 * paging values, cancels any unfinished task and starts a new CallbackTask with this object as its
 * RequestCallback. doInBackground sends paging, status, game id and order price, and onSuccess
 * decodes the response into a VouchersResultWrapper, copies its rdata, filters it through
 * selectBestVouchers, sorts by timeout and delivers the first entry. Failure and cancellation are
 * ignored, and any exception in onSuccess is only logged.
 */
package com.zalrezo.pay.control;

import android.content.Context;
import android.os.AsyncTask;

import com.beltato.supersdk.control.BaseControl;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.constants.PayConstants;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.model.PayOrder;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.model.response.VouchersResultWrapper;
import com.zalrezo.pay.request.DynamicKeyRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.utils.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 代金券选择Control
 * 
 */
public final class VoucherPicker extends BaseControl implements
		RequestCallback {
	// 代金券选择回调
	public interface VoucherCallback {
		public void onGetSuccess(VouchersResult voucher);
	}
	
	public interface VoucherPickListener {
		
	}

	private VoucherPickListener pickListener = null; // 回调
	private VoucherCallback successCallback = null;

	/**
	 * fetchVouchers must be given a non-null order, because doInBackground and selectBestVouchers
	 * call getAmount on it.
	 */
	private PayOrder mPayOrder = null;

	// 当前页
	private int currentPage = 1;

	// 页面数据
	private int pageSize = 50;

	private CallbackTask task;

	public VoucherPicker(Context context) {
		super(context);
	}

	public final void setSuccessCallback(VoucherCallback successCallback) {
		this.successCallback = successCallback;
	}

	@Override
	public void onSuccess(Object responseBody) {
		try {
			@SuppressWarnings("rawtypes")
			ResultWrapper responseData = HttpToolkit.dataSwitchAndDecodeData(
					(String) responseBody, VouchersResultWrapper.class);
			if (CheckUtil.checkCode(responseData, mContext)) {
				List<VouchersResult> vouchersResults = new ArrayList<VouchersResult>();
				// Null data, null rdata or an empty rdata list all leave vouchersResults empty.
				if (responseData.getData() == null
						|| ((VouchersResultWrapper) responseData.getData())
								.getRdata() == null
						|| ((VouchersResultWrapper) responseData.getData())
								.getRdata().size() == 0) {
				} else {
					for (int i = 0; i < ((VouchersResultWrapper) responseData
							.getData()).getRdata().size(); i++) {
						vouchersResults
								.add(((VouchersResultWrapper) responseData
										.getData()).getRdata().get(i));
					}
				}

				// 进行过期时间的排序
				if (successCallback != null) {
					// With an empty list, get(0) below throws, the exception is logged, and the
					// callback is not called.
					vouchersResults = selectBestVouchers(vouchersResults); // 最优代金券

					Collections.sort(vouchersResults,
							new Comparator<Object>() {
								@Override
								public int compare(Object arg0, Object arg1) {
									int ret = 0;
									// A comparison that throws, for example on a null timeout,
									// counts the pair as equal.
									try {
										ret = compareTimeout(
												(VouchersResult) arg0,
												(VouchersResult) arg1);
									} catch (Exception e) {
									}
									return ret;
								}

								/**
								 * 比较超时时间
								 */
								private int compareTimeout(
										VouchersResult arg0, VouchersResult arg1) {
									int ret = 0;
									ret = arg0.getTimeout().compareTo(
											arg1.getTimeout());
									return ret;
								}
							});
					// Sorting is ascending, so this is the best-saving voucher with the smallest
					// timeout.
					successCallback.onGetSuccess(vouchersResults.get(0));
				}
			}
		} catch (Exception ioe) {
			LogUtil.e(ioe.getMessage());
		}
	}

	/**
	 * 判断有没有最佳的代金券
	 */
	private List<VouchersResult> selectBestVouchers(
			List<VouchersResult> vouchers) {
		List<VouchersResult> bestVouchers = new ArrayList<VouchersResult>();

		// Holds the largest saving seen so far. A voucher saving 0 is still added while nothing
		// larger has been seen, but a negative saving never is.
		double useBigMoney = 0;
		for (int i = 0; i < vouchers.size(); i++) {
			VouchersResult vouchersResult = vouchers.get(i);
			// For type 1, residual is a fraction of the order. For example, amount 100 and
			// residual 0.8 give needPay 20, which a mostdiscount of 15 caps to 15, while a
			// mostdiscount of 0 leaves it at 20.
			if (vouchersResult.getVouchertype() == 1) {
				BigDecimal payOrderAmount = new BigDecimal(Double.valueOf(
						mPayOrder.getAmount()).doubleValue());
				BigDecimal residualAmount = new BigDecimal(
						Double.valueOf(vouchersResult.getResidual())
								.doubleValue() * mPayOrder.getAmount());
				BigDecimal mostDiscount = new BigDecimal(
						Double.valueOf(vouchersResult.getMostdiscount())
								.doubleValue());
				double needPay = 0;
				double pay = payOrderAmount.setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();

				double unCanUseAmount = residualAmount.setScale(2,
						BigDecimal.ROUND_HALF_UP).doubleValue();

				// The amount minus the residual share, rounded half-up to 2 decimals.
				needPay = payOrderAmount.subtract(residualAmount)
						.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

				double useMoney = Double.valueOf(vouchersResult
						.getMostdiscount());
				// A mostdiscount of 0 means there is no cap, so the whole needPay counts as the
				// saving.
				if (useMoney != 0) {
					if (needPay >= useMoney) {
						useMoney = useMoney;
					} else {
						useMoney = needPay;
					}
				} else {
					useMoney = needPay;
				}

				// A strictly larger saving restarts the list, and an exactly equal double joins
				// it, so ties are all kept.
				if (useMoney > useBigMoney) {
					bestVouchers.clear();
					bestVouchers.add(vouchers.get(i));
					useBigMoney = useMoney;
				} else if (useMoney == useBigMoney) {
					bestVouchers.add(vouchers.get(i));
				}

			} else {
				// Other types treat residual as a face value capped at the order amount. For
				// example, residual 30 on an order of 20 saves 20, and residual 10 saves 10. A
				// residual that is not a number throws into onSuccess's catch.
				double useMoney = 0;
				if (Double.parseDouble(vouchersResult.getResidual()) >= mPayOrder
						.getAmount()) {
					useMoney = mPayOrder.getAmount();
				} else {
					useMoney = Double.parseDouble(vouchersResult.getResidual());
				}

				if (useMoney > useBigMoney) {
					bestVouchers.clear();
					bestVouchers.add(vouchers.get(i));
					useBigMoney = useMoney;
				} else if (useMoney == useBigMoney) {
					bestVouchers.add(vouchers.get(i));
				}
			}
		}
		return bestVouchers;
	}

	/**
	 * Request failures produce no callback.
	 */
	@Override
	public void onfailure(Object error) {
	}

	@Override
	public Object doInBackground() throws BaseException {
		DynamicKeyRequest dynaRequest = new DynamicKeyRequest(mContext);
		dynaRequest.setKey("77");
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("currentpage", "" + currentPage));
		params.add(new BasicNameValuePair("pagesize", "" + pageSize));
		params.add(new BasicNameValuePair("vstauts", "1"));
		params.add(new BasicNameValuePair("vgameid", PayConstants.GAME_ID));
		params.add(new BasicNameValuePair("orderprice", ""
				+ String.valueOf(mPayOrder.getAmount())));

		return dynaRequest.submit(params);
	}

	@Override
	public void onCancle(Object error) {

	}

	@Override
	public void onPreExecute() {
	}

	public void fetchVouchers(PayOrder order, int currentPage, int pageSize) {
		mPayOrder = order;
		this.currentPage = currentPage;
		this.pageSize = pageSize;

		// Only an unfinished earlier task is cancelled before the new one replaces it.
		if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
			task.onCancel();
		}
		task = new CallbackTask(this, mContext);
		task.execute();
	}

}
