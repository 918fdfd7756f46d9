/*
 * Finds every occurrence of a query in the text screen, highlights it, and lets the user step
 * between the matching lines. setText shows a progress dialog and runs findText. onPreExecute
 * snapshots the text into zrodlo, doInBackground collects match offsets (also with the first
 * letter's case flipped), and onPostExecute highlights them, builds a Lista of line tops and
 * scrolls to the first one. The previous/next/clear panel is added only when there is more than
 * one match, and zrodlo is shared by the task and highlightMark and nulled after use.
 */
package com.eldevio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ListIterator;

public class Search extends View implements View.OnClickListener {

	private Button next;
	private Button clear;
	private Button before;
	private final Context ctx;
	private LinearLayout node;
	private LinearLayout nodeToAdd;
	private final TextView textView;
	private String zrodlo;
	private final ScrollView scroll;
	private boolean isVisible = false;
	
	/**
	 * Direction of the last step: 1 after moveNext, −1 after moveBack, 0 after a new search; it is
	 * used to skip the element the iterator just returned when the direction reverses.
	 */
	private int move = 0;
	private Lista lista;
	private ProgressDialog dialog;

	public Search(Context ctxLocal) {
		super(ctxLocal);
		ctx = ctxLocal;
		textView = (TextView) ((Activity) ctx).findViewById(R.id.ekran);
		scroll = (ScrollView) ((Activity) ctx).findViewById(R.id.Scroll);
	}

	private void Inflate() {
		if (!isVisible) {

			node = (LinearLayout) ((Activity) ctx)
					.findViewById(R.id.linearLayout1);
			nodeToAdd = (LinearLayout) LayoutInflater.from(ctx).inflate(
					R.layout.buttons, null);
			node.addView(nodeToAdd);
			next = (Button) nodeToAdd.findViewById(R.id.przod);
			clear = (Button) nodeToAdd.findViewById(R.id.kasuj);
			before = (Button) nodeToAdd.findViewById(R.id.wstecz);
			next.setOnClickListener(this);
			clear.setOnClickListener(this);
			before.setOnClickListener(this);
			isVisible = true;
		}

	// Each new search starts at the first match, so back is disabled and next enabled even when
	// the panel already existed.
	before.setEnabled(false);
		next.setEnabled(true);

	}

	public void usun() {
		if (isVisible) {
			node.removeView(nodeToAdd);
			isVisible = false;
		}
	}

	public void setText(String textToFind) {
		dialog = new ProgressDialog(ctx);
		dialog.setMessage("Szukam...");
		new findText().execute(textToFind, null, null);
	}
	
	
	private void moveToX(Integer boundsTop) {
		scroll.scrollTo(0, boundsTop);		
	}
	
	
	private void moveNext(){
		if (lista.listOfElements.hasNext()){
			// Calling next on a ListIterator right after previous returns that same element again,
			// so after a back step one extra next is taken to reach the following line.
			if (move == -1)
				lista.listOfElements.next();
			if (lista.listOfElements.hasNext())
				moveToX(lista.listOfElements.next().boundsTop);
			move = 1;
		}
	}
	
	private void moveBack(){
		if (lista.listOfElements.hasPrevious()){
			// Mirrors moveNext: after a forward step, one extra previous skips past the line
			// currently shown.
			if (move == 1)
				lista.listOfElements.previous();
			if (lista.listOfElements.hasPrevious())
				moveToX(lista.listOfElements.previous().boundsTop);
			move = -1;
		}
			
	}

