/*
 * Starts the screen-watching service whenever any broadcast reaches this receiver, without
 * checking the intent's action, by passing an explicit service intent.
 */
package receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import services.ScreenOnService;

public class MyBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startScreenOnService(context);
    }

    private void startScreenOnService(Context context) {
        context.startService(new Intent(context, ScreenOnService.class));
    }
}
