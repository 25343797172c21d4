/*
 * Adapts the game's platform calls to an SDK reached through GPApiFactory and sends results back
 * through dispatchMessageToProxy. init stores the activity, shows a start image for one second
 * before the start video, and starts SDK init. The init observer then calls initPlatformSDKSuccess
 * with that stored activity. Login, payment, player-info upload and exit each go to the SDK with
 * an observer field, and those observers turn result codes into "logIn" or "pay" messages, log
 * lines or process exit. isLoginSuccess is shared by logIn, the login observer and isLogined.
 */
package www.eldedex.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.components.PlatformHelper;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHelperGuoPan extends PlatformHelper {

	public String platformName = "mobage";
	private static String TAG = "PlatformHelperNoplatform";
	/**
	 * Set only in init. The init and exit observers read it, so init must run before either
	 * callback fires.
	 */
	private Activity act;
	private final String APP_ID = "YOUR_APP_ID";
	private final String APP_KEY = "YOUR_APP_KEY";
	private boolean mIsInitSuc = false;
	private int mInitCount = 0;
	/**
	 * Cleared by each logIn call and set true only when the login observer gets code 0; isLogined
	 * turns it into 200 or 0.
	 */
	private boolean isLoginSuccess = false;


	public PlatformHelperGuoPan() {
	}

	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {

			}
		}

	};

	/**
	 * Only error code 0 counts as success: it sets mIsInitSuc and calls initPlatformSDKSuccess
	 * with the activity stored by init. Other codes are ignored, so no failure is reported and
	 * nothing retries.
	 */
	private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {
		@Override
		public void onInitFinish(GPSDKInitResult result) {
			switch (result.mInitErrCode) {
			case 0: {
				mIsInitSuc = true;
				initPlatformSDKSuccess(act);
				break;
			}
			default:
				break;
			}
		}

	};

	private IGPUserObsv mUserObsv = new IGPUserObsv() {
		@Override
		public void onFinish(GPUserResult result) {
			switch (result.mErrCode) {
			// Code 0 sends a "logIn" message with result true; any other code sends result false.
			// needverify is always true, so the token and uid are meant to be checked elsewhere.
			case 0:
				// 登录成功，使用Api方法获取登陆用户信息
				isLoginSuccess = true;
				String uin = GPApiFactory.getGPApi().getLoginUin();
				String token = GPApiFactory.getGPApi().getLoginToken();
				GPApiFactory.getGPApi().getAccountName();
				JSONObject backResult = new JSONObject();
				try {
					backResult.put("sessionId", token);
					backResult.put("uid", uin);
					backResult.put("result", true);
					backResult.put("needverify", true);

					dispatchMessageToProxy( "logIn", backResult);
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			default:
				try {
					dispatchMessageToProxy( "logIn", new JSONObject().put("result", false));
				}catch (Exception e){
					e.printStackTrace();
				}
				break;
			}
		}

	};

	/**
	 * Only logs the outcome and sends nothing to the proxy, so callers of sendAllData never learn
	 * whether the upload worked.
	 */
	private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
		@Override
		public void onUploadFinish(GPUploadPlayerInfoResult result) {
			if (result.mResultCode == 0) {
				Log.e("GPSDKUploadSuccess", "上报数据回调:"+"成功");
			} else {
				Log.e("GPSDKUploadSuccess", "上报数据回调:"+"失败");
			}
		}
	};

	/**
	 * Code 0 returns and leaves the game running. Code 1 finishes the stored activity and then
	 * ends the process with status 0. Any other code falls through the switch and does nothing.
	 */
	private IGPExitObsv mExitObsv = new IGPExitObsv() {
		@Override
		public void onExitFinish(GPExitResult result) {
			switch (result.mResultCode) {
			case 0:
				return;
			case 1:
				act.finish();
				System.exit(0);/** < 强制退出程序 */
				return;
			}
		}

	};

	/**
	 * Only code 0 is a success. Codes -2, -1, 1 to 8 and 1000 all map to result -1 with the
	 * cancelled text. Any other code sends no "pay" message, so the caller gets no answer for that
	 * purchase.
	 */
	private IGPPayObsv mPayObsv = new IGPPayObsv() {
		@Override
		public void onPayFinish(GPPayResult result) {
			switch (result.mErrCode) {
			case 0:
				handleBuyResult(0, "支付成功");
				break;
			case -1:
				handleBuyResult(-1, "支付取消");
				break;
			case 1:
				handleBuyResult(-1, "支付取消");
				break;
			case 2:
				handleBuyResult(-1, "支付取消");
				break;
			case 3:
				handleBuyResult(-1, "支付取消");
				break;
			case 4:
				handleBuyResult(-1, "支付取消");
				break;
			case 5:
				handleBuyResult(-1, "支付取消");
				break;
			case 6:
				handleBuyResult(-1, "支付取消");
				break;
			case 7:
				handleBuyResult(-1, "支付取消");
				break;
			case 8:
				handleBuyResult(-1, "支付取消");
				break;
			case 1000:
				handleBuyResult(-1, "支付取消");
				break;
			case -2:
				handleBuyResult(-1, "支付取消");
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void init(final Activity context) {
		act = context;
		Log.d(TAG, "activity  init");
		showStartLoadingView(context, "start_page.png");
		// A Handler made with no arguments uses the calling thread's looper, so after 1000 ms the
		// start image is hidden and the video starts on that thread. SDK init below is not delayed
		// and starts at once.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				hideStartLoadingView();
				playStartVideo(context);
			}
		}, 1000);

		// sdk init.
		initPlatformSDK(context);
	}

	@Override
	public void exitGameByBackKey(Activity context) {
		// Same path as exitGame: the exit observer decides whether the process ends.
		GPApiFactory.getGPApi().exit(mExitObsv);
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, final int requestCode,
			final int resultCode, final Intent data) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {

	}

	@Override
	public String getPlatFormName() {
		return platformName;
	}

	@Override
	public void initPlatformSDK(Activity act) {
		super.initPlatformSDK(act);
		// The outcome comes back through mInitObsv, not a return value.
		GPApiFactory.getGPApi().initSdk(act, APP_ID, APP_KEY, mInitObsv);
	}

	@Override
	public void sdkInit(Activity activity, JSONObject params) {
		try {
			Log.e("TAG", "sdkinit --- ");
			JSONObject jsonRet = new JSONObject();
			// Always reports "noplatform" as false, whether or not SDK init has finished or
			// succeeded. Any exception here is swallowed without a message.
			jsonRet.put("noplatform", false);
			dispatchMessageToProxy( "sdkInit", jsonRet);
		} catch (Exception e) {
		}
	}

	@Override
	public void logIn(Activity activity, JSONObject params) {
		// Cleared first, so an isLogined query made during this login reports 0 until the observer
		// sees a success.
		isLoginSuccess = false;
		GPApiFactory.getGPApi().login(activity, mUserObsv);
	}

	@Override
	public void logOut(Activity activity, JSONObject params) {
	}

	@Override
	public void checkUpdate(Activity activity, JSONObject params) {
		dispatchMessageToProxy( "checkUpdate", new JSONObject());
	}

	@Override
	public void showGameCenter(Activity activity, JSONObject params) {
	}

	@Override
	public void isLogined(Activity activity, JSONObject params) {
		JSONObject jsonRet = new JSONObject();
		try {
			jsonRet.put("result", isLoginSuccess ? 200 : 0);
			dispatchMessageToProxy( "isLogined", jsonRet);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void exitGame(Activity activity, JSONObject params) {
		GPApiFactory.getGPApi().exit(mExitObsv);
	}

	@Override
	public void sendAllData(Activity activity, JSONObject jsonParams) {

		GPSDKPlayerInfo playerInfo = new GPSDKPlayerInfo();
		try {

			// Each getString throws JSONException when its key is missing. In that case nothing is
			// uploaded and only the stack trace is printed.
			playerInfo.mGameLevel = jsonParams.getString("roleLevel");
			playerInfo.mPlayerNickName = jsonParams.getString("roleName");
			playerInfo.mServerId = jsonParams.getString("serverId");
			playerInfo.mServerName = jsonParams.getString("serverId");
			playerInfo.mPlayerId = jsonParams.getString("userId");
			GPApiFactory.getGPApi().uploadPlayerInfo(playerInfo, mGPUploadPlayerInfoObsv);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void pay(Activity activity, JSONObject payParams) {
		GPSDKGamePayment payment = new GPSDKGamePayment();
		try {
			payment.mItemName = payParams.getString("goodsName");
			payment.mPaymentDes = payParams.getString("orderid");
			// "unit" is read as an int and used as both price and original price. A missing or
			// non-numeric value throws, so buy is never called and no "pay" message is sent.
			payment.mItemPrice = payParams.getInt("unit");
			payment.mItemOrigPrice = payParams.getInt("unit");
			payment.mItemId = payParams.getString("goodsId");
			// Always one item. The order id serves as both the serial number and the description.
			payment.mItemCount = 1;
			payment.mSerialNumber = payParams.getString("orderid");
			payment.mCurrentActivity = activity;
			GPApiFactory.getGPApi().buy(payment, mPayObsv);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Builds {"errmsg": msg, "result": backNum} and dispatches it as "pay". For example, code 3
	 * gives result -1 with the cancelled text.
	 */
	private void handleBuyResult(int backNum, String msg) {
		JSONObject backResult = new JSONObject();
		try {
			backResult.put("errmsg", msg);
			backResult.put("result",backNum);
			dispatchMessageToProxy( "pay", backResult);
		}catch (JSONException e){}
	}
}
