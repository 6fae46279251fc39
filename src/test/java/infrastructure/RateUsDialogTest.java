/*
 * Tests the rating dialog's counting and its buttons. Launches are counted in app_launch_count.txt
 * only while a network is active, and the third counted launch shows the dialog. The neutral
 * button closes it without starting anything. The negative button opens the store link, or the web
 * link when no app handles the store scheme.
 */
package infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zipperlockscreentiger2.R;

import data.DataHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RateUsDialogTest {

	/**
	 * Each test gets a fresh activity, so the launch counts start empty.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling the main looper runs the work the click posts, such as the dismissal, before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void thirdLaunchWithNetworkAsksAndOtherButtonsCloseIt() {
		new RateUsDialog(activity).show();
		new RateUsDialog(activity).show();
		// After two counted launches no dialog has been created at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		new RateUsDialog(activity).show();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.rate_us_5_star), shadowOf(dialog).getTitle().toString());
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
		// Closing with the neutral button starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void launchesWithoutNetworkAreNotCounted() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info means no network, so none of the three launches is counted.
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		for (int launch = 1; launch <= 3; launch++) {
			new RateUsDialog(activity).show();
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Null rather than "0": uncounted launches never create the file.
		assertNull(new DataHolder(activity, "app_launch_count.txt").getDataFromFile());
	}

	@Test
	public void rateButtonOpensTheStorePageElseTheWebPage() {
		String id = activity.getPackageName();
		// Seeding "2" makes the next show the third launch, without two extra shows.
		new DataHolder(activity, "app_launch_count.txt").saveDataInFile("2");
		new RateUsDialog(activity).show();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		// Robolectric records any started intent by default, so the store link appears even though
		// nothing handles it.
		assertEquals("market://details?id=" + id, shadowOf(activity).getNextStartedActivity().getDataString());

		// no store app: only a browser takes the link
		shadowOf(activity.getApplication()).checkActivities(true);
		ComponentName browser = new ComponentName("com.browser", "com.browser.Browser");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter("android.intent.action.VIEW");
		web.addCategory("android.intent.category.DEFAULT");
		web.addDataScheme("http");
		// An implicit VIEW intent needs the DEFAULT category and a matching scheme, so this filter
		// resolves only http links.
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
		// Reseeded because the previous show raised the count; "2" again makes the next show the
		// third.
		new DataHolder(activity, "app_launch_count.txt").saveDataInFile("2");
		new RateUsDialog(activity).show();
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("http://play.google.com/store/apps/details?id=" + id,
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
