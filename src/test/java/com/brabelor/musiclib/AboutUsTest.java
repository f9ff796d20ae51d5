/*
 * Opens About Us from the song list's home popup and checks its header, its text and colour, the
 * two logo links, and that the register button starts UserRegistration. openAbout is public and
 * static, so other tests can reach the screen the same way.
 */
package com.brabelor.musiclib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brabelor.pushnotification.android.UserRegistration;
import com.solmevex.maiyamaharani.AppTestBase;
import com.solmevex.maiyamaharani.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.AppStart;

public class AboutUsTest extends AppTestBase {

	/** Song list -> header title -> home popup -> "About Us". */
	public static AboutUsAct openAbout(SongListAct songs) throws Exception {
		songs.findViewById(R.id.xtxtvwHeaderTitle).performClick();
		// The header click opens a popup window, the application's latest one, whose dropdown list
		// holds the menu entries.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.xlstvwDropdown);
		int pos = 0;
		// The entry is found by its text, not by a fixed position.
		while (!"About Us".equals(menu.getItemAtPosition(pos)))
			pos++;
		menu.performItemClick(null, pos, pos);
		// The click only records an intent. The screen is then built from that intent and taken
		// through setup.
		return Robolectric.buildActivity(AboutUsAct.class, shadowOf(songs).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aboutShowsTextAndLogosAndOpensTheForm() throws Exception {
		AboutUsAct about = openAbout(AppStart.launch());
		assertEquals("About Us", ((TextView) about.findViewById(R.id.xtxtvwHeaderTitle)).getText().toString());
		TextView text = (TextView) about.findViewById(R.id.xtxtAboutText);
		assertEquals(about.getString(R.string.about_us_content), text.getText().toString());
		assertEquals(Color.BLACK, text.getCurrentTextColor());
		// Each logo click must start an ACTION_VIEW intent whose data is exactly the given link.
		assertOpensLink(about, R.id.ximgvwClientLogo, "http://www.label.example");
		assertOpensLink(about, R.id.ximgvwBrandLogo, "http://www.developer.example");
		View register = about.findViewById(R.id.ximgvwRegister);
		assertEquals(View.VISIBLE, register.getVisibility());
		register.performClick();
		assertEquals(UserRegistration.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	private static void assertOpensLink(AboutUsAct about, int logo, String link) {
		about.findViewById(logo).performClick();
		Intent intent = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(link, intent.getDataString());
	}
}
