/*
 * Application subclass with no behaviour beyond the platform Application.
 */
package com.game.main;

import android.app.Application;

public class MyApplication extends Application {
}
