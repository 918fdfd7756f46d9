/*
 * Tests the start list. It covers long labels with the part after the name styled, short ids when
 * lista_skrocona is on, a saved order applied in both forms, update notes shown once, and the
 * about dialog's link and rate button. LONG and SHORT hold the default order in each form;
 * together with shown and startList they are reused by PrefsTest.
 */
package com.eldevio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartListTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	static final String[] LONG = { CodexStrings.KC_LONG, CodexStrings.KPC_LONG, CodexStrings.KRO_LONG,
			CodexStrings.KP_LONG, CodexStrings.KK_LONG, CodexStrings.KPK_LONG, CodexStrings.KW_LONG,
			CodexStrings.KPOW_LONG, CodexStrings.KPA_LONG };
	static final String[] SHORT = { "kc", "kpc", "kro", "kp", "kk", "kpk", "kw", "kpow", "kpa" };

	static String[] shown(ListView list) {
		String[] entries = new String[list.getAdapter().getCount()];
		// Items are read from the adapter rather than the child views, so rows off screen count
		// too.
		for (int i = 0; i < entries.length; i++) entries[i] = (String) list.getAdapter().getItem(i);
		return entries;
	}

	/** Starts the app from its launcher and returns its list. */
	static ListView startList() {
		// The launcher intent for the package confirms that StartListView is the entry activity
		// before it is started.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.eldevio");
		assertEquals(StartListView.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(StartListView.class, launch).setup().get().findViewById(R.id.lista);
	}

	@Test
	public void showsLongLabelsWithTheReferenceSmallerInMutedBlue() {
		ListView list = startList();
		assertArrayEquals(LONG, shown(list));

		Spanned row = (Spanned) ((TextView) list.getChildAt(0)).getText();
		ForegroundColorSpan colour = row.getSpans(0, row.length(), ForegroundColorSpan.class)[0];
		assertEquals(Color.rgb(61, 93, 115), colour.getForegroundColor());
		// The colour starts at the label's first newline and runs to the end, so only the text
		// after the name is tinted.
		assertEquals(CodexStrings.KC_LONG.indexOf('\n'), row.getSpanStart(colour));
		assertEquals(row.length(), row.getSpanEnd(colour));
		// Exactly one relative size span is applied to the row.
		assertEquals(1, row.getSpans(0, row.length(), RelativeSizeSpan.class).length);
	}

	@Test
	public void showsShortIdsWhenListaSkroconaIsOn() {
		prefs.edit().putBoolean("lista_skrocona", true).commit();
		ListView list = startList();
		assertArrayEquals(SHORT, shown(list));
		Spanned row = (Spanned) ((TextView) list.getChildAt(0)).getText();
		// Short ids carry no colour span.
		assertEquals(0, row.getSpans(0, row.length(), ForegroundColorSpan.class).length);
	}

	@Test
	public void aSavedOrderWinsInBothForms() {
		// An order saved as short ids still maps to the long labels, in the saved order.
		Prefs.SaveToPrefs(context, new String[] { "kk", "kc" });
		assertArrayEquals(new String[] { CodexStrings.KK_LONG, CodexStrings.KC_LONG }, shown(startList()));
		prefs.edit().putBoolean("lista_skrocona", true).commit();
		assertArrayEquals(new String[] { "kk", "kc" }, shown(startList()));
	}

	@Test
	public void updateNotesShowOnTheFirstStartOnly() {
		startList();
		AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notes.isShowing());
		assertEquals(context.getString(R.string.updates), shadowOf(notes).getMessage().toString());

		startList();
		// A second start within the same test creates no new dialog, so the latest dialog is still
		// the first one.
		assertSame(notes, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void aboutShowsItsLinkAndRateMeOpensTheStorePage() {
		StartListView start = Robolectric.buildActivity(StartListView.class).setup().get();
		assertTrue(shadowOf(start).getOptionsMenu().performIdentifierAction(R.id.about, 0));

		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		Spanned message = (Spanned) ((TextView) about.findViewById(R.id.message)).getText();
		// The about message carries exactly one link span.
		assertEquals(1, message.getSpans(0, message.length(), URLSpan.class).length);

		about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The button's effect is delivered through the main looper, so it is idled before the
		// started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rate me opens the store page of the app's own package.
		assertEquals("market://details?id=com.eldevio", rate.getDataString());
	}
}
