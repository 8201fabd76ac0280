/*
 * Stand-in for the outside analytics and online config service (not part of this app): online
 * values are read from one local SharedPreferences file, "online_config", so that a run can set
 * them, and events are only logged under the tag "AnalyticsAgent".
 */
package stub.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    public String getConfigValue(Context context, String key) {
        return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, null);
    }

    public void onEvent(Context context, String eventId) {
        Log.i(TAG, eventId);
    }

    public void onEvent(Context context, String eventId, String value) {
        Log.i(TAG, eventId + "=" + value);
    }

    public void onEvent(Context context, String eventId, HashMap<String, String> map) {
        Log.i(TAG, eventId + "=" + map);
    }
}
