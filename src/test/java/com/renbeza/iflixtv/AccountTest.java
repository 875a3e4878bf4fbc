/*
 * Robolectric tests of registration, login, forgotten password and sign-out against the
 * video-service replacement that Phone.service starts. setUp clears the remembered login before
 * each test, so one test's sign-in never shows up in the next. newEmail draws a new address from a
 * static counter on each call. This is needed because the service refuses an email it has already
 * registered, as sameEmailCannotRegisterTwice shows.
 */
package com.renbeza.iflixtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class AccountTest {

	private static final AtomicInteger users = new AtomicInteger();
	private SharedPreference_main prefs;

	@Before
	public void setUp() {
		Phone.service();
		Phone.forgetLogin();
		prefs = new SharedPreference_main(Phone.context());
	}

	private static String newEmail() {
		return "viewer" + users.incrementAndGet() + "@mail-2.example.com";
	}

	/**
	 * Starts Login, fills both fields and taps login, then returns at once. Callers wait for a
	 * toast or the next screen themselves.
	 */
	private static Login signIn(String email, String password) {
		Login login = Phone.start(Login.class);
		((EditText) login.findViewById(R.id.email_address)).setText(email);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	@Test
	public void registeredUserSignsInAndIsRemembered() {
		String email = newEmail();
		Register screen = Phone.register("Robin", email, "secret");
		// Toast texts are compared exactly, spelling and trailing space included, so they must
		// match the app's strings character for character.
		assertTrue(Phone.waitForToast("Regisration successfull "));
		assertTrue(screen.isFinishing());

		Login login = signIn(email, "secret");
		Activity menu = Phone.follow(login);
		assertTrue(menu instanceof MenuActivity);
		assertEquals(email, prefs.getUsername());
		assertFalse(prefs.getPassword().isEmpty());
		// The remembered password must be non-empty and must not contain the typed plaintext.
		assertFalse("kept in clear", prefs.getPassword().contains("secret"));
		assertEquals("Robin", Datastatic.firstname);
		assertFalse(GCMPreference.getRegistrationId(Phone.context()).isEmpty());
	}

	@Test
	public void wrongPasswordIsRefusedAndNotRemembered() {
		String email = newEmail();
		Phone.register("Robin", email, "secret");
		assertTrue(Phone.waitForToast("Regisration successfull "));
		signIn(email, "guess");
		assertTrue(Phone.waitForToast("Login failed , username password does not match"));
		// A refused login leaves the username that setUp cleared unchanged.
		assertEquals("", prefs.getUsername());
	}

	@Test
	public void shortCredentialsAreNotSent() {
		Login login = signIn("ab", "cd");
		// The toast is checked with no wait, so short credentials are refused on the screen
		// itself. Running the looper for 300 ms afterwards must start no screen.
		assertEquals("Username password invalid", ShadowToast.getTextOfLatestToast());
		Phone.waitFor(() -> false, 300);
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void sameEmailCannotRegisterTwice() {
		String email = newEmail();
		Phone.register("Robin", email, "secret");
		assertTrue(Phone.waitForToast("Regisration successfull "));
		Phone.register("Alexa", email, "other1");
		// The second registration reuses the first one's email and must get the failure toast.
		assertTrue(Phone.waitForToast("Regisration failed  "));
	}

	@Test
	public void registerChecksEachFieldBeforeSending() {
		Phone.register("Rob", newEmail(), "secret");
		assertEquals("firstname cannot be smaller than 4 letters", ShadowToast.getTextOfLatestToast());
		Phone.register("Robin", "", "secret");
		assertEquals("Enter the email address", ShadowToast.getTextOfLatestToast());
		Phone.register("Robin", "robin@example", "secret");
		assertEquals("Enter the valid email", ShadowToast.getTextOfLatestToast());
		Phone.register("Robin", "a@b.c", "secret");
		assertEquals("Enter the valid email", ShadowToast.getTextOfLatestToast());
		Phone.register("Robin", newEmail(), "abc");
		assertEquals("password is smaller than 4", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Opens the forgotten-password dialog from the Login screen, types the email and taps OK. The
	 * dialog is returned so callers can check whether it closed.
	 */
	private static AlertDialog forgotPassword(Login login, String email) {
		login.findViewById(R.id.forget_password).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(email);
		dialog.findViewById(R.id.okAlert).performClick();
		return dialog;
	}

	@Test
	public void forgotPasswordAnswersKnownAndUnknownEmails() {
		String email = newEmail();
		Phone.register("Robin", email, "secret");
		assertTrue(Phone.waitForToast("Regisration successfull "));
		Login login = Phone.start(Login.class);
		AlertDialog dialog = forgotPassword(login, email);
		assertTrue(Phone.waitForToast("Password sent successfully"));
		// A successful request closes the dialog but leaves the Login screen open.
		assertFalse(dialog.isShowing());
		assertFalse(login.isFinishing());

		forgotPassword(Phone.start(Login.class), newEmail());
		// An address that was never registered gets its own answer from the service.
		assertTrue(Phone.waitForToast("Your mail_id is not valid"));
	}

	@Test
	public void forgotPasswordChecksTheEmailAndCancels() {
		Login login = Phone.start(Login.class);
		forgotPassword(login, "");
		// Empty and malformed emails are answered at once, without waiting for the service.
		assertEquals("Enter the email address", ShadowToast.getTextOfLatestToast());
		AlertDialog dialog = forgotPassword(login, "not-an-email");
		assertEquals("Enter the valid email", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.cancelAlert).performClick();
		// Cancel closes the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void settingsGreetsTheUserAndSignOutForgetsTheLogin() {
		// The username is written straight to the preferences, so no registration or login is
		// needed for the greeting.
		prefs.loginDetails("viewer@example.com", "secret");
		Settings_iflix settings = Phone.start(Settings_iflix.class);
		TextView greeting = settings.findViewById(R.id.user_text);
		assertEquals("Hi..viewer@example.com", greeting.getText().toString());
		assertNotNull(greeting.getTypeface());
		// The greeting must use a typeface other than the default.
		assertFalse(Typeface.DEFAULT.equals(greeting.getTypeface()));

		settings.findViewById(R.id.sign_out_btn).performClick();
		// Sign-out first opens an intermediate screen, and that screen opens Login. The remembered
		// username is then empty.
		Activity logout = Phone.follow(settings);
		Intent next = shadowOf(logout).getNextStartedActivity();
		assertEquals(Login.class.getName(), next.getComponent().getClassName());
		assertEquals("", prefs.getUsername());
	}
}
