// Stand-in for the Facebook login dialog, which needs the Facebook app or servers. Asks for a name
// and returns it (RESULT_OK) to LoginManager through the CallbackManager.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class StandInLoginActivity extends Activity {
    public static final String EXTRA_NAME = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText nameEdit = new EditText(this);
        nameEdit.setHint("Name");
        layout.addView(nameEdit);
        Button logInButton = new Button(this);
        logInButton.setText("Log in");
        logInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, nameEdit.getText().toString()));
                finish();
            }
        });
        layout.addView(logInButton);
        setContentView(layout);
    }
}
