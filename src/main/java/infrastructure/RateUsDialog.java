/*
 * Counts app launches in a private file and offers a rate-us dialog on the third counted launch.
 * The constructor increments the stored count only when a network is available, so offline
 * launches are not counted and leave the in-memory count at 0. show then displays the dialog if
 * the count equals 3. Its rating button opens the app's store page and falls back to the web
 * listing.
 */
package infrastructure;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import com.zipperlockscreentiger2.R;

import data.DataHolder;

import utilities.Network;

public class RateUsDialog {
	Activity currentActivity;
	int appLaunchCounter;
	/**
	 * This private file holds the launch count as decimal text.
	 */
	private String app_launch_count_txt = "app_launch_count.txt";
	public RateUsDialog(Activity activity) {
		super();
		this.currentActivity = activity;
		// Without a network, appLaunchCounter stays 0, so show does nothing for this instance.
		if (initDialogCondition()) {
			initAppLaunchCounter();
		}
	}
	
	public void show(){
		if (showDialogCondition()) {
			openRateDialog();
		}
	}
	
	private boolean initDialogCondition() {
		return Network.isNetworkAvailable(currentActivity);
	}
	
	private boolean showDialogCondition() {
		// The test is for exactly 3, so the dialog is due only once. From launch 4 on, the stored
		// count keeps growing and never matches again.
		return appLaunchCounter == 3;
	}
	
	private String getAppLaunchCount(){
		DataHolder dataHolder = new DataHolder(currentActivity, app_launch_count_txt);
		String data = dataHolder.getDataFromFile();
		return data;
	}
	/**
	 * Reads the stored count, adds one and writes it back, and a missing file counts as the first
	 * launch and stores 1. For example, a stored "2" becomes 3 and the dialog becomes due. Content
	 * that is not a number makes parseInt throw NumberFormatException.
	 */
	private void initAppLaunchCounter(){
		if (getAppLaunchCount() != null){
			appLaunchCounter = Integer.parseInt(getAppLaunchCount());
			appLaunchCounter++;
			saveAppLaunchCount(appLaunchCounter + "");
		}
		else{
			saveAppLaunchCount("1");
			appLaunchCounter = 1;
		}
	}
	
	private void saveAppLaunchCount(String data){
		DataHolder dataHolder = new DataHolder(currentActivity, app_launch_count_txt);
		dataHolder.saveDataInFile(data);
	}
	
	@SuppressLint({ "InlinedApi", "NewApi" })
	private void openRateDialog(){
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder;
		// The Holo dark theme needs API 11 (Honeycomb), so older devices get the default builder.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(currentActivity, AlertDialog.THEME_HOLO_DARK);
		}
		else{
			builder = new AlertDialog.Builder(currentActivity);
		}

		// 2. Chain together various setter methods to set the dialog characteristics
		builder.setMessage(getMessage())
			       .setTitle(R.string.rate_us_5_star)
			       .setIcon(R.drawable.ic_launcher)
			       .setPositiveButton(R.string.dislike_it, new DialogInterface.OnClickListener() {
			           // The dislike and no-thanks buttons only dismiss the dialog.
			           public void onClick(DialogInterface dialog, int id) {

			           }
			       })
			       .setNeutralButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			           
			           }
			       })
			       .setNegativeButton(R.string.rate_5_star, new DialogInterface.OnClickListener() {
			           // Only the negative button, which carries the rating label, opens the
			           // store.
			           public void onClick(DialogInterface dialog, int id) {
			        	   rateUs();
			           }
			       });
			       
		// 3. Get the AlertDialog from create()
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Joins two string resources with a line break between them.
	 */
	private String getMessage(){
		Resources res = currentActivity.getResources();
		String we_are_working = res.getString(R.string.we_are_working);
		String your_5 = res.getString(R.string.your_5);
		String message = we_are_working+"\n"+your_5;
		return message;
	}
	
	private void rateUs(){
		// Posts the work to the UI thread and tries the market URI first.
		currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final Uri uri = Uri.parse("market://details?id="
						+ currentActivity.getPackageName());
				final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					currentActivity.startActivity(goToMarket);
				} catch (ActivityNotFoundException error) {
					// This web fallback is not guarded, so if no app handles it either,
					// ActivityNotFoundException escapes from the runnable.
					currentActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("http://play.google.com/store/apps/details?id="
									+ currentActivity.getPackageName())));

				}
			}
		});
	}
}
