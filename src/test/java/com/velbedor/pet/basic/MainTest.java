/*
 * Checks main's lifecycle and static helpers under Robolectric. It reads outcomes from the log
 * tags "game" and "Umeng" and from shadows of the power, Wi-Fi, storage and activity services.
 * Tests that need an activity build and set one up first; the SD-card tests call the helpers
 * without one.
 */
package com.velbedor.pet.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Gathers the message text of every entry ShadowLog holds under the given tag, in logging
	 * order; BuyTest uses it too.
	 */
	static List<String> messages(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void startHandsNativeTheJniClassNameAndTurnsOnUmeng() {
		main activity = Robolectric.buildActivity(main.class).setup().get();

		// setup is expected to store the built activity in main's static mActivity.
		assertSame(activity, main.mActivity);
		// Expected in JNI slash form: the dots of com.velbedor.pet.basic.main become slashes.
		assertTrue(messages("game").contains("jni class name com/velbedor/pet/basic/main"));
		assertTrue(messages("Umeng").contains("error reports on for com.velbedor.pet.basic"));
		assertTrue(messages("Umeng").contains("online config updated for com.velbedor.pet.basic"));
	}

	@Test
	public void resumeHoldsADimWakeLockTaggedPet() {
		Robolectric.buildActivity(main.class).setup();

		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		// The lock is not reference counted, so a single release frees it however often it was
		// acquired.
		assertFalse(shadowOf(lock).isReferenceCounted());
		assertEquals("pet", shadowOf(lock).getTag());
		assertTrue(messages("Umeng").contains("session resumed in com.velbedor.pet.basic.main"));
	}

	@Test
	public void pauseReleasesTheWakeLock() {
		ActivityController<main> controller = Robolectric.buildActivity(main.class).setup();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();

		// setup has already resumed the activity, so pausing it should release the lock taken on
		// resume.
		controller.pause();

		assertFalse(lock.isHeld());
		assertTrue(messages("Umeng").contains("session paused in com.velbedor.pet.basic.main"));
	}

	@Test
	public void sdCardIsThereOnlyWhenMounted() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(main.checkSdCard());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// Any state but MEDIA_MOUNTED should give false; MEDIA_REMOVED is the one tried.
		assertFalse(main.checkSdCard());
	}

	@Test
	public void sdCardPathIsTheExternalStorageDirectory() {
		assertEquals(Environment.getExternalStorageDirectory().getPath(), main.getSdCardPath());
	}

	@Test
	public void macAddressComesFromTheWifiConnectionOrIsNull() {
		main activity = Robolectric.buildActivity(main.class).setup().get();
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		// The MAC is set on the info's shadow, then the info becomes the manager's connection
		// info.
		shadowOf(info).setMacAddress("0a:1b:2c:3d:4e:5f");

		shadowOf(wifi).setConnectionInfo(info);
		assertEquals("0a:1b:2c:3d:4e:5f", main.getMacAddress());
		// Robolectric always gives a connection info; the null path is taken with no Wi-Fi service.
		((ShadowContextImpl) Shadow.extract(activity.getBaseContext()))
				.removeSystemService(Context.WIFI_SERVICE);
		// With the Wi-Fi service removed, no manager is found and null is expected.
		assertNull(main.getMacAddress());
	}

	@Test
	public void appVersionIsTheManifestsVersionName() {
		Robolectric.buildActivity(main.class).setup();

		// versionName is read from the manifest Robolectric loads for the app.
		assertEquals("1.0", main.getAppVersion());
	}

	@Test
	public void downloadViewsAnHttpUrlAndFinishes() {
		main activity = Robolectric.buildActivity(main.class).setup().get();

		// An https URL counts as an http URL here.
		main.download("https://example.com/pet.apk");

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/pet.apk"), intent.getData());
		// download both starts the viewer and finishes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadIgnoresWhatIsNotAnHttpUrl() {
		main activity = Robolectric.buildActivity(main.class).setup().get();

		main.download("ftp://example.com/pet.apk");

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void umengEventIsCounted() {
		Robolectric.buildActivity(main.class).setup();

		main.umengEvent("feed");

		assertTrue(messages("Umeng").contains("event feed"));
	}

	@Test
	public void shareToSnsSendsThePlainText() {
		main activity = Robolectric.buildActivity(main.class).setup().get();

		main.shareToSns("My pet is happy");

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		// The text travels as EXTRA_TEXT of a text/plain ACTION_SEND intent, with no chooser in
		// between.
		assertEquals("My pet is happy", intent.getStringExtra(Intent.EXTRA_TEXT));
	}
}
