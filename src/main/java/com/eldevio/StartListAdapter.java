/*
 * Builds each row of the start list from one string and styles it as a name line followed by a
 * smaller description in its own color. getView reuses a recycled row when the list passes one in,
 * sets the string on the label, then hands the label's own text to decorateText. decorateText adds
 * spans to that text in place, so nothing has to be set on the view again.
 */
package com.eldevio;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class StartListAdapter extends ArrayAdapter<String> {
	
	private static final String NEW_LINE = "\n";
	private static final int 	MYCOLOR_FOR_DESCRIPTION = Color.rgb(61, 93, 115);
	
	private final Context context;
	private final ArrayList<String> lawTextNames;

	public StartListAdapter(Context context, ArrayList<String> lawTextNames) {
		super(context, R.layout.list, lawTextNames);
		this.context 		= context;
		this.lawTextNames 	= lawTextNames;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A null convertView means no recycled row is available, so a new one is inflated;
		// otherwise the old row is reused and only its text is replaced.
		if(convertView == null)
			convertView = inflater.inflate(R.layout.list, parent, false);

		TextView textView = (TextView) convertView.findViewById(R.id.label);
		textView.setText(lawTextNames.get(position));					//set name of law text

		decorateText(textView.getText());

		return convertView;
	}
	
	/**
	 * The text is cast to Spannable, so the label must hold spannable text for the spans to be
	 * attached. For "Name\nDesc" the newline is at index 4 and the length is 9, so both spans
	 * cover 4 to 9: the newline and "Desc" are colored and shown at 0.8 size. Text with no newline
	 * is left as it is.
	 */
	private void decorateText(CharSequence text) {
		int startIndexOfDescription = text.toString().indexOf(NEW_LINE);
		int endIndexOfDescription	= text.length();
		if(startIndexOfDescription != -1) {								//no description? Do not change descr. style
			((Spannable) text).setSpan(new ForegroundColorSpan(MYCOLOR_FOR_DESCRIPTION), startIndexOfDescription, endIndexOfDescription, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((Spannable) text).setSpan(new RelativeSizeSpan(0.8f), 	startIndexOfDescription, endIndexOfDescription, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
}
