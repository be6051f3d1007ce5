/*
 * Starts the target activity from the given one, and finishes the caller afterwards when finish is
 * true.
 */
package com.bridavex.common.util;

import android.app.Activity;
import android.content.Intent;

public class ActivityNavigator {
    public static <T> void startActivity(Activity from, Class<T> to, boolean finish) {
        Intent intent = new Intent(from, to);
        from.startActivity(intent);
        if (finish) {
            from.finish();
        }
    }
}
