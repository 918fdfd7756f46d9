/*
 * Turns touches that begin on a row's handle into a drag. The press records the row and its
 * position, each move reports the finger to the drag listener, and the release removes the row if
 * the finger is outside the view's bounds or drops it on the row under the finger. Touches that
 * miss a row or its handle go to ListView's own handling. All three listeners must be set before a
 * handle is touched.
 */
package com.eldevio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows are dragged by their handle: released over the list a row is dropped there,
 * released outside it the row is removed.
 */
public class DragNDropListView extends ListView {

	private boolean dragMode = false;
	private int startPosition;
	private View dragItem;

	private DragListener dragListener;
	private DropListener dropListener;
	private RemoveListener removeListener;

	public DragNDropListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragListener(DragListener listener) {
		dragListener = listener;
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		removeListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startPosition = pointToPosition(x, y);
			// A press between rows or below the last row gives INVALID_POSITION and is left to
			// ListView.
			if (startPosition == INVALID_POSITION) break;
			// getChildAt counts only the visible children, so the adapter position is offset by
			// the first visible position.
			dragItem = getChildAt(startPosition - getFirstVisiblePosition());
			if (x > dragItem.findViewById(R.id.ImageView01).getRight()) break;	//not on the handle
			dragMode = true;
			dragListener.onStartDrag(dragItem);
			// Returning true claims the gesture, so the following moves and the release arrive
			// here with dragMode set.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragMode) break;
			dragListener.onDrag(x, y, this);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!dragMode) break;
			dragMode = false;
			dragListener.onStopDrag(dragItem);
			// The coordinates are relative to this view, so a negative value, or one past its
			// width or height, means the finger left the list.
			if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {	//released outside the list
				removeListener.onRemove(startPosition);
			} else {
				int endPosition = pointToPosition(x, y);
				// A release inside the view but not over any row drops nothing and leaves the
				// order unchanged.
				if (endPosition != INVALID_POSITION) dropListener.onDrop(startPosition, endPosition);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
