/*
 * Robolectric tests of the Video and Video3 players around ad screens that close at once for lack
 * of an ad. The player records its progress in SharedPreference_main: PreAdCheck "addPlayed" after
 * the pre-roll, MidAdCheck "working" during a mid-roll, PostAdCheck 1 once the video ends, plus a
 * seek point. The tests drive the lifecycle by hand and call the VideoView listeners themselves.
 * They check that the flags are cleared when a player closes, so the next video starts fresh. They
 * also check that a promo left without Back does not stop a later player from setting its
 * listeners.
 */
package com.renbeza.iflixtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.VideoView;

import com.renbeza.yume.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(AppRunner.class)
public class WatchTest {

	/**
	 * Passed as the video extra, and later expected back as the player's video URI.
	 */
	private static final String URL = "http://webservices.videoservice.example/videos/101.mp4";
	private SharedPreference_main prefs;

	@Before
	public void setUp() {
		// Fresh prefs for each test, read after the player has changed them.
		prefs = new SharedPreference_main(Phone.context());
	}

	/** Opens the ad screen the player asked for; with no ad available it closes by itself. */
	private static void runAd(Activity player) {
		// Phone.next gives the intent the player started, which must name AdView.
		Intent ad = Phone.next(player);
		assertEquals(AdView.class.getName(), ad.getComponent().getClassName());
		AdView adView = Phone.start(AdView.class, ad);
		assertTrue(Phone.waitFor(adView::isFinishing));
	}

	@Test
	public void watchPlaysBetweenThePreRollAndThePostRoll() {
		ActivityController<Video> controller = Robolectric.buildActivity(Video.class,
				new Intent(Phone.context(), Video.class).putExtra("video_url1", URL)).setup();
		Video video = controller.get();
		runAd(video);
		assertEquals("addPlayed", prefs.getPreAdCheck());

		// Pause then resume, as on return from the ad screen; the resumed player loads URL and
		// shows a buffering dialog.
		controller.pause().resume();
		VideoView view = video.findViewById(R.id.video_View);
		ShadowVideoView player = shadowOf(view);
		assertEquals(URL, player.getVideoURIString());
		ProgressDialog buffering = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(buffering.isShowing());
		// The listeners are set by the player's task, so the test waits for both before calling
		// them.
		assertTrue(Phone.waitFor(() -> player.getOnPreparedListener() != null
				&& player.getOnCompletionListener() != null));
		// Calling onPrepared by hand marks the media as ready: buffering must close and playback
		// start.
		player.getOnPreparedListener().onPrepared(null);
		assertFalse(buffering.isShowing());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

		// The end of the video sets PostAdCheck to 1 and asks for the post-roll.
		player.getOnCompletionListener().onCompletion(null);
		assertEquals(1, prefs.getPostAdCheck());
		runAd(video);
		// Resuming after the post-roll finishes the player and resets both flags, so the next
		// video begins with a pre-roll again.
		controller.pause().resume();
		assertTrue(video.isFinishing());
		assertEquals("", prefs.getPreAdCheck());
		assertEquals(0, prefs.getPostAdCheck());
	}

	/** The player's view, once the player's task has set its listeners. */
	private static ShadowVideoView playing(Video video) {
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.video_View));
		// Fails if the listeners are not set within 5000.
		assertTrue(Phone.waitFor(() -> player.getOnPreparedListener() != null, 5000));
		return player;
	}

	@Test
	public void backAfterAMidRollClearsTheFlagsAndTheNextVideoStartsAtItsBeginning() {
		// State as after a pre-roll with a mid-roll running, stopped at 600000.
		prefs.setPreAdCheck("addPlayed");
		prefs.setMidAdCheck("working");
		prefs.setSeekPoint(600000);
		Video video = Phone.start(Video.class, new Intent(Phone.context(), Video.class).putExtra("video_url1", URL));
		// Video.check is 15 more than the saved seek point: 600000 gives 600015.
		assertEquals(600015, Video.check);
		// Starting consumes the mid-roll flag.
		assertEquals("", prefs.getMidAdCheck());
		// The flags are set again so the check after Back shows that Back clears each of them.
		prefs.setMidAdCheck("working");
		prefs.setPostAdCheck(1);
		video.onBackPressed();
		assertTrue(video.isFinishing());
		assertEquals("", prefs.getPreAdCheck());
		assertEquals("", prefs.getMidAdCheck());
		assertEquals(0, prefs.getPostAdCheck());

		prefs.setPreAdCheck("addPlayed");
		Video next = Phone.start(Video.class, new Intent(Phone.context(), Video.class).putExtra("video_url1", URL));
		playing(next).getOnPreparedListener().onPrepared(null);
		// A new video with its pre-roll done starts at 0, so the old seek point is not carried
		// over.
		assertEquals(0, ((VideoView) next.findViewById(R.id.video_View)).getCurrentPosition());
		next.onBackPressed();
	}

	@Test
	public void aPromoLeftWithoutBackHoldsUpNoLaterPlayer() {
		ActivityController<Video3> promo = Robolectric.buildActivity(Video3.class,
				new Intent(Phone.context(), Video3.class).putExtra("mov_Videourl", URL)).setup();
		// The promo is stopped without onBackPressed, leaving its state as it was.
		promo.pause().stop();
		prefs.setPreAdCheck("addPlayed");
		Video video = Phone.start(Video.class, new Intent(Phone.context(), Video.class).putExtra("video_url1", URL));
		try {
			// Fails if the stopped promo keeps the new player from setting its listeners.
			playing(video);
		} finally {
			// Both players are closed even when the wait fails, so none is left open for later
			// tests.
			video.onBackPressed();
			promo.get().onBackPressed();
		}
	}
}
