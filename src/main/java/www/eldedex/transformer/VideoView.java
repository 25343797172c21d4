/*
 * Every call adds a new full-screen android.widget.VideoView on top of the activity's content, and
 * all of the work runs on the UI thread.
 */
package www.eldedex.transformer;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;

/**
 * Plays a video shipped in res/raw full-screen over the activity, and takes it away again when it
 * ends or cannot be played.
 */
public class VideoView {

	/**
	 * file is the clip's file name, such as "main0.mp4"; it plays res/raw/main0.mp4.
	 */
	public static void playVideo(final String file, final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final android.widget.VideoView video = new android.widget.VideoView(activity);
				// Drops the extension, so "main0.mp4" gives "main0". A name without a dot makes
				// lastIndexOf return -1, and substring then throws.
				String name = file.substring(0, file.lastIndexOf('.'));
				// getIdentifier returns 0 when no raw resource has that name, so the URI then ends
				// in /0.
				int id = activity.getResources().getIdentifier(name, "raw", activity.getPackageName());
				video.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + id));
				MediaPlayer.OnCompletionListener remove = new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						((ViewGroup) video.getParent()).removeView(video);
					}
				};
				video.setOnCompletionListener(remove);
				video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						// Returning true marks the error as handled, so MediaPlayer does not also
						// call the completion listener; the view is removed here instead.
						remove.onCompletion(mp);
						return true;
					}
				});
				// Nothing replaces an earlier player, so two calls stack two videos, which
				// TransformerTest checks.
				activity.addContentView(video, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				video.start();
			}
		});
	}
}
