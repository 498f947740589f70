package com.ixrorio.hsp.payment.tstore.command;

import android.app.AlertDialog;

class TStorePrepareCommand$1$1 implements Runnable {
	final TStorePrepareCommand$1 this$1;

	TStorePrepareCommand$1$1(final TStorePrepareCommand$1 this$1) {
		super();
		this.this$1 = this$1;
	}

	public void run() {
		new AlertDialog.Builder(this$1.this$0.mActivity)
				.setTitle(this$1.val$productName)
				.setMessage(this$1.val$bodyText)
				.setPositiveButton(android.R.string.ok, (dialog, which) ->
						this$1.this$0.launchPurchase(this$1.val$hspUri, this$1.val$appId, this$1.val$productName))
				.setNegativeButton(android.R.string.cancel, new TStorePrepareCommand$1$1$1(this))
				.show();
	}
}
