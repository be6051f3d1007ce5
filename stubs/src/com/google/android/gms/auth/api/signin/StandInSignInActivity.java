// Stand-in for the Google account picker, which lives in the Google Play services app. Asks for an
// e-mail and returns it (RESULT_OK) for Auth.GoogleSignInApi.getSignInResultFromIntent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Returns the typed e-mail unchecked when the button is pressed; Back sets no result, so Auth
 * finds no e-mail and reports a cancel.
 */
public class StandInSignInActivity extends Activity {
    public static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText emailEdit = new EditText(this);
        emailEdit.setHint("Account e-mail");
        emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        layout.addView(emailEdit);
        Button signInButton = new Button(this);
        signInButton.setText("Sign in");
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, emailEdit.getText().toString()));
                finish();
            }
        });
        layout.addView(signInButton);
        setContentView(layout);
    }
}
