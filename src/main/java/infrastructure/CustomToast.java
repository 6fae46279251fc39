/*
 * Shows a message as a long-duration toast placed at the top of the screen with no offset.
 */
package infrastructure;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class CustomToast {
	public static void showToast(Context context, String msg) {
		CharSequence text = msg;
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(context, text, duration);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}
}
