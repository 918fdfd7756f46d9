/*
 * Shows the start screen, a list of legal codes, and opens the chosen one in the wyswietlKodeks
 * activity. The list order comes from Prefs, with a default list when nothing is saved. A
 * preference listener rebuilds the list after every change. A tapped row's text, or a short key,
 * is mapped in loadCodex to a raw text resource, whose id is passed on in an intent extra. The
 * options menu opens the settings screen or an about dialog.
 */
package com.eldevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

public class StartListView extends Activity {
	
	private ListView listView;
	private SharedPreferences.OnSharedPreferenceChangeListener listener;	//kept as field, preferences hold listeners weakly

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		new Update(this).show();
		new Update(this).newInterface();
		
		initInterface();
		
		registerListener();
   		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {	//on click load proper codex

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is the adapter's TextView, so its text is the full label, including the
				// newline and description that loadCodex compares against.
				CharSequence codexToLoad = ((TextView) view).getText();
				loadCodex(codexToLoad.toString());
			}
		});
	}

	/**
	 * Any preference change, not only to the order, replaces the whole adapter, so the list always
	 * shows the latest saved order.
	 */
	private void registerListener() {
		//reload list order every time any preference changes
		listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
			public void onSharedPreferenceChanged(SharedPreferences prefs,
					String key) {
				loadListOrder();
			}
		};
		PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(listener);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){	//creating menu
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu, menu);
		return true;
	}

	/**
	 * Returning false for unknown ids leaves those menu items to other handlers.
	 */
	public boolean onOptionsItemSelected(MenuItem item){
		boolean handled = true;
		 switch(item.getItemId()){
		 case R.id.settings:				//settings
			 startActivity(new Intent(this, Prefs.class));
			 break;
		 case R.id.about:					//show information about app
			 about();
			 break;
		 default:	 
			 handled = false;
		 }
		 return handled;
	}
	
	private void about() {		//anonymous listener show pop up with app info
		View message = View.inflate(this, R.layout.about, null);
		TextView aboutTxt = (TextView) message.findViewById(R.id.message);
		aboutTxt.setMovementMethod(LinkMovementMethod.getInstance());
		new AlertDialog.Builder(this).setTitle(R.string.about_title)
				.setView(message).setIcon(R.drawable.icon)
				.setPositiveButton(R.string.rate_me, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent rate = new Intent(Intent.ACTION_VIEW);
						rate.setData(Uri.parse("market://details?id=com.eldevio"));
						startActivity(rate);
					}
		}).setNegativeButton(android.R.string.ok, null).create().show();
	}

	private void startCodexActivity(int resourceID){		//run activity to show codex text
		Intent i = new Intent(this, wyswietlKodeks.class);
		// The receiving activity reads this raw resource id under the same "codexName" key and
		// loads that text.
		i.putExtra("codexName", resourceID);
		startActivity(i);
	}

	private void initInterface() {
		listView = (ListView)findViewById(R.id.lista);
		// The filter is applied to the adapter's strings, so typing narrows the rows by their
		// label text.
		listView.setTextFilterEnabled(true);
		loadListOrder();
	}
	
	private void loadListOrder() {
		// A null result means no order is saved, so the default list from Prefs is shown instead.
		String[] loadedList = Prefs.LoadFromPrefs(getBaseContext());
		if(loadedList == null) loadList(Prefs.defaultCodexList(getBaseContext()));
		else loadList(loadedList);
	}

	private void loadList(String[] codexList) {
		listView.setAdapter(new StartListAdapter(this, new ArrayList<String>(Arrays.asList(codexList))));	
	}
	
	/**
	 * Each branch accepts either the exact two-line label shown in the list or a short key. A
	 * string matching neither does nothing, so a renamed label must be changed here as well or its
	 * row stops opening.
	 */
	private void loadCodex(String codexToLoad) {
		if (codexToLoad.equals("Kodeks cywilny\nDz.U.1964.16.93") || codexToLoad.equals("kc"))
			startCodexActivity(R.raw.kc);
		else if (codexToLoad.equals("Kodeks post\u0119powania cywilnego\nDz.U.1964.43.296") || codexToLoad.equals("kpc"))
			startCodexActivity(R.raw.kpc);
		else if (codexToLoad.equals("Kodeks rodzinny i opieku\u0144czy\nDz.U.2012.788") || codexToLoad.equals("kro"))
			startCodexActivity(R.raw.kro);
		else if (codexToLoad.equals("Kodeks pracy\nDz.U.1998.21.94") || codexToLoad.equals("kp"))
			startCodexActivity(R.raw.kp);
		else if (codexToLoad.equals("Kodeks karny\nDz.U.1997.88.553") || codexToLoad.equals("kk"))
			startCodexActivity(R.raw.kk);
		else if (codexToLoad.equals("Kodeks post\u0119powania karnego\nDz.U.1997.89.555") || codexToLoad.equals("kpk"))
			startCodexActivity(R.raw.kpk);
		else if (codexToLoad.equals("Kodeks wykrocze\u0144\nDz.U.2013.482") || codexToLoad.equals("kw"))
			startCodexActivity(R.raw.kw);
		else if (codexToLoad.equals("Kodeks post\u0119powania w sprawach o wykroczenia\nDz.U.2013.395") || codexToLoad.equals("kpow"))
			startCodexActivity(R.raw.kpow);
		else if	(codexToLoad.equals("Kodeks post\u0119powania administracyjnego\nDz.U.2013.267") || codexToLoad.equals("kpa"))
			startCodexActivity(R.raw.kpa);
	}
	
	
}
