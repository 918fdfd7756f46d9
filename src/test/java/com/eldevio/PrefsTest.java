/*
 * Tests the settings screen and the reorder screen it opens. It covers the short-list switch
 * updating a start list that is already open, the preference entries starting their screens,
 * dragging by the handle reordering and saving, dropping outside the list removing rows down to
 * the last one, and the menu restoring the default order. Saved orders are checked through
 * LoadFromPrefs and by launching the app again with StartListTest's helpers.
 */
package com.eldevio;

import static com.eldevio.StartListTest.LONG;
import static com.eldevio.StartListTest.shown;
import static com.eldevio.StartListTest.startList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PrefsTest extends AppTest {

	private final Context context = RuntimeEnvironment.getApplication();

	private static float middle(View row) {
		// The vertical centre of a row in list coordinates, a touch point that surely falls on
		// that row.
		return (row.getTop() + row.getBottom()) / 2f;
	}

	private static float handle(ListView list) {
		// Half the handle's right edge is left of that edge, so DragNDropListView counts a press
		// there as on the handle.
		return list.getChildAt(0).findViewById(R.id.ImageView01).getRight() / 2f;
	}

	/** Drags the row at position from by its handle and lets it go at y. */
	private static void drag(ListView list, int from, float y) {
		float x = handle(list);
		touch(list, MotionEvent.ACTION_DOWN, x, middle(list.getChildAt(from)));
		touch(list, MotionEvent.ACTION_MOVE, x, y);
		touch(list, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void listaSkroconaSwitchesTheOpenStartListKeepingItsOrder() {
		// The order is saved as long labels, yet the short switch shows the matching ids in the
		// same order.
		Prefs.SaveToPrefs(context, new String[] { CodexStrings.KK_LONG, CodexStrings.KC_LONG });
		ListView list = startList();
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();

		((CheckBoxPreference) prefs.findPreference("lista_skrocona")).setChecked(true);
		// Toggling the checkbox on the settings screen changes a list that is already open,
		// without restarting it.
		assertArrayEquals(new String[] { "kk", "kc" }, shown(list));
		((CheckBoxPreference) prefs.findPreference("lista_skrocona")).setChecked(false);
		assertArrayEquals(new String[] { CodexStrings.KK_LONG, CodexStrings.KC_LONG }, shown(list));
	}

	@Test
	public void listOrderCustomPrefAndUpOpenTheirScreens() {
		Prefs prefs = Robolectric.buildActivity(Prefs.class).setup().get();
		Preference order = prefs.findPreference("listOrder");
		order.getOnPreferenceClickListener().onPreferenceClick(order);
		assertEquals(DragNDropListActivity.class.getName(),
				shadowOf(prefs).getNextStartedActivity().getComponent().getClassName());

		Preference pro = prefs.findPreference("customPref");
		pro.getOnPreferenceClickListener().onPreferenceClick(pro);
		Intent market = shadowOf(prefs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// The pro entry opens the store page of the com.eldevio.pro package.
		assertEquals("market://details?id=com.eldevio.pro", market.getDataString());

		assertTrue(shadowOf(prefs).clickMenuItem(android.R.id.home));
		Intent up = shadowOf(prefs).getNextStartedActivity();
		assertEquals(StartListView.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void aRowDraggedByItsHandleMovesAndTheOrderIsSavedInBothForms() {
		ListView list = Robolectric.buildActivity(DragNDropListActivity.class).setup().get().getListView();
		assertArrayEquals(LONG, shown(list));
		View first = list.getChildAt(0);
		float target = middle(list.getChildAt(2));

		// Five pixels inside the right edge is past the handle, so the press goes to ListView and
		// no drag starts.
		touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 5, middle(first));
		touch(list, MotionEvent.ACTION_MOVE, list.getWidth() - 5, target);
		touch(list, MotionEvent.ACTION_UP, list.getWidth() - 5, target);
		assertArrayEquals("a drag off the handle moves nothing", LONG, shown(list));
		// Nothing has been saved yet, so LoadFromPrefs still returns null.
		assertNull(Prefs.LoadFromPrefs(context));

		touch(list, MotionEvent.ACTION_DOWN, handle(list), middle(first));
		touch(list, MotionEvent.ACTION_MOVE, handle(list), target);
		// The dragged row's centre sits within a pixel of the finger, because onDrag centres the
		// row on it.
		assertEquals("the row follows the finger", target, first.getY() + first.getHeight() / 2f, 1f);
		touch(list, MotionEvent.ACTION_UP, handle(list), target);

		// Row 0, KC, is released over row 2, so it is removed and reinserted at index 2, after KPC
		// and KRO.
		String[] moved = { CodexStrings.KPC_LONG, CodexStrings.KRO_LONG, CodexStrings.KC_LONG, CodexStrings.KP_LONG,
				CodexStrings.KK_LONG, CodexStrings.KPK_LONG, CodexStrings.KW_LONG, CodexStrings.KPOW_LONG,
				CodexStrings.KPA_LONG };
		assertArrayEquals(moved, shown(list));
		// startList launches the app again, so a match shows that the order reached preferences
		// and not only the adapter.
		assertArrayEquals(moved, shown(startList()));
		// The short form is switched on only after saving, and the same saved order still applies
		// to the ids.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("lista_skrocona", true).commit();
		assertArrayEquals(new String[] { "kpc", "kro", "kc", "kp", "kk", "kpk", "kw", "kpow", "kpa" },
				shown(startList()));
	}

	@Test
	public void aRowDroppedOutsideTheListIsRemovedButTheLastStays() {
		// The short form is set first, so both the rows and the saved order are ids.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("lista_skrocona", true).commit();
		ListView list = Robolectric.buildActivity(DragNDropListActivity.class).setup().get().getListView();

		// A y below the list's height is outside its bounds, so kc is removed instead of moved.
		drag(list, 0, list.getHeight() + 50);
		assertArrayEquals(new String[] { "kpc", "kro", "kp", "kk", "kpk", "kw", "kpow", "kpa" }, shown(list));
		assertArrayEquals(shown(list), Prefs.LoadFromPrefs(context));

		// Eight more drags, each released above the list at y -50. The first seven leave kpa
		// alone; the eighth is refused because one row remains.
		for (int i = 0; i < 8; i++) drag(list, 0, -50);
		assertArrayEquals(new String[] { "kpa" }, shown(list));
		assertArrayEquals(new String[] { "kpa" }, shown(startList()));
	}

	@Test
	public void settingsDropRestoresTheDefaultOrder() {
		// An order saved as short ids still shows in long form while the short switch is off.
		Prefs.SaveToPrefs(context, new String[] { "kpa", "kc" });
		DragNDropListActivity reorder = Robolectric.buildActivity(DragNDropListActivity.class).setup().get();
		assertArrayEquals(new String[] { CodexStrings.KPA_LONG, CodexStrings.KC_LONG }, shown(reorder.getListView()));

		assertTrue(shadowOf(reorder).getOptionsMenu().performIdentifierAction(R.id.settings_drop, 0));
		assertArrayEquals(LONG, shown(reorder.getListView()));
		// Restoring clears the saved order, so LoadFromPrefs returns null and the list goes back
		// to LONG.
		assertNull(Prefs.LoadFromPrefs(context));
	}
}
