/*
 * Main game activity that ties the game-center SDK to its lifecycle, runs the privacy-protocol and
 * permission flow, supplies the MiPay payment object and routes the back key. onCreate notifies
 * the SDK and lets the window draw into the display cutout on Android P and later. It also adds
 * the floating view and records a statistics event. It then runs initProtocol, which either
 * requests runtime permissions straight away or shows the protocol dialog. Back-key presses reach
 * the static onback hook in dispatchKeyEvent and exitGame in onKeyDown.
 */
package com.game.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.play.protocol.ICloseDlgListener;
import com.play.protocol.ProtocolDialog;
import com.play.protocol.SharedInfoService;
import com.play.sdk.Configure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xy.customview.ViewUtils;
import com.xy.floatview.FloatUtils;
import com.xy.httpreq.Action;
import com.xy.httpreq.AdReqUtils;
import com.xy.utils.PermissionPresenter;

public class GameMain extends BaseMain {

	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MiCommplatform.getInstance().onMainActivityCreate(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(lp);
		}
		FloatUtils.addFloat(this);
		//审核影藏
		ViewUtils.setAuditview(this);
		//游戏统计
		AdReqUtils.getInstance().setEventsOther(Action.activity, Action.gamemain);
		// Any exception from the protocol or permission setup is swallowed, so activity creation
		// still completes.
		try {
			initProtocol();
		} catch (Exception e) {
		}
		
	}

	private void initProtocol(){    //初始化 隐私协议弹窗
		SharedInfoService infoService = SharedInfoService.getInstance(this);
		// The dialog is skipped only when the isprotocol config value equals 1. In that case
		// agreement is recorded as given and permissions are requested at once. Otherwise
		// permissions are requested only if the user agreed on an earlier launch.
		boolean needshow = Configure.getInt(this, "isprotocol") != 1;
		
		if(!needshow){
			infoService.setIsAgreeProtocl(true);
			handleRuntimePermission();
		}else{
			if(infoService.getIsAgreeProtocol()){
				handleRuntimePermission();
			}else{
				showProtocol();
			}
		}
	}
	
	/**
	 * Both result callbacks are empty, so the game carries on whether or not the three permissions
	 * are granted.
	 */
	private void handleRuntimePermission() {
		PermissionPresenter.getInstance()
				.init(new PermissionPresenter.PermissionView() {
					@Override
					public void onAuthSuccess() {
					}
					@Override
					public void onAuthFailure(String[] permissions) {
					}
				})
				.addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
				.addPermission(Manifest.permission.READ_PHONE_STATE)
				.requestPermissions(this);
	}

	private void showProtocol(){

		LayoutInflater inflater = LayoutInflater.from(this);
		// The layout and title are looked up by name at runtime, so resources named
		// protocol_dialog_content and protocol_title must exist in the package.
		View view = inflater.inflate(getResources().getIdentifier(
				"protocol_dialog_content", "layout",
				getPackageName()), null);
		ProtocolDialog pdialog = new ProtocolDialog(
				this,
				getString(getResources().getIdentifier("protocol_title", "string",
						getPackageName())), view);
		// The ok callback only records an agreement event; neither it nor the close listener
		// requests permissions in this class.
		pdialog.setCallback(new ProtocolDialog.ProtocalDialogCallback() {
			@Override
			public void okCallback(boolean checked) {
				AdReqUtils.getInstance().setEventsOther(Action.isprotocol,Action.protocolagree);
			}
			@Override
			public void cancelCallback() {
			}
		});
		pdialog.setICloseDlgListener(new ICloseDlgListener() {

			@Override
			public void onCloseDlg() {
			}
		});

		pdialog.show();
		AdReqUtils.getInstance().setEventsOther(Action.isprotocol,Action.protocolshow);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Passes results to the same presenter singleton that issued the request in
		// handleRuntimePermission.
		PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public IPay getPay2() {
		// Each call creates a new MiPay bound to this activity.
		return new MiPay(this);
	}

	@Override
	public boolean isOpen() {
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The hook fires on ACTION_DOWN only, so it runs once per press. It does not consume the
		// event, which is still passed to super.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && onback != null){
			onback.back();
		}
		return super.dispatchKeyEvent(event);
	}
	public interface onback{
		public void back();
	}
	/**
	 * Because the field is static, one listener is shared by all instances and outlives the
	 * activity until it is replaced; null disables the hook.
	 */
	public static onback onback;
	public static void setOnback(onback onback){
		GameMain.onback=onback;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses go to exitGame and return false instead of taking the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// The SDK is told before the superclass tears the activity down.
		MiCommplatform.getInstance().onMainActivityDestory();
		super.onDestroy();
	}

}
