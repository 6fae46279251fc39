/*
 * Base activity that shows a local HTML page in a JavaScript-enabled WebView and, when a network
 * is present, adds a medium-rectangle AdMob banner to a LinearLayout. Subclasses override
 * initVariables to set the layout and view ids, colors, start URL and ad unit before onCreate
 * inflates the layout, and override addJavascriptInterface to attach their own bridges. onCreate
 * sets up the WebView, sends web and market links to outside apps, loads curUrl, and then builds
 * the banner. A progress bar spins until the ad loads or fails. The lifecycle overrides pause,
 * resume and tear down the banner, and finish wipes the WebView.
 */
package infrastructure;

import analytics.AnalyticsActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import constants.AppColors;

import java.util.Locale;

public class OneBannerActivity extends AnalyticsActivity {
	/**
	 * Both fields refer to this activity, which gives inner classes and subclasses a direct handle
	 * to it.
	 */
	public Activity currentActivity = this;

	public Context context = this;

	protected WebView webView;

	/**
	 * This start page loads whether or not a network is present, and a subclass may replace it in
	 * initVariables.
	 */
	protected String curUrl = "file:///android_asset/menu.html";

	protected String backgroundColor = AppColors.backgroundColor;

	protected String backgroundColorAdmob = AppColors.backgroundColorAdmob;

	/**
	 * Every resource id starts at 1 and is read directly by setContentView and findViewById, so a
	 * subclass sets the real ids in initVariables.
	 */
	protected int activityId = 1;

	protected int linearLayoutId = 1;

	protected int webviewId = 1;
	
	protected int progressBarAdmobId = 1;

	/**
	 * This hook runs in onCreate before setContentView, and the default does nothing.
	 */
	public void initVariables() {
	}

	/**
	 * This hook is called before JavaScript is enabled and before any page loads, so the
	 * interfaces it adds are present for the first page.
	 */
	public void addJavascriptInterface(WebView currentWebview) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initVariables has to run first because setContentView and initWebViewAndBanner read the
		// ids and colors it sets.
		initVariables();
		setContentView(activityId);

		initWebViewAndBanner();
	}

	private void initWebViewAndBanner() {
		// Keeps the screen on while this window is visible.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		CookieManager.getInstance().setAcceptCookie(true);
		webView = (WebView) findViewById(webviewId);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(
				getFilesDir().getPath() + "data/" + getPackageName()
						+ "/databases/");
		addJavascriptInterface(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {});
		webView.setBackgroundColor(Color.parseColor(backgroundColor));
		// Web and market links open in an external app
		webView.setWebViewClient(new WebViewClient() {
					public boolean shouldOverrideUrlLoading(WebView wv,
							String url) {
						if (url != null
								&& (url.startsWith("http") || url
										.startsWith("market://"))) {
							Intent i = new Intent(Intent.ACTION_VIEW, Uri
									.parse(url));
							try {
								startActivity(i);
							} catch (ActivityNotFoundException e) {
								// No app on the device opens this link
							}
							// Returns true even when no app could open the link, so the WebView
							// stays on the current page.
							return true;
						} else {
							return false;
						}
					}
				});

		// The page loads in both branches, and only the banner depends on the network.
		if (isNetworkAvailable()) {
			webView.loadUrl(curUrl);
			createAdMobAd();
		} else {
			webView.loadUrl(curUrl);
		}
	}

	/**
	 * Returns true whenever an active network record exists, without checking whether that network
	 * is connected.
	 */
	protected boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null) {
			return true;
		}
		return false;
	}

	private void showProgressBarAdmob() {
		ProgressBar progressBarAdmob = (ProgressBar) findViewById(progressBarAdmobId);
		progressBarAdmob.setVisibility(View.VISIBLE);
	}
	
	private void hideProgressBarAdmob() {
		ProgressBar progressBarAdmob = (ProgressBar) findViewById(progressBarAdmobId);
		progressBarAdmob.setVisibility(View.GONE);
	}
	
	/**
	 * This is the ad unit the banner uses, and a subclass can set it in initVariables.
	 */
	protected String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

	protected AdSize adsize = AdSize.MEDIUM_RECTANGLE;

	private AdView adView;
	/**
	 * Shows the progress bar, adds a new AdView with the banner background color to the layout,
	 * then requests an ad with the emulator registered as a test device.
	 */
	private void createAdMobAd() {
		showProgressBarAdmob();
		adView = new AdView(this);
		adView.setAdSize(adsize);
		adView.setAdUnitId(AD_UNIT_ID);
		LinearLayout linearLayout = (LinearLayout) findViewById(linearLayoutId);
		linearLayout.setBackgroundColor(Color.parseColor(backgroundColorAdmob));
		linearLayout.addView(adView);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("YOUR_TEST_DEVICE_ID")
				.build();
		
		// A load and a failure both hide the progress bar, so the spinner ends with either result.
		adView.setAdListener(new AdListener() {
			   	@Override
			    public void onAdLoaded(){
		    	   afterAdLoaded();
		    	   super.onAdLoaded();
			    }
		    	
				@Override
				public void onAdFailedToLoad(int errorCode) {
					String message = "onAdFailedToLoad: "
							+ getErrorReason(errorCode);
					System.err.println("BannerAdListener: " + message);
					afterAdLoaded();
				}
		   });
		adView.loadAd(adRequest);

	}

	private void afterAdLoaded() {
		hideProgressBarAdmob();
	}
	
	/**
	 * Maps four known AdMob error codes to text, and any other code gives an empty string, so the
	 * log line then reads "onAdFailedToLoad: ".
	 */
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		switch (errorCode) {
		case AdRequest.ERROR_CODE_INTERNAL_ERROR:
			errorReason = "Internal error";
			break;
		case AdRequest.ERROR_CODE_INVALID_REQUEST:
			errorReason = "Invalid request";
			break;
		case AdRequest.ERROR_CODE_NETWORK_ERROR:
			errorReason = "Network Error";
			break;
		case AdRequest.ERROR_CODE_NO_FILL:
			errorReason = "No fill";
			break;
		}
		return errorReason;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// adView stays null when onCreate found no network, and in that case each lifecycle method
		// skips it.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		// The banner pauses before the activity's own pause, in reverse order to resume, which
		// runs after super.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			// Detaches the AdView from its parent layout before clearing and destroying it.
			LinearLayout linearLayout = (LinearLayout) findViewById(linearLayoutId);
			linearLayout.removeView(adView);
			adView.removeAllViews();
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from showing.
		return false;
	}

	@Override
	public void finish() {
		// The WebView is wiped before the activity finishes.
		killWebView();
		super.finish();
	}

	/**
	 * Clears the history and cache, loads a blank page and drops the reference, and the null check
	 * makes any repeated call do nothing.
	 */
	public void killWebView() {
		if (webView != null) {
			webView.removeAllViews();
			webView.clearHistory();
			webView.clearCache(true);
			webView.loadUrl("about:blank");
			webView = null;
		}
	}

	public String getDeviceLanguage() {
		// Returns the language code of the default locale, for example "en" for an English locale.
		String lng = Locale.getDefault().getLanguage();
		return lng;
	}
	
	@Override
	public void onBackPressed() {
		// When the WebView has history, back does not navigate. It calls the page's hideBgBox
		// JavaScript function instead, and the activity handles back only when there is no
		// history.
		if (webView.canGoBack()) {
			webView.loadUrl("javascript:hideBgBox()");
		} else {
			super.onBackPressed();
		}
	}

}
