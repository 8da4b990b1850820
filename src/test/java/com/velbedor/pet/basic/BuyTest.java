/*
 * Buys through main under Robolectric for each Alipay answer and checks the game's log messages,
 * the toasts and the order the payment call logs. The answer is a private static field, so it is
 * set by reflection and put back to 6001 after every test. The payment runs on a worker thread, so
 * buyUntil polls and idles the main looper so that work posted to the UI thread runs.
 */
package com.velbedor.pet.basic;

import static com.velbedor.pet.basic.MainTest.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import alipay.AlipayService;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	@Before
	public void start() {
		Robolectric.buildActivity(main.class).setup();
	}

	@After
	public void answerUnpaidAgain() throws Exception {
		answer(6001);
	}

	/** Sets the Alipay stand-in's answer; only tests do this. */
	private static void answer(int status) throws Exception {
		Field answer = AlipayService.class.getDeclaredField("answer");
		answer.setAccessible(true);
		// The receiver is null because the field is static.
		answer.setInt(null, status);
	}

	/** Buys as the game does, then runs the UI thread until the purchase has ended. */
	private static void buyUntil(BooleanSupplier ended) throws InterruptedException {
		main.buy("food", 6.0f, 1, 7, "player1", "Food", "A bowl of food");
		// At most 500 rounds of 10 ms, about five seconds; if the purchase never ends, the
		// assertions below report it.
		for (int i = 0; i < 500 && !ended.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static BooleanSupplier toasted(String text) {
		return () -> text.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void unpaidBuyHidesTheWaitingLayerAndToastsTheFailure() throws Exception {
		buyUntil(toasted("Payment failed."));

		// The first game message is left out; subList(1, 3) takes the second and third.
		assertEquals(Arrays.asList("show waiting layer", "hide waiting layer"),
				messages("game").subList(1, 3));
		assertTrue(ShadowToast.showedToast("Getting your order ready, please wait..."));
		assertTrue(ShadowToast.showedToast("Starting Alipay..."));
		assertEquals("Payment failed.", ShadowToast.getTextOfLatestToast());
		String order = messages("Alipay").get(0);
		// Player "player1", goods "food" and amount 1 give the prefix "player1_food_1_". The rest
		// of the trade number is the time, so only the ends are checked, and the price 6.0f is
		// expected as "6.00".
		assertTrue(order, order.startsWith("order player1_food_1_"));
		assertTrue(order, order.endsWith(": Food, A bowl of food, 6.00"));
	}

	@Test
	public void paidBuyTellsTheGameOfItsToken() throws Exception {
		answer(9000);

		buyUntil(() -> messages("game").contains("buy success 7"));

		assertEquals(Arrays.asList("show waiting layer", "hide waiting layer", "buy success 7"),
				messages("game").subList(1, 4));
	}

	@Test
	public void otherStatusesToastTheirFailure() throws Exception {
		answer(4000);
		buyUntil(toasted("Payment failed, code: 4000"));
		assertEquals("Payment failed, code: 4000", ShadowToast.getTextOfLatestToast());

		// Clears earlier toasts so the 8000 run's checks see only its own.
		ShadowToast.reset();
		// 8000 is none of 9000, 6001 or 4000, so it takes the other-status path.
		answer(8000);
		buyUntil(toasted("Payment failed."));
		assertEquals("Payment failed.", ShadowToast.getTextOfLatestToast());
		assertFalse(messages("game").contains("buy success 7"));
	}
}
