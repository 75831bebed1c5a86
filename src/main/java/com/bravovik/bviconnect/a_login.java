/*
 * Signs the user in with email and password through FirebaseAuth and then opens the main b_parent
 * screen. If a session already exists when the screen is created, it goes straight to b_parent. On
 * a successful sign-in it first overwrites the private search-preferences file with default
 * values, and only then starts b_parent and finishes. Pressing back goes to the onboarding screen.
 */
package com.bravovik.bviconnect;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class a_login extends AppCompatActivity {

    private EditText inputEmail, inputPassword;
    private FirebaseAuth auth;
    private ProgressBar progressBar;
    private Button btnLogin;
    private RelativeLayout loginBtnRL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_login);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The close icon is tinted white and used as the up indicator, so the toolbar shows a
        // close mark instead of the default arrow.
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_close_white_24dp);
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(),R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        auth = FirebaseAuth.getInstance();

        // finish() only schedules the close; the view setup below still runs in this pass.
        if (auth.getCurrentUser() != null) {
            startActivity(new Intent(this, b_parent.class));
            finish();
        }

        // set the view now
        inputEmail = (EditText) findViewById(R.id.a_login_etEmail);
        inputPassword = (EditText) findViewById(R.id.a_login_etPassword);
        progressBar = (ProgressBar) findViewById(R.id.a_login_progressBar);
        loginBtnRL = (RelativeLayout) findViewById(R.id.a_login_btnLogin_relativeLayout);

        btnLogin = (Button) findViewById(R.id.a_login_btnLogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String email = inputEmail.getText().toString();
                final String password = inputPassword.getText().toString();

                // The both-empty case is checked first so the user sees a single combined prompt
                // rather than only the email prompt.
                if (TextUtils.isEmpty(email) && TextUtils.isEmpty(password)) {
                    Snackbar.make(v, "Enter log in credentials.", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    return;
                } else if (TextUtils.isEmpty(email)) {
                    Snackbar.make(v, "Enter email - Id.", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    return;
                } else if (TextUtils.isEmpty(password)) {
                    Snackbar.make(v, "Enter password.", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                    return;
                }

                // While the request runs, the progress bar shows and the button text is cleared;
                // the completion callback restores the background either way.
                progressBar.setVisibility(View.VISIBLE);
                loginBtnRL.setBackground(getResources().getDrawable(R.drawable.border_when_progress_bar));
                btnLogin.setText("");

                //authenticate user
                auth.signInWithEmailAndPassword(email, password)
                        .addOnCompleteListener(a_login.this, new OnCompleteListener<AuthResult>() {
                            @Override
                            public void onComplete(@NonNull Task<AuthResult> task) {
                                // If sign in fails, display a message to the user.
                                progressBar.setVisibility(View.GONE);
                                loginBtnRL.setBackground(getResources().getDrawable(R.drawable.border_for_colorprimarydark_nextbtns));
                                if (!task.isSuccessful()) {
                                    // there was an error
                                    btnLogin.setText("Log in");
                                    Snackbar.make(v, "Authentication failed. Enter correct credentials.", Snackbar.LENGTH_LONG).setAction("Action", null).show();
                                } else {

                                    // The search file is written before b_parent starts, so it
                                    // already exists when the next screen opens.
                                    saveForSearching();

                                    Intent intent = new Intent(a_login.this, b_parent.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        });
            }
        });

    }

    /**
     * Writes seven semicolon-terminated fields to bvi_forSearchView.txt in app-private storage;
     * MODE_PRIVATE replaces any earlier contents. Concatenating null with ";" produces the text
     * "null;", so the file ends up as "All;All;All;null;null;null;null;". The bytes use the
     * platform default charset.
     */
    void saveForSearching() {
        FileOutputStream outputStream = null;

        String bviOrganization;
        String bviCurrentCity;
        String bviStream;
        String bviSpecialisation;
        String bviBusinessCategory;
        String bviJobTitle;
        String bviTypeOfCompany;

        bviOrganization = "All;";
        bviCurrentCity = "All;";
        bviStream = "All;";

        bviSpecialisation = null + ";";
        bviBusinessCategory = null + ";";
        bviJobTitle = null + ";";
        bviTypeOfCompany = null + ";";

        try {
            outputStream = getApplicationContext().openFileOutput("bvi_forSearchView.txt", Context.MODE_PRIVATE);

            outputStream.write(bviOrganization.getBytes());
            outputStream.write(bviCurrentCity.getBytes());
            outputStream.write(bviStream.getBytes());
            outputStream.write(bviSpecialisation.getBytes());
            outputStream.write(bviBusinessCategory.getBytes());
            outputStream.write(bviJobTitle.getBytes());
            outputStream.write(bviTypeOfCompany.getBytes());

        } catch (FileNotFoundException e) {
            Log.d("pf", e.toString());
        } catch (IOException e) {
            Log.d("pf", e.toString());
        } finally {
            // The stream is null when openFileOutput itself failed, so close is attempted only
            // after a successful open.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Onboarding is started first, then super finishes this activity, so back leads to
        // onboarding.
        Intent intent = new Intent(getApplicationContext(), a_onboarding.class);
        startActivity(intent);
        super.onBackPressed();
    }

}
