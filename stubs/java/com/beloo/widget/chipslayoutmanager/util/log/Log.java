// Stand-in for com.beloo.widget.chipslayoutmanager.util.log.Log (ChipsLayoutManager is not
// served), which the app uses as a logger: it writes to android.util.Log.
package com.beloo.widget.chipslayoutmanager.util.log;

public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
