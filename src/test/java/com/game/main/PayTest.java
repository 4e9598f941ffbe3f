/*
 * Drives GameMain's IPay: the first purchase only logs in, and later ones report failure or
 * success to the ICall; the back key notifies the static listener and finishes the activity;
 * prices, names, pay ids and the SIM code follow fixed tables.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.zl.properties.ICall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private static GameMain start() {
		return Robolectric.buildActivity(GameMain.class).setup().get();
	}

	@Test
	public void purchaseLogsInFirstThenReportsToTheGame() {
		IPay pay = start().getPay();
		final List<String> calls = new ArrayList<String>();
		// Each report is flattened to "success code price channel", so the whole sequence compares
		// as one list.
		ICall call = (context, success, code, price, failCode, actionCode, msg, channel) ->
				calls.add(success + " " + code + " " + price + " " + channel);

		// With no account signed in, this action is expected to log in and report nothing.
		pay.action(1, call);
		assertTrue(MiCommplatform.getInstance().isMiAccountLogin());
		assertTrue(calls.isEmpty());

		pay.action(1, call);
		// Before this line the second action reports failure; with the pay result set to 0, the
		// third one reports success.
		MiCommplatform.getInstance().setPayResult(0);
		pay.action(1, call);
		assertEquals(Arrays.asList("false MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE 6 xiaomi_fail", "true 100 6 wo"), calls);
	}

	@Test
	public void backKeyTellsTheListenerAndFinishesLoggedInOrNot() {
		final List<String> backs = new ArrayList<String>();
		// The listener is static, so the finally block resets it to keep it out of other tests.
		GameMain.setOnback(() -> backs.add("back"));
		try {
			GameMain notLoggedIn = start();
			notLoggedIn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(notLoggedIn.isFinishing());
			assertEquals(1, backs.size());

			GameMain loggedIn = start();
			// This first action is expected to log in without finishing the activity; back then
			// still finishes it.
			loggedIn.getPay().action(1, null);
			assertFalse(loggedIn.isFinishing());
			loggedIn.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(loggedIn.isFinishing());
		} finally {
			GameMain.setOnback(null);
		}
	}

	@Test
	public void pricingRules() {
		GameMain game = start();
		IPay pay = game.getPay();
		assertEquals(600, pay.getPrice(1));
		assertEquals("新手礼包", pay.getPayName(1));
		assertEquals(2, IPay.getTaskActionId());
		// a carrier price of 0 falls back to the base price
		assertEquals(500, IPay.pays.get(1).getPrice(IPay.sms_type_wo));
		assertEquals(600, IPay.pays.get(1).getPrice(IPay.sms_type_ai));
		assertEquals(800, IPay.pays.get(2).getPrice(IPay.sms_type_ai));
		assertEquals("W002", IPay.pays.get(2).getPayId(IPay.sms_type_wo));

		ShadowTelephonyManager sim = shadowOf(game.getSystemService(TelephonyManager.class));
		// Each pair is a SIM operator string and the code getSimCode should return for it; the
		// operator string is the assertion message, so a failure names it.
		String[][] operators = {{"46007", "5"}, {"46006", "6"}, {"46005", "7"}, {"310260", "1"}};
		for (String[] operator : operators) {
			sim.setSimOperator(operator[0]);
			assertEquals(operator[0], Integer.parseInt(operator[1]), IPay.getSimCode(game));
		}
	}
}
