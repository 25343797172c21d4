/*
 * Bridges JSON messages to the Umeng game analytics agent by extending ComponentStatistics and
 * overriding its hooks. Each override reads named fields from the incoming JSONObject and forwards
 * them to UMGameAgent or MobclickAgent. The activity lifecycle is forwarded through onPause and
 * onResume, and initChannel sets up the agent. A missing or mistyped key makes org.json throw.
 * That exception is caught inside the method, so the event is dropped rather than propagated.
 */
package com.calsario;

import android.app.Activity;
import android.util.Log;

import com.components.ComponentStatistics;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UmengStatistics extends ComponentStatistics{
	/**
	 * Log tag used by logToBI when it prints the uid and provider it received.
	 */
	private String TAG = "UmengStatistics";
	/**
	 * Picks the onEvent overload by label. A null or empty label, such as "", uses the
	 * two-argument form. A label such as "win" is sent as the event label.
	 */
	private void logCommonEvent(Activity activity, String event, String label) {
		Log.e("----------------------------------- logCommonEvent ---------------"+"onEvent( " + event + ", " + label + ")------------ ", event);
		if (label != null && label.length() > 0) {
			Log.e("----------------------------------- logCommonEvent ---------------"+"onEvent(context, event, label)------------ ", event);
			UMGameAgent.onEvent(activity, event, label);
		} else {
			Log.e("----------------------------------- logCommonEvent ---------------"+"onEvent(context, event)------------ ", event);
			UMGameAgent.onEvent(activity, event);
		}
	}
	
	/**
	 * Maps state to a level call: -1 reports a failed level, 0 a started level and 1 a finished
	 * level. Any other value, such as 2, reports nothing.
	 */
	private void logLevelEvent(String level, int state) {
		switch (state) {
		case -1:
			UMGameAgent.failLevel(level);
			break;
		case 0:
			UMGameAgent.startLevel(level);
			break;
		case 1:
			UMGameAgent.finishLevel(level);
			break;
		}
	}
	
	@Override
	public void beginEventToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String event = jsonFromJs.getString("eventId");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens page tracking for "pageName". It pairs with endLogPageViewToBi, which must be given
	 * the same name to close the page.
	 */
	@Override
	public void beginLogPageViewToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String pageName = jsonFromJs.getString("pageName");
			UMGameAgent.onPageStart(pageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires "item", "amount", "price" and "source". If any one is absent, getString or getInt
	 * throws before bonus is called, so no partial bonus is recorded.
	 */
	@Override
	public void bonusItemToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String item_id = jsonFromJs.getString("item");
			int amount = jsonFromJs.getInt("amount");
			double cash = jsonFromJs.getDouble("price");
			int type = jsonFromJs.getInt("source");
			UMGameAgent.bonus(item_id, amount, cash, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Coin bonus without an item. It reads "coin" as a double and "source" as the bonus type.
	 */
	@Override
	public void bonusToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			double coin = jsonFromJs.getDouble("coin");
			int type = jsonFromJs.getInt("source");
			UMGameAgent.bonus(coin, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void buyItemToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String item_id = jsonFromJs.getString("item");
			int amount = jsonFromJs.getInt("amount");
			double cash = jsonFromJs.getDouble("price");
			UMGameAgent.buy(item_id, amount, cash);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fixed-name event. The JSON argument is not read.
	 */
	@Override
	public void checkLogin(Activity activity, JSONObject jsonFromJs) {
		UMGameAgent.onEvent(activity, "checkLogin");
	}

	@Override
	public void checkUpdate(Activity activity, JSONObject jsonFromJs) {
		UMGameAgent.onEvent(activity, "checkUpdate");
	}

	@Override
	public void endEventToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String event = jsonFromJs.getString("eventId");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLogPageViewToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String pageName = jsonFromJs.getString("pageName");
			UMGameAgent.onPageEnd(pageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Chooses one of four reports from which optional keys are present; "eventId" is always
	 * required. For {eventId:"e", label:"l", millisecond:500}, it sends a value event with
	 * attributes {type:"l"} and value 500. With only a label, it sends a labelled event. With only
	 * millisecond, it sends the value with an empty attribute map. With neither, it sends a plain
	 * event.
	 */
	@Override
	public void eventToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String event = jsonFromJs.getString("eventId");
			if(jsonFromJs.has("label")) {
				String label = jsonFromJs.getString("label");
				if(jsonFromJs.has("millisecond")) {
					int millisecond = jsonFromJs.getInt("millisecond");
					Map<String, String> attributes = new HashMap<String, String>();
					attributes.put("type", label);
					MobclickAgent.onEventValue(activity, event, attributes, millisecond);
				}else {
					UMGameAgent.onEvent(activity, event, label);
				}
			}else {
				if(jsonFromJs.has("millisecond")) {
					int millisecond = jsonFromJs.getInt("millisecond");
					Map<String, String> attributes = new HashMap<String, String>();
					MobclickAgent.onEventValue(activity, event, attributes, millisecond);
				}else {
					UMGameAgent.onEvent(activity, event);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void failLevelToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String level_id = jsonFromJs.getString("level");
			UMGameAgent.failLevel(level_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finishLevelToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String level_id = jsonFromJs.getString("level");
			UMGameAgent.finishLevel(level_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Initialises the game agent for this activity, enables its debug mode and sets the game
	 * scenario type on MobclickAgent.
	 */
	@Override
	public void initChannel(Activity activity, String channelId) {
		UMGameAgent.init(activity);
		UMGameAgent.setDebugMode(true);
		MobclickAgent.setScenarioType( activity, MobclickAgent.EScenarioType.E_UM_GAME );
	}

	@Override
	public void logIn(Activity activity, JSONObject jsonFromJs) {
	}

	@Override
	public void logOut(Activity activity, JSONObject jsonFromJs) {
		UMGameAgent.onEvent(activity, "logOut");
	}

	@Override
	public void logPageViewToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			@SuppressWarnings("unused")
			String pageName = jsonFromJs.getString("pageName");
			@SuppressWarnings("unused")
			String seconds = jsonFromJs.getString("seconds");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both keys are optional: "uid" is the account and "pt" the provider. For {uid:"42"} it signs
	 * in with onProfileSignIn("42"). For {uid:"42", pt:"qq"} it passes both. An absent or empty
	 * uid skips sign-in. Exceptions here are swallowed without a stack trace.
	 */
	@Override
	public void logToBI(Activity activity, JSONObject jsonFromJs) {
		try {
			String uid = null;
			String provider = null;
			if (jsonFromJs.has("uid")) {
				uid = jsonFromJs.getString("uid");
			}
			if (jsonFromJs.has("pt")) {
				provider = jsonFromJs.getString("pt");
			}
			Log.e(TAG, " uid " + uid);
			Log.e(TAG, " pt " + provider);
			// Comparing "" first with equals keeps this check from failing when uid is null.
			if (uid != null && !"".equals(uid)) {
				if (provider != null) {
					MobclickAgent.onProfileSignIn(uid, provider);
				} else {
					MobclickAgent.onProfileSignIn(uid);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onEventToBi(Activity activity, JSONObject jsonFromJs) {
		
	}

	/**
	 * Must be paired with onResume so the agent can measure the session between the two calls.
	 */
	@Override
	public void onPause(Activity activity) {
		UMGameAgent.onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		UMGameAgent.onResume(activity);
	}

	/**
	 * Reads an integer "level". A non-numeric value throws and leaves the player level unchanged.
	 */
	@Override
	public void onUserLevelChangeToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			int level = jsonFromJs.getInt("level");
			UMGameAgent.setPlayerLevel(level);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pay(Activity activity, JSONObject jsonFromJs) {
		UMGameAgent.onEvent(activity, "pay");
	}

	/**
	 * The JSON "cash" becomes the amount paid, passed as the first argument. "price" is the
	 * per-item value passed as the fourth argument, despite the local name cash. "source" is the
	 * payment type and goes last.
	 */
	@Override
	public void payItemToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			double money = jsonFromJs.getDouble("cash");
			int type = jsonFromJs.getInt("source");
			String item_id = jsonFromJs.getString("item");
			int amount = jsonFromJs.getInt("amount");
			double cash = jsonFromJs.getDouble("price");
			UMGameAgent.pay(money, item_id, amount, cash, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports a currency purchase. "cash" is the money paid, "coin" the amount of currency
	 * received and "source" the payment type.
	 */
	@Override
	public void payToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			double money = jsonFromJs.getDouble("cash");
			double coin = jsonFromJs.getDouble("coin");
			int type = jsonFromJs.getInt("source");
			UMGameAgent.pay(money, coin, type);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike logToBI, "puid" is required here and has no empty-string check. "provider" is
	 * optional and selects the two-argument sign-in.
	 */
	@Override
	public void profileSignInWithPUIDToBi(Activity activity,
			JSONObject jsonFromJs) {
		try{
			String uid = jsonFromJs.getString("puid");
			if(jsonFromJs.has("provider")) {
				String provider = jsonFromJs.getString("provider");
				MobclickAgent.onProfileSignIn(uid, provider);
			}else {
				MobclickAgent.onProfileSignIn(uid);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends the profile started by either sign-in method. The JSON argument is not read.
	 */
	@Override
	public void profileSignOffToBi(Activity activity, JSONObject jsonFromJs) {
		MobclickAgent.onProfileSignOff();
	}


	/**
	 * Fixed-name event. The JSON argument is not read.
	 */
	@Override
	public void sdkInit(Activity activity, JSONObject jsonFromJs) {
		UMGameAgent.onEvent(activity, "sdkInit");
		
	}
	/**
	 * Reported under the event name "switchAccount", not the method name.
	 */
	@Override
	public void sdkSwitchAccount(Activity activity, JSONObject jsonFromJs) {
		UMGameAgent.onEvent(activity, "switchAccount");
	}

	/**
	 * Same effect as onUserLevelChangeToBi: both set the player level from the integer "level".
	 */
	@Override
	public void setUserLevelIdToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			int level = jsonFromJs.getInt("level");
			UMGameAgent.setPlayerLevel(level);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showGameCenter(Activity activity, JSONObject jsonFromJs) {
		UMGameAgent.onEvent(activity, "showGameCenter");
	}

	/**
	 * Starts a level named by the string "level". It pairs with finishLevelToBi or failLevelToBi,
	 * which use the same key.
	 */
	@Override
	public void startLevelToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String level_id = jsonFromJs.getString("level");
			UMGameAgent.startLevel(level_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reports item consumption with the same three required keys as buyItemToBi: "item", "amount"
	 * and "price".
	 */
	@Override
	public void useItemToBi(Activity activity, JSONObject jsonFromJs) {
		try {
			String item_id = jsonFromJs.getString("item");
			int amount = jsonFromJs.getInt("amount");
			double cash = jsonFromJs.getDouble("price");
			UMGameAgent.use(item_id, amount, cash);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
