/*
 * Tests search on the code screen. A search intent is delivered through onNewIntent and its task
 * is run. Matches are read back as the start offsets of BackgroundColorSpan highlights and
 * compared with the scroll position and the enabled state of the step buttons. Short queries,
 * numeric queries and misses are checked against the toasts they raise.
 */
package com.eldevio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class SearchTest extends AppTest {

	private wyswietlKodeks codex;

	private void search(String query) {
		codex.onNewIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
		runTasks();
	}

	private int[] highlighted() {
		CharSequence shown = ((TextView) codex.findViewById(R.id.ekran)).getText();
		// Text without spans has no highlights, so an empty array is returned.
		if (!(shown instanceof Spanned)) return new int[0];
		Spanned text = (Spanned) shown;
		BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
		int[] starts = new int[spans.length];
		for (int i = 0; i < spans.length; i++) starts[i] = text.getSpanStart(spans[i]);
		// Sorting makes the result independent of the order in which getSpans returns spans.
		Arrays.sort(starts);
		return starts;
	}

	private int lineTopOf(int offset) {
		Layout layout = ((TextView) codex.findViewById(R.id.ekran)).getLayout();
		// A match is scrolled to the top of the line that contains its offset.
		return layout.getLineTop(layout.getLineForOffset(offset));
	}

	@Test
	public void matchesAreHighlightedAndSteppedThroughWithTheButtons() {
		codex = openCodex(R.raw.kc);
		ScrollView scroll = codex.findViewById(R.id.Scroll);
		LinearLayout panels = codex.findViewById(R.id.linearLayout1);
		// Search is opened from the menu and the fast-scroll panel is opened too, so the test can
		// show that a search closes that panel.
		assertTrue(shadowOf(codex).getOptionsMenu().performIdentifierAction(R.id.szukaj, 0));
		longPress(scroll, 10, 10);
		assertNotNull("fast scroll open", codex.findViewById(R.id.seekbar));

		// A word stem: the test expects exactly two highlights, at the first pełnoletność and the
		// first pełnoletności.
		search("pełnoletno");
		String text = text(codex);
		int first = text.indexOf("pełnoletność"), second = text.indexOf("pełnoletności");
		assertArrayEquals(new int[] { first, second }, highlighted());
		assertNull("a search closes fast scroll", codex.findViewById(R.id.seekbar));
		assertEquals(1, panels.getChildCount());
		assertEquals(lineTopOf(first), scroll.getScrollY());

		TextView back = codex.findViewById(R.id.wstecz), next = codex.findViewById(R.id.przod);
		// On the first match the back button is disabled; on the last match the next button is.
		assertFalse(back.isEnabled());
		assertTrue(next.isEnabled());
		next.performClick();
		assertEquals(lineTopOf(second), scroll.getScrollY());
		assertFalse(next.isEnabled());
		assertTrue(back.isEnabled());
		back.performClick();
		assertEquals(lineTopOf(first), scroll.getScrollY());
		assertFalse(back.isEnabled());

		// The clear button removes the search panel, leaving no panel.
		codex.findViewById(R.id.kasuj).performClick();
		assertEquals(0, panels.getChildCount());
	}

	@Test
	public void theFirstLetterIsFoundInEitherCase() {
		codex = openCodex(R.raw.kc);
		search("ustawa");
		String text = text(codex);
		// The lowercase query also finds the form capitalised at its first letter, and Ustawa
		// comes before ustawa in the text.
		assertArrayEquals(new int[] { text.indexOf("Ustawa"), text.indexOf("ustawa") }, highlighted());
	}

	@Test
	public void shortQueriesUnlessNumbersAndMissesAreAnsweredByToasts() {
		codex = openCodex(R.raw.kc);
		// A three-letter query is refused with a toast and highlights nothing.
		search("art");
		assertEquals("Za kr\u00f3tka fraza...", ShadowToast.getTextOfLatestToast());
		assertEquals(0, highlighted().length);

		// A two-digit number is accepted despite its length and finds one match. The toast count
		// stays at 1, so no new toast appears.
		search("28");
		assertEquals(1, highlighted().length);
		assertEquals(1, ShadowToast.shownToastCount());

		// A word absent from the text produces the not-found toast.
		search("konstytucja");
		assertEquals("Nie znaleziono", ShadowToast.getTextOfLatestToast());
	}
}
