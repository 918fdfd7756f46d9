/*
 * Tests the screen that displays a code's text. It covers opening from the start list while a
 * progress dialog shows, every list entry opening a raw file that begins with its label, page
 * turns by tapping, the fast-scroll panel, the display preferences and the up button.
 */
package com.eldevio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CodexTest extends AppTest {

	@Test
	public void aTappedEntryOpensItsTextWhileAProgressDialogShows() {
		StartListView start = Robolectric.buildActivity(StartListView.class).setup().get();
		// Position 4 of the default long list is KK_LONG, which the later assertion expects as the
		// first line of the text.
		shadowOf((ListView) start.findViewById(R.id.lista)).performItemClick(4);
		Intent open = shadowOf(start).getNextStartedActivity();

		wyswietlKodeks codex = Robolectric.buildActivity(wyswietlKodeks.class, open).setup().get();
		// The dialog is read before runTasks, while the loading task is still held by the paused
		// executor.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		runTasks();
		assertTrue(text(codex).startsWith(CodexStrings.KK_LONG + "\n"));
		assertFalse(loading.isShowing());
	}

	@Test
	public void everyEntryOpensItsOwnTextInLongAndShortForm() throws IOException {
		String[] labels = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.listaKodeksow);
		// Both list forms are tried: the short form must open the same raw file for each position
		// as the long form.
		for (boolean shortForm : new boolean[] { false, true }) {
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putBoolean("lista_skrocona", shortForm).commit();
			StartListView start = Robolectric.buildActivity(StartListView.class).setup().get();
			ListView list = start.findViewById(R.id.lista);
			for (int i = 0; i < labels.length; i++) {
				// Clicks go through a real row view from the adapter, so the item click listener
				// receives the kind of view it gets on a device.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				int rawId = shadowOf(start).getNextStartedActivity().getIntExtra("codexName", 0);
				try (InputStream raw = start.getResources().openRawResource(rawId)) {
					// Each raw file begins with its list label and a newline, in the order of
					// listaKodeksow. The label also serves as the failure message.
					assertTrue(labels[i], new String(raw.readAllBytes(), StandardCharsets.UTF_8).startsWith(labels[i] + "\n"));
				}
			}
		}
	}

	@Test
	public void tapsOnTheRightAndLeftHalfTurnAPageEachWay() {
		wyswietlKodeks codex = openCodex(R.raw.kc);
		ScrollView scroll = codex.findViewById(R.id.Scroll);
		Layout layout = ((TextView) codex.findViewById(R.id.ekran)).getLayout();
		int height = scroll.getHeight();

		// A tap at three quarters of the width lands in the right half and turns forward. y 10
		// keeps the tap near the top.
		tap(scroll, scroll.getWidth() * 3 / 4, 10);
		int page = scroll.getScrollY();
		assertTrue(page > 0 && page <= height);
		// A forward turn moves at most one screen height and snaps to the top of the line cut by
		// the screen's bottom edge, so that line is shown whole.
		assertEquals(layout.getLineTop(layout.getLineForVertical(height)), page);

		tap(scroll, scroll.getWidth() * 3 / 4, 10);
		// The second page is measured from where the first page ended, so it snaps to the line
		// under page plus height.
		assertEquals(layout.getLineTop(layout.getLineForVertical(page + height)), scroll.getScrollY());

		tap(scroll, scroll.getWidth() / 4, 10);
		// A backward turn also snaps to a line top, so the scroll position equals the top of its
		// own line.
		assertEquals(layout.getLineTop(layout.getLineForVertical(scroll.getScrollY())), scroll.getScrollY());
		tap(scroll, scroll.getWidth() / 4, 10);
		// A second backward turn stops at the top of the text.
		assertEquals(0, scroll.getScrollY());
	}

	@Test
	public void fastScrollShowsJumpsAndHides() {
		wyswietlKodeks codex = openCodex(R.raw.kc);
		ScrollView scroll = codex.findViewById(R.id.Scroll);
		LinearLayout panels = codex.findViewById(R.id.linearLayout1);

		// 0.9 of the height lies in the lower third, where a long press opens no panel.
		longPress(scroll, 10, scroll.getHeight() * 0.9f);
		assertEquals("a press in the lower third shows nothing", 0, panels.getChildCount());

		longPress(scroll, 10, 10);
		assertEquals(1, panels.getChildCount());
		// Integer division: the page count is the text layout's height divided by the screen
		// height, rounded down.
		int pages = ((TextView) codex.findViewById(R.id.ekran)).getLayout().getHeight() / scroll.getHeight();
		TextView pageText = codex.findViewById(R.id.nrOfSheets);
		assertEquals("1 / " + pages, pageText.getText().toString());

		SeekBar seekbar = codex.findViewById(R.id.seekbar);
		assertEquals(pages, seekbar.getMax());
		// Progress 3 shows page 3 and scrolls to 2 screen heights. Progress 0 shows page 1 and
		// scrolls to the top.
		seekbar.setProgress(3);
		assertEquals("3 / " + pages, pageText.getText().toString());
		assertEquals(2 * scroll.getHeight(), scroll.getScrollY());
		seekbar.setProgress(0);
		assertEquals("1 / " + pages, pageText.getText().toString());
		assertEquals(0, scroll.getScrollY());

		// A short tap closes the panel. Then two long presses in a row open it and close it again,
		// leaving no panel.
		tap(scroll, 10, 10);
		assertEquals(0, panels.getChildCount());
		longPress(scroll, 10, 10);
		longPress(scroll, 10, 10);
		assertEquals(0, panels.getChildCount());
	}

	@Test
	public void backgroundSleepAndFontPreferencesApply() {
		// The default size is measured before any preference is set and serves as the baseline for
		// the font setting.
		float defaultSize = ((TextView) openCodex(R.raw.kp).findViewById(R.id.ekran)).getTextSize();

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("tlo", true).putBoolean("sleep", true).putString("czcionka", "4").commit();
		TextView text = openCodex(R.raw.kp).findViewById(R.id.ekran);
		assertEquals(Color.WHITE, text.getCurrentTextColor());
		// With tlo on, the text is white on a black ColorDrawable background. sleep shows up as
		// keep-screen-on.
		assertEquals(Color.BLACK, ((ColorDrawable) text.getBackground()).getColor());
		assertTrue(text.getKeepScreenOn());
		assertEquals(defaultSize + 4, text.getTextSize(), 0.5f);
	}

	@Test
	public void upReturnsToTheStartList() {
		wyswietlKodeks codex = openCodex(R.raw.kw);
		assertTrue(shadowOf(codex).clickMenuItem(android.R.id.home));
		Intent up = shadowOf(codex).getNextStartedActivity();
		assertEquals(StartListView.class.getName(), up.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP makes the up action return to an existing start list instead of
		// stacking a new one.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
