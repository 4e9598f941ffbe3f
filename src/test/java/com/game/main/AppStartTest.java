/*
 * Starts GameMain through Robolectric and checks the application class, the app id the Xiaomi
 * platform was initialised with, and that the activity's pay is a MiPay.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void appStartsAndXiaomiInitGetsManifestAppId() {
		// setup() drives create, start and resume, so BaseMain.onCreate has already set pay.
		GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();
		assertTrue(game.getApplication() instanceof CmgameApplication);
		assertEquals("2882303761517000001", MiCommplatform.getInstance().getAppInfo().getAppId());
		assertTrue(game.getPay() instanceof MiPay);
	}
}
