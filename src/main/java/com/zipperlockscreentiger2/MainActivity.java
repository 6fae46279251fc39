/*
 * Runs the launcher screen, whose menu page, banner and loading bar sit at the ids that
 * initVariables hands to OneBannerActivity. Creating it sends the broadcast that starts the
 * screen-on service, starts the thread that builds the zipper images and offers the rating dialog.
 * The page's JavaScript reaches MenuInterface under the name "Android" and writes the chosen
 * picture index and the on/off choice to small files; the lock screen reads the picture index back
 * from the same gallery file.
 */
package com.zipperlockscreentiger2;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import data.DataHolder;
import data.FileNames;
import infrastructure.OneBannerActivity;
import infrastructure.RateUsDialog;
import receivers.StartServiceReceiver;
import zipper.ZipperRunThread;

/**
 * The launcher: the menu page with its banner.
 */
public class MainActivity extends OneBannerActivity {

	@Override
	public void initVariables() {
		// The launch test finds each of these views after setup, so the ids must match views in
		// this layout.
		activityId = R.layout.activity_main;
		linearLayoutId = R.id.linearLayoutAdmob;
		webviewId = R.id.webView;
		progressBarAdmobId = R.id.progressBarAdmob;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An explicit broadcast to StartServiceReceiver; the launch test sees ScreenOnService
		// started as a result.
		sendBroadcast(new Intent(this, StartServiceReceiver.class));
		// Runs in the background; tests wait until ZipperStatus reports three ready pictures
		// before going on.
		ZipperRunThread.runZipperRobotThread(this);
		// RateUsDialogTest shows that it only asks on the third launch counted while a network is
		// active.
		new RateUsDialog(this).show();
	}

	@Override
	public void addJavascriptInterface(WebView currentWebview) {
		// "Android" is the name the page's JavaScript calls, and the name the test uses to fetch
		// this object.
		currentWebview.addJavascriptInterface(new MenuInterface(), "Android");
	}

	/**
	 * What the menu page saves.
	 */
	public class MenuInterface {
		@JavascriptInterface
		public void choosePicture(int pictureIndex) {
			// Saved as decimal text such as "2"; the lock screen turns it back with
			// Integer.parseInt and uses 0 when no file exists.
			new DataHolder(context, FileNames.gallery_txt).saveDataInFile(Integer.toString(pictureIndex));
		}

		@JavascriptInterface
		public void disableZipper(boolean disabled) {
			// Saved as "true" or "false"; ScreenOnServiceTest shows that "true" stops the lock
			// screen from starting.
			new DataHolder(context, FileNames.disabled_txt).saveDataInFile(Boolean.toString(disabled));
		}
	}
}
