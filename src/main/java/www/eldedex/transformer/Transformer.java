/*
 * Hosts a Cocos2d-x game activity that loads the native "jinqu" library and hands every lifecycle,
 * result, key and focus callback it overrides to the PlatformProxy singleton. onCreate must run
 * first, since it fetches that proxy, initialises it, wires local notifications and sends an
 * "initLog" event through the proxy. The other overrides mostly call super and then the proxy.
 * getChannel gathers device and app details into a JSON string.
 */
package www.eldedex.transformer;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.LocalNotificationManager;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class Transformer extends Cocos2dxActivity {

	static 
	{
		// A static initializer loads the native library when the class is loaded, before any
		// instance exists; if the library is absent, loadLibrary throws UnsatisfiedLinkError.
		System.loadLibrary("jinqu"); 
	}

	/**
	 * Set false in onStop only when no foreground process matches the package, and set back to
	 * true in onResume.
	 */
	private boolean isAppForeground= true;
	private View view;
	private PlatformProxy proxy;
	private View sView = null;
	
	protected void exitCurrentActivity()
	{
		this.finish(); 
		// System.exit ends the whole process right after finish, so lifecycle callbacks such as
		// onDestroy may never run.
		System.exit(0);
	}
	
	@Override
	public String getChannel()
	{
		// Fields are added one by one and serialised only at the end, so any exception on the way
		// (missing metadata, null service, unknown package) returns "" instead of partial JSON.
		JSONObject pObject = new JSONObject();
		String channelStr = "";
		try {
			pObject.put("os", 16);
			pObject.put("pt", proxy.getMetaDataValue("PLATFORM_CHANNEL"));
			pObject.put("device",android.os.Build.MODEL);
			// Build.VERSION.SDK is the API level as a string.
			pObject.put("osver", android.os.Build.VERSION.SDK);
			WifiManager wm = (WifiManager)getSystemService(Context.WIFI_SERVICE);
			pObject.put("device_mk", wm.getConnectionInfo().getMacAddress());
			PackageManager pm = this.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
			pObject.put("appver", pi.versionName);
			channelStr = pObject.toString();
			
		} catch (Exception e) {
		}
		
		return channelStr;
	}

	public View getView()
	{
		return view;
	}
	
	@SuppressWarnings("deprecation")
	public boolean isAppOnForeground()
	{
		// Returns true only if some running process has the package's name and
		// IMPORTANCE_FOREGROUND importance; a null process list returns false.
		ActivityManager activityManager = (ActivityManager) getApplicationContext()  
		        .getSystemService(Context.ACTIVITY_SERVICE);  
		    String packageName = getApplicationContext().getPackageName();  
		   
		    List<RunningAppProcessInfo> appProcesses = activityManager  
		            .getRunningAppProcesses();
		    if (appProcesses == null)  
		        return false;  
		   
		    for (RunningAppProcessInfo appProcess : appProcesses) {  
		        // The name of the process that this object is associated with.  
		        if (appProcess.processName.equals(packageName)  
		                && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {  
		            return true;  
		        }  
		    }  
		    return false;  
	}


	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		proxy.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		proxy.onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every later override dereferences proxy, so each relies on this assignment having run.
		proxy = PlatformProxy.getInstance();
		proxy.setActivity(this);
		proxy.initPlatform();

		
		LocalNotificationManager.getInstance().setActivity(this);
		// getIdentifier returns 0 when no drawable named ic_launcher exists, and that 0 is passed
		// on as the icon id.
		int iconId = getResources().getIdentifier("ic_launcher", "drawable", getApplication().getPackageName());
		LocalNotificationManager.getInstance().setIconId(iconId); 

		try {
		JSONObject initLog = new JSONObject();
		initLog.put("logName", "initLog");
		initLog.put("recordType", "once");
		// Sent on each onCreate, so a recreated activity sends it again.
		PlatformProxy.getInstance().onEventToBi(initLog);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// The proxy is told before super.onDestroy, while the activity is still intact.
		proxy.onDestroy(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		// The proxy sees the key first; returning true consumes it, so the default handling is
		// skipped.
		if (proxy.onKeyUp(this, keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onNewIntent(final Intent intent) {
		super.onNewIntent(intent);
		proxy.onNewIntent(this, intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		
		// The keep-screen-on flag lasts only from onResume to onPause.
		this.getWindow().clearFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		proxy.onPause(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		proxy.onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isAppForeground) 
		{
			isAppForeground = true;
		}
		this.getWindow().addFlags (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		proxy.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		proxy.onSaveInstanceState(this, outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		proxy.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// This runs after super.onStop, when the process may already have left the foreground
		// importance.
		if (!isAppOnForeground()) 
		{
			isAppForeground = false;
		}
		
		proxy.onStop(this);
	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		proxy.onWindowFocusChanged(this, hasFocus);
	}

}
