/*
 * Robolectric tests of the splash screen. With no stored login, start-up fills the local Database
 * with categories, movie titles and promo URLs and then opens Login. A stored login opens
 * MenuActivity instead. A "{}" reply to any of three list threads shows the slow-connection toast.
 * With no active network the splash shows a toast and a "Network Status" dialog, stores nothing,
 * and finishes when that dialog's positive button is pressed.
 */
package com.renbeza.iflixtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class SplashscreenTest {

	@Before
	public void setUp() {
		Phone.service();
	}

	@Test
	public void startUpSyncFillsTheDatabaseAndOpensLogin() {
		// Clears any stored login so the splash takes the path that ends at Login.
		Phone.forgetLogin();
		Splashscreen splash = Phone.start(Splashscreen.class);
		assertEquals(Login.class.getName(), Phone.next(splash).getComponent().getClassName());
		Database database = new Database(Phone.context());
		assertEquals(Arrays.asList("Action", "Comedy", "Drama", "Documentary"), database.fetchData());
		// The two title lists differ in one entry, so mixing up Title_Movie and Top_movieTitle
		// fails here.
		assertEquals(Arrays.asList("Harbour Chase", "Iron Valley", "Paper Crowns", "Quiet Harbour"),
				database.Title_Movie());
		assertEquals(Arrays.asList("Harbour Chase", "Night Courier", "Paper Crowns", "Quiet Harbour"),
				database.Top_movieTitle());
		assertEquals(2, database.Promo_videourl().size());
		// These two calls matter only for their effect on the static Database.get, which must end
		// at 0.
		database.fetch();
		database.fetchData1();
		assertEquals(0, Database.get);
	}

	@Test
	public void rememberedLoginOpensTheMenu() {
		new SharedPreference_main(Phone.context()).loginDetails("viewer@example.com", "secret");
		Splashscreen splash = Phone.start(Splashscreen.class);
		assertEquals(MenuActivity.class.getName(), Phone.next(splash).getComponent().getClassName());
	}

	@Test
	public void unreadableListRepliesSayTheConnectionIsSlow() {
		Splashscreen splash = Phone.start(Splashscreen.class);
		// Each thread is built with "{}", which holds none of the lists' keys.
		Thread[] lists = { new VideoListThread1("{}"), new PromotionalThread("{}"), new VideoListThread6("{}") };
		for (Thread list : lists) {
			// Toasts are reset and the screen view is set again each round, so the wait sees only
			// this thread's toast, reported to this splash.
			ShadowToast.reset();
			UIController.getController().setiScreenView(splash);
			list.start();
			assertTrue(Phone.waitForToast("Internet connetion is too slow"));
		}
	}

	@Test
	public void offlineShowsNetworkStatusAndSendsNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) Phone.context()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Phone.start(Splashscreen.class);
		// The network goes away after the first splash has started, so this checks that a running
		// splash notices the loss.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertTrue("lost during the wait", Phone.waitForToast("No internet Connectivity"));
		ShadowToast.reset();
		// This second splash starts with no network, so its dialog is already up when it is
		// fetched.
		Splashscreen splash = Phone.start(Splashscreen.class);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Network Status", shadowOf(dialog).getTitle().toString());
		// The condition never holds, so the whole 3500 passes; any sync the splash might still
		// start has had time to run before the empty check.
		Phone.waitFor(() -> false, 3500);
		assertEquals(0, new Database(Phone.context()).fetchData().size());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Polls until the splash finishes; the assert after it catches a wait that ran out.
		Phone.waitFor(splash::isFinishing);
		assertTrue(splash.isFinishing());
	}
}
