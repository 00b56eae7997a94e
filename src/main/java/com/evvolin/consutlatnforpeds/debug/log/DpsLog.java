/*
 * Static logging helpers that pass each message to android.util.Log under the category's enum
 * name, and for toast also show it on screen. Every level method formats through format, and toast
 * posts its work to a Handler on the main looper.
 */
package com.evvolin.consutlatnforpeds.debug.log;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.evvolin.consutlatnforpeds.MainApplication;

/**
 * Logging through android.util.Log with the category as the tag. Messages are format strings.
 */
public class DpsLog {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
     * toast.
     */
    private static final Handler _uiHandler = new Handler(Looper.getMainLooper());

    public static void d(DpsLogCategory category, String format, Object... args) {
        Log.d(category.name(), format(format, args));
    }

    public static void i(DpsLogCategory category, String format, Object... args) {
        Log.i(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, String format, Object... args) {
        Log.w(category.name(), format(format, args));
    }

    public static void w(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.w(category.name(), format(format, args), throwable);
    }

    public static void e(DpsLogCategory category, String format, Object... args) {
        Log.e(category.name(), format(format, args));
    }

    public static void e(DpsLogCategory category, Throwable throwable) {
        // getMessage may be null; String.valueOf then logs the text null instead of passing null
        // on.
        Log.e(category.name(), String.valueOf(throwable.getMessage()), throwable);
    }

    public static void e(DpsLogCategory category, Throwable throwable, String format, Object... args) {
        Log.e(category.name(), format(format, args), throwable);
    }

    /**
     * Logs the text and shows it in a toast. The toast is shown on the UI thread, whatever thread
     * calls this.
     */
    public static void toast(DpsLogCategory category, final String text) {
        Log.i(category.name(), text);
        _uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MainApplication.getAppContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static String format(String format, Object... args) {
        // Without arguments the format is logged as is, so d(c, "100%") works where String.format
        // would throw on the lone %; with arguments, "%d items" and 3 give "3 items".
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
