/*
 * Abstract base for payment channels that keeps a static table of purchasable items loaded from a
 * JSON data file. Subclasses supply init, action, getPayCode and getPayType. parse fills the
 * shared map, keyed by action_id, and getPayName, getPrice and getTaskActionId read from it, so
 * parse must have run first. getSimCode maps the SIM operator prefix to one of the sms_type
 * constants. The lifecycle hooks are empty defaults for subclasses to override.
 */
package com.game.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.play.util.MyJsonUtil;
import com.util.AppUtil;
import com.zl.properties.ICall;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类是用于处理支付的类 该类根据项目具体进行修改
 */
public abstract class IPay {

	/** 支付类型 */
	public static final int _payType_jd = 1;
	public static final int _payType_ai = 2;
	public static final int _payType_wo = 3;
	public static final int _payType_other = 4;
	public static final int _payType_my = 5;

	public static final int sms_type_jd = 5;
	public static final int sms_type_wo = 6;
	public static final int sms_type_ai = 7;

	/**
	 * This map is shared by all instances and keyed by action_id; a duplicate action_id in the
	 * data keeps the last entry.
	 */
	protected static Map<Integer, PayEntity> pays;
	
	/**
	 * Holds the last entry whose suportTask is "yes" and stays null if no entry is marked.
	 */
	protected static PayEntity taskPe;
	
	ExitListener eListener;

	@SuppressLint("UseSparseArrays") public void parse(Context context) {
		if (pays == null) {
			pays = new HashMap<Integer, PayEntity>();
		}
		// A non-empty map is reused. A JSON error partway through keeps the entries added so far,
		// and later calls then skip reloading; an error before any entry lets later calls retry.
		if (pays.size() > 0) {
			return;
		}
		try {
			String jsonStr = AppUtil.getData(context, "paydata.dat");
			JSONArray ja = new JSONArray(jsonStr);
			for (int i = 0, len = ja.length(); i < len; i++) {
				JSONObject o = ja.getJSONObject(i);
				PayEntity p = new PayEntity();
				int actionId = MyJsonUtil.toInt(o, "action_id");
				p.setAction_id(actionId);
				p.setPrice(MyJsonUtil.toInt(o, "price"));
				// Per-carrier prices default to 0, which PayEntity.getPrice(int) treats as falling
				// back to the base price.
				p.setPrice_ai(MyJsonUtil.toInt(o, "price_ai", 0));
				p.setPrice_wo(MyJsonUtil.toInt(o, "price_wo", 0));
				p.setPayid_jd(MyJsonUtil.toVString(o, "payid_jd"));
				p.setPayid_wo(MyJsonUtil.toVString(o, "payid_wo"));
				p.setPayid_ai(MyJsonUtil.toVString(o, "payid_ai"));
				p.setName(MyJsonUtil.toVString(o, "name"));
				p.setDesc(MyJsonUtil.toVString(o, "desc"));
				if ("yes".equals(MyJsonUtil.toVString(o, "suportTask"))) {
					taskPe = p;
				}
				pays.put(actionId, p);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** 初始化 比如在游戏一进入界面去注册sdk */
	public abstract void init();
	
	/**
	 * Needs parse to have found an entry marked with suportTask "yes".
	 */
	public static int getTaskActionId(){
		return taskPe.getAction_id();
	}

	/** 进行计费操作 用户点击按钮调用的是本操作 */
	public abstract void action(int type, ICall call);
	
	/**
	 * Only stores the listener; subclasses override this to carry out the exit.
	 */
	public void exit(ExitListener eListener){
		this.eListener = eListener;
	}

	public void more(Activity act) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(act, "该版本不支持!", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onAttachedToWindow() {
	}

	public void onDestroy() {
	}

	/** 该方法返回计费编码 用于后台统计等使用。 */
	public abstract String getPayCode(int type);

	/**
	 * 对于电信爱游戏 需要处理 手机短信提示下发给用户的内容，由于是中转，用该方法 进行返回 其它时候直接返回空字符串
	 */
	public String getPayMsg(int type) {
		return "";
	}

	public abstract int getPayType();

	public String getPayName(int type) {
		// type is an action_id key into pays. An id missing from the map makes get return null, so
		// the call throws.
		return pays.get(type).getName();
	}

	public int getPrice(int type) {
		System.out.println("============payId:"+type);
		
		return pays.get(type).getPrice();
	}

	public static int getSimCode(Context ctx) {

		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();
		// Prefix matches on the operator string select an sms_type. A null or unmatched operator
		// returns _payType_jd, which is 1 and differs from all three sms_type values.
		if (simOperator != null) {
			if (simOperator.startsWith("46000") || simOperator.startsWith("46002")
					|| simOperator.startsWith("46007"))
				return sms_type_jd; // 移动
			else if (simOperator.startsWith("46001") || simOperator.startsWith("46006"))
				return sms_type_wo; // 联通
			else if (simOperator.startsWith("46003") || simOperator.startsWith("46005"))
				return sms_type_ai; // 电信
		}

		return _payType_jd;
	}
}
