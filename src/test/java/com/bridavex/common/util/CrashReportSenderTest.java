/*
 * Tests the crash-report sender against the mock server. A silent exception posted through ACRA
 * must reach the crash-report endpoint, and e-mail mode must build a mail text that differs from
 * the uploaded body. The send helper posts one report, reads the uploaded body, and waits until
 * the callback stores the text in a field. Each test therefore enqueues the server reply before
 * calling it.
 */
package com.bridavex.common.util;

import com.bridavex.common.AppTestCase;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.acra.ACRA;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CrashReportSenderTest extends AppTestCase {
    /**
     * The e-mail callback sets this field. JUnit makes a new instance for each test, so it starts
     * null every time and send waits for it.
     */
    private String text;

    @Before
    public void signedIn() {
        signIn(0);
    }

    @Test
    public void silentExceptionGoesToCrashReportWithUserId() throws Exception {
        enqueue(200, "{\"reportId\":\"r1\"}");
        ACRA.getErrorReporter().handleSilentException(new RuntimeException("boom"));
        RecordedRequest request = server.takeRequest(30, TimeUnit.SECONDS);
        assertEquals("/crash-report?user_id=1001&id_token=session-1", request.getPath());
        // The body is a FIELD: value listing, and the stack trace line begins with the exception
        // class and message.
        assertTrue(request.getBody().readUtf8().contains("STACK_TRACE: java.lang.RuntimeException: boom"));
    }

    /** Sends a report in e-mail mode; returns the request body, the text lands in {@link #text}. */
    private String send(CrashReportData data) throws Exception {
        CrashReportSender sender = new CrashReportSender(CrashReportSender.ReportMode.HTTP);
        sender.useEmail(new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                text = result;
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
        sender.send(RuntimeEnvironment.getApplication(), data);
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        // onFailure leaves text null, so a sender that reported failure without delivering text
        // would make this wait time out.
        waitFor(() -> text != null);
        return body;
    }

    @Test
    public void requestedStackTraceIsDroppedAndLogcatShortenedInTextOnly() throws Exception {
        // The logcat is 3000 a's, then bbbb, then 3000 c's, 6004 characters in all. The expected
        // text keeps the first and last 3000 and replaces the four b's with a newline, ...,
        // newline; the uploaded body keeps all 6004.
        String head = new String(new char[3000]).replace('\0', 'a');
        String tail = new String(new char[3000]).replace('\0', 'c');
        String logcat = head + "bbbb" + tail;
        CrashReportData data = new CrashReportData();
        data.put(ReportField.STACK_TRACE, "Report requested by developer");
        data.put(ReportField.LOGCAT, logcat);
        data.put(ReportField.ANDROID_VERSION, "5.0");
        enqueue(200, "{\"reportId\":\"r2\"}");

        String body = send(data);
        // The body is uploaded as one JSON string. The STACK_TRACE holding the
        // requested-by-developer marker is missing from both the body and the text.
        assertEquals(new ObjectMapper().writeValueAsString("ANDROID_VERSION: 5.0\nLOGCAT: " + logcat + "\n"), body);
        // Only the text gets the ID:r2 line from the reply, placed before the fields.
        assertEquals("ID:r2\nANDROID_VERSION: 5.0\nLOGCAT: " + head + "\n...\n" + tail + "\n", text);
    }

    @Test
    public void longTjLogKeepsFirstAndLastFiftyAndFailedUploadStillGivesText() throws Exception {
        for (int i = 0; i < 130; i++) {
            CrashReportSender.addTjLog("e" + i);
        }
        CrashReportData data = new CrashReportData();
        data.put(ReportField.ANDROID_VERSION, "5.0");
        enqueue(500, "");

        // In this case the TJ log goes into the mail text but not into the upload.
        assertFalse(send(data).contains("TJ LOG"));
        // With a 500 reply there is no ID line, yet the text still arrives.
        assertTrue(text, text.startsWith("ANDROID_VERSION: 5.0\n\n\n\nTJ LOG (130):\n\n["));
        // Of the 130 entries, e0 to e49 stay in the first bracket and e50 to e79 are dropped. e80
        // to e129 form the last bracket after the ... line, while the header still counts all 130.
        assertTrue(text, text.contains(" e49]\n...\n["));
        assertFalse(text, text.contains(" e50,") || text.contains(" e79,"));
        assertTrue(text, text.contains(" e80,") && text.endsWith(" e129]\n"));
    }
}
