/*
 * Backs the reorder list with the mutable list it was given and serves as both drop and remove
 * listener. Each change moves or deletes an entry in that list, refreshes the rows and writes the
 * whole order to preferences.
 */
package com.eldevio;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of the reorder screen; carries out drops and removals and saves each new order.
 */
public class DragNDropAdapter extends ArrayAdapter<String> implements DropListener, RemoveListener {

	private final ArrayList<String> content;

	public DragNDropAdapter(Context context, ArrayList<String> content) {
		super(context, R.layout.dragitem, R.id.TextView01, content);
		this.content = content;
	}

	public void onDrop(int from, int to) {
		// Removing first shifts the later entries down, so the target index applies to the
		// shortened list. For example, moving 0 to 2 in [a, b, c] gives [b, c] and then [b, c, a].
		content.add(to, content.remove(from));
		saveOrder();
	}

	// The last entry stays, since SaveToPrefs needs a non-empty list.
	public void onRemove(int which) {
		if (content.size() == 1) return;
		content.remove(which);
		saveOrder();
	}

	private void saveOrder() {
		// Rows are refreshed before saving, so the screen matches the list even though the write
		// happens afterwards.
		notifyDataSetChanged();
		Prefs.SaveToPrefs(getContext(), content.toArray(new String[content.size()]));
	}
}
