/*
 * Base activity that shows a page in a JavaScript-enabled WebView with no ads. Subclasses set the
 * layout and WebView ids, the background color and the start URL in initVariables, which runs
 * before setContentView, and add JavaScript bridges in addJavascriptInterface. Web and market
 * links open in outside apps instead of the WebView, and finish clears the WebView before closing.
 */
package infrastructure;

import analytics.AnalyticsActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

public class WebViewActivity extends AnalyticsActivity {
	public Activity currentActivity = this;

	public Context context = this;

	protected WebView webView;

	protected String curUrl = "file:///android_asset/menu.html";

	protected String backgroundColor = "#ff0000";

	/**
	 * Each id starts at 1 and is read directly by setContentView and findViewById, so a subclass
	 * sets the real values in initVariables.
	 */
	protected int activityId = 1;

	protected int linearLayoutId = 1;

	protected int webviewId = 1;

	public void initVariables() {
	}

	public void addJavascriptInterface(WebView currentWebview) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView so that the layout id and colors set by a subclass are
		// already in place.
		initVariables();
		setContentView(activityId);

		initWebViewAndBanner();
	}

	private void initWebViewAndBanner() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		CookieManager.getInstance().setAcceptCookie(true);
		webView = (WebView) findViewById(webviewId);

		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.getSettings().setDatabasePath(
				getFilesDir().getPath() + "data/" + getPackageName()
						+ "/databases/");
		// Bridges are added before JavaScript is enabled and before the first load, so the start
		// page can reach them.
		addJavascriptInterface(webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {});
		// Color.parseColor throws IllegalArgumentException for a badly formed color string.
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
							// Returns true even if no app took the link, so the WebView stays on
							// its page.
							return true;
						} else {
							return false;
						}
					}
				});
		// Loads the start page with no network check and no ad setup.
		webView.loadUrl(curUrl);
	}

	@Override
	public void finish() {
		// The WebView is wiped before the activity finishes.
		killWebView();
		super.finish();
	}

	/**
	 * Clears the history and cache, loads a blank page and drops the reference, and the null check
	 * makes later calls do nothing.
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
		// Returns the language code of the default locale, for example "en".
		String lng = Locale.getDefault().getLanguage();
		return lng;
	}

}
