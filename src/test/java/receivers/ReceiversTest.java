/*
 * Checks that both ways into the service start ScreenOnService: the system's boot-completed
 * broadcast and the explicit broadcast to StartServiceReceiver that MainActivity sends.
 */
package receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import services.ScreenOnService;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	@Test
	public void bootAndStartServiceBroadcastsStartScreenOnService() {
		Application app = RuntimeEnvironment.getApplication();

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcasts are delivered on the main looper, so it must run before the started service
		// can be checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ScreenOnService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The same explicit broadcast that MainActivity sends from onCreate.
		app.sendBroadcast(new Intent(app, StartServiceReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedService takes each start off the queue, so this assert sees only the start
		// caused by the second broadcast.
		assertEquals(ScreenOnService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
