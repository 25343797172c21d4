/*
 * Part of the stand-in for the GuoPan platform SDK (com.flamingo.sdk.access), which is not here;
 * GPApiFactory says how it answers.
 */
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {
	public String mItemName;
	public String mPaymentDes;
	public float mItemPrice;
	public float mItemOrigPrice;
	public String mItemId;
	public int mItemCount;
	public String mSerialNumber;
	public Activity mCurrentActivity;
}
