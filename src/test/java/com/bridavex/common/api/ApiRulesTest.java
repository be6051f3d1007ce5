/*
 * Exercises the API layer's response rules through profile() calls against the MockWebServer and
 * through direct calls on an ApiCallback. Error bodies become onError text and type. Ban and
 * session-expiry types instead become bus events that bypass onError, and transport failures and
 * cancelled calls are covered separately. Further tests check the message table in
 * ResponseException, the referrer added as a tracking parameter, and which calls carry the session
 * token as id_token.
 */
package com.bridavex.common.api;

import android.content.Context;

import com.bridavex.common.AppContext;
import com.bridavex.common.AppTestCase;
import com.bridavex.common.R;
import com.bridavex.common.events.BannedEvent;
import com.bridavex.common.events.SessionExpiredEvent;
import com.bridavex.common.models.AuthRequestWrapper;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.models.ResponseException;
import com.bridavex.common.util.EventBusHelper;
import com.bridavex.common.util.Prefs;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ApiRulesTest extends AppTestCase {
    /**
     * Set by the callback's onSuccess or onError; answer() resets it and then polls until it is
     * non-null.
     */
    private String message;
    private String type;
    private final List<Object> events = new ArrayList<>();

    /**
     * Taking Object, this subscriber records every event posted on the bus once the test has
     * registered it.
     */
    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    /**
     * Builds a callback that writes its outcome into message and type; live calls pass a null
     * cancellation.
     */
    private ApiCallback<LoginData> callback(Cancellation cancellation) {
        return new ApiCallback<LoginData>(cancellation) {
            @Override
            public void onSuccess(LoginData response) {
                message = "success";
            }

            @Override
            public void onError(String m, String t) {
                message = m;
                type = t;
            }
        };
    }

    /** Answers profile() and waits until onError runs or an event is posted. */
    private void answer(int code, String body) throws Exception {
        message = null;
        type = null;
        events.clear();
        enqueue(code, body);
        FreeLootApi.getApi().profile().enqueue(callback(null));
        waitFor(() -> message != null || !events.isEmpty());
    }

    /**
     * Builds an error body with the given type and a fixed server message, which is what types
     * without a local text end up showing.
     */
    private static String error(String type) {
        return "{\"exception\":{\"type\":\"" + type + "\",\"message\":\"Try later\"}}";
    }

    @Test
    public void responsesRouteToOnErrorOrEvents() throws Exception {
        Context ctx = AppContext.getContext();
        EventBusHelper.register(this);
        answer(200, error("INVALID_ACCOUNT"));
        assertEquals(ctx.getString(R.string.wrong_trade_url), message);
        assertEquals("INVALID_ACCOUNT", type);
        answer(400, error("OTHER"));
        assertEquals("Try later", message);
        // A body with no exception object falls back to the generic text, as does the HTML body on
        // 502, whose type records the status.
        answer(400, "{}");
        assertEquals(ctx.getString(R.string.something_wrong), message);
        answer(502, "<html>");
        assertEquals(ctx.getString(R.string.something_wrong), message);
        assertEquals("error body parsing failed 502", type);

        // Both ban types post a BannedEvent and leave onError uncalled, so message stays null.
        for (String banned : new String[] {"IP_BANNED", "EMULATOR_DETECTED"}) {
            answer(403, error(banned));
            assertTrue(events.get(0) instanceof BannedEvent);
            assertNull(message);
        }
        answer(200, error("SESSION_EXPIRED"));
        assertTrue(events.get(0) instanceof SessionExpiredEvent);
        assertNull(message);
    }

    @Test
    public void failuresShowConnectionTextOrRawMessageAndCancelledCallsStaySilent() throws Exception {
        String connection = AppContext.getContext().getString(R.string.connections_problem);
        // With the server gone, the live call cannot connect, which maps to the connection text
        // and CONNECTION_PROBLEMS.
        server.shutdown();
        FreeLootApi.getApi().profile().enqueue(callback(null));
        waitFor(() -> message != null);
        assertEquals(connection, message);
        assertEquals("CONNECTION_PROBLEMS", type);
        callback(null).onFailure(null, new UnknownHostException("api.example"));
        assertEquals(connection, message);
        // Other IOExceptions pass their own message through instead.
        callback(null).onFailure(null, new IOException("stream reset"));
        assertEquals("stream reset", message);

        message = null;
        // A cancellation that reports true makes both onFailure and onResponse skip the callback
        // methods.
        ApiCallback<LoginData> cancelled = callback(() -> true);
        cancelled.onFailure(null, new IOException("stream reset"));
        cancelled.onResponse(null, retrofit2.Response.success(new LoginData()));
        assertNull(message);
    }

    @Test
    public void exceptionMessagesByType() {
        ResponseException e = new ResponseException();
        e.message = "Try later";
        assertEquals("Something went wrong. Please try again.", messageFor(e, null));
        assertEquals("Your account is blocked. To find out why, write to support@mail.example.", messageFor(e, "ACCOUNT_BANNED"));
        String emulator = "The app cannot be used on an emulator. For questions, write to support@mail.example.";
        assertEquals(emulator, messageFor(e, "FRAUD_ALERT"));
        // From here on expireTime stays set, yet among the types checked afterwards only the
        // emulator text gains the until-date suffix.
        e.expireTime = new Date(0);
        assertEquals(emulator + " Bridavex Chests stays blocked until " + ResponseException.DATE_FORMAT.format(e.expireTime) + ".",
                messageFor(e, "EMULATOR_DETECTED"));
        assertEquals("Too many accounts are used on this device.", messageFor(e, "ACCOUNT_LIMIT"));
        assertEquals("The trade link is not valid.", messageFor(e, "INVALID_ACCOUNT"));
        // SESSION_EXPIRED returns the server's message unchanged, unlike a null type, which gets
        // the generic text.
        assertEquals("Try later", messageFor(e, "SESSION_EXPIRED"));
    }

    private static String messageFor(ResponseException e, String type) {
        e.type = type;
        return ResponseException.getFree4GameExceptionMessage(e);
    }

    @Test
    public void trackingParamsTakeStoredReferrer() {
        // Nothing is added while no referrer is stored under play_referrer.
        assertTrue(FreeLootApi.addTrackingParams(new HashMap<String, String>()).isEmpty());
        Prefs.putString("play_referrer", "utm_source=friend");
        assertEquals(Collections.singletonMap("referrer", "utm_source=friend"),
                FreeLootApi.addTrackingParams(new HashMap<String, String>()));
    }

    @Test
    public void sessionTokenIsAddedToEveryCallButAuth() throws Exception {
        // One queued answer for each execute() below, in order.
        for (int i = 0; i < 4; i++) {
            enqueue(200, "{}");
        }
        FreeLootApi.getApi().profile().execute();
        assertEquals("/steam-trade/profile", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        // signIn stores session-1, which profile then carries as id_token.
        signIn(0);
        FreeLootApi.getApi().profile().execute();
        assertEquals("/steam-trade/profile?id_token=session-1", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        // auth with a token string sends that token, URL-encoded, in place of the session id; the
        // wrapper form sends no query at all.
        FreeLootApi.getApi().auth("google-id-token:a", null).execute();
        assertEquals("/steam-trade/auth?id_token=google-id-token%3Aa", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        FreeLootApi.getApi().auth(new AuthRequestWrapper(null)).execute();
        assertEquals("/steam-trade/auth", server.takeRequest(1, TimeUnit.SECONDS).getPath());
    }
}
