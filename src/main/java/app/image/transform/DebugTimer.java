/*
 * Logs, tagged "time", the milliseconds since startTime, which callers set from
 * SystemClock.elapsedRealtime(), plus name.
 */
package app.image.transform;

import android.os.SystemClock;
import android.util.Log;

public class DebugTimer {
    public long startTime = 0;
    public String name = "";

    public void log() {
        Log.i("time", "time: " + (SystemClock.elapsedRealtime() - startTime) + " name: " + name);
    }
}
