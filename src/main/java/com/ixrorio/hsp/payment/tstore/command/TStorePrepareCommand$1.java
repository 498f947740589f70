package com.ixrorio.hsp.payment.tstore.command;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.CacheManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.payment.tstore.TStorePurchase;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.IapResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TStorePrepareCommand$1 implements IapPlugin.RequestCallback {
    final TStorePrepareCommand this$0;
    final HSPUiUri val$hspUri;
    final ClientStatusData val$clientStatusData;
    final PaymentHeader val$paymentHeader;
    final String val$productName;
    final String val$appId;
    final String val$bodyText;

    TStorePrepareCommand$1(final TStorePrepareCommand this$0, final PaymentHeader ph,
                           final ClientStatusData data, final String appID, final String bodyText,
                           final HSPUiUri hspUri, final String productName) {
        super();
        this.this$0 = this$0;
        this.val$paymentHeader = ph;
        this.val$clientStatusData = data;
        this.val$appId = appID;
        this.val$bodyText = bodyText;
        this.val$hspUri = hspUri;
        this.val$productName = productName;
    }

    public void onResponse(final IapResponse iapData) {
        Log.d("TStorePrepareTask", "onResponse() : " + iapData.getContentToString());

        try {
            final JSONObject jsonRsp = new JSONObject(iapData.getContentToString());
            final JSONObject result = jsonRsp.getJSONObject("result");
            final JSONArray products = result.getJSONArray("product");
            final JSONObject obj = products.getJSONObject(0);
            final int validity = obj.getInt("validity");

            val$paymentHeader.setReserved(Integer.toString(validity));
            val$clientStatusData.setHeader(val$paymentHeader);

            // Prepare서버 호출 성공시
            val$clientStatusData.setDetail("Prepare success");
            val$clientStatusData.setLogData(TStorePurchase.getInstance().getStoreAddInfo(String.valueOf(val$paymentHeader.getTxId()), val$appId, val$paymentHeader.getReserved()));
            PaymentUtil.updateClientStatus(this.this$0.mActivity.getApplicationContext(), val$clientStatusData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);

            if (CacheManager.isUseConfirmPopup()) {
                this.this$0.mActivity.runOnUiThread(new TStorePrepareCommand$1$1(this));
            } else {
                this.this$0.launchPurchase(this.val$hspUri, this.val$appId, this.val$productName);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            val$clientStatusData.setDetail("TStore request_purchase_history fail. JSONException:" + e.getLocalizedMessage());
            Log.d("TStorePrepareTask", "ClientStatusData:" + val$clientStatusData.getDetail());
            PaymentUtil.runPurchaseCallback(val$clientStatusData, val$paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
                                        ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                                        val$clientStatusData.getDetail(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
        }
    }

    public void onError(final String reqid, final String errcode, final String errmsg) {
        val$clientStatusData.setDetail("TStore request_purchase_history fail. identifier:" + reqid + " code:" + errcode + " msg:" + errmsg);
        Log.d("TStorePrepareTask", "ClientStatusData:" + val$clientStatusData.getDetail());
        PaymentUtil.runPurchaseCallback(val$clientStatusData, val$paymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
                                    ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                                    val$clientStatusData.getDetail(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
    }
}
