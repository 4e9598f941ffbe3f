/*
 * Prints the application class, the Xiaomi app id, the text of a dialog still showing, and the
 * permissions requested or "none"; it asserts nothing, so it fails only on an exception.
 */
package com.game.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The README's start: starts the app and GameMain in Robolectric and prints what a user sees. */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() {
		GameMain game = Robolectric.buildActivity(GameMain.class).setup().get();
		System.out.println("application: " + game.getApplication().getClass().getName());
		System.out.println("Xiaomi init app id: " + MiCommplatform.getInstance().getAppInfo().getAppId());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dismissed dialog is skipped, so only what is on screen is printed.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("dialog shown:");
			print(dialog.getWindow().getDecorView());
		}
		// This is null when nothing was requested.
		ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
		System.out.println("permissions asked for: "
				+ (asked == null ? "none" : Arrays.toString(asked.requestedPermissions)));
	}

	/**
	 * Walks the tree depth-first; shown TextViews, buttons included as TextView subclasses, print
	 * their class name and text, and other views that are not groups print nothing.
	 */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
