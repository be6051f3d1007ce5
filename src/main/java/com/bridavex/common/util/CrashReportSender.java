/*
 * Handles crash reports collected by ACRA. send walks the report fields and builds two texts:
 * parameters holds every value in full and is uploaded with the user ID; report has logcat
 * shortened and the in-memory TJ, FB and SS logs appended. The report text goes only to a callback
 * set through useEmail. The static logs are shared across the process and appended only when
 * non-null.
 */
package com.bridavex.common.util;

import android.content.Context;

import com.bridavex.common.api.ApiCallback;
import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.models.ReportResponse;
import com.bridavex.common.models.UserProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;

public class CrashReportSender implements ReportSender {

    public enum ReportMode {
        HTTP,
        EMAIL
    }

    private static CrashReportSender instance;
    /**
     * Each stays null, and its section is left out of reports, until it is assigned.
     */
    private static ArrayList ssLog = null;
    private static ArrayList fbLog = null;
    private static ArrayList tjLog = null;

    private ResultCallback<String> callback;
    private ReportMode mode;

    public CrashReportSender(ReportMode mode) {
        this.mode = mode;
    }

    /**
     * Lazily creates one sender in HTTP mode; it has no callback until useEmail is called.
     */
    public static CrashReportSender getInstance() {
        if (instance == null) {
            instance = new CrashReportSender(ReportMode.HTTP);
        }
        return instance;
    }

    @Override
    public void send(Context context, CrashReportData crashReportData) throws ReportSenderException {
        StringBuilder report = new StringBuilder();
        StringBuilder parameters = new StringBuilder();
        for (Map.Entry entry : crashReportData.entrySet()) {
            // Entries whose key is STACK_TRACE and whose value starts with "Report" are left out
            // of both texts.
            if (entry.getKey() == ReportField.STACK_TRACE && ((String) entry.getValue()).startsWith("Report")) {
                continue;
            }

            // only the report text gets a truncated logcat
            if (entry.getKey() == ReportField.LOGCAT) {
                String logCat = truncateLog((String) entry.getValue());
                report.append(entry.getKey().toString() + ": " + logCat + '\n');

            } else {
                report.append(entry.getKey().toString() + ": " + entry.getValue() + '\n');
            }
            // The uploaded parameters keep the full logcat; only the report text is shortened.
            parameters.append(entry.getKey().toString() + ": " + entry.getValue() + '\n');
        }

        // The sections follow the field lines in this order: TJ, then FB, then SS.
        appendTjLog(report);
        appendFbLog(report);
        appendSsLog(report);

        sendReport(context, parameters.toString(), report.toString());
    }

    public static StringBuilder appendFbLog(StringBuilder result) {
        if (fbLog != null) {
            result.append("\nFB LOG(" + fbLog.size() + "):\n");
            for (int i=0;i<fbLog.size(); i++) {
                result.append(fbLog.get(i) + "\n");
            }
        }

        return result;
    }

    public static StringBuilder appendSsLog(StringBuilder result) {
        if (ssLog != null) {
            result.append("\nSS LOG(" + ssLog.size() + "):\n");
            for (int i=0;i<ssLog.size(); i++) {
                result.append(ssLog.get(i) + "\n");
            }
        }

        return result;
    }

    /**
     * With more than 100 entries, only the first 50 and last 50 are kept, with "..." between them.
     * For example, 130 entries gives entries 0–49 and 80–129. Otherwise every entry is kept. Each
     * sublist is appended in List.toString form, which is bracketed and comma-separated.
     */
    private static StringBuilder appendTjLog(StringBuilder result) {
        int logSize = 0;
        if (tjLog != null) {
            logSize = tjLog.size();
        }

        if (logSize != 0) {
            result.append("\n\n\n");
            result.append("TJ LOG (");
            result.append(logSize);
            result.append("):");

            if (logSize > 0) {
                result.append("\n\n");
                if (logSize > 100) {
                    result.append(tjLog.subList(0, 50));
                    result.append("\n...\n");
                    result.append(tjLog.subList(logSize - 50, logSize));
                } else {
                    result.append(tjLog.subList(0, Math.min(logSize, 100)));
                }
            }
            result.append("\n");
        }

        return result;
    }

    public static void addTjLog(String log) {
        if (tjLog == null) {
            tjLog = new ArrayList();
        }

        // Each entry is prefixed with a short date-time stamp from the shared DialogHelper
        // formatter.
        tjLog.add(DialogHelper.dateTimeFormat.format(new Date()) + " " + log);
    }

    /**
     * Null passes through unchanged. Logs over 6000 characters keep their first and last 3000
     * characters. For example, a 10000-character log keeps indices 0–2999 and 7000–9999.
     */
    private static String truncateLog(String log) {
        if (log != null) {
            if (log.length() > 6000) {
                int logLength = log.length();
                log = log.substring(0, 3000) + "\n...\n" + log.substring(logLength - 3000, logLength);
            }
        }
        return log;
    }

    /**
     * The callback then receives the report text after the upload finishes, whether it succeeded
     * or failed.
     */
    public void useEmail(ResultCallback<String> callback) {
        mode = ReportMode.EMAIL;
        this.callback = callback;
    }

    /**
     * Clearing the callback means upload results are dropped.
     */
    public void useHttp() {
        mode = ReportMode.HTTP;
        this.callback = null;
    }

    /**
     * On a success with a response body, the text is prefixed with "ID:" and the server's report
     * ID. A failed upload still calls onSuccess with the plain report, so the callback always gets
     * text to send. Exceptions thrown while building the request are swallowed so crash handling
     * cannot throw again.
     */
    private void sendReport(Context context, String parameters, final String report) {
        try {
            String userId = UserProfile.getInstance().userId;
            FreeLootApi.getApi().crashReport(parameters, userId).enqueue(new ApiCallback<ReportResponse>() {
                @Override
                public void onSuccess(ReportResponse data) {
                    if (data != null && callback != null) {
                        String reportId = data.reportId;
                        callback.onSuccess("ID:" + reportId + "\n" + report);
                    } else if (callback != null) {
                        callback.onSuccess(report);
                    }
                }

                @Override
                public void onError(String errorCode, String errorDescription) {
                    if (callback != null) {
                        callback.onSuccess(report);
                    }
                }
            });
        } catch(Exception e) {
            // ignore
        }
    }
}
