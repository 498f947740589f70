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
    final TStorePrepareCommand mCommand;
    final HSPUiUri mHspUri;
    final ClientStatusData mClientStatusData;
    final PaymentHeader mPaymentHeader;
    final String mProductName;
    final String mAppId;
    final String mBodyText;

    TStorePrepareCommand$1(final TStorePrepareCommand command, final PaymentHeader ph,
                           final ClientStatusData data, final String appID, final String bodyText,
                           final HSPUiUri hspUri, final String productName) {
        super();
        this.mCommand = command;
        this.mPaymentHeader = ph;
        this.mClientStatusData = data;
        this.mAppId = appID;
        this.mBodyText = bodyText;
        this.mHspUri = hspUri;
        this.mProductName = productName;
    }

    public void onResponse(final IapResponse iapData) {
        Log.d("TStorePrepareTask", "onResponse() : " + iapData.getContentToString());

        try {
            final JSONObject jsonRsp = new JSONObject(iapData.getContentToString());
            final JSONObject result = jsonRsp.getJSONObject("result");
            final JSONArray products = result.getJSONArray("product");
            final JSONObject obj = products.getJSONObject(0);
            final int validity = obj.getInt("validity");

            mPaymentHeader.setReserved(Integer.toString(validity));
            mClientStatusData.setHeader(mPaymentHeader);

            // Prepare서버 호출 성공시
            mClientStatusData.setDetail("Prepare success");
            mClientStatusData.setLogData(TStorePurchase.getInstance().getStoreAddInfo(String.valueOf(mPaymentHeader.getTxId()), mAppId, mPaymentHeader.getReserved()));
            PaymentUtil.updateClientStatus(this.mCommand.mActivity.getApplicationContext(), mClientStatusData, ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.SUCCESS);

            if (CacheManager.isUseConfirmPopup()) {
                this.mCommand.mActivity.runOnUiThread(new TStorePrepareCommand$1$1(this));
            } else {
                this.mCommand.launchPurchase(this.mHspUri, this.mAppId, this.mProductName);
            }
        } catch (final JSONException e) {
            e.printStackTrace();
            mClientStatusData.setDetail("TStore request_purchase_history fail. JSONException:" + e.getLocalizedMessage());
            Log.d("TStorePrepareTask", "ClientStatusData:" + mClientStatusData.getDetail());
            PaymentUtil.runPurchaseCallback(mClientStatusData, mPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
                                        ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                                        mClientStatusData.getDetail(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
        }
    }

    public void onError(final String reqid, final String errcode, final String errmsg) {
        mClientStatusData.setDetail("TStore request_purchase_history fail. identifier:" + reqid + " code:" + errcode + " msg:" + errmsg);
        Log.d("TStorePrepareTask", "ClientStatusData:" + mClientStatusData.getDetail());
        PaymentUtil.runPurchaseCallback(mClientStatusData, mPaymentHeader.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE,
                                    ClientStatusCode.LIBRARY_EXCEPTION, 528387,
                                    mClientStatusData.getDetail(), ResourceUtil.getString("hsp.payment.err.msg.exception"), null);
    }
}
