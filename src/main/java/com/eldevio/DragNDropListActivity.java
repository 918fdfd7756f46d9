/*
 * Builds the reorder screen. It loads the saved order, or the default order when nothing is saved,
 * wraps a copy of it in a DragNDropAdapter and connects that adapter to the list as its drop and
 * remove listener. The inner drag listener only moves the touched row under the finger. The menu's
 * restore action resets preferences and rebuilds the list the same way.
 */
package com.eldevio;

import android.app.ListActivity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lets the user reorder the start list: drag a row by its handle, drop it outside the list to
 * remove it, or restore the default order from the menu.
 */
public class DragNDropListActivity extends ListActivity {

	private DragNDropListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dragndroplist);
		// The layout's list must be a DragNDropListView, or this cast fails.
		listView = (DragNDropListView) getListView();
		listView.setDragListener(dragListener);
		loadList();
	}

	private void loadList() {
		String[] codexList = Prefs.LoadFromPrefs(this);
		if (codexList == null) codexList = Prefs.defaultCodexList(this);
		// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList that the
		// adapter can add to and remove from.
		DragNDropAdapter adapter = new DragNDropAdapter(this, new ArrayList<String>(Arrays.asList(codexList)));
		setListAdapter(adapter);
		// Each reload sets both listeners again, so the view always reports to the adapter that
		// holds the rows on screen.
		listView.setDropListener(adapter);
		listView.setRemoveListener(adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menudrop, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.settings_drop) return false;
		Prefs.restoreDefaultSettings(this);
		// Reloading falls back to the default list whenever preferences no longer hold an order.
		loadList();
		return true;
	}

	//the dragged row is marked and follows the finger
	private final DragListener dragListener = new DragListener() {
		private View dragged;

		public void onStartDrag(View itemView) {
			dragged = itemView;
			itemView.setBackgroundColor(Color.LTGRAY);
		}

		public void onDrag(int x, int y, ListView listView) {
			// setY positions the row's top edge, so half the row height is subtracted to centre
			// the row on the finger. With the finger at y 300 and a 100-pixel row, the top goes to
			// 250.
			dragged.setY(y - dragged.getHeight() / 2);
		}

		public void onStopDrag(View itemView) {
			itemView.setBackgroundColor(Color.TRANSPARENT);
			// Clearing the translation undoes the setY calls and puts the row back in its layout
			// slot before the adapter redraws.
			itemView.setTranslationY(0);
		}
	};
}
