/*
 * Robolectric tests of the support screen opened from the main activity, run against the mock
 * server from the base test case. Setup signs in, answers only crash-report calls with success
 * while recording them, and builds the main activity. Each test then clicks views by id and checks
 * the intents or fragments that result. In the help path, the click sends a crash-report request,
 * and only then is a chooser started whose e-mail text carries the returned report id. Other tests
 * cover leaving support while that call is pending, the agreement and FAQ links, and banned mode.
 */
package com.bridavex.common.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridavex.common.AppTestCase;
import com.bridavex.common.R;
import com.bridavex.common.events.BannedEvent;
import com.bridavex.common.ui.activity.AgreementActivity;
import com.bridavex.common.ui.activity.MainActivity;
import com.bridavex.common.ui.activity.SupportActivity;
import com.bridavex.common.ui.fragment.FaqFragment;
import com.bridavex.common.util.CrashReportSender;
import com.bridavex.common.util.EventBusHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupportTest extends AppTestCase {
    /**
     * MockWebServer's dispatcher threads fill this queue and the test thread drains it, so a
     * blocking queue lets a test wait for the crash-report request with a timeout instead of
     * racing it.
     */
    private final BlockingQueue<RecordedRequest> reports = new LinkedBlockingQueue<>();
    private MainActivity activity;

    /** The crash-report call answers with an id; the main screen's own calls fail quietly. */
    @Before
    public void openMain() {
        signIn(5000);
        // Any path not starting with /crash-report gets a 500, so the main screen's background
        // calls fail without adding reports. Crash-report requests are queued and answered with
        // report id r9, which the help test expects in the mail text.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith("/crash-report")) {
                    return new MockResponse().setResponseCode(500);
                }
                reports.add(request);
                return new MockResponse().setBody("{\"reportId\":\"r9\"}");
            }
        });
        // setup() takes the activity through create, start and resume, so its views and menu items
        // exist before a test clicks them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void openSupport() throws Exception {
        activity.findViewById(R.id.support_menu_item).performClick();
        // Callers may use the support views only after this returns, because it polls until the
        // help button exists.
        waitFor(() -> activity.findViewById(R.id.helpButton) != null);
    }

    @Test
    public void helpButtonMailsHelpTextWithReportIdAndDeviceData() throws Exception {
        openSupport();
        ((EditText) activity.findViewById(R.id.helpEditText)).setText("Chest did not open");
        activity.findViewById(R.id.helpButton).performClick();
        // After 30 seconds with no request, poll returns null, so getPath throws and the test
        // fails instead of hanging.
        assertEquals("/crash-report?user_id=1001&id_token=session-1", reports.poll(30, TimeUnit.SECONDS).getPath());
        // The mail starts only after the report reply arrives, so the test waits for it rather
        // than reading it straight after the request.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals(activity.getString(R.string.support_email_subject, "1001"), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        // The expected order is the typed help text, a blank line, the DEVICE DATA header, then
        // ID: with the r9 id from the dispatcher reply.
        assertTrue(text, text.startsWith("Chest did not open\n\nDEVICE DATA:\nID:r9\n"));
        assertTrue(text, text.contains("\nPACKAGE_NAME: com.bridavex.common\n"));
    }

    @Test
    public void leavingSupportBeforeTheReportArrivesSendsNoMail() throws Exception {
        openSupport();
        // This replaces setup's dispatcher. Every request now succeeds, but its headers are held
        // back 300 ms, leaving time to leave the screen while the report call is pending. Requests
        // are no longer queued in reports.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"reportId\":\"r9\"}").setHeadersDelay(300, TimeUnit.MILLISECONDS);
            }
        });
        activity.findViewById(R.id.helpButton).performClick();
        // The case under test is popping the support fragment before the delayed reply arrives.
        activity.getSupportFragmentManager().popBackStackImmediate();
        // Idling the main looper for one second runs posted work well past the 300 ms delay, so
        // any mail the late reply triggered would already have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reflection reads the private callback field of the shared CrashReportSender instance.
        // The test waits until that field is null before checking that no activity was started.
        Field callback = CrashReportSender.class.getDeclaredField("callback");
        callback.setAccessible(true);
        waitFor(() -> callback.get(CrashReportSender.getInstance()) == null);
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void supportLinksOpenReadOnlyAgreementAndFaq() throws Exception {
        openSupport();
        activity.findViewById(R.id.agreement_link_text_view).performClick();
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement screen is opened with hideButtons set to true.
        assertTrue(agreement.getBooleanExtra("hideButtons", false));

        waitFor(() -> true); // lets Butter Knife's click debounce end
        activity.findViewById(R.id.faq_link_text_view).performClick();
        // The FAQ opens as a fragment in the main container rather than as a new activity, so the
        // test polls the fragment manager.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragments_container) instanceof FaqFragment);
        assertEquals(activity.getString(R.string.faq_title), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void bannedEventClosesMainAndOpensSupportInBannedMode() throws Exception {
        // The ban arrives through the event bus, not through a click.
        EventBusHelper.post(new BannedEvent());
        waitFor(activity::isFinishing);
        // The next started activity is read from the application's shadow, not from the finishing
        // main activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is replayed into a new SupportActivity to check how banned mode
        // renders.
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class, intent).setup().get();
        waitFor(() -> support.findViewById(R.id.title_text_view) != null);
        assertEquals(support.getString(R.string.event_banned, "support@help-desk.example"),
                ((TextView) support.findViewById(R.id.title_text_view)).getText().toString());
        // In banned mode the FAQ link is hidden.
        assertEquals(View.GONE, support.findViewById(R.id.faq_link_text_view).getVisibility());
    }
}
