/*
 * Toggles a seek-bar panel under the text screen that pages through a ScrollView one screen height
 * at a time. Show adds the inflated panel to linearLayout1 when it is hidden and removes it
 * otherwise. When the panel is added, the page count and current page are measured from the text
 * layout and the scroll position. Dragging the bar updates the "current / total" label and scrolls
 * to the chosen page.
 */
package com.eldevio;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

public class FastScroll extends View implements SeekBar.OnSeekBarChangeListener {

	private final Context ctx;
	private LinearLayout node;
	private LinearLayout nodeToAdd;
	private boolean isVisible = false;
	private int nrOfSheets;
	private SeekBar seekbar;
	private TextView nrOfSheetsTxt;
	private final TextView textView;

	public FastScroll(Context ctxLocal) {
		super(ctxLocal);
		ctx = ctxLocal;
		textView = (TextView) ((Activity) ctx).findViewById(R.id.ekran);
	}

	private void Inflate() {
		isVisible = true;
		node = (LinearLayout) ((Activity) ctx).findViewById(R.id.linearLayout1);
		nodeToAdd = (LinearLayout) LayoutInflater.from(ctx).inflate(
				R.layout.strona, null);
		node.addView(nodeToAdd);
		seekbar = (SeekBar) nodeToAdd.findViewById(R.id.seekbar);
		nrOfSheets = GetNrOfSheets();
		seekbar.setMax(nrOfSheets);
		int nrSheet = GetCurrentPageNumber();

		seekbar.setProgress(nrSheet);
		nrOfSheetsTxt = (TextView) nodeToAdd.findViewById(R.id.nrOfSheets);
		nrOfSheetsTxt.setText(String.valueOf(nrSheet) + " / "
				+ String.valueOf(nrOfSheets));

		seekbar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Needs Inflate to have run first, because node is only assigned there.
	 */
	public void Usun() {
		isVisible = false;
		node.removeView(nodeToAdd);
	}

	public void Show() {
		if (!isVisible) Inflate();
		else Usun();
	}

	public boolean GetVisible() {
		return isVisible;
	}

	private void moveToSheet(int nrOfSheet) {
		ScrollView scroll = (ScrollView) ((Activity) ctx)
				.findViewById(R.id.Scroll);
		// Page n starts n−1 screen heights down; with a height of 800, page 3 scrolls to 1600.
		int offsetToMove = scroll.getHeight() * nrOfSheet - scroll.getHeight();
		scroll.scrollTo(0, offsetToMove);

	}

	private int GetCurrentPageNumber() {
		ScrollView scroll = (ScrollView) ((Activity) ctx)
				.findViewById(R.id.Scroll);
		// Integer division gives the 1-based page the top edge is on; scrollY 1700 with height 800
		// gives 2 + 1 = 3.
		return scroll.getScrollY() / scroll.getHeight() + 1;
	}

	private int GetNrOfSheets() {
		ScrollView scroll = (ScrollView) ((Activity) ctx)
				.findViewById(R.id.Scroll);
		// Counts whole screens and truncates any remainder; 3000 pixels of text in an 800-pixel
		// view gives 3.
		return textView.getLayout().getHeight() / scroll.getHeight();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 0 is treated as page 1, so the lowest bar position scrolls to the top instead
		// of one screen above it.
		if (progress == 0) progress = 1;
		nrOfSheetsTxt.setText(String.valueOf(progress) + " / "
				+ nrOfSheets);
		moveToSheet(progress);

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
