/*
 * Robolectric tests of the onboarding and login screens, each reaching login from the launcher
 * after signing out. They check the snackbar text for each case of empty fields and for a wrong
 * password. They also check what a successful login starts and writes, that a signed-in user skips
 * the form, and where back and the close button lead.
 */
package com.bravovik.bviconnect;

import static com.bravovik.bviconnect.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start screen and logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void launcherIsOnboardingAndItsButtonOpensLogin() {
        Activity start = launch();
        assertTrue(start instanceof a_onboarding);
        click(start, R.id.a_onboarding_btnLogin);
        assertEquals("a_login", nextName(start));
    }

    @Test
    public void emptyFieldsGiveTheirOwnMessage() {
        assertEquals("Enter log in credentials.", messageFor("", ""));
        assertEquals("Enter email - Id.", messageFor("", "rahul123"));
        assertEquals("Enter password.", messageFor("rahul@example.org", ""));
    }

    /**
     * Starts from the launcher on each call, so a message from one case cannot be read in the
     * next; no activity may start before the snackbar is read.
     */
    private static String messageFor(String email, String password) {
        a_login login = loginScreen();
        typeCredentials(login, email, password);
        assertEquals(null, next(login));
        return snackbar(login);
    }

    @Test
    public void wrongCredentialsFailAndRestoreTheButton() {
        a_login login = loginScreen();
        typeCredentials(login, "rahul@example.org", "wrong");
        assertEquals("Authentication failed. Enter correct credentials.", snackbar(login));
        // A failed login must put the button text back and hide the progress bar, so the form can
        // be used again.
        assertEquals("Log in", ((Button) login.findViewById(R.id.a_login_btnLogin)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.a_login_progressBar).getVisibility());
        assertEquals(null, FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(null, next(login));
    }

    @Test
    public void rightCredentialsWriteTheDefaultsAndOpenTheMainScreen() throws Exception {
        a_login login = loginScreen();
        typeCredentials(login, "rahul@example.org", "rahul123");
        assertEquals("b_parent", nextName(login));
        assertTrue(login.isFinishing());
        File saved = new File(login.getFilesDir(), "bvi_forSearchView.txt");
        // The seven-field default line that the filter screen and the search read later.
        assertEquals("All;All;All;null;null;null;null;", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void signedInUserGoesStraightToTheMainScreen() {
        // The sign-in from logInAsRahul is kept, so reaching login again starts b_parent and
        // finishes before any typing.
        logInAsRahul();
        a_login again = loginScreen();
        assertEquals("b_parent", nextName(again));
        assertTrue(again.isFinishing());
    }

    @Test
    public void backAndCloseLeadToOnboarding() {
        a_login login = loginScreen();
        login.onBackPressed();
        assertEquals("a_onboarding", nextName(login));
        assertTrue(login.isFinishing());

        // the close button navigates up to the parent that the manifest names
        a_login other = loginScreen();
        // onMenuItemSelected must return true for android.R.id.home, showing that the screen
        // handles it rather than passing it on.
        assertTrue(other.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home)));
        assertEquals(a_onboarding.class.getName(), NavUtils.getParentActivityIntent(other).getComponent().getClassName());
    }
}
