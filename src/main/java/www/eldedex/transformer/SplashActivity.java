/*
 * Shows a splash layout, sends one launch report to the LOG_URL meta-data, and then opens
 * Transformer. The switch is scheduled before the report is built. Because the scheduled task runs
 * on this thread, it cannot start until onCreate, including logBack, has returned.
 */
package www.eldedex.transformer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings.Secure;
import android.util.Log;

import com.eldedex.dancer.R;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class SplashActivity extends Activity {
    /**
     * Same lookup as PlatformProxy's, but run against this activity: a missing key, a missing
     * bundle or a failed lookup all give "".
     */
    public String getMetaDataValue(String metaKey) {
        Object value = null;
        PackageManager packageManager = this.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("getMetadata", metaKey + "not found");
        }

        return value == null ? "" : value.toString();
    }

    /**
     * The event, pt and osver entries are always filled in. an_id is added only when the lookup
     * returns non-null. If any step in the try block throws, the entries after that step are left
     * out. The report is then sent to the LOG_URL meta-data.
     */
    protected void logBack() {
        Map<String, String> params = new HashMap<String, String>();

        params.put("event", "splash");
        params.put("pt", getMetaDataValue("PLATFORM_CHANNEL"));
        // Build.VERSION.SDK holds the API level as a string.
        params.put("osver", android.os.Build.VERSION.SDK);
        String android_id = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
        if (android_id != null) {
            params.put("an_id", android_id);
        }

        try {
            WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String mac = info.getMacAddress();
            params.put("mk", mac);
            // HttpUtils.get encodes the values.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            params.put("ver", version);
            params.put("device", android.os.Build.MODEL);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.get(getMetaDataValue("LOG_URL"), params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // The runnable goes on this thread's looper and runs no sooner than 300 ms after posting.
        new Handler().postDelayed(new splashhandler(), 300);
        logBack();
    }

    /**
     * An inner class, so it can call the enclosing activity's startActivity and finish.
     */
    class splashhandler implements Runnable {
        @Override
        public void run() {
            startActivity(new Intent(getApplication(), Transformer.class));
            // Finishing the splash removes it from the back stack, so going back from Transformer
            // does not return here.
            SplashActivity.this.finish();
        }

    }
}