	private void disableInactiveButton(){
		if (lista.listOfElements.hasPrevious())
			before.setEnabled(true);
		else
			before.setEnabled(false);
		if (lista.listOfElements.hasNext())
			next.setEnabled(true);
		else 
			next.setEnabled(false);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wstecz:
			moveBack();
			disableInactiveButton();
			break;
		case R.id.kasuj:
			// Clear only removes the panel; the highlights stay in the text.
			node.removeView(nodeToAdd);
			isVisible = false;
			break;
		case R.id.przod:
			moveNext();
			disableInactiveButton();
		}

	}

	private void highlightMark(ListIterator<Integer> elementyListy, int lengthOfWord) {
		SpannableStringBuilder source = new SpannableStringBuilder(zrodlo);
		zrodlo = null;
		source.clearSpans();
		while (elementyListy.hasNext()) {
			BackgroundColorSpan backGroundColor = new BackgroundColorSpan(
					0xFFF88017);
			int i = elementyListy.next();
			// Each match gets its own span object, because setting one span instance again only
			// moves its range; offset 40 with a 5-letter query covers characters 40 to 44.
			source.setSpan(backGroundColor, i, i + lengthOfWord,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}	
		textView.setText(source);
	}

	public boolean getVisible() {
		return isVisible;
	}
	
	/**
	 * Change character case if first character is upper 
	 * makes lower and vice versa when first character is lower
	 * @param textToChange any text 
	 * @return changed 
	 */
	private String CharacterChangeCase (String textToChange) {
		// Needs a non-empty string; only the first character is flipped, so "abc" becomes "Abc"
		// and "Abc" becomes "abc".
		char chr=textToChange.charAt(0);
		boolean upper = Character.isUpperCase(chr);
		//tansfer first character with lower case
		if (!upper) return String.valueOf(Character.toUpperCase(textToChange.charAt(0))) + textToChange.substring(1);
		//transfer first word with upper case
		else return String.valueOf(Character.toLowerCase(textToChange.charAt(0))) +  textToChange.substring(1);
	}

	class Lista {

			class Element {
			private int line;
			private int boundsTop;
		}

		Rect boundsRect;
		Element element;
		Layout layout;
		ArrayList<Element> lista;

		ListIterator<Element> listOfElements;

		Lista(ListIterator<Integer> iteratorCopy) {
			boundsRect = new Rect();
			lista = new ArrayList<Element>();
			layout = textView.getLayout();
			while (iteratorCopy.hasNext()) {
				element = new Element();
				// Each offset is turned into its layout line, and that line's top pixel becomes
				// the scroll target; this relies on textView already having a layout.
				int line = layout.getLineForOffset(iteratorCopy.next());
				element.line = line;
				layout.getLineBounds(line, boundsRect);
				element.boundsTop = boundsRect.top;
				lista.add(element);
			}
			
			removeDuplicatesInLine();
			
		}
		
		private void removeDuplicatesInLine(){
			ArrayList<Element> listaWithoutDuplicates = new ArrayList<Element>();
			// no line has index -1, so a match on the first line is kept
			int previousLine = -1;
			for (int i = 0; i < lista.size(); i++){

					Element array_element = lista.get(i);
					int line = array_element.line;

					if (line != previousLine)
						listaWithoutDuplicates.add(array_element);

					previousLine = line;
				}
			listOfElements = listaWithoutDuplicates.listIterator();
		}
	}

	private class findText extends AsyncTask<String, Void, Void> {
		int i = 0;
		ArrayList<Integer> listaInt;
		String textToFind;
		int foundIndex;

			@Override
			protected void onPreExecute() {
				listaInt = new ArrayList<Integer>();
				zrodlo = textView.getText().toString();
				dialog.show();

			}

			@Override
			protected Void doInBackground(String... params) {
		

				textToFind = params[0];
		
				while ((foundIndex = zrodlo.indexOf(textToFind, i)) != -1) {
					listaInt.add(foundIndex);
					// Restarting one character past each hit also finds overlapping matches, such
					// as "aa" in "aaa" at offsets 0 and 1.
					i = foundIndex + 1;
				}
								
				// charAt(0) requires a non-empty query.
				boolean isLetter = Character.isLetter(textToFind.charAt(0));

				if (isLetter) {
					// then search the same string with the case of its first character changed
					i = 0;
					String textToFindChangingCase = CharacterChangeCase(textToFind);					
					while ((foundIndex = zrodlo.indexOf(textToFindChangingCase, i)) != -1) {
						listaInt.add(foundIndex);
						i = foundIndex + 1;
					}	
					// Each pass yields ascending offsets, and sorting merges the two passes so
					// that Lista's per-line deduplication sees them in order.
					Collections.sort(listaInt);
				}
				

				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Any exception while dismissing is swallowed, so the results are still shown.
				try{dialog.dismiss();
				dialog = null;}catch(Exception e){}

				int lengthOfWord = textToFind.length();
				if (listaInt.listIterator().hasNext()) {
					highlightMark(listaInt.listIterator(), lengthOfWord);
					lista = new Lista(listaInt.listIterator());
					// This counts offsets before per-line deduplication, so two matches on one
					// line still show the panel.
					if (listaInt.size() > 1)
						Inflate();
					else
						usun();
					// With move at 0, moveNext takes the first element without skipping and
					// scrolls to the first matching line.
					move = 0;
					moveNext();
				} else {
					usun();
					Toast.makeText(ctx, "Nie znaleziono", Toast.LENGTH_LONG)
							.show();
				}
				// Releases the snapshot; in the branch that found matches, highlightMark has
				// already cleared it.
				zrodlo = null;

			}
		}

}
