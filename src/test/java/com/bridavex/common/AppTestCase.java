package com.bridavex.common;

import android.os.Looper;

import com.bridavex.common.api.FreeLootApi;
import com.bridavex.common.models.LoginData;
import com.bridavex.common.models.Session;
import com.bridavex.common.models.UserProfile;
import com.bridavex.common.util.CrashReportSender;
import com.bridavex.common.util.EventBusHelper;
import com.facebook.login.LoginManager;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric keeps static fields between tests, while each test gets a new Application and new
 * preferences: the app's static caches are cleared after each test. A MockWebServer answers at API_HOST.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected MockWebServer server;

    @Before
    public void setUpServer() throws Exception {
        server = new MockWebServer();
        server.start(HttpUrl.get(BuildConfig.API_HOST).port());
    }

    /** Also lets the next test's AppContext give ACRA its own Application. */
    @After
    public void tearDownServer() throws Exception {
        server.shutdown();
        clear(Session.class, "instance");
        clear(UserProfile.class, "instance");
        clear(LoginData.class, "instance");
        clear(FreeLootApi.class, "api");
        clear(EventBusHelper.class, "eventBus");
        clear(CrashReportSender.class, "instance");
        clear(CrashReportSender.class, "tjLog");
        clear(ACRA.class, "mApplication");
        clear(ACRA.class, "errorReporterSingleton");
        clear(ACRA.class, "configProxy");
        // A snackbar without a timeout would otherwise stay current into the next test.
        clear(Class.forName("android.support.design.widget.SnackbarManager"), "sSnackbarManager");
        LoginManager.getInstance().logOut();
        // A click's debounce is lifted by a posted runnable, which a test may leave unrun.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    protected void enqueue(int code, String json) {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(json));
    }

    /** Runs the main looper until the condition holds, while OkHttp and worker threads answer. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached in 5 s");
    }

    /** A signed-in user with the given balance (in hundredths), as LoginFragment stores one. */
    protected static void signIn(long balance) {
        Session session = new Session();
        session.sessionId = "session-1";
        try {
            Session.saveSession(session);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        LoginData data = new LoginData();
        data.user = new UserProfile();
        data.user.id = "1001";
        data.user.userId = "1001";
        data.user.balance = balance;
        data.gainedRef = "20";
        UserProfile.saveProfile(data.user);
        LoginData.saveLoginDataInstance(data);
    }

    protected static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
