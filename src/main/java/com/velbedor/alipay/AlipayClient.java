/*
 * Runs one Alipay purchase on a new thread and turns the status AlipayService.pay returns into one
 * AlipayListener outcome. The listener hears startGetTradNo, endGetTradNo and startAlipay in that
 * order, then one outcome, all on that worker thread.
 */
package com.velbedor.alipay;

import android.app.Activity;

import alipay.AlipayService;

public class AlipayClient {

	private static final int STATUS_PAID = 9000;
	private static final int STATUS_UNPAID = 6001;
	private static final int STATUS_FAILED = 4000;

	private Activity mActivity;
	private AlipayListener mListener;

	public AlipayClient(Activity activity, AlipayListener listener) {
		mActivity = activity;
		mListener = listener;
	}

	/**
	 * Returns at once; the payment call blocks, so the purchase runs on a worker thread.
	 */
	public void pay(
			final String constId,
			final String amount,
			final String playerId,
			final String subject,
			final String body,
			final String price) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mListener.startGetTradNo();
				// Tells the order's player and goods; the time makes it unique to the order.
				String tradeNo = playerId + "_" + constId + "_" + amount + "_"
						+ System.currentTimeMillis();
				mListener.endGetTradNo();

				mListener.startAlipay();
				int status;
				// A throw reports exception() and returns, so no status callback follows.
				try {
					status = AlipayService.pay(mActivity, tradeNo, subject, body, price);
				} catch (Exception e) {
					e.printStackTrace();
					mListener.exception();
					return;
				}
				// Only 9000 is paid; 6001 and 4000 pass the status on, and any other code, such as
				// 8000, goes to endUnnormal.
				if (status == STATUS_PAID)
					mListener.success();
				else if (status == STATUS_UNPAID)
					mListener.fail(status);
				else if (status == STATUS_FAILED)
					mListener.erro(status);
				else
					mListener.endUnnormal(status);
			}
		}).start();
	}
}
