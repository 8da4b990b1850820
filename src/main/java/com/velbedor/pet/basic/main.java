/*
 * Hosts the game as a Cocos2d-x activity and exposes static helpers (storage, device and app info,
 * download, analytics, sharing, purchase) that reach the platform through the static mActivity, so
 * they work only after onCreate has run. A purchase starts in buy, which stores the caller's token
 * and starts the payment client on the UI thread. The same activity is the client's listener:
 * success hands the stored token back to native code, and the failure callbacks hide the waiting
 * layer and show a toast. A screen-dim wake lock is held between onResume and onPause.
 */
package com.velbedor.pet.basic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.velbedor.ShopHandler;
import com.velbedor.Utils;
import com.velbedor.alipay.AlipayClient;
import com.velbedor.alipay.AlipayListener;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxActivity;

public class main extends Cocos2dxActivity implements AlipayListener {

	/**
	 * Built in onCreate with this activity as its listener, so payment callbacks arrive on the
	 * methods below.
	 */
	private static AlipayClient mPayClient;
	
	public static Cocos2dxActivity mActivity;
	private PowerManager.WakeLock mWakeLock;
	/**
	 * Only one pending purchase is tracked: a second buy before the first finishes overwrites this
	 * token.
	 */
	private static int mToken = 0;
	static {
		// Loads the native game library when the class loads, before onCreate calls any native
		// method.
		System.loadLibrary("game");
	}
	protected void onCreate(android.os.Bundle savedInstanceState) {
		
		// Gives native code the class name in JNI slash form, e.g. com.velbedor.pet.basic.main
		// becomes com/velbedor/pet/basic/main.
		Utils.nativeSetJniClassName(getClass().getName().replace('.', '/'));
		super.onCreate(savedInstanceState);
		mActivity = this;
		mPayClient = new AlipayClient(mActivity, this);

		MobclickAgent.onError(this);
		MobclickAgent.updateOnlineConfig(this);
	};

	@Override
	protected void onResume() {
		super.onResume();

		PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

		mWakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "pet");

		// Without reference counting, the single release in onPause frees the lock however many
		// times it was acquired.
		mWakeLock.setReferenceCounted(false);
		mWakeLock.acquire();

    	MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
    	MobclickAgent.onPause(this);
	}

	public static boolean checkSdCard() {
		String status = Environment.getExternalStorageState();
		// Only a read-write mount counts as available, so a read-only card returns false.
		if (status.equals(Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	public static String getSdCardPath() {
		return Environment.getExternalStorageDirectory().toString();
	}

	public static String getMacAddress() {
		WifiManager wifiMgr = (WifiManager) mActivity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = (null == wifiMgr ? null : wifiMgr
				.getConnectionInfo());
		// Returns null when the Wi-Fi service or its connection info is unavailable.
		return (null == info ? null : info.getMacAddress());
	}

	public static String getAppVersion() {
		PackageManager packageManager = mActivity.getPackageManager();
		PackageInfo packageInfo;
		String versionName = null;
		try {
			packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
			versionName = packageInfo.versionName;

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Stays null if the package lookup fails.
		return versionName;
	}
	
	public static void download(String downloadUrl) {
		// Only http or https URLs open a viewer, and this activity then finishes; any other string
		// is ignored.
		if (URLUtil.isNetworkUrl(downloadUrl)) {
			Uri uri = Uri.parse(downloadUrl);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			mActivity.startActivity(it);
			mActivity.finish();
		}
	}
	
	public static void umengEvent(String event_id) {
		Log.e("aaaaa", "umeng event id " + event_id);
		MobclickAgent.onEvent(mActivity, event_id);
	}

	public static void shareToSns(String shareContent){
		Intent intent=new Intent(Intent.ACTION_SEND); 
		intent.setType("text/plain"); 
		intent.putExtra(Intent.EXTRA_TEXT, shareContent);

		mActivity.startActivity(intent); 
	}
	
	public static void buy(
			final String constId,
			final float price,
			final int goodsAmount,
			final int token,
			final String playerId,
			final String subject,
			final String desp) {
		// Saved here so success can report this token back to native code.
		mToken = token;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The amount and price go as strings, and the price gets two decimals, e.g. 6.0f
				// becomes "6.00".
				mPayClient.pay(constId,
						String.valueOf(goodsAmount),
						playerId, subject, desp,
						String.format("%.2f", price));
			}
		});
	}
	

	public void success() {
		ShopHandler.nativeHideWaitingLayer();
		// Uses the token from the latest buy call.
		ShopHandler.nativeBuySuccess(mToken);		
	}

	public void fail(int code) {
		ShopHandler.nativeHideWaitingLayer();
		
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Toast.makeText(
						mActivity,
						mActivity.getResources().getString(
								R.string.payerrobymsg), Toast.LENGTH_LONG).show();
			}
		});		
	}

	public void exception() {
		ShopHandler.nativeHideWaitingLayer();	
		
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Toast.makeText(
						mActivity,
						mActivity.getResources().getString(
								R.string.payerrobymsg), Toast.LENGTH_LONG).show();
			}
		});
	}

	public void startGetTradNo() {
		// Shows the waiting layer; each completion callback except startAlipay and endGetTradNo
		// hides it again.
		ShopHandler.nativeShowWaitingLayer();
		
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Toast.makeText(
						mActivity,
						mActivity.getResources().getString(
								R.string.paywaiting), Toast.LENGTH_LONG).show();
			}
		});
	}

	public void endGetTradNo() {

	}

	public void startAlipay() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(
						mActivity,
						mActivity.getResources().getString(
								R.string.startpay), Toast.LENGTH_LONG).show();
			}
		});
	}

	public void erro(final int code) {
		ShopHandler.nativeHideWaitingLayer();	
		
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Toast.makeText(
						mActivity,
						mActivity.getResources().getString(
								R.string.payerrobycode) + code,
						Toast.LENGTH_LONG).show();
			}
		});
	}

	public void endUnnormal(int code) {
		ShopHandler.nativeHideWaitingLayer();	
		
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Shows the same generic message as fail and exception.
				Toast.makeText(
						mActivity,
						mActivity.getResources().getString(
								R.string.payerrobymsg), Toast.LENGTH_LONG)
						.show();
			}
		});

	}

}
