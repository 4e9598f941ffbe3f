/*
 * Covers the consent dialog at start: agreeing is remembered, so the next start skips it and
 * requests three permissions; declining stores nothing, so the next start shows a new dialog;
 * isprotocol meta-data of 1 skips the dialog entirely. button searches a view tree depth-first for
 * a Button with exactly that text, and click presses it on the latest dialog and checks the dialog
 * closes.
 */
package com.game.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

	/**
	 * Order matters: assertArrayEquals compares element by element.
	 */
	private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

	private static GameMain start() {
		return Robolectric.buildActivity(GameMain.class).setup().get();
	}

	/**
	 * Returns null when nothing matches, which makes click fail with a NullPointerException.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void click(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		button(dialog.getWindow().getDecorView(), text).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void agreeingIsRememberedAndTheNextStartAsksForPermissions() {
		GameMain first = start();
		click("同意");
		// Agreeing requests no permissions from the activity that showed the dialog.
		assertNull(shadowOf(first).getLastRequestedPermission());

		GameMain second = start();
		// Passes when the second start shows no dialog, because the latest one is then the
		// dismissed first dialog.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertArrayEquals(PERMISSIONS, shadowOf(second).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void disagreeingStoresNothing() {
		start();
		click("不同意");
		Dialog declined = ShadowDialog.getLatestDialog();
		GameMain next = start();
		// Reference inequality proves that a new dialog was created.
		assertTrue(ShadowDialog.getLatestDialog() != declined && ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(next).getLastRequestedPermission());
	}

	@Test
	public void isprotocolOneAsksForPermissionsWithoutDialog() {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.game.main").applicationInfo.metaData.putInt("isprotocol", 1);
		GameMain game = start();
		// No dialog was created at all in this test.
		assertNull(ShadowDialog.getLatestDialog());
		assertArrayEquals(PERMISSIONS, shadowOf(game).getLastRequestedPermission().requestedPermissions);
	}
}
