/*
 * Drives the UserRegistration form through validation, submission, skipping, offline handling and
 * Facebook prefill. openForm launches the app and, in its no-argument form, runs the GCM service
 * so a token exists. It then clicks the register icon on About Us and builds the form from the
 * intent that screen started. tap and register wait on the looper until a toast shows or the form
 * finishes, so assertions see the form's reply. freshProcess clears statics that would otherwise
 * carry over between tests in one JVM.
 */
package com.brabelor.pushnotification.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brabelor.musiclib.AboutUsAct;
import com.brabelor.musiclib.AboutUsTest;
import com.brabelor.utilities.AppConstants;
import com.facebook.Request;
import com.facebook.Session;
import com.solmevex.maiyamaharani.AppTestBase;
import com.solmevex.maiyamaharani.R;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.AppStart;

public class RegistrationTest extends AppTestBase {

	/**
	 * Toast text the form shows after a successful registration.
	 */
	static final String SAVED = "Saved successfully...";

	@Before
	public void freshProcess() {
		// Skip flag, Facebook session and profile are static and live across tests, so they go
		// back to the values a new process starts with.
		UserRegistration.buttonSkipClick = false;
		Session.setActiveSession(null);
		Request.setMeProfile(null);
	}

	/** Launch, push token from GCM, About Us -> register icon. */
	private static UserRegistration openForm() throws Exception {
		// Running the GCM service after launch gives UserRegistration.regId a token before the
		// form opens.
		AboutUsAct about = AboutUsTest.openAbout(AppStart.launch());
		PushTest.runGcmService();
		return openForm(about);
	}

	private static UserRegistration openForm(AboutUsAct about) {
		about.findViewById(R.id.ximgvwRegister).performClick();
		// The icon only starts an activity; building the form from that started intent gives it
		// the same extras.
		return Robolectric.buildActivity(UserRegistration.class, shadowOf(about).getNextStartedActivity()).setup().get();
	}

	private static void fill(UserRegistration form, String email, boolean ticked) {
		((EditText) form.findViewById(R.id.xpushedtName)).setText("Asha");
		((EditText) form.findViewById(R.id.xpushedtEmaiId)).setText(email);
		((EditText) form.findViewById(R.id.xpushedtlocation)).setText("Pune");
		((CheckBox) form.findViewById(R.id.xpushCheckBox)).setChecked(ticked);
	}

	/** Fills a valid form, taps Register and waits for the form to answer: a toast or its close. */
	private static void register(UserRegistration form) throws Exception {
		fill(form, "asha@mail.com", true);
		tap(form, R.id.xpushbtnRegister);
	}

	private static void tap(UserRegistration form, int button) throws Exception {
		form.findViewById(button).performClick();
		// Waits at most 100 rounds of 100 ms, about ten seconds, and stops early once the form
		// finishes or any toast exists. A toast left from an earlier tap in the same test ends the
		// wait at once.
		for (int i = 0; i < 100 && !form.isFinishing() && ShadowToast.getLatestToast() == null; i++)
			AppStart.idle(100);
	}

	private static String text(UserRegistration form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString();
	}

	@Test
	public void registerSendsFormWithTokenAndCloses() throws Exception {
		UserRegistration form = openForm();
		register(form);
		// The first recorded registration holds the form's fields under the server's parameter
		// names.
		Map<String, String> sent = server.getRegistrations().get(0);
		assertEquals("Asha", sent.get("UserName"));
		assertEquals("asha@mail.com", sent.get("email"));
		assertEquals("Pune", sent.get("city"));
		assertEquals(UserRegistration.regId, sent.get("tokenCode"));
		assertTrue(UserRegistration.regId.length() > 0);
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}

	@Test
	public void aRegistrationTheServerRejectsIsNotToldAsSaved() throws Exception {
		// The push token has not arrived yet, so the server answers with a fault.
		UserRegistration form = openForm(AboutUsTest.openAbout(AppStart.launch()));
		register(form);
		assertTrue(server.getRegistrations().isEmpty());
		assertEquals(AppConstants.ServerErrorMessage, ShadowToast.getTextOfLatestToast());
		// A rejected registration saves no email and no registered flag in preferences, and the
		// form stays open.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(form).contains("str_email_id"));
		assertFalse(form.isFinishing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(form).getBoolean("UserRegistration", false));
	}

