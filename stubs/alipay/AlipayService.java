// Stand-in for Alipay, the billing service: logs the order it is handed and answers unpaid (6001).
// Only a test sets another answer.
package alipay;

import android.app.Activity;
import android.util.Log;

public class AlipayService {

	private static int answer = 6001;

	/**
	 * Returns the payment's result status.
	 */
	public static int pay(Activity activity, String tradeNo, String subject, String body,
			String price) {
		Log.i("Alipay", "order " + tradeNo + " from " + activity.getPackageName() + ": " + subject
				+ ", " + body + ", " + price);
		return answer;
	}
}
