/*
 * Shows the onboarding layout and starts a_login each time its login button is tapped; it does not
 * finish, so it stays in the back stack beneath the login screen.
 */
package com.bravovik.bviconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * First screen of the app; its only button opens the login screen.
 */
public class a_onboarding extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_onboarding);

        Button btnLogin = (Button) findViewById(R.id.a_onboarding_btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(a_onboarding.this, a_login.class));
            }
        });
    }
}
