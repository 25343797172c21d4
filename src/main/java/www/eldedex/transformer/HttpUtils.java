/*
 * Sends a fire-and-forget HTTP GET on a new thread. The URL is the base string plus URL-encoded
 * query pairs, and the request uses a three-second connect timeout. The outcome is only logged.
 * The caller gets no result, and the method returns before the request is made.
 */
package www.eldedex.transformer;

import android.util.Log;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpUtils {
    /**
     * Milliseconds, applied only to connecting; no read timeout is set here.
     */
    private static final int connectionTimeout = 3000 ;

    /**
     * 向指定的url中get请求键值对
     */
    public static void get(final String urlString, final Map<String,String>  params){

        // Keeps the network call off the caller's thread, since Android rejects network access on
        // the main thread.
        new Thread(){
            public void run(){
				try {
                    StringBuilder sb = new StringBuilder();
                    HttpGet get = null;

                    // 拼装请求串
                    sb.append(urlString);
                    // Null params add no "?". An empty map leaves a bare trailing "?". Keys and values
                    // are URL-encoded as UTF-8, e.g. {a=1 2, b=2} gives url?a=1+2&b=2 in map
                    // iteration order.
                    if ( null != params ){
                        sb.append( "?" );
                        for ( Iterator<Map.Entry<String, String>> it = params.entrySet()
                                .iterator(); it.hasNext(); ){
                            Map.Entry<String, String> entry = it.next();
                            sb.append( URLEncoder.encode(entry.getKey(), "UTF-8") ).append('=')
                                    .append( URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8") );

                            if (it.hasNext()) {
                                sb.append( '&' );
                            }
                        }
                    }
                    // A malformed URL makes this constructor throw, and the outer catch prints it,
                    // so no request is sent.
                    get = new HttpGet(sb.toString());

                    // 超时
                    BasicHttpParams httpParameters = new BasicHttpParams();
                    HttpConnectionParams.setConnectionTimeout( httpParameters,
                            connectionTimeout );

                    DefaultHttpClient httpClient = new DefaultHttpClient( httpParameters );
                    // A non-200 status is ignored. Errors are only printed. The client's connections
                    // are closed once the request is done.
                    try {
                        if ( HttpStatus.SC_OK == httpClient.execute(get).getStatusLine().getStatusCode() ) {
                            Log.i( "send message", " send success!" );
                        }
                    } finally {
                        httpClient.getConnectionManager().shutdown();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

}
