/*
 * Static UI helpers. They show server events and notices as alert dialogs, open support and logout
 * screens, and show the withdrawal warning dialog. handleEvents converts each LoginData event and
 * hands it to handleEvent, which picks a message per event type, shows it through showMessage and
 * showDialog, or posts a BannedEvent on the bus. The warning dialog and logout read and write
 * Prefs keys. The date formatter is shared with CrashReportSender.
 */
package com.bridavex.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.bridavex.common.AppContext;
import com.bridavex.common.AppResources;
import com.bridavex.common.events.BannedEvent;
import com.bridavex.common.models.EventData;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.ui.activity.LoginActivity;
import com.bridavex.common.ui.activity.SupportActivity;

import java.text.DateFormat;
import java.util.Locale;

public class DialogHelper {

    /**
     * Shared by CrashReportSender for log timestamps.
     */
    public static final DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    /**
     * Integer division drops the remainder, so 12345 gives "123 {fa-gg-circle}".
     */
    public static String formatCoins(long value) {
        return (value / 100) + " {fa-gg-circle}";
    }

    /**
     * Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP reuses
     * an existing SupportActivity in the task and closes the activities above it.
     */
    public static void openSupport() {
        Intent intent = new Intent(AppContext.getInstance(), SupportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().startActivity(intent);
    }

    /**
     * Clears the stored login_type, opens LoginActivity with the "logout" extra, and finishes the
     * current screen.
     */
    public static void logout(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("logout", true);
        Prefs.putString("login_type", null);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Events arriving while the activity is null or has no window focus are dropped. Payment
     * should already be converted by handleEvents. Referral and first-login messages get the fixed
     * format argument 20. Unlisted types are ignored. A banned event shows no dialog and is
     * delivered to the bus subscribers instead.
     */
    public static void handleEvent(Activity activity,
                                   int type, long payment, String messageString, AppEventsLogger facebookLogger) {
        if (activity != null && activity.hasWindowFocus() ) {
            switch (type) {
                case EventData.OFFER_COMPLETED_EVENT_TYPE:
                    facebookLogger.logEvent("fb_mobile_purchase", payment);
                    DialogHelper.showMessage(activity, activity.getString(AppResources.StringRes.event_offer_completed, payment), true);
                    break;

                case EventData.WITHDRAWAL_EVENT_TYPE:
                    DialogHelper.showMessage(activity, activity.getString(AppResources.StringRes.event_withdrawal), true);
                    break;

                case EventData.REFERRAL_ADDED_EVENT_TYPE:
                    DialogHelper.showMessage(activity, activity.getString(AppResources.StringRes.event_referral_added, 20), true);
                    break;

                case EventData.FIRST_LOGIN_BY_INVITATION_EVENT_TYPE:
                    DialogHelper.showMessage(activity, activity.getString(AppResources.StringRes.event_first_login, 20), true);
                    break;

                case EventData.INVALID_ACCOUNT_EVENT_TYPE:
                    DialogHelper.showMessage(activity, activity.getString(AppResources.StringRes.event_invalid_acount), false);
                    break;

                case EventData.GAME_NAME_NOT_DEFINED_EVENT_TYPE:
                    DialogHelper.showMessage(activity, activity.getString(AppResources.StringRes.event_no_offer_data_for_unlogged), false);
                    break;

                case EventData.BROAD_NOTIFICATION_TYPE:
                    DialogHelper.showMessage(activity, messageString, false);
                    break;

                case EventData.USER_BANNED_EVENT_TYPE:
                    EventBusHelper.post(new BannedEvent());
                    break;
            }
        }
    }

    public static void handleEvents(Activity activity, LoginData loginData, AppEventsLogger facebookLogger) {
        // A null or empty event list does nothing.
        if ((loginData.events != null ? loginData.events.size() : 0) > 0) {
            for (EventData event : loginData.events) {
                int type = event.type;
                long payment = event.payment;
                if (payment > 0) {
                    // Positive amounts are divided by 100 with integer division, so 2550 becomes
                    // 25; zero and negative amounts pass through unchanged.
                    payment /= 100;
                }
                // Uses the Russian message when the default locale language is "ru", and the
                // English one otherwise.
                handleEvent(activity, type, payment,
                        Locale.getDefault().getLanguage().equals("ru") ? event.message_ru : event.message_en, facebookLogger);
            }
        }
    }

    /**
     * The OK button's listener is empty, so pressing it only closes the dialog.
     */
    public static void showMessage(Context context, String messageString, boolean event) {
        showDialog(context, messageString, event, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
    }

    /**
     * The event flag picks the title, and for events it adds a second button that opens a fixed
     * store link with ACTION_VIEW. A failure to show, such as a context whose window is gone, is
     * reported to analytics and not thrown.
     */
    public static void showDialog(final Context context, String messageString, boolean event, String mainButtonText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(event ? context.getString(AppResources.StringRes.event_message_caption) : context.getString(AppResources.StringRes.attention));
        builder.setMessage(messageString);
        builder.setPositiveButton(mainButtonText, listener);

        if (event) {
            builder.setNegativeButton(context.getString(AppResources.StringRes.event_overview), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=com.smltr.android"));
                    context.startActivity(browserIntent);
                }
            });
        }

        try {
            builder.create().show();
        } catch (Exception e) {
            Analytics.reportException(e);
        }
    }

    /**
     * Returns at once once the user has chosen "don't show". The stored count is read before it is
     * incremented. Values 0, 1 and 2 hide the opt-out box, so it appears only from the fourth
     * showing on. The count is saved on every showing.
     */
    public static void showWardDialog(Context context) {
        if (Prefs.getBoolean(Prefs.KEY_DONT_SHOW_WARD_DIALOG)) {
            return;
        }

        final View container = View.inflate(context, AppResources.LayoutRes.layout_checkboxes, null);

        int lastWardDialogShowCount = Prefs.getIntOrZero(Prefs.KEY_INFO_DIALOG_LAST_SHOW_COUNT);

        if (lastWardDialogShowCount <= 2) {
            View dontShowCheckbox = container.findViewById(AppResources.IdRes.dont_show_checkbox);
            dontShowCheckbox.setVisibility(View.GONE);
        }

        Prefs.putInt(Prefs.KEY_INFO_DIALOG_LAST_SHOW_COUNT, ++lastWardDialogShowCount);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(container).setCancelable(false);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout draw its own frame.
        dialog.getWindow().setBackgroundDrawableResource(AppResources.ColorRes.transparent);
        dialog.show();

        TextView textView = (TextView)container.findViewById(AppResources.IdRes.text_view);
        textView.setText(AppResources.StringRes.withdraw_warning);

        container.findViewById(AppResources.IdRes.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        CheckBox gotItCheckBox = (CheckBox)container.findViewById(AppResources.IdRes.got_it_check_box);
        // OK is enabled only while the "got it" box is ticked; its first state comes from the
        // layout.
        gotItCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
                if (checked) {
                    container.findViewById(AppResources.IdRes.ok_button).setEnabled(true);
                } else {
                    container.findViewById(AppResources.IdRes.ok_button).setEnabled(false);
                }
            }
        });

        CheckBox dontShowCheckBox = (CheckBox)container.findViewById(AppResources.IdRes.dont_show_checkbox);
        dontShowCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton checkBox, boolean checked) {
                // Saved on every toggle, so unticking undoes the opt-out before the dialog closes.
                Prefs.putBoolean(Prefs.KEY_DONT_SHOW_WARD_DIALOG, checked);
            }
        });
    }

    /**
     * Fetches the ID on the UiUtils worker thread and stores it under "advertisingId". A failure
     * is ignored and leaves any earlier value in place.
     */
    public static void storeAdvertisingId() {
        UiUtils.fetchAdvertisingId(AppContext.getInstance(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String advertisingId) {
                Prefs.putString("advertisingId", advertisingId);
            }

            @Override
            public void onFailure(Throwable exception) {

            }
        });
    }
}
