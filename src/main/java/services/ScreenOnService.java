/*
 * Listens in the background for screen and unlock broadcasts through one receiver registered at
 * runtime. When the screen turns on or off and the audio mode shows no call or ringing, it
 * launches the zipper lock activity, unless the disabled file holds true. Each start command
 * registers that receiver again.
 */
package services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.IBinder;

import com.zipperlockscreentiger2.ZipperLockScreenActivity;

import data.DataHolder;
import data.FileNames;

public class ScreenOnService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		registerDetectPhoneLockReceiver();
		// Not sticky: if the system kills the service, it is not recreated until something calls
		// startService again, as the receivers do.
		return START_NOT_STICKY;
	}

	/**
	 * register receivers for intent [USER_PRESENT,SCREEN_ON ,SCREEN_OFF]
	 */

	private void registerDetectPhoneLockReceiver() {

		// Screen-on and screen-off broadcasts are delivered only to receivers registered at
		// runtime like this, not to ones declared in the manifest.
		registerReceiver(detectPhoneLockBroadcast, new IntentFilter(
				Intent.ACTION_USER_PRESENT));

		registerReceiver(detectPhoneLockBroadcast, new IntentFilter(
				Intent.ACTION_SCREEN_ON));

		registerReceiver(detectPhoneLockBroadcast, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));

	}

	BroadcastReceiver detectPhoneLockBroadcast = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// USER_PRESENT also arrives here but matches neither action, so unlocking the device
			// does nothing.
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)
					|| intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

				// Skipping the launch while in a call or ringing keeps the lock screen from
				// covering the phone call.
				if (!isCallActiveUsingAudioManager())
					startLockScreenActivity();
				return;
			}
		}
	};

	/**
	 * start lock activity
	 */
	private void startLockScreenActivity() {
		if (!isLockScreenDisabled()) {
			Intent lockIntent = new Intent();
			lockIntent.setClass(this, ZipperLockScreenActivity.class);
			// A service has no task of its own, so starting an activity from it needs NEW_TASK.
			lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(lockIntent);
		}
	}

	/**
	 * check if the option disable zipper is open
	 * 
	 * @return
	 */
	private boolean isLockScreenDisabled() {

		String ans = getDataFromFile();
		boolean answer;
		// parseBoolean gives true only for "true" in any letter case; any other text, or a missing
		// file, leaves the lock screen enabled.
		if (ans != null)
			answer = Boolean.parseBoolean(ans);
		else
			answer = false;
		return answer;
	}

	@Override
	public void onDestroy() {
	}

	/**
	 * check if the phone is in a call or ringing
	 * 
	 * @return
	 */
	private boolean isCallActiveUsingAudioManager() {
		AudioManager mAudioManager = (AudioManager) getApplicationContext()
				.getSystemService(Context.AUDIO_SERVICE);
		return mAudioManager.getMode() == AudioManager.MODE_IN_CALL
				|| mAudioManager.getMode() == AudioManager.MODE_RINGTONE;
	}

	// get data from phone memory
	public String getDataFromFile() {
		DataHolder dataHolder = new DataHolder(this, FileNames.disabled_txt);
		String data = dataHolder.getDataFromFile();
		return data;
	}

}
