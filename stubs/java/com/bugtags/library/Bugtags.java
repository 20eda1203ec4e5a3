package com.bugtags.library;

import android.util.Log;

/** STAND-IN for the Bugtags crash-reporting service, which this project does not rebuild: logs the exception. */
public class Bugtags {

    public static void sendException(Throwable throwable) {
        Log.e("Bugtags", "reported", throwable);
    }
}
