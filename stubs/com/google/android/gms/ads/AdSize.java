// Stand-in for Google's ads SDK (not served here): only the members that the app calls.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
