package com.zalrezo.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrezo.pay.account.AccountListAdapter.AccountHolder;
import com.zalrezo.pay.account.dialog.QuickDialog;
import com.zalrezo.pay.base.BaseException;
import com.zalrezo.pay.base.CallbackTask;
import com.zalrezo.pay.base.RequestCallback;
import com.zalrezo.pay.callback.PayCallBack;
import com.zalrezo.pay.control.BalanceFetcher;
import com.zalrezo.pay.control.VoucherPicker;
import com.zalrezo.pay.http.HttpToolkit;
import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.manager.CallBackRegistry;
import com.zalrezo.pay.model.PayOrder;
import com.zalrezo.pay.model.PaySetting;
import com.zalrezo.pay.model.PayType;
import com.zalrezo.pay.model.response.VouchersResult;
import com.zalrezo.pay.request.PaymentOrderRequest;
import com.zalrezo.pay.util.CheckUtil;
import com.beltato.supersdk.model.response.ResultWrapper;
import com.beltato.supersdk.utils.LogUtil;
import com.beltato.supersdk.utils.ScreenUtils;
import com.beltato.supersdk.utils.ToastUtil;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * 收银台：显示订单（商品、金额、最优代金券、靠谱币余额），选择支付方式后向服务端提交订单，
 * 支付结果只取自服务端的应答，通过 PayCallBack 通知调用方
 */
public class PayCenterActivity extends Activity {

	private PayOrder payOrder;
	private PaySetting paySetting;

	private TextView voucherView;
	private TextView balanceView;
	private RadioGroup payTypeGroup;
	private Button payButton;

