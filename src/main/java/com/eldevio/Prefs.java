/*
 * Settings screen plus static helpers that keep the user's order of the code list in default
 * shared preferences. onCreate loads the preference XML, opens DragNDropListActivity from the
 * listOrder entry and an app-store page from customPref, and the home button returns to
 * StartListView. SaveToPrefs stores the order twice, as comma-joined short keys and as long
 * labels. LoadFromPrefs returns whichever form the lista_skrocona flag selects, or null when
 * nothing was saved, in which case defaultCodexList supplies the resource default;
 * restoreDefaultSettings deletes both saved orders.
 */
package com.eldevio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

public class Prefs extends PreferenceActivity {
	
	/**
	 * Keys for the two stored forms of the same order; SaveToPrefs writes both, so flipping
	 * lista_skrocona needs no re-save.
	 */
	private static final String LIST_ORDER_SHORT = "listOrderShort";
	private static final String LIST_ORDER_LONG = "listOrderLong";
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);

		// The action bar's up arrow exists only from Honeycomb on, hence the version check and the
		// NewApi suppression.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{getActionBar().setDisplayHomeAsUpEnabled(true);}
		
		Preference listOrder=findPreference("listOrder");

		listOrder.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
		    @Override
		    public boolean onPreferenceClick(Preference preference) {
		   
		    startActivity(new Intent(Prefs.this, DragNDropListActivity.class));

			return true;
		    }

		
});
		
		
		Preference customPref = findPreference("customPref");
		customPref
				.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

					public boolean onPreferenceClick(Preference preference) {
						Uri uri = Uri
								.parse("market://details?id=com.eldevio.pro");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(goToMarket);
						return true;
					}

				});

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean isMenuSelected;
	    switch (item.getItemId()) {
		    case android.R.id.home:
		    	Intent intent = new Intent(this, StartListView.class);
		    	// CLEAR_TOP finishes the activities above an existing StartListView instead of
		    	// stacking a new one.
		    	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				isMenuSelected = true;
		        
		        break;

		    default:
		    	isMenuSelected = false;
	    }

	    return isMenuSelected;
	}
	
	public static void SaveToPrefs(Context mContext, String[] mListContent){
		
		StringBuilder stringToSaveShort = new StringBuilder();
		StringBuilder stringToSaveLong = new StringBuilder();
		// The form of the whole array is judged from its first entry alone; for example
		// {"kk","kc"} is saved as "kk,kc," in the short key, with the two matching labels joined
		// in the long key.
		boolean isShort = mListContent[0].length() < 8;
		
		for (String stringValue : mListContent) {
			
			if (isShort) {
				stringToSaveShort.append(stringValue);
				stringToSaveShort.append(",");
				// Each entry, the last included, is followed by a comma; String.split in
				// LoadFromPrefs drops the trailing empty piece.
				stringToSaveLong.append(convertToLongOrShortValue(stringValue));
				stringToSaveLong.append(",");
			} else {
				stringToSaveLong.append(stringValue);
				stringToSaveLong.append(",");
				stringToSaveShort.append(convertToLongOrShortValue(stringValue));
				stringToSaveShort.append(",");
			}
		}
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(LIST_ORDER_SHORT, stringToSaveShort.toString());
		editor.putString(LIST_ORDER_LONG, stringToSaveLong.toString());
		editor.commit();  
	}
	
	/**
	 * Maps a short key to its long label, or a label back to its key, by exact match; any other
	 * string returns null.
	 */
	private static String convertToLongOrShortValue(String stringValue) {
		if (stringValue.equals(CodexStrings.KC_SHORT))
			return CodexStrings.KC_LONG;
		else if (stringValue.equals(CodexStrings.KPC_SHORT))
			return CodexStrings.KPC_LONG;
		else if (stringValue.equals(CodexStrings.KRO_SHORT))
			return CodexStrings.KRO_LONG;
		else if (stringValue.equals(CodexStrings.KP_SHORT))
			return CodexStrings.KP_LONG;
		else if (stringValue.equals(CodexStrings.KK_SHORT))
			return CodexStrings.KK_LONG;
		else if (stringValue.equals(CodexStrings.KPK_SHORT))
			return CodexStrings.KPK_LONG;
		else if (stringValue.equals(CodexStrings.KW_SHORT))
			return CodexStrings.KW_LONG;
		else if (stringValue.equals(CodexStrings.KPOW_SHORT))
			return CodexStrings.KPOW_LONG;
		else if (stringValue.equals(CodexStrings.KPA_SHORT))
			return CodexStrings.KPA_LONG;
		//jesli podany dlugi string, oddaje krotki
		else if (stringValue.equals(CodexStrings.KC_LONG))
			return CodexStrings.KC_SHORT;
		else if (stringValue.equals(CodexStrings.KPC_LONG))
			return CodexStrings.KPC_SHORT;
		else if (stringValue.equals(CodexStrings.KRO_LONG))
			return CodexStrings.KRO_SHORT;
		else if (stringValue.equals(CodexStrings.KP_LONG))
			return CodexStrings.KP_SHORT;
		else if (stringValue.equals(CodexStrings.KK_LONG))
			return CodexStrings.KK_SHORT;
		else if (stringValue.equals(CodexStrings.KPK_LONG))
			return CodexStrings.KPK_SHORT;
		else if (stringValue.equals(CodexStrings.KW_LONG))
			return CodexStrings.KW_SHORT;
		else if (stringValue.equals(CodexStrings.KPOW_LONG))
			return CodexStrings.KPOW_SHORT;
		else if (stringValue.equals(CodexStrings.KPA_LONG))
			return CodexStrings.KPA_SHORT;
		else
			return null;
	}
	
	public static String[] LoadFromPrefs(Context mContext){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);

		String value;
		if (prefs.getBoolean("lista_skrocona", false)) { //short names
			value = prefs.getString(LIST_ORDER_SHORT, "NOT_SET");
		} else {
			value = prefs.getString(LIST_ORDER_LONG, "NOT_SET");
		}
		// The NOT_SET default marks a missing key, and in that case the caller gets null instead
		// of a one-element array.
		return value.equals("NOT_SET") ? null : value.split(",");

	}
	
	public static String[] defaultCodexList(Context mContext) {		
		
			return (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("lista_skrocona", false)) ? 
					mContext.getResources().getStringArray(R.array.listaKodeksowSkrot) :
					mContext.getResources().getStringArray(R.array.listaKodeksow);

		}
	
	public static void restoreDefaultSettings(Context mContext){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		  SharedPreferences.Editor editor = prefs.edit();
		  // Both removals go out in one commit; afterwards LoadFromPrefs returns null for either
		  // form.
		  if (prefs.contains(LIST_ORDER_SHORT)) {
			    editor.remove(LIST_ORDER_SHORT);
			  }
		  if (prefs.contains(LIST_ORDER_LONG)) {
			    editor.remove(LIST_ORDER_LONG);
			  }
		  editor.commit();
	}

	

}
