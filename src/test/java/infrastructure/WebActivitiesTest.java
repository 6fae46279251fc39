/*
 * Tests the three web-screen base classes through small subclasses that only set ids. Each screen
 * loads menu.html. Its WebViewClient hands http and market links to other apps as VIEW intents,
 * keeps asset links inside the view and stays open when no app handles a link. Finishing loads
 * about:blank. The banner screens append an AdView and hide the loading bar. The interstitial
 * screen runs its closed hook after the ad closes, and with no network it requests no ads.
 */
package infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.zipperlockscreentiger2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivitiesTest {

	/**
	 * Sets only the layout and web view ids, and that is enough for WebViewActivity to load its
	 * page.
	 */
	public static class Page extends WebViewActivity {
		@Override
		public void initVariables() {
			activityId = R.layout.activity_main;
			webviewId = R.id.webView;
		}
	}

	public static class Banner extends OneBannerActivity {
		@Override
		public void initVariables() {
			activityId = R.layout.activity_main;
			linearLayoutId = R.id.linearLayoutAdmob;
			webviewId = R.id.webView;
			progressBarAdmobId = R.id.progressBarAdmob;
		}
	}

	public static class BannerAndInterstitial extends OneBannerAndInterstitialActivity {
		/**
		 * Set by the hook so the tests can see whether it ran.
		 */
		boolean interstitialClosed = false;

		@Override
		public void initVariables() {
			activityId = R.layout.activity_main;
			linearLayoutId = R.id.linearLayoutAdmob;
			webviewId = R.id.webView;
			progressBarAdmobId = R.id.progressBarAdmob;
		}

		@Override
		protected void whenInterstitialClosed() {
			interstitialClosed = true;
		}
	}

	/** Each web screen loads its page, opens web and market links outside when an app handles them and clears its web view when finishing. */
	@Test
	public void everyWebScreenLoadsItsPageAndOpensLinksOutside() {
		// The same checks run for all three screens, one freshly set-up activity each.
		for (Class<? extends Activity> screen : java.util.Arrays.asList(Page.class, Banner.class, BannerAndInterstitial.class)) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			WebView webView = (WebView) activity.findViewById(R.id.webView);
			assertEquals("file:///android_asset/menu.html", shadowOf(webView).getLastLoadedUrl());

			WebViewClient client = shadowOf(webView).getWebViewClient();
			// True means the web view does not load the link itself; an ACTION_VIEW intent
			// carrying the link is started instead.
			assertTrue(client.shouldOverrideUrlLoading(webView, "http://example.com/"));
			Intent web = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, web.getAction());
			assertEquals("http://example.com/", web.getDataString());
			assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
			assertEquals("market://details?id=x", shadowOf(activity).getNextStartedActivity().getDataString());
			// False for an asset link, so the web view loads it as usual.
			assertFalse(client.shouldOverrideUrlLoading(webView, "file:///android_asset/other.html"));
			// A link that no app on the device handles is not opened, and the screen stays
			shadowOf(activity.getApplication()).checkActivities(true);
			// Still true, so the web view does not try the market link itself, and no exception
			// escapes even though no activity was started.
			assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
			// Turned off again so the next screen's links are recorded.
			shadowOf(activity.getApplication()).checkActivities(false);

			activity.finish();
			// Finishing clears the web view by loading about:blank.
			assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
		}
	}

	@Test
	public void bannerLoadsAndInterstitialRunsWhenInterstitialClosedAfterItCloses() {
		BannerAndInterstitial activity = Robolectric.buildActivity(BannerAndInterstitial.class).setup().get();
		LinearLayout container = (LinearLayout) activity.findViewById(R.id.linearLayoutAdmob);
		assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof AdView);
		// The loading bar is hidden once the banner reports that it has loaded.
		assertEquals(View.GONE, activity.findViewById(R.id.progressBarAdmob).getVisibility());
		assertFalse(activity.interstitialClosed);
		activity.showInterstitial();
		// The ad reports closing while show is running, so the hook has already run when
		// showInterstitial returns.
		assertTrue(activity.interstitialClosed);
	}

	@Test
	public void withoutNetworkNoAdIsRequested() {
		ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info means no network, so no banner or interstitial request is
		// made.
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		BannerAndInterstitial activity = Robolectric.buildActivity(BannerAndInterstitial.class).setup().get();

		assertEquals("file:///android_asset/menu.html", shadowOf(activity.webView).getLastLoadedUrl());
		// Only the layout's own child is left, because no AdView was appended.
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.linearLayoutAdmob)).getChildCount());
		activity.showInterstitial();
		// With no interstitial loaded, showInterstitial never reaches the hook.
		assertFalse(activity.interstitialClosed);
	}
}
