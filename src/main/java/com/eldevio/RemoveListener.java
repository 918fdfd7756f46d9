/*
 * Callback given the position of a list row to remove.
 */
package com.eldevio;

public interface RemoveListener {
	void onRemove(int which);
}
