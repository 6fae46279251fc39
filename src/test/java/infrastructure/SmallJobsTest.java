/*
 * Tests small helpers. VersionsManager reports each version code as new once. ReputationManager
 * adds up points across separate instances. CustomToast shows long at the top of the screen.
 * DataHolder gives back saved text, or null when there is no file.
 */
package infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

import data.DataHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import reputation.ReputationManager;

@RunWith(RobolectricTestRunner.class)
public class SmallJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void newVersionCodeIsTrueOnceForEachVersion() {
		VersionsManager versionsManager = new VersionsManager(app);
		// The first call is true because no version code has been stored yet; the call stores it,
		// so the second is false.
		assertTrue(versionsManager.isNewVersionCode());
		assertFalse(versionsManager.isNewVersionCode());
		// Changing the versionCode in the package manager's package info makes the next call see a
		// new code again.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		assertTrue(versionsManager.isNewVersionCode());
		assertFalse(versionsManager.isNewVersionCode());
	}

	@Test
	public void reputationPointsAddUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// Fresh instances for every call show that the total is kept outside the object: 0, then 3
		// + 4 = 7.
		assertEquals(0, new ReputationManager(activity).getPoints());
		new ReputationManager(activity).addPoints(3);
		new ReputationManager(activity).addPoints(4);
		assertEquals(7, new ReputationManager(activity).getPoints());
	}

	@Test
	public void customToastIsLongAtTheTop() {
		CustomToast.showToast(app, "Zipper is off");
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("Zipper is off", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		assertEquals(Gravity.TOP, toast.getGravity());
	}

	@Test
	public void dataHolderReadsWhatWasSavedAndNullWithoutFile() {
		DataHolder dataHolder = new DataHolder(app, "some.txt");
		// A missing file gives null, not an empty string; the lock screen's getPictureIndex relies
		// on that null to fall back to 0.
		assertNull(dataHolder.getDataFromFile());
		dataHolder.saveDataInFile("saved");
		// A second instance with the same name reads the file the first one wrote.
		assertEquals("saved", new DataHolder(app, "some.txt").getDataFromFile());
	}
}
