/*
 * Payment channel backed by the MiCommplatform SDK. init loads the item table and schedules a
 * login eight seconds later. action refuses to pay until a login has succeeded; until then it
 * starts a login and returns without calling back. A successful login sets isLogin and stores a
 * flag through SpUtils; later payments build a MiBuyInfo from the item table and report the result
 * through the caller's ICall. exit runs the SDK exit flow when an account is logged in, and
 * otherwise falls back to Configure.exitAd.
 */
package com.game.main;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.play.sdk.Configure;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xy.utils.SpUtils;
import com.zl.properties.ICall;

import java.util.UUID;

public class MiPay extends IPay {

	Activity act;
	private boolean isLogin = false;

	public MiPay(Activity act) {
		this.act = act;

	}
	void login(){
		
		MiCommplatform.getInstance().miLogin(act,
				new OnLoginProcessListener() {
					@Override
					public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
						// The flag is cleared first, so a failed repeat login undoes an earlier
						// success; only code 0 sets it again.
						isLogin = false;
						// 0 表示登录成功
						if (code == 0) {
							isLogin = true;
							SpUtils.put(act, "isUserLogin", 1);
						}
						Log.d("MiPay", ">>>>>>>>>code:" + code + accountInfo);
					}
				});
	
		
	}

	@Override
	public void action(int type, final ICall call) {
		Log.d("MiPay", ">>>>>>>>>>>>>>>type:" + type+"   login:"+isLogin);
		
		// A purchase attempt before login only triggers login, and the caller's ICall is not
		// invoked, so the purchase has to be requested again.
		if(!isLogin){
			login();
			return;
		}
		
		final int price = getPrice(type);
		// The price is divided by 100 for the amount. For example, price 600 gives actionCode
		// action_600 and amount 6, while price 50 gives 0, which is raised to 1.
		final String actionCode = "action_" + price;

		// A random UUID serves as a fresh order id for each attempt.
		String orderId = UUID.randomUUID().toString();

		final MiBuyInfo miBuyInfo = new MiBuyInfo();
		miBuyInfo.setCpOrderId(orderId);
		miBuyInfo.setCpUserInfo(getPayName(type));
		int paynum = price/100;
		miBuyInfo.setAmount(paynum>0?paynum:1);
		try {
			MiCommplatform.getInstance().miUniPay(act, miBuyInfo,
					new OnPayProcessListener() {

						@Override
						public void finishPayProcess(int code) {
							// Failure and cancel report price / 100 with distinct status strings.
							// Codes not listed produce no ICall callback, and -18006 and -102 only
							// show a toast.
							switch (code) {
							case -18003: // 支付失败
								call.call(act, false, "MI_XIAOMI_PAYMENT_ERROR_PAY_FAILURE", price / 100, actionCode, actionCode, "", "xiaomi_fail");
								break;
							case -12:
							case -18004: // 取消支付
								call.call(act, false, "101", price / 100, "", actionCode, "", "xiaomi_cancel");
								break;
							case 0: // 支付成功
								call.call(act, true, "100", price / 100, "", "", "", "wo");
								// On success the payment is also reported to analytics, with the
								// SIM-derived type from getSimCode.
								UMGameAgent.pay(price / 100, 100.0, getSimCode(act));
								MobclickAgent.onEvent(act, "action_success_" + actionCode);
								break;
							case -18006:
								Toast.makeText(act, "fail", Toast.LENGTH_LONG).show();
								break;
							case -102:
								Toast.makeText(act, "login fail", Toast.LENGTH_LONG).show();
								break;
							}
						}
					});
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public String getPayCode(int type) {
		return type + "";
	}

	@Override
	public int getPayType() {
		return _payType_other;
	}

	@Override
	public void init() {
		parse(act);
		// new Handler() binds to the calling thread's looper, so init must run on a thread that
		// has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				login();
			}
		}, 8000);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void exit(final ExitListener eListener) {
		super.exit(eListener);
		if (MiCommplatform.getInstance().isMiAccountLogin()) {
			MiCommplatform.getInstance().miAppExit(act, new OnExitListner() {
				@Override
				public void onExit(int code) {
					Log.e("errorCode===", code + "");
					// Only code 10001 acts on the result. With no listener the activity finishes;
					// otherwise the listener runs on the UI thread. Any other code leaves the game
					// running.
					if (code == 10001) {
						if(eListener == null){
							act.finish();
						}else{
							act.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									eListener.exit();
								}
							});
						}
					}
				}
			});

		} else {
			Configure.exitAd(act, true);
		}
	}
}
