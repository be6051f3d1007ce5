/*
 * Checks the rules DialogHelper applies when showing dialogs under Robolectric. One test feeds
 * login data with four events through handleEvents, before and after the activity gains window
 * focus and under English and Russian locales. It then compares the messages of every shown dialog
 * and the purchase lines logged for AppEventsLogger. The other test shows the ward dialog
 * repeatedly and checks the show counter kept in Prefs, when the opt-out box appears, how the
 * got-it box gates OK, and that opting out stops further showings.
 */
package com.bridavex.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.bridavex.common.AppTestCase;
import com.bridavex.common.R;
import com.bridavex.common.models.LoginData;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogHelperRulesTest extends AppTestCase {
    @Test
    public void handleEventsNeedsFocusDividesPositivePaymentsPicksLanguageIgnoresUnknown() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // The events are two of type 2 with payments 250 and -300, one of type 100 with English
        // and Russian texts, and one of type 55.
        LoginData data = new ObjectMapper().readValue("{\"events\":[{\"type\":2,\"payment\":250},{\"type\":2,\"payment\":-300},"
                + "{\"type\":100,\"message_en\":\"Hello\",\"message_ru\":\"Privet\"},{\"type\":55}]}", LoginData.class);
        DialogHelper.handleEvents(controller.get(), data, Analytics.getFacebookLogger());
        // Without window focus, handleEvents shows no dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        controller.windowFocusChanged(true);
        // It runs once with the default locale and once under Russian, and each run adds three
        // dialogs; the type 55 event adds none.
        DialogHelper.handleEvents(controller.get(), data, Analytics.getFacebookLogger());
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ru"));
        try {
            DialogHelper.handleEvents(controller.get(), data, Analytics.getFacebookLogger());
        } finally {
            // The default locale is process-wide, so it is restored even if the call throws,
            // keeping later tests on their expected locale.
            Locale.setDefault(locale);
        }
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(shadowOf((AlertDialog) dialog).getMessage().toString());
        }
        String offer = "Offer completed. You got 2 coins.";
        String refund = "Offer completed. You got -300 coins.";
        // A payment of 250 is shown as 2 coins, while the -300 payment is shown unchanged. Type
        // 100 picks the message that matches the current locale.
        assertEquals(Arrays.asList(offer, refund, "Hello", offer, refund, "Privet"), messages);
        // The logged purchase amounts match the shown values, 2.0 and -300.0.
        assertEquals("fb_mobile_purchase 2.0", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
        assertEquals("fb_mobile_purchase -300.0", ShadowLog.getLogsForTag("AppEventsLogger").get(1).msg);
    }

    @Test
    public void wardDialogHidesOptOutThreeTimesCountsOkFollowsGotItAndOptOutStopsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertDialog dialog = null;
        for (int shows = 1; shows <= 4; shows++) {
            // Each call raises the stored show count. The opt-out box stays hidden for the first
            // three showings and appears on the fourth.
            DialogHelper.showWardDialog(activity);
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(shows < 4 ? View.GONE : View.VISIBLE, dialog.findViewById(R.id.dont_show_checkbox).getVisibility());
            assertEquals(shows, Prefs.getIntOrZero(Prefs.KEY_INFO_DIALOG_LAST_SHOW_COUNT));
        }
        View ok = dialog.findViewById(R.id.ok_button);
        // OK starts disabled and then follows the got-it box each time it is toggled.
        assertFalse(ok.isEnabled());
        dialog.findViewById(R.id.got_it_check_box).performClick();
        assertTrue(ok.isEnabled());
        dialog.findViewById(R.id.got_it_check_box).performClick();
        assertFalse(ok.isEnabled());
        // Ticking opt-out and then pressing OK dismisses the dialog.
        dialog.findViewById(R.id.dont_show_checkbox).performClick();
        ok.performClick();
        assertFalse(dialog.isShowing());

        DialogHelper.showWardDialog(activity);
        // After opting out, no new dialog is shown, so the latest alert is still the old one and
        // the count stays at 4.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(4, Prefs.getIntOrZero(Prefs.KEY_INFO_DIALOG_LAST_SHOW_COUNT));
    }
}
