/*
 * Covers what Transformer and PlatformProxy do beside the platform and statistics: start-up
 * reports to the log server, clipboard copying, video playback over the game, posting local
 * notifications from the alarm receiver, and the device description from getChannel. startGame
 * starts a fresh activity for each test, and tests that need other meta-data set it and then start
 * again.
 */
package www.eldedex.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.LocalNotificationAlarmReceiver;
import org.cocos2dx.lib.LocalNotificationManager;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/** What Transformer and PlatformProxy do themselves, beside the platform and the statistics. */
@RunWith(RobolectricTestRunner.class)
public class TransformerTest {

    private Transformer game;
    private PlatformProxy proxy;

    @Before
    public void startGame() throws Exception {
        game = Game.start(null).get();
        proxy = PlatformProxy.getInstance();
    }

    @Test
    public void startUpStepsAreReportedUntilTheLogin() throws Exception {
        // PLATFORM_CHANNEL is set before the new start, so every report carries pt "guo pan". The
        // five steps may arrive in any order, so they are collected in a set.
        try (Game.LogServer server = new Game.LogServer()) {
            Game.setMetaData("PLATFORM_CHANNEL", "guo pan");
            game = Game.start(null).get();
            proxy = PlatformProxy.getInstance();
            proxy.sdkInit(new JSONObject());
            proxy.logIn(new JSONObject());
            // Runs the work posted to the main looper so the login completes before the reports
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            Set<String> steps = new HashSet<String>();
            for (int i = 0; i < 5; i++) {
                Map<String, String> step = server.next(5000);
                assertEquals("guo pan", step.get("pt"));
                steps.add(step.get("event"));
            }
            assertEquals(new HashSet<String>(Arrays.asList("local_startup", "local_sdkiniting",
                    "local_sdkinited", "local_sdklogining", "local_logined")), steps);

            // After a completed login, a new start and sdkInit send no report within one second.
            Game.start(null);
            PlatformProxy.getInstance().sdkInit(new JSONObject());
            assertNull(server.next(1000));
        }
    }

    @Test
    public void copyToClipCopiesTheTrimmedText() throws Exception {
        ClipboardManager clipboard = game.getSystemService(ClipboardManager.class);
        // The surrounding spaces and newline are trimmed, and a payload without text leaves the
        // clipboard as it was.
        proxy.copyToClip(new JSONObject().put("text", "  GIFT-2024 \n"));
        assertEquals("GIFT-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        proxy.copyToClip(new JSONObject());
        assertEquals("GIFT-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void videosPlayOverTheGameUntilTheyEnd() throws Exception {
        ViewGroup content = game.findViewById(android.R.id.content);
        int main0 = game.getResources().getIdentifier("main0", "raw", game.getPackageName());
        int views = content.getChildCount();

        // moviePlay with name main0 and playShenkaVideo with no payload both play res/raw/main0,
        // each as a new started VideoView on top.
        proxy.moviePlay(new JSONObject().put("name", "main0"));
        proxy.playShenkaVideo(new JSONObject());
        assertEquals(views + 2, content.getChildCount());
        for (int i = views; i < views + 2; i++) {
            ShadowVideoView video = shadowOf((VideoView) content.getChildAt(i));
            assertTrue(video.getVideoURIString().endsWith("/" + main0));
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        }

        // Completing the first video removes it, and moviePlay without a name then adds no view,
        // so one video remains.
        shadowOf((VideoView) content.getChildAt(views)).getOnCompletionListener().onCompletion(null);
        proxy.moviePlay(new JSONObject());
        assertEquals(views + 1, content.getChildCount());
    }

    @Test
    public void alarmPostsTheLocalNotification() {
        // notif_type becomes the notification id, and notif_activity is the class the notification
        // opens when tapped.
        Intent alarm = new Intent().putExtra("notif_type", 7).putExtra("notif_title", "Energy full")
                .putExtra("notif_body", "Come back").putExtra("notif_activity", Transformer.class);
        new LocalNotificationAlarmReceiver().onReceive(game, alarm);
        NotificationManager manager = game.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Energy full", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        // After start the small icon is ic_launcher; once iconId is reset to 0 below, the receiver
        // falls back to the system overlay drawable.
        assertEquals(game.getResources().getIdentifier("ic_launcher", "drawable", game.getPackageName()),
                notification.getSmallIcon().getResId());
        // FLAG_AUTO_CANCEL removes the notification when it is tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Transformer.class.getName(), opens.getComponent().getClassName());

        // iconId is a public static field, so it can be reset directly without going through the
        // manager instance.
        LocalNotificationManager.iconId = 0;
        new LocalNotificationAlarmReceiver().onReceive(game, alarm.putExtra("notif_type", 8));
        assertEquals(android.R.drawable.ic_notification_overlay,
                shadowOf(manager).getNotification(8).getSmallIcon().getResId());
    }

    @Test
    public void getChannelDescribesTheDevice() throws Exception {
        JSONObject channel = new JSONObject(game.getChannel());
        // os 16 and pt guopan are fixed values, while device_mk only has to be present.
        assertEquals(16, channel.getInt("os"));
        assertEquals("guopan", channel.getString("pt"));
        assertEquals(Build.MODEL, channel.getString("device"));
        assertEquals("35", channel.getString("osver"));
        assertNotNull(channel.getString("device_mk"));
        assertEquals("1.0", channel.getString("appver"));
    }
}
