/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: a plain Activity with no GL view. Tasks
 * for the GL thread run on the UI thread instead.
 */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

	public String getChannel() {
		return "";
	}

	public void runOnGLThread(Runnable task) {
		// cocos2d-x queues it to the GL view instead.
		runOnUiThread(task);
	}
}
