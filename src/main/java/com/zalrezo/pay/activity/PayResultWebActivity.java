package com.zalrezo.pay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalrezo.pay.manager.ActivityStackManager;
import com.zalrezo.pay.model.PayOrder;

import java.math.BigDecimal;

/**
 * 支付结果页：在 WebView 中显示已支付订单的信息
 */
public class PayResultWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityStackManager.getInstance().addActivity(PayResultWebActivity.class.getName(), this);
		PayOrder order = (PayOrder) getIntent().getSerializableExtra("kp_pay_param");
		String orderId = getIntent().getStringExtra("kp_pay_oderid");
		boolean isKPB = getIntent().getBooleanExtra("kp_pay_kpb", false);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		WebView webView = new WebView(this);
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		Button backButton = new Button(this);
		backButton.setText("返回游戏");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		root.addView(backButton);
		setContentView(root);

		String html = "<html><body>"
				+ "<h3>支付成功</h3>"
				+ "<p>订单号：" + TextUtils.htmlEncode(String.valueOf(orderId)) + "</p>"
				+ "<p>金额：￥" + new BigDecimal(String.valueOf(order.getAmount())).stripTrailingZeros().toPlainString() + "</p>"
				+ "<p>支付方式：" + (isKPB ? "靠谱币" : "在线支付") + "</p>"
				+ "</body></html>";
		webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStackManager.getInstance().removeActivity(PayResultWebActivity.class.getName());
	}
}
