package com.eldevio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Shows one legal text from a raw resource; taps page through it, a long press opens fast scroll,
 * and search intents arrive through onNewIntent.
 */
public class wyswietlKodeks extends Activity implements View.OnTouchListener, GestureDetector.OnGestureListener {
	
	private static final int PADDING_DIP = 2;	//padding between left and right border of screen

	private TextView 	textView;				//where law text is displayed
	private ScrollView 	scroll;					//container for TextView, keep text on the screen
	private GestureDetector gestureScanner;		//user touches checker
	private Search 		searchText;				//type text and search labeled text
	private FastScroll 	fastScroll;				//type chapter and point to scroll
	private ProgressDialog dialog;				//Pop up shown while loading legal text

	 
	 
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.kodeks);
		 initInterface();
	 }

	@SuppressLint("NewApi") 
	private void initInterface() {
		textView = (TextView) findViewById(R.id.ekran);
		loadFontSize();
		setPadding();
		// execute runs onPreExecute at once on this thread, so the progress dialog is up before
		// the rest of the setup.
		new loadText().execute(null, null, null);

		scroll 		 = (ScrollView) findViewById(R.id.Scroll);
		scroll.setVerticalFadingEdgeEnabled(false);
		scroll.setOnTouchListener(this);

		// This activity is the gesture listener; events reach it only through onTouch below.
		gestureScanner = new GestureDetector(this);
		searchText  = new Search(this);
		fastScroll   = new FastScroll(this);
		
		//run for both old and new android version
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			getActionBar().setDisplayHomeAsUpEnabled(true);
		
		SharedPreferences appSettings = PreferenceManager.getDefaultSharedPreferences(this);
		
    	// "tlo" set means white text on black.
    	if(appSettings.getBoolean("tlo", false)) {
			textView.setTextColor(Color.WHITE);
			textView.setBackgroundColor(Color.BLACK);
    	}

    	if (appSettings.getBoolean("sleep", false))
    		textView.setKeepScreenOn(true);
	}

	/**
	 * Every line, the last one included, gets a trailing newline; after an IOException the text
	 * read so far is returned.
	 */
	private String readTxt(int resourceID) {
		String exit    = "";
		InputStream inputStream = getResources().openRawResource(resourceID);
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		try {
			while ((line = reader.readLine()) != null)
				exit += line + "\n"; 
			inputStream.close();
			reader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return exit;
	}
	
	//inflate menu with search button
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.menuszukaj, menu);
		return true;
	}

	//press search or return button
	public boolean onOptionsItemSelected(MenuItem item){
		boolean handled = true;
		Intent intent;
		switch(item.getItemId()){
		case R.id.szukaj:
			onSearchRequested();
			break;
		case android.R.id.home:
			//call start activity
            intent = new Intent(this, StartListView.class);
            // CLEAR_TOP returns to an existing start list instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
			break;
		default:	
			handled = false;
		}
		return handled;
	}
	
	//this method catches up search label text 
	@Override
	protected void onNewIntent(Intent intent) {
		String searchQuery;
		
		String intentAction = intent.getAction();
		if(Intent.ACTION_SEARCH.equals(intentAction)) {
			searchQuery = intent.getStringExtra(SearchManager.QUERY);
			boolean validQuery = true;
			// Three characters or fewer are rejected unless all digits: "12" passes, "art" and the
			// empty string do not.
			if(searchQuery.length() <=3 && !isNumber(searchQuery)) validQuery = false;
			if(validQuery) {
				removeFastScrollFromView();
				searchText.setText(searchQuery);
				return;
			}
			Toast.makeText(this, "Za kr\u00f3tka fraza...", Toast.LENGTH_LONG).show();
			removeFastScrollFromView();
		}
	}

	//disable fast scroll if is visible
	private void removeFastScrollFromView() {
		if(fastScroll.GetVisible()) {			
			fastScroll.Usun();
		}
	}

	//check if String is a number
	private static boolean isNumber(String searchQuery) {
		if(searchQuery.matches("^\\d+$")) return true;
		return false;
	}

	public boolean onDown(MotionEvent e) {
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		removeFastScrollFromView();

		return true;
	}

	public void onLongPress(MotionEvent e) {
		// Integer division runs first: height 1000 gives 333*2 = 666, so presses in the lower
		// third are ignored.
		float touchableSizeOfScroll = scroll.getHeight()/3*2;	//we dont need to show FastScroll 
																//if user pressed at the bottom of the screen
		if(e.getY() < touchableSizeOfScroll) {
			// Search field and fast scroll are never shown together.
			if(searchText.getVisible())							//disable search field if one is visible
				searchText.usun();
			fastScroll.Show();
		}
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	//on tap we move screen to the next page or previous page
	public boolean onSingleTapUp(MotionEvent e) {
		removeFastScrollFromView();
		
		// Left half pages back, right half pages forward.
		float touchableSizeOfScroll = scroll.getWidth()/2;
		if(e.getX() < touchableSizeOfScroll) moveToPreviousSheet();
		else moveToNextSheet();
		return true;
	}

	private void moveToNextSheet() {
		// One page down is one view height: scrollY 1200 with height 800 targets 2000.
		int offsetToMove = scroll.getScrollY() + scroll.getHeight();

		moveScreenTo(offsetToMove);
	}

	private void moveToPreviousSheet() {
		int offsetToMove = scroll.getScrollY() - scroll.getHeight();

		moveScreenTo(offsetToMove);
	}
	
	//show text from given offset
	private void moveScreenTo(int offsetToMove) {
		// Snaps to the top of the line at that offset so a page never starts mid-line; a negative
		// offset maps to the first line.
		Rect bounds = new Rect();
		int line = textView.getLayout().getLineForVertical(offsetToMove);
		textView.getLayout().getLineBounds(line, bounds);
		scroll.scrollTo(0, bounds.top);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureScanner.onTouchEvent(event);
		// Returning false leaves the touch to the ScrollView, so drag scrolling still works beside
		// the gestures.
		return false;
	}
	
	//get font size choosed by user
	 private void loadFontSize(){
		 SharedPreferences appSettings = PreferenceManager.getDefaultSharedPreferences(this.getBaseContext());	
		 String fontSettings = appSettings.getString("czcionka", "not set");
		if(!fontSettings.equals("domy\u015blny") && !fontSettings.equals("not set")) {
			// Apart from the two sentinel values the preference must be an integer string, added
			// to the current pixel size: 30px plus "4" gives 34px.
			int chosenFontSize = (int) textView.getTextSize() + Integer.parseInt(fontSettings);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, chosenFontSize);
		}
	 }
	 
	 //keep a small padding between text and left/right border of the window
	 private void setPadding() {
		 // With density 1.5, 2dp becomes 3px.
		 int paddingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, PADDING_DIP, getResources().getDisplayMetrics());
		 textView.setPadding(paddingInPixels, 0, paddingInPixels, 0);
	 }
	 
	private class loadText extends AsyncTask<Void, Void, Void> {
		String chosenKodex;
		
		@Override
		protected void onPreExecute() {
			dialog = new ProgressDialog(wyswietlKodeks.this);
			dialog.setMessage("Wczytuj\u0119 kodeks...");
			dialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// The ID comes from the "codexName" extra set by StartListView.
			int resourceID = getIntent().getExtras().getInt("codexName");
			chosenKodex = readTxt(resourceID);
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// onPostExecute runs on the main thread, so the view may be updated here.
			textView.setText(chosenKodex);
            try {
            	dialog.dismiss();
            	dialog = null;
            } catch (Exception e) {
            }
		}
	}
}
