package com.ixrorio.hsp.payment.tstore.command;

import android.app.AlertDialog;

class TStorePrepareCommand$1$1 implements Runnable {
	final TStorePrepareCommand$1 mCallback;

	TStorePrepareCommand$1$1(final TStorePrepareCommand$1 callback) {
		super();
		this.mCallback = callback;
	}

	public void run() {
		new AlertDialog.Builder(mCallback.mCommand.mActivity)
				.setTitle(mCallback.mProductName)
				.setMessage(mCallback.mBodyText)
				.setPositiveButton(android.R.string.ok, (dialog, which) ->
						mCallback.mCommand.launchPurchase(mCallback.mHspUri, mCallback.mAppId, mCallback.mProductName))
				.setNegativeButton(android.R.string.cancel, new TStorePrepareCommand$1$1$1(this))
				.show();
	}
}
