/*
 * Drives the Tapjoy offer wall through a fixed chain: connect starts the SDK with logging, a
 * successful connect sets the user id from UserProfile, and a successful user-id call creates the
 * "offerwall" placement, requests content and marks the object connected. Content-ready and each
 * failure (connect, user id, content request) are forwarded to the OfferListener through the
 * Handler, failures with the localized cant_get_offers message. requestOffers and showOffers use
 * the placement, so they require onSetUserIDSuccess to have run. Most SDK callbacks also log to
 * CrashReportSender and Analytics.
 */
package com.bridavex.common.offers;

import android.os.Handler;

import com.bridavex.common.AppContext;
import com.bridavex.common.AppResources;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.util.Analytics;
import com.bridavex.common.util.CrashReportSender;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSetUserIDListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class TapjoyOffers implements TJPlacementListener, TJSetUserIDListener
{
    private TJPlacement placement;
    /**
     * Bound to the looper of the thread that creates this object, so listener callbacks run on
     * that thread rather than on SDK threads.
     */
    private Handler handler = new Handler();
    /**
     * Set true only after the placement exists; never reset to false.
     */
    private boolean connected = false;
    /**
     * Replaced on each connect; the posted runnables read this field when they run, so they notify
     * the latest listener.
     */
    private OfferListener listener;

    public void showOffers(){
        Analytics.reportEvent("Tapjoy show offers");
        // Precondition: placement exists only after onSetUserIDSuccess; before that it is null.
        placement.showContent();
    }

    public void connect(String token, final OfferListener listener){

        this.listener = listener;

        // Tapjoy takes connect options as a Hashtable of string flags.
        Hashtable connectFlags = new Hashtable();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

        Tapjoy.connect(AppContext.getContext(), token, connectFlags, new TJConnectListener()
        {
            @Override
            public void onConnectFailure()
            {
                Analytics.reportEvent("Tapjoy Init Failure");
                CrashReportSender.addTjLog("Tapjoy connect failure");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the outer field rather than the parameter, so a later connect call
                        // redirects this notification.
                        TapjoyOffers.this.listener.onOffersError(AppContext.getContext().getString(AppResources.StringRes.cant_get_offers));
                    }
                });
            }

            @Override
            public void onConnectSuccess() {
                // Debug mode is switched on for every successful connect, not only in debug
                // builds.
                Tapjoy.setDebugEnabled(true);
                // Passing this continues the chain in onSetUserIDSuccess or onSetUserIDFailure.
                Tapjoy.setUserID(UserProfile.getInstance().id, TapjoyOffers.this);
            }
        });
    }

    public void requestOffers(){
        placement.requestContent();
    }

    public boolean isConnected(){
        return connected;
    }

    /**
     * Returns false rather than failing when called before the placement is created.
     */
    public boolean isOfferReady(){
        return placement != null && placement.isContentReady();
    }

    @Override
    public void onContentDismiss(TJPlacement tjPlacement) {
        CrashReportSender.addTjLog("Tapjoy content dismiss");
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        CrashReportSender.addTjLog("Tapjoy content ready");
        // Posting keeps onOffersReady on the Handler's thread, matching the failure callbacks.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOffersReady();
            }
        });
    }

    @Override
    public void onContentShow(TJPlacement tjPlacement) {
        CrashReportSender.addTjLog("Tapjoy content show");
    }

    @Override
    public void onPurchaseRequest(TJPlacement tjPlacement, TJActionRequest request, String productId) {}

    @Override
    public void onRequestFailure(TJPlacement tjPlacement, TJError error) {
        CrashReportSender.addTjLog("Tapjoy request failure");
        // An empty detail string is reported when the SDK gives no error object.
        Analytics.reportFailure("Tapjoy request", error != null ? error.message : "");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOffersError(AppContext.getContext().getString(AppResources.StringRes.cant_get_offers));
            }
        });
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        CrashReportSender.addTjLog("Tapjoy request success");
        Analytics.reportEvent("Tapjoy request success");
    }

    @Override
    public void onRewardRequest(TJPlacement tjPlacement, TJActionRequest request, String itemId, int quantity) {}

    @Override
    public void onSetUserIDFailure(String message) {
        Analytics.reportFailure("Tapjoy Init", message);
        CrashReportSender.addTjLog("Tapjoy user id setting failure");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onOffersError(AppContext.getContext().getString(AppResources.StringRes.cant_get_offers));
            }
        });
    }

    @Override
    public void onSetUserIDSuccess() {
        CrashReportSender.addTjLog("Tapjoy connect success");
        Analytics.reportEvent("Tapjoy connect success");
        // Registering this as listener routes the placement's content callbacks to the methods
        // above.
        placement = new TJPlacement(AppContext.getContext(), "offerwall", this);
        // The first content request is made right away, so the listener is notified through
        // onContentReady or onRequestFailure without calling requestOffers.
        placement.requestContent();
        connected = true;
    }
}
