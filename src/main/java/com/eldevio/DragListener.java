/*
 * Callbacks reporting a list row's drag start, each move and stop.
 */
package com.eldevio;

import android.view.View;
import android.widget.ListView;

public interface DragListener {
	void onDrag(int x, int y, ListView listView);

	void onStartDrag(View itemView);

	void onStopDrag(View itemView);
}