	/** 支付结果只回调一次 */
	private boolean resultReported = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStackManager.getInstance().addActivity(PayCenterActivity.class.getName(), this);
		payOrder = (PayOrder) getIntent().getSerializableExtra("pay_order_key");
		paySetting = (PaySetting) getIntent().getSerializableExtra("pay_setting_key");
		setContentView(createContentView());
		loadBalance();
		loadVoucher();
	}

	private View createContentView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		int padding = ScreenUtils.dip2px(this, 16);
		root.setPadding(padding, padding, padding, padding);

		TextView titleView = addText(root, "收银台");
		titleView.setTextSize(20);
		addText(root, "商品：" + getGoodsText());
		addText(root, "金额：￥" + formatNumber(payOrder.getAmount()));
		voucherView = addText(root, "代金券：无可用代金券");
		balanceView = addText(root, "靠谱币余额：查询中");

		payTypeGroup = new RadioGroup(this);
		addPayType("靠谱币支付", PayType.TYPE_KP_COIN, 1);
		addPayType("支付宝支付", PayType.TYPE_ALIPAY, 2);
		addPayType("微信支付", PayType.TYPE_WEIXIN, 3);
		payTypeGroup.check(1);
		root.addView(payTypeGroup);

		payButton = new Button(this);
		payButton.setText("确认支付");
		payButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pay();
			}
		});
		root.addView(payButton);

		Button cancelButton = new Button(this);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmQuit();
			}
		});
		root.addView(cancelButton);
		return root;
	}

	private TextView addText(LinearLayout parent, String text) {
		TextView textView = new TextView(this);
		textView.setText(text);
		parent.addView(textView);
		return textView;
	}

	private void addPayType(String name, String payType, int id) {
		RadioButton button = new RadioButton(this);
		button.setId(id);
		button.setText(name);
		button.setTag(payType);
		payTypeGroup.addView(button);
	}

	/**
	 * 自定义价格时显示游戏给的文字，否则按兑换比例显示游戏币数量，如 6 元 × 10 = 60钻石
	 */
	private String getGoodsText() {
		if (paySetting.isCustomPrice()) {
			return paySetting.getCustomText();
		}
		return formatNumber(payOrder.getAmount() * paySetting.getProportion()) + paySetting.getCurrencyname();
	}

	private static String formatNumber(double value) {
		return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
	}

	private void loadBalance() {
		BalanceFetcher balanceFetcher = new BalanceFetcher(this);
		balanceFetcher.setCallback(new BalanceFetcher.BalanceCallback() {
			@Override
			public void onGetSuccess(String value) {
				balanceView.setText("靠谱币余额：" + value);
			}

			@Override
			public void onGetFail() {
				balanceView.setText("靠谱币余额：查询失败");
			}
		});
		balanceFetcher.fetchAvailable(payOrder);
	}

	/**
	 * 只有找到可用代金券时才有回调，否则保持"无可用代金券"
	 */
	private void loadVoucher() {
		VoucherPicker voucherPicker = new VoucherPicker(this);
		voucherPicker.setSuccessCallback(new VoucherPicker.VoucherCallback() {
			@Override
			public void onGetSuccess(VouchersResult voucher) {
				voucherView.setText("代金券：" + voucher.getVcode() + (voucher.getVouchertype() == 1 ? "（折扣券）" : ""));
			}
		});
		voucherPicker.fetchVouchers(payOrder, 1, 100);
	}

	/**
	 * 提交订单（KP 76），应答决定支付结果
	 */
	private void pay() {
		payButton.setEnabled(false);
		final String payType = (String) payTypeGroup.findViewById(payTypeGroup.getCheckedRadioButtonId()).getTag();
		new CallbackTask(new RequestCallback() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public Object doInBackground() throws BaseException {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("amount", String.valueOf(payOrder.getAmount()));
				params.put("orderid", payOrder.getOrderid());
				params.put("gamename", payOrder.getGamename());
				params.put("rolename", payOrder.getRolename());
				params.put("pay", payType);
				params.put("gamegoodsid", payOrder.getGameGoodsid());
				params.put("gameserver", payOrder.getGameserver());
				return new PaymentOrderRequest(PayCenterActivity.this).submit(params);
			}

			@Override
			public void onSuccess(Object result) {
				onPayResponse((String) result, payType);
			}

			@Override
			public void onfailure(Object result) {
				LogUtil.e("订单提交失败：" + result);
				ToastUtil.showToast("支付失败", PayCenterActivity.this);
				reportFailed();
				finish();
			}

			@Override
			public void onCancle(Object result) {
				reportFailed();
				finish();
			}
		}, this).execute();
	}

	/**
	 * 应答 {code,msg,data,sign,r}：状态码通过检查、签名正确且 code 为 1 才算支付成功，
	 * 成功时把应答原文交给 PayCallBack 并打开支付结果页
	 */
	private void onPayResponse(String response, String payType) {
		ResultWrapper wrapper = HttpToolkit.dataSwitch(response, null);
		boolean paid = wrapper != null && CheckUtil.checkCode(wrapper, this)
				&& HttpToolkit.checkSign(wrapper, this) && wrapper.getCode() == 1;
		if (paid) {
			if (!resultReported) {
				resultReported = true;
				PayCallBack callBack = CallBackRegistry.getInstance().getPayCallBack();
				if (callBack != null) {
					callBack.onPaySuccess(response);
				}
			}
			AccountHolder.startPayResult(this, payOrder, payOrder.getOrderid(), PayType.TYPE_KP_COIN.equals(payType));
		} else {
			if (wrapper != null && !TextUtils.isEmpty(wrapper.getMsg())) {
				ToastUtil.showToast(wrapper.getMsg(), this);
			}
			reportFailed();
		}
		finish();
	}

	private void reportFailed() {
		if (!resultReported) {
			resultReported = true;
			PayCallBack callBack = CallBackRegistry.getInstance().getPayCallBack();
			if (callBack != null) {
				callBack.onPayFailed();
			}
		}
	}

	/**
	 * 退出确认，确认后按支付失败回调
	 */
	private void confirmQuit() {
		QuickDialog quickDialog = QuickDialog.getInstance(this);
		quickDialog.exitListener = new QuickDialog.ExitListener() {
			@Override
			public void onExit() {
				reportFailed();
				finish();
			}
		};
		quickDialog.customShow();
	}

	@Override
	public void onBackPressed() {
		confirmQuit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackManager.getInstance().removeActivity(PayCenterActivity.class.getName());
	}
}
