package com.renbeza.iflixtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class SplashscreenTest {

	@Before
	public void setUp() {
		Phone.service();
	}

	@Test
	public void startUpSyncFillsTheDatabaseAndOpensLogin() {
		Phone.forgetLogin();
		Splashscreen splash = Phone.start(Splashscreen.class);
		Intent[] next = new Intent[1];
		assertTrue(Phone.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null));
		assertEquals(Login.class.getName(), next[0].getComponent().getClassName());
		Database database = new Database(Phone.context());
		assertEquals(Arrays.asList("Action", "Comedy", "Drama", "Documentary"), database.fetchData());
		assertEquals(Arrays.asList("Harbour Chase", "Iron Valley", "Paper Crowns", "Quiet Harbour"),
				database.Title_Movie());
		assertEquals(Arrays.asList("Harbour Chase", "Night Courier", "Paper Crowns", "Quiet Harbour"),
				database.Top_movieTitle());
		assertEquals(2, database.Promo_videourl().size());
	}
}
