/*
 * Tests when the running ScreenOnService opens the lock screen. Screen on and screen off each
 * start ZipperLockScreenActivity as a new task, while user present starts nothing. A saved "true"
 * in the disabled file, or an audio mode of in-call or ringtone, stops it from starting.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.zipperlockscreentiger2.ZipperLockScreenActivity;

import data.DataHolder;
import data.FileNames;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreenOnServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startService() {
		// Created and started before each test so it is listening when the tests broadcast; flags
		// are 0 and the start id is 1.
		Robolectric.buildService(ScreenOnService.class).create().startCommand(0, 1);
	}

	private Intent lockScreenAfter(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
		// Null when nothing was started; each call also takes the intent off the queue, so the
		// checks do not see each other's starts.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void screenOnAndOffStartTheLockScreenUserPresentDoesNot() {
		Intent lock = lockScreenAfter(Intent.ACTION_SCREEN_ON);
		assertEquals(ZipperLockScreenActivity.class.getName(), lock.getComponent().getClassName());
		// Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK, because there is no
		// calling task to join.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
		assertEquals(ZipperLockScreenActivity.class.getName(),
				lockScreenAfter(Intent.ACTION_SCREEN_OFF).getComponent().getClassName());
		assertNull(lockScreenAfter(Intent.ACTION_USER_PRESENT));
	}

	@Test
	public void disabledZipperStartsNoLockScreen() {
		new DataHolder(app, FileNames.disabled_txt).saveDataInFile("true");
		// The value MenuInterface.disableZipper(true) writes.
		assertNull(lockScreenAfter(Intent.ACTION_SCREEN_OFF));
	}

	@Test
	public void callInProgressOrRingingStartsNoLockScreen() {
		AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Both the in-call mode and the ringtone mode stop the lock screen from starting.
		audioManager.setMode(AudioManager.MODE_IN_CALL);
		assertNull(lockScreenAfter(Intent.ACTION_SCREEN_ON));
		audioManager.setMode(AudioManager.MODE_RINGTONE);
		assertNull(lockScreenAfter(Intent.ACTION_SCREEN_ON));
	}
}
