package com.symerel.android.browser.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.symerel.R;
import com.symerel.android.api.CommonApi;
import com.symerel.android.browser.BrowserContext;
import com.symerel.android.common.entity.WXPayBaseParam;
import com.symerel.android.common.params.GetWXPayParam;
import com.symerel.util.MSharePreference;

import java.net.URLDecoder;

/**
 * @describe 网页发起微信支付：wxpay:订单号:支付成功后打开的地址
 * The app's server gives the order's pay request; handing it to WeChat is a stand-in: no pay
 * service is rebuilt here, so every payment is answered unpaid (WeChat's result code -2). The
 * result is kept where WeChat's pay callback keeps it, and the browser opens the success address
 * only for result "0".
 */
public class WXPayPlugin implements BrowserPlugin {
	/** 支付成功后打开的地址（偏好设置的键） */
	public static final String SUCCESSURL = "wxpay_successurl";
	/** 微信支付回调保存支付结果的键 */
	static final String PAY_RESULT = "MicroMsg.SDKSample.WXPayEntryActivity";
	/** 支付未完成 */
	static final String UNPAID = "-2";

	private Activity activity;
	private PayTask payTask;

	public WXPayPlugin(Activity activity) {
		this.activity = activity;
	}

	@Override
	public String getName() {
		return "wxpay";
	}

	@Override
	public int getRequestCode() {
		return 1003;
	}

	@Override
	public boolean start(BrowserContext browserContext, String[] args) {
		String order;
		String successurl;
		try {
			order = URLDecoder.decode(args[1], "UTF-8");
			successurl = URLDecoder.decode(args[2], "UTF-8");
		} catch (Exception e) {
			return false;
		}
		if (payTask != null) {
			return false;
		}
		MSharePreference.setString(activity, SUCCESSURL, successurl);
		payTask = new PayTask(order);
		payTask.execute();
		return true;
	}

	/** 把支付请求交给微信，返回支付结果 */
	private String sendPayReq(WXPayBaseParam payParam) {
		return UNPAID;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/** 向服务器获取订单的支付参数，再交给微信支付 */
	private class PayTask extends AsyncTask<Void, Void, WXPayBaseParam> {
		private String order;

		PayTask(String order) {
			this.order = order;
		}

		@Override
		protected WXPayBaseParam doInBackground(Void... params) {
			GetWXPayParam param = new GetWXPayParam();
			param.setOrder_no(order);
			return new CommonApi().getWXParams(param);
		}

		@Override
		protected void onPostExecute(WXPayBaseParam result) {
			String payResult = result != null && result.getStatus() == 0 ? sendPayReq(result) : UNPAID;
			MSharePreference.setString(activity, PAY_RESULT, payResult);
			if (!"0".equals(payResult)) {
				Toast.makeText(activity, R.string.pay_unpaid, Toast.LENGTH_SHORT).show();
			}
			payTask = null;
		}
	}
}
