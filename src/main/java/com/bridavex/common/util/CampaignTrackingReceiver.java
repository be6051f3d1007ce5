/*
 * Receives the install referrer broadcast, saves the referrer, then sends it to the server with a
 * device identifier. The advertising ID is fetched on the UiUtils worker thread. If that fails,
 * the Settings ANDROID_ID is sent through a different API call instead. Both requests share one
 * callback, which only reports errors.
 */
package com.bridavex.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.bridavex.common.api.ApiCallback;
import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.models.BaseApiModel;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    /**
     * Success needs no action; only a failed save is reported to analytics.
     */
    private ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(BaseApiModel model) {
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            Analytics.reportFailure("Can't save tracking", errorMessage);
        }
    };

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        final String referrer = extras.getString("referrer");
        // Stored before the network step, so the referrer is kept even if both uploads fail.
        Prefs.putString(Prefs.KEY_PLAY_REFERRER, referrer);

        // Both branches below run on the UiUtils worker thread, not the main thread.
        UiUtils.fetchAdvertisingId(context, new ResultCallback<String>() {
            @Override
            public void onSuccess(String advertisingId) {
                FreeLootApi.getApi().saveAndroidAdTracking(advertisingId, referrer).enqueue(callback);
            }

            @Override
            public void onFailure(Throwable exception) {
                String androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                FreeLootApi.getApi().saveAndroidTracking(androidId, referrer).enqueue(callback);
                Analytics.reportFailure("Can't get advertising id", exception.getMessage());
            }
        });
    }
}
