/*
 * Pairs of constants give each of nine codes a short key and a long label made of a title line and
 * a second line after a newline. Prefs.convertToLongOrShortValue maps each key to its label and
 * back, so a saved list order can be kept in either form.
 */
package com.eldevio;

public class CodexStrings {
	public static final String KC_SHORT = "kc";	
	public static final String KC_LONG = "Kodeks cywilny\nDz.U.1964.16.93"; 
	public static final String KPC_SHORT = "kpc"; 
	public static final String KPC_LONG = "Kodeks postępowania cywilnego\nDz.U.1964.43.296"; 
	public static final String KRO_SHORT ="kro"; 
	public static final String KRO_LONG = "Kodeks rodzinny i opiekuńczy\nDz.U.2012.788"; 
	public static final String KP_SHORT = "kp";	
	public static final String KP_LONG = "Kodeks pracy\nDz.U.1998.21.94"; 
	public static final String KK_SHORT = "kk"; 
	public static final String KK_LONG = "Kodeks karny\nDz.U.1997.88.553"; 
	public static final String KPK_SHORT = "kpk"; 
	public static final String KPK_LONG = "Kodeks postępowania karnego\nDz.U.1997.89.555"; 
	/**
	 * Every short key is under 8 characters and every long label is longer, which is the test
	 * Prefs.SaveToPrefs uses to tell the two forms apart.
	 */
	public static final String KW_SHORT = "kw"; public static final String KW_LONG = "Kodeks wykroczeń\nDz.U.2013.482"; 
	public static final String KPOW_SHORT = "kpow";	public static final String KPOW_LONG = "Kodeks postępowania w sprawach o wykroczenia\nDz.U.2013.395"; 
	public static final String KPA_SHORT = "kpa";	public static final String KPA_LONG = "Kodeks postępowania administracyjnego\nDz.U.2013.267"; 
}
