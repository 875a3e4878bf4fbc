package com.renbeza.iflixtv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import videoservice.VideoService;

/** What the phone does for the tests: starts screens, runs the main looper, follows screens. */
class Phone {

	static VideoService service() {
		try {
			return VideoService.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds, for 20 s at most. */
	static boolean waitFor(BooleanSupplier condition) {
		return waitFor(condition, 20000);
	}

	static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return false;
	}

	static boolean waitForToast(String text) {
		return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(context(), screen));
	}

	/** The screen the activity opens next, waited for up to the given time; null when none. */
	static Intent next(Activity from, long millis) {
		Intent[] next = new Intent[1];
		return waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, millis) ? next[0] : null;
	}

	static Intent next(Activity from) {
		Intent next = next(from, 20000);
		if (next == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
		}
		return next;
	}

	/** Starts the screen an intent names. */
	static Activity start(Intent intent) {
		try {
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Waits for the screen the activity opens next, and starts it. */
	static Activity follow(Activity from) {
		return start(next(from));
	}

	/** Start-up sync with a remembered login: the database filled, MenuActivity started. */
	static MenuActivity syncAndOpenMenu(String username) {
		service();
		new SharedPreference_main(context()).loginDetails(username, "secret");
		return (MenuActivity) follow(start(Splashscreen.class));
	}

	/** Types the text into a screen's search field and taps search. */
	static void search(Activity screen, String text) {
		((EditText) screen.findViewById(R.id.search_movie)).setText(text);
		screen.findViewById(R.id.search).performClick();
	}

	/** The search chooser: waits for the latest dialog to be one with a list; null when none came. */
	static AlertDialog chooser() {
		return waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
				&& ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView() != null)
				? (AlertDialog) ShadowAlertDialog.getLatestDialog() : null;
	}

	/** Waits for the latest alert to carry the message, asserts it did, and hands it back. */
	static AlertDialog latestAlert(String message) {
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Fills the Register screen and taps register. */
	static Register register(String firstName, String email, String password) {
		Register screen = Phone.start(Register.class);
		((EditText) screen.findViewById(R.id.first_name)).setText(firstName);
		((EditText) screen.findViewById(R.id.email_address)).setText(email);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		screen.findViewById(R.id.register).performClick();
		return screen;
	}

	static void forgetLogin() {
		new SharedPreference_main(context()).loginDetails("", "");
	}
}
