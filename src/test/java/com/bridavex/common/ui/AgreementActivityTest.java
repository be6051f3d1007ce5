/*
 * Drives AgreementActivity. It loads the agreement page from the API host into its WebView.
 * Accepting posts to agreement/accept with the session token and then opens the main screen, while
 * declining finishes without starting anything. A hideButtons extra hides the button block.
 */
package com.bridavex.common.ui;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.bridavex.common.AppTestCase;
import com.bridavex.common.BuildConfig;
import com.bridavex.common.R;
import com.bridavex.common.ui.activity.AgreementActivity;
import com.bridavex.common.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class AgreementActivityTest extends AppTestCase {
    @Test
    public void showsAgreementPageAndAcceptOpensMain() throws Exception {
        // Signed in so that the accept call carries id_token=session-1.
        signIn(0);
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        assertEquals(BuildConfig.API_HOST + "steam-trade/agreement", shadowOf(webView).getLastLoadedUrl());
        // Answer for the accept request.
        enqueue(200, "{}");
        activity.findViewById(R.id.accept_button).performClick();
        // Accepting waits on a network call, so the test polls until the activity finishes.
        waitFor(activity::isFinishing);
        assertEquals("/steam-trade/agreement/accept?id_token=session-1", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void declineFinishesAndHideButtonsShowsPageOnly() throws Exception {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_block).getVisibility());
        activity.findViewById(R.id.decline_button).performClick();
        waitFor(activity::isFinishing);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With hideButtons true the page is shown read-only, with the button block gone.
        Intent readOnly = new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class).putExtra("hideButtons", true);
        activity = Robolectric.buildActivity(AgreementActivity.class, readOnly).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.button_block).getVisibility());
    }
}
