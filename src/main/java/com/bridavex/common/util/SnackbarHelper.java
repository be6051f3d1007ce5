/*
 * Shows snackbars anchored to a view, from a string resource or plain text. A null view does
 * nothing. Indefinite snackbars stay up until dismissed or replaced; the short one closes by
 * itself.
 */
package com.bridavex.common.util;

import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackbarHelper {
    public static void showIndefiniteSnackbar(View view, int messageId) {
        if (view != null) {
            Snackbar.make(view, messageId, Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    public static void showIndefiniteText(View view, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE).show();
        }
    }

    public static void showShortSnackbar(View view, int messageId) {
        if (view != null) {
            Snackbar.make(view, messageId, Snackbar.LENGTH_SHORT).show();
        }
    }
}
