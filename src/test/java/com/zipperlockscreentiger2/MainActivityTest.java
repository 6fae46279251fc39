/*
 * Drives the launcher the way the phone does and checks everything its creation sets going: the
 * menu page, the banner, the started service, the launch count and the finished zipper images. A
 * second test calls the page's JavaScript interface directly, checks the files it writes, and
 * checks that the back key first closes the page's box and only then finishes the activity.
 */
package com.zipperlockscreentiger2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import data.DataHolder;
import data.FileNames;
import java.io.InputStream;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import services.ScreenOnService;
import zipper.ZipperTest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The launcher activity of the manifest, created, started and resumed as the phone's launcher does. */
	static MainActivity launch(Application app) {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		// Taking the intent from the package manager makes the test fail if the manifest's
		// launcher is some other class; setup() runs create, start and resume in order.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	@Test
	public void launchLoadsMenuShowsBannerStartsServiceAndCreatesZippers() throws Exception {
		MainActivity activity = launch(app);

		WebView webView = (WebView) activity.findViewById(R.id.webView);
		assertEquals("file:///android_asset/menu.html", shadowOf(webView).getLastLoadedUrl());
		InputStream menu = app.getAssets().open("menu.html");
		// The "\A" delimiter makes the Scanner return the whole asset as one token, so the check
		// covers the full page, including the function that the back key calls.
		assertTrue(new Scanner(menu).useDelimiter("\\A").next().contains("function hideBgBox()"));
		LinearLayout banner = (LinearLayout) activity.findViewById(R.id.linearLayoutAdmob);
		// The banner is appended after the container's own children, so it is the last child.
		assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof AdView);
		assertEquals(View.GONE, activity.findViewById(R.id.progressBarAdmob).getVisibility());
		assertEquals(ScreenOnService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// "1" because this is the first launch counted, given that the test environment reports an
		// active network.
		assertEquals("1", new DataHolder(app, "app_launch_count.txt").getDataFromFile());
		// Blocks until the zipper thread that onCreate started has recorded all three pictures as
		// ready.
		ZipperTest.awaitZippersReady(activity);
	}

	@Test
	public void menuPageSavesPictureAndDisableOptionAndBackKeyClosesItsBox() throws Exception {
		MainActivity activity = launch(app);
		ZipperTest.awaitZippersReady(activity);
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		// The object fetched here is the MenuInterface registered under "Android", so its methods
		// run exactly as the page would call them.
		MainActivity.MenuInterface menu = (MainActivity.MenuInterface) shadowOf(webView).getJavascriptInterface("Android");

		menu.choosePicture(2);
		menu.disableZipper(true);
		assertEquals("2", new DataHolder(app, FileNames.gallery_txt).getDataFromFile());
		assertEquals("true", new DataHolder(app, FileNames.disabled_txt).getDataFromFile());
		menu.disableZipper(false);
		assertEquals("false", new DataHolder(app, FileNames.disabled_txt).getDataFromFile());

		// While the web view can go back, the back key loads javascript:hideBgBox() and the
		// activity stays; once it cannot, the same key finishes the activity.
		shadowOf(webView).setCanGoBack(true);
		pressBack(activity);
		assertEquals("javascript:hideBgBox()", shadowOf(webView).getLastLoadedUrl());
		assertTrue(!activity.isFinishing());
		shadowOf(webView).setCanGoBack(false);
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	private static void pressBack(MainActivity activity) {
		// Sends a full key press, down then up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
