/*
 * Hears a purchase from AlipayClient in order: the trade-number start and end, the Alipay start,
 * then one outcome.
 */
package com.velbedor.alipay;

/**
 * Told by AlipayClient how each step of a purchase goes; called on AlipayClient's worker thread.
 */
public interface AlipayListener {

	/**
	 * Status 9000; no code is passed.
	 */
	public void success();

	/**
	 * Left unpaid (6001).
	 */
	public void fail(int code);

	/**
	 * The payment call threw.
	 */
	public void exception();

	public void startGetTradNo();

	public void endGetTradNo();

	public void startAlipay();

	/**
	 * Payment failed (4000).
	 */
	public void erro(int code);

	/**
	 * Any other status.
	 */
	public void endUnnormal(int code);
}
