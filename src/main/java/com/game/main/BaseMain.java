/*
 * Activity base that gets an IPay from the subclass in onCreate, initialises it, and forwards
 * resume, pause, activity results and destroy to it; exitGame calls its exit with null.
 */
package com.game.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 游戏主界面基类：创建并初始化支付，生命周期交给支付处理
 */
public abstract class BaseMain extends Activity {

	private IPay pay;

	public abstract IPay getPay2();

	public abstract boolean isOpen();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs once per onCreate; the result must be non-null, since every later hook dereferences
		// pay, and getPay returns null until this line has run.
		pay = getPay2();
		pay.init();
	}

	/** 游戏用它计费、取价格、调用 more() */
	public IPay getPay() {
		return pay;
	}

	public void exitGame() {
		pay.exit(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		pay.onResume();
	}

	@Override
	protected void onPause() {
		pay.onPause();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		pay.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		pay.onDestroy();
		super.onDestroy();
	}
}
