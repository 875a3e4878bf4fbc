/*
 * Robolectric tests of browsing: home carousels, the promo video, side-menu gestures, search on
 * every screen, genres and ratings. Most tests start with Phone.syncAndOpenMenu, which remembers a
 * login, lets the splash screen sync and opens MenuActivity. Service replies land on the main
 * looper later, so tests wait with Phone.waitFor before reading views. Expected titles, times and
 * URLs are the replacement service's fixed data.
 */
package com.renbeza.iflixtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.digitalaria.gama.carousel.Carousel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class BrowseTest {

	/**
	 * Reaches the first item through the carousel's own nesting: its first child is a group, and
	 * that group's first child is the item view.
	 */
	private static View firstItem(Activity screen, int carousel) {
		Carousel view = screen.findViewById(carousel);
		return ((android.view.ViewGroup) view.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void homeItemOpensItsDescription() {
		MenuActivity menu = Phone.syncAndOpenMenu("viewer@example.com");
		// The home carousels exist only once gallery_flow has been inflated.
		assertTrue(Phone.waitFor(() -> menu.findViewById(R.id.gallery_flow) != null));
		View item = firstItem(menu, R.id.gallery_flow1);
		assertEquals("Harbour Chase", ((TextView) item.findViewById(R.id.text1)).getText().toString());
		item.performClick();
		Discription description = (Discription) Phone.follow(menu);
		// The running time arrives after the screen opens. It is shown as h:m:s without zero
		// padding, for example "1:30:0".
		assertTrue(Phone.waitFor(() -> "1:30:0".equals(
				((TextView) description.findViewById(R.id.time)).getText().toString())));
		assertTrue(((TextView) description.findViewById(R.id.discrptn_text)).getText().toString()
				.startsWith("Two dock workers"));
		assertEquals(4.0f, ((RatingBar) description.findViewById(R.id.ratingBar)).getRating(), 0f);
	}

	@Test
	public void promoPlaysTheFirstStoredPromotionalVideo() {
		MenuActivity menu = Phone.syncAndOpenMenu("viewer@example.com");
		assertTrue(Phone.waitFor(() -> menu.findViewById(R.id.play_icon) != null));
		menu.findViewById(R.id.play_icon).performClick();
		// The promo intent must name Video3 and carry the stored URL under "mov_Videourl".
		Intent video = Phone.next(menu);
		assertEquals(Video3.class.getName(), video.getComponent().getClassName());
		assertEquals("http://webservices.videoservice.example/videos/101.mp4",
				video.getStringExtra("mov_Videourl"));
	}

	/**
	 * Sends one event through the whole activity, so ResideMenu.dispatchTouchEvent sees it first.
	 */
	private static void touch(Activity screen, int action, long down, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
		screen.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * Sends a down, two moves and an up. For a swipe from 20 to 470, the first move at 245 already
	 * gives dx = 225 > 50, so the menu opens there and the rest is consumed. The closing idle lets
	 * posted work run.
	 */
	private static void swipe(Activity screen, float fromX, float toX, float y) {
		long down = SystemClock.uptimeMillis();
		touch(screen, MotionEvent.ACTION_DOWN, down, fromX, y);
		touch(screen, MotionEvent.ACTION_MOVE, down, (fromX + toX) / 2, y);
		touch(screen, MotionEvent.ACTION_MOVE, down, toX, y);
		touch(screen, MotionEvent.ACTION_UP, down, toX, y);
		Phone.waitFor(() -> false, 100);
	}

	@Test
	public void sideMenuOpensClosesAndLeadsToItsScreens() {
		MenuActivity menu = Phone.syncAndOpenMenu("viewer@example.com");
		assertTrue(Phone.waitFor(() -> menu.findViewById(R.id.gallery_flow) != null));
		// The extra 300 ms lets layout finish, so the content width read next is not zero.
		Phone.waitFor(() -> false, 300);
		View content = menu.findViewById(R.id.main_fragment).getRootView();
		int width = content.getWidth();
		assertFalse(ResideMenu.settings.isShown());

		menu.findViewById(R.id.title_bar_left_menu).performClick();
		// The title bar's menu button opens the side menu.
		assertTrue(ResideMenu.settings.isShown());
		View window = ((android.view.ViewGroup) menu.getWindow().getDecorView()).getChildAt(0);
		// The decor's first child is the ResideMenu, and its child 2 is the activity's moved
		// content, scaled to the 0.6 that the activity sets.
		View wrapped = ((android.view.ViewGroup) window).getChildAt(2);
		assertEquals(0.6f, wrapped.getScaleX(), 0.001f);

		long down = SystemClock.uptimeMillis();
		// If the menu opened on the left, the content is pivoted on its right edge and spans
		// 0.4·width..width. For width 480 that is 192..480, so x=470 lands on it, and the down/up
		// pair closes the menu.
		touch(menu, MotionEvent.ACTION_DOWN, down, width - 10, 200);
		touch(menu, MotionEvent.ACTION_UP, down, width - 10, 200);
		assertFalse(ResideMenu.settings.isShown());
		assertEquals(1f, wrapped.getScaleX(), 0f);

		// A right-to-left swipe has negative dx, which means DIRECTION_RIGHT, and the activity has
		// disabled that direction.
		swipe(menu, width - 10, 20, 100);
		assertFalse("the disabled direction", ResideMenu.settings.isShown());
		int[] carousel = new int[2];
		menu.findViewById(R.id.gallery_flow).getLocationInWindow(carousel);
		// A swipe starting 20 px inside the carousel stays closed only if the carousel is among
		// the menu's ignored views.
		swipe(menu, 20, width - 10, carousel[1] + 20);
		assertFalse("a swipe on a carousel", ResideMenu.settings.isShown());
		swipe(menu, 20, width - 10, 100);
		// The same left-to-right swipe at y=100, away from the carousel, opens the menu.
		assertTrue(ResideMenu.settings.isShown());

		Class<?>[] screens = { Settings_iflix.class, Feedback.class, Genre_list.class, AddPlaylist.class };
		View[] items = { ResideMenu.settings, ResideMenu.feedback, ResideMenu.gener, ResideMenu.playlist };
		// Each item's click must start its own screen, checked in order: Phone.next takes each
		// started intent in turn.
		for (int i = 0; i < items.length; i++) {
			items[i].performClick();
			assertEquals(screens[i].getName(), Phone.next(menu).getComponent().getClassName());
		}
	}

	@Test
	public void searchFindsMoviesAndOpensThePickedOne() {
		MenuActivity menu = Phone.syncAndOpenMenu("viewer@example.com");
		assertEquals(View.GONE, menu.findViewById(R.id.search_movie).getVisibility());
		menu.findViewById(R.id.search).performClick();
		// The search field stays hidden until the search button is tapped, and an empty query is
		// refused at once.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.search_movie).getVisibility());
		Phone.search(menu, "");
		assertEquals("Please enter any character", ShadowToast.getTextOfLatestToast());

		Phone.search(menu, "harbour");
		AlertDialog chooser = Phone.chooser();
		// "harbour" matches two titles, and the second entry is picked.
		assertEquals(2, chooser.getListView().getCount());
		assertEquals("Quiet Harbour", chooser.getListView().getItemAtPosition(1));
		shadowOf(chooser).clickOnItem(1);
		Intent overview = Phone.next(menu);
		assertEquals(Overview.class.getName(), overview.getComponent().getClassName());
		assertEquals("Quiet Harbour", overview.getStringExtra("title"));
		assertEquals("2:3:4", overview.getStringExtra("length"));
		// Picking a title must also dismiss the wait dialog shown while the movie loads.
		assertFalse("the wait for the picked movie", ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aReplyWithoutTitlesAfterAMatchSaysNoneOnEverySearchScreen() throws Exception {
		// Every screen that can search, each started with the extras it reads.
		IScreenView[] screens = { Phone.syncAndOpenMenu("viewer@example.com"), Phone.start(Genre_list.class),
				Phone.start(Gridviewlist.class, new Intent(Phone.context(), Gridviewlist.class).putExtra("id", "2")),
				Phone.start(AddPlaylist.class), Phone.start(Settings_iflix.class),
				Phone.start(Overview.class, moviePage("302", "3.0")), Phone.start(Discription.class,
						new Intent(Phone.context(), Discription.class).putExtra("movie_title", "Iron Valley")) };
		for (IScreenView screen : screens) {
			// A first reply with a "result1" entry counts as a match, and the toast reset then
			// clears whatever that reply showed. The second reply's only object has no "result1",
			// so it must be reported as no movie. String.valueOf turns a missing toast into
			// "null", which fails the check instead of throwing.
			screen.updateScreen(new UIMessage(Datastatic.SEARCH_SUCCESFULL, new JSONArray().put(new JSONObject().put("result1", "Quiet Harbour"))));
			ShadowToast.reset();
			screen.updateScreen(new UIMessage(Datastatic.SEARCH_SUCCESFULL, new JSONArray().put(new JSONObject())));
			assertTrue(screen.getClass().getSimpleName(),
					String.valueOf(ShadowToast.getTextOfLatestToast()).toLowerCase().startsWith("no any movie found"));
		}
	}

	@Test
	public void searchWithoutMatchFromTheMoviePageSaysSo() {
		// The movie page needs no sync, only the running service.
		Phone.service();
		Intent intent = new Intent(Phone.context(), Discription.class)
				.putExtra("movie_title", "Iron Valley");
		Discription description = Phone.start(Discription.class, intent);
		description.findViewById(R.id.search).performClick();
		Phone.search(description, "courier");
		shadowOf(Phone.chooser()).clickOnItem(0);
		Intent overview = Phone.next(description);
		assertEquals("Night Courier", overview.getStringExtra("title"));

		// "zzz" matches no title, so the page must report that instead of offering a chooser.
		Phone.search(description, "zzz");
		assertTrue(Phone.waitForToast("No any movie found"));
	}

	@Test
	public void genresListCategoriesAndTheirMovies() {
		MenuActivity menu = Phone.syncAndOpenMenu("viewer@example.com");
		Genre_list genres = Phone.start(Genre_list.class);
		ListView list = genres.findViewById(R.id.listView_genre);
		// Four genres are listed, and position 1 is Comedy. performItemClick passes no view, only
		// the position and id.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Comedy", list.getAdapter().getItem(1).toString());
		list.performItemClick(null, 1, 1);
		Gridviewlist grid = (Gridviewlist) Phone.follow(genres);
		GridView view = grid.findViewById(R.id._gridView1);
		assertTrue(Phone.waitFor(() -> view.getAdapter() != null));
		// Comedy holds two movies; the second must carry its title, length and id into the
		// Overview intent.
		assertEquals(2, view.getAdapter().getCount());
		view.performItemClick(null, 1, 1);
		Intent overview = Phone.next(grid);
		assertEquals("The Lost Umbrella", overview.getStringExtra("title"));
		assertEquals("1:2:5", overview.getStringExtra("length"));
		assertEquals("202", overview.getStringExtra("videoid"));

		Gridviewlist empty = Phone.start(Gridviewlist.class,
				new Intent(Phone.context(), Gridviewlist.class).putExtra("id", "4"));
		Phone.latestAlert("No any video in this playlist...");
	}

	/**
	 * Builds Overview extras under the exact keys the screen reads, "vediourl" included. The id
	 * appears both in the URL and as "videoid".
	 */
	private static Intent moviePage(String id, String rating) {
		return new Intent(Phone.context(), Overview.class).putExtra("image", "")
				.putExtra("desc", "A short film").putExtra("title", "Winter Letters")
				.putExtra("length", "0:0:59").putExtra("vediourl", "http://webservices.videoservice.example/videos/" + id + ".mp4")
				.putExtra("videoid", id).putExtra("rating", rating);
	}

	@Test
	public void ratingIsSentAndLaterRepliesCarryIt() {
		Phone.service();
		Overview overview = Phone.start(Overview.class, moviePage("302", "3.0"));
		assertEquals("0:0:59", ((TextView) overview.findViewById(R.id.time)).getText().toString());
		((RatingBar) overview.findViewById(R.id.ratingBar)).setRating(4.5f);
		assertTrue(Phone.waitForToast("Ratting sent successfully"));

		Discription description = Phone.start(Discription.class,
				new Intent(Phone.context(), Discription.class).putExtra("movie_title", "Winter Letters"));
		RatingBar stars = description.findViewById(R.id.ratingBar);
		// A later Discription for the same title must show 4.5, so the sent rating was stored by
		// the service.
		assertTrue(Phone.waitFor(() -> stars.getRating() == 4.5f));

		overview.findViewById(R.id.playicon).performClick();
		Intent video = Phone.next(overview);
		// Play opens Video with the URL under "video_url1".
		assertEquals(Video.class.getName(), video.getComponent().getClassName());
		assertEquals("http://webservices.videoservice.example/videos/302.mp4", video.getStringExtra("video_url1"));

		// The reset keeps the earlier toast from satisfying the next wait.
		ShadowToast.reset();
		RatingBar unrated = Phone.start(Overview.class, moviePage("202", "0")).findViewById(R.id.ratingBar);
		// On a movie rated "0", one D-pad step right raises the rating from zero, and that first
		// rating must be sent too.
		unrated.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertTrue("the first rating of an unrated movie", Phone.waitForToast("Ratting sent successfully"));
	}
}
