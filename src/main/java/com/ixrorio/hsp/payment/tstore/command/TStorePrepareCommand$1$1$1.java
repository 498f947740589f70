package com.ixrorio.hsp.payment.tstore.command;

import android.content.DialogInterface;

import com.ixrorio.hsp.payment.core.constant.ClientStatus;
import com.ixrorio.hsp.payment.core.constant.ClientStatusCode;
import com.ixrorio.hsp.payment.core.manager.PaymentStateManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.payment.core.util.PaymentUtil;
import com.ixrorio.hsp.ui.ResourceUtil;

class TStorePrepareCommand$1$1$1 implements DialogInterface.OnClickListener {
    final TStorePrepareCommand$1$1 mPopup;

    TStorePrepareCommand$1$1$1(final TStorePrepareCommand$1$1 popup) {
        super();
        this.mPopup = popup;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        final PaymentHeader ph = PaymentStateManager.getCurrentPaymentHeader();
        final ClientStatusData data = new ClientStatusData(ph);

        data.setDetail("TStorePrepare canceled.");
        PaymentUtil.runPurchaseCallback(data, ph.getProductId(), ClientStatus.CL200_PREPARE_PURCHASE, ClientStatusCode.USER_CANCELED,
                                        524296, data.getDetail(),
                                        ResourceUtil.getString("hsp.payment.err.msg.purchase.canceled"), null);
    }
}
