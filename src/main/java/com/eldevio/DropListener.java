/*
 * Callback given the start and end positions of a dropped row.
 */
package com.eldevio;

public interface DropListener {
	void onDrop(int from, int to);
}
