/*
 * Compares the versionCode stored in the default preferences with the installed app's versionCode
 * and shows the update dialog when they differ. show only reads the stored value; only
 * newInterface writes it. Until newInterface runs, every call to show opens the dialog again.
 */
package com.eldevio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

/**
 * Shows the update notes once for each version of the app (its versionCode).
 */
public class Update {

	private static final String SHOWN_VERSION = "updateNotesVersion";	//last version whose notes were shown

	private final Activity activity;

	public Update(Activity activity) {
		this.activity = activity;
	}

	public void show() {
		// A missing entry reads as -1, which never equals a versionCode of zero or more, so a
		// fresh install shows the notes.
		if (prefs().getInt(SHOWN_VERSION, -1) == currentVersion()) return;
		new AlertDialog.Builder(activity).setTitle(R.string.app_name)
				.setMessage(R.string.updates)
				.setPositiveButton(android.R.string.ok, null).create().show();
	}

	//remember the current version, so the next start shows no notes
	public void newInterface() {
		// commit writes synchronously, so a show call made right after this already sees the new
		// version.
		prefs().edit().putInt(SHOWN_VERSION, currentVersion()).commit();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	private int currentVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, the version counts as 0.
			return 0;
		}
	}
}
