/*
 * Part of the stand-in for the GuoPan platform SDK (com.flamingo.sdk.access), which is not here;
 * GPApiFactory says how it answers.
 */
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
	public int mResultCode;
}
