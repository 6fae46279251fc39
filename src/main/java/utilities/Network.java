/*
 * Reports whether the device has an active network by asking the connectivity service; any
 * non-null active network entry counts as available, without checking its connected state.
 */
package utilities;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {
	
	public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager 
              = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
	}
	

}
