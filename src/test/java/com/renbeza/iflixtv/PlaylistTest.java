package com.renbeza.iflixtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class PlaylistTest {

	private static final AtomicInteger users = new AtomicInteger();

	@Before
	public void setUp() {
		Phone.service();
		new SharedPreference_main(Phone.context()).loginDetails("fan" + users.incrementAndGet() + "@example.com", "secret");
	}

	/**
	 * Opens Overview with only the video id filled in, then taps add to playlist.
	 */
	private static void addToPlaylist(String id) {
		Overview overview = Phone.start(Overview.class, new Intent(Phone.context(), Overview.class)
				.putExtra("image", "").putExtra("desc", "").putExtra("title", "").putExtra("length", "")
				.putExtra("vediourl", "").putExtra("videoid", id).putExtra("rating", "3.0"));
		overview.findViewById(R.id.addtoPlaylist).performClick();
	}

	@Test
	public void addingTheSameMovieTwiceIsRefused() {
		addToPlaylist("103");
		assertTrue(Phone.waitForToast("added in playlist"));
		// The same id for the same user must be refused.
		addToPlaylist("103");
		assertTrue(Phone.waitForToast("already existin playlist for this user!"));
	}

	@Test
	public void playlistOpensAndRemovesItsMoviesDownToEmpty() {
		addToPlaylist("201");
		assertTrue(Phone.waitForToast("added in playlist"));
		AddPlaylist playlist = Phone.start(AddPlaylist.class);
		GridView grid = playlist.findViewById(R.id.gridView);
		assertTrue(Phone.waitFor(() -> grid.getAdapter() != null));
		assertEquals(1, grid.getAdapter().getCount());
		// The only entry, id 201, opens Overview with the title and length the service holds for
		// it.
		grid.performItemClick(null, 0, 0);
		Intent overview = Phone.next(playlist);
		assertEquals("Paper Crowns", overview.getStringExtra("title"));
		assertEquals("1:35:10", overview.getStringExtra("length"));

		// The long-click is fired through the listener itself, and the confirm dialog's positive
		// button removes the movie.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AlertDialog removed = Phone.latestAlert("Movie removed from playlist.!!");
		// Confirming the "removed" alert must start AddPlaylist again; that intent is then started
		// by hand.
		removed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent reload = Phone.next(playlist);
		assertEquals(AddPlaylist.class.getName(), reload.getComponent().getClassName());

		Phone.start(AddPlaylist.class, reload);
		// The reloaded playlist has no movies and must show both the toast and the empty alert.
		assertTrue(Phone.waitForToast("No movie in your playlist.!!"));
		Phone.latestAlert("Playlist is empty.!!");
	}

	@Test
	public void feedbackIsSentAndKeptButNotWhenEmpty() {
		// Registers the user that setUp remembered, so the feedback comes from a known account.
		Phone.register("Robin", new SharedPreference_main(Phone.context()).getUsername(), "secret");
		assertTrue(Phone.waitForToast("Regisration successfull "));
		Feedback feedback = Phone.start(Feedback.class);
		((EditText) feedback.findViewById(R.id.title)).setText("Sound");
		feedback.findViewById(R.id.Submit).performClick();
		// Feedback without details is refused at once.
		assertEquals("Please enter some description for feedback", ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.details)).setText("The sound lags behind the picture.");
		feedback.findViewById(R.id.Submit).performClick();
		assertTrue(Phone.waitForToast("Feedback sent.!"));
		// The service must have kept the submitted text.
		assertTrue(Phone.service().feedback().contains("The sound lags behind the picture."));
	}

	@Test
	public void homeSearchStillAnswersAfterFeedbackIsClosedByBack() {
		String user = new SharedPreference_main(Phone.context()).getUsername();
		Phone.register("Robin", user, "secret");
		assertTrue(Phone.waitForToast("Regisration successfull "));
		MenuActivity menu = Phone.syncAndOpenMenu(user);
		ResideMenu.feedback.performClick();
		Feedback feedback = (Feedback) Phone.follow(menu);
		((EditText) feedback.findViewById(R.id.title)).setText("Search");
		((EditText) feedback.findViewById(R.id.details)).setText("Searching after feedback.");
		feedback.findViewById(R.id.Submit).performClick();
		assertTrue(Phone.waitForToast("Feedback sent.!"));
		// The menu is resumed by hand because Robolectric does not resume the activity below when
		// this one finishes.
		feedback.onBackPressed();
		assertTrue(feedback.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(menu);

		menu.findViewById(R.id.search).performClick();
		Phone.search(menu, "harbour");
		// UIController delivers replies only to the screen registered last. This passes only if
		// the menu is the registered screen again after it resumes, rather than the closed
		// Feedback screen.
		assertNotNull(Phone.chooser());
	}
}