	@Test
	public void aFormStartedWithoutItsEntityCloses() {
		// With the static entity cleared, a form created without an intent must finish during
		// creation.
		UserRegistration.userEntity = null;
		assertTrue(Robolectric.buildActivity(UserRegistration.class).create().get().isFinishing());
	}

	@Test
	public void invalidFormGivesItsToastAndSendsNothing() throws Exception {
		UserRegistration form = openForm();
		// Each row is an email, the checkbox state as text, and the toast expected for it; every
		// row refills all fields.
		String[][] cases = { { "", "true", "Please Enter Email-id" },
				{ "asha@mail.com", "false", "Please select the checkbox" },
				{ "asha@mail", "true", "Please Enter a valid Email-id" } };
		for (String[] c : cases) {
			fill(form, c[0], Boolean.parseBoolean(c[1]));
			// Clicked without tap's wait: the check right after relies on the validation toast
			// showing during the click itself.
			form.findViewById(R.id.xpushbtnRegister).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// Half a second of looper time lets any late request reach the server before checking that
		// nothing was sent.
		AppStart.idle(500);
		assertFalse(form.isFinishing());
		assertTrue(server.getRegistrations().isEmpty());
	}

	@Test
	public void skipClosesAndLaterRegisterStillConfirms() throws Exception {
		AboutUsAct about = AboutUsTest.openAbout(AppStart.launch());
		PushTest.runGcmService();
		UserRegistration form = openForm(about);
		// Skipping closes this form; a second form opened from the same About Us screen must still
		// register and confirm.
		tap(form, R.id.xpushbtnSkip);
		assertTrue(form.isFinishing());
		register(openForm(about));
		assertEquals(SAVED, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineRegisterKeepsTheFormWithWhatWasEntered() throws Exception {
		UserRegistration form = openForm();
		// Going offline after opening means the token already exists and only connectivity blocks
		// sending.
		goOffline();
		register(form);
		assertEquals("Please check your Internet Connection", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		// The entered email is kept in its field rather than cleared.
		assertEquals("asha@mail.com", text(form, R.id.xpushedtEmaiId));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(form).getBoolean("UserRegistration", false));
		assertTrue(server.getRegistrations().isEmpty());
	}

	@Test
	public void facebookLinePrefillsTheForm() throws Exception {
		// The profile Facebook returns for the current user; location is an object whose name
		// fills the city field.
		Request.setMeProfile(new JSONObject("{\"name\":\"Asha Rao\",\"email\":\"asha@mail.com\",\"location\":{\"name\":\"Pune\"}}"));
		UserRegistration form = openForm();
		form.findViewById(R.id.xtxtvwFacebookDetails).performClick();
		AppStart.idle(200);
		assertEquals("Asha Rao", text(form, R.id.xpushedtName));
		assertEquals("asha@mail.com", text(form, R.id.xpushedtEmaiId));
		assertEquals("Pune", text(form, R.id.xpushedtlocation));
		// Prefill ticks the checkbox as well.
		assertTrue(((CheckBox) form.findViewById(R.id.xpushCheckBox)).isChecked());
	}

	@Test
	public void aSignInThatEndsAfterTheFormCameBackPrefillsIt() throws Exception {
		Request.setMeProfile(new JSONObject("{\"name\":\"Asha Rao\",\"email\":\"asha@mail.com\"}"));
		AboutUsAct about = AboutUsTest.openAbout(AppStart.launch());
		about.findViewById(R.id.ximgvwRegister).performClick();
		ActivityController<UserRegistration> form = Robolectric.buildActivity(UserRegistration.class,
				shadowOf(about).getNextStartedActivity()).setup();
		// The sign-in screen covers the form; its session opens as the form comes back.
		form.pause().stop().restart().start();
		Session.getActiveSession().openForRead(new Session.OpenRequest(form.get()));
		form.resume();
		AppStart.idle(200);
		assertEquals("Asha Rao", text(form.get(), R.id.xpushedtName));
	}
}
