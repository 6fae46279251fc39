// Stand-in for Google's ads SDK (not served here): with no ad network, every banner loads empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		if (adListener != null) {
			// Reports loaded at once; the real SDK loads asynchronously.
			adListener.onAdLoaded();
		}
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
