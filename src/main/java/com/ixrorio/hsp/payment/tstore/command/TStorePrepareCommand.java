package com.ixrorio.hsp.payment.tstore.command;

import android.app.Activity;
import android.content.Intent;

import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.HSPUiUri;

public class TStorePrepareCommand implements Runnable {
	final Activity mActivity;
	private final String mAppId;
	private final String mProductName;
	private final String mBodyText;

	public TStorePrepareCommand(Activity activity, String appId, String productName, String bodyText) {
		mActivity = activity;
		mAppId = appId;
		mProductName = productName;
		mBodyText = bodyText;
	}

	@Override
	public void run() {
		PaymentHeader ph = PaymentStateManager.getCurrentPaymentHeader();
		String request = TStorePurchase.getInstance().getCommand(ph.getProductId(), mAppId, null, "request_purchase_history");
		TStorePurchase.getInstance().getPlugin().sendCommandRequest(request, new TStorePrepareCommand$1(this, ph,
				new ClientStatusData(ph), mAppId, mBodyText, new HSPUiUri("hspui://payment/tstore"), mProductName));
	}

	void launchPurchase(HSPUiUri hspUri, String appId, String productName) {
		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, hspUri.getUri()).putExtra("appId", appId).putExtra("productName", productName));
	}
}
