package analytics;

import android.app.Activity;

/**
 * Base activity of the web screens.
 */
public class AnalyticsActivity extends Activity {
}
