/*
 * Stand-in for the GuoPan platform SDK (a sign-in and billing service), which is not here. It shows
 * no UI and answers each call through its observer, at once but for login, which answers on the
 * main thread afterwards, as a sign-in screen would: init succeeds; login signs in a new account,
 * with a uin and token made for that sign-in, or is cancelled (code 1) when setNextLoginCancelled
 * was called before it; exit answers "keep playing" (0);
 * uploadPlayerInfo succeeds; buy answers unpaid (cancelled) unless setNextBuyPaid was called
 * before it. Each call is written to the log under the tag GPApi.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class GPApiFactory {

	private static final String TAG = "GPApi";
	private static final int PAY_CANCELLED = -1;
	private static final int LOGIN_CANCELLED = 1;
	private static final GPApiFactory api = new GPApiFactory();

	private int loginCount = 0;
	private String loginUin;
	private String loginToken;
	private int nextPayErrCode = PAY_CANCELLED;
	private int nextLoginErrCode = 0;

	public static GPApiFactory getGPApi() {
		return api;
	}

	public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
		Log.i(TAG, "initSdk " + appId);
		GPSDKInitResult result = new GPSDKInitResult();
		result.mInitErrCode = 0;
		obsv.onInitFinish(result);
	}

	public void login(Activity activity, final IGPUserObsv obsv) {
		loginCount++;
		loginUin = String.valueOf(100000 + loginCount);
		loginToken = UUID.randomUUID().toString();
		Log.i(TAG, "login " + loginUin);
		final int errCode = nextLoginErrCode;
		nextLoginErrCode = 0;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				GPUserResult result = new GPUserResult();
				result.mErrCode = errCode;
				obsv.onFinish(result);
			}
		});
	}

	public String getLoginUin() {
		return loginUin;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public String getAccountName() {
		return "player" + loginUin;
	}

	public void exit(IGPExitObsv obsv) {
		Log.i(TAG, "exit");
		GPExitResult result = new GPExitResult();
		result.mResultCode = 0;
		obsv.onExitFinish(result);
	}

	public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
		Log.i(TAG, "uploadPlayerInfo player " + info.mPlayerId + " " + info.mPlayerNickName + " level "
				+ info.mGameLevel + " server " + info.mServerId + " " + info.mServerName);
		GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
		result.mResultCode = 0;
		obsv.onUploadFinish(result);
	}

	public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
		Log.i(TAG, "buy " + payment.mItemId + " x" + payment.mItemCount + " at " + payment.mItemPrice);
		GPPayResult result = new GPPayResult();
		result.mErrCode = nextPayErrCode;
		nextPayErrCode = PAY_CANCELLED;
		obsv.onPayFinish(result);
	}

	/** For a test's own call only: the next login is cancelled. */
	public void setNextLoginCancelled() {
		nextLoginErrCode = LOGIN_CANCELLED;
	}

	/** For a test's own call only: the next buy is answered as paid. */
	public void setNextBuyPaid() {
		nextPayErrCode = 0;
	}
}
