package com.bravovik.bviconnect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a person would: from the launcher, through the screens that each one opens.
 */
final class AppFlow {

    private AppFlow() {
    }

    /** Signs the stand-in out, as each test starts from a fresh install. */
    static void reset() {
        FirebaseAuth.getInstance().signOut();
    }

    static void idle() {
        // Work that views post to the main looper runs only here, so call this after any action
        // and before checking its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // Only explicit intents work: an intent with no component throws NullPointerException
            // here. The cast is unchecked, so a wrong T fails at the caller's assignment instead.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through create, start and resume, and the intent is
            // passed so its extras reach the activity.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // Turned into a test failure so that callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Opens the launcher activity, as the home screen does. */
    static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** The activity that the given one started last, or null. */
    static Intent next(Activity activity) {
        // Each call takes the intent off Robolectric's record, so a second call does not return
        // the same one again.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String nextName(Activity activity) {
        Intent intent = next(activity);
        // A class in the app's package gives a short name with a leading dot: ".a_login" becomes
        // "a_login".
        return intent == null ? null : intent.getComponent().getShortClassName().replace(".", "");
    }

    static void click(Activity activity, int id) {
        // The click listener runs at once; idle() then runs whatever it posted.
        activity.findViewById(id).performClick();
        idle();
    }

    static a_login loginScreen() {
        Activity onboarding = launch();
        click(onboarding, R.id.a_onboarding_btnLogin);
        return open(next(onboarding));
    }

    static void typeCredentials(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.a_login_etEmail)).setText(email);
        ((EditText) login.findViewById(R.id.a_login_etPassword)).setText(password);
        click(login, R.id.a_login_btnLogin);
    }

    /** Logs in from the launcher with a sample account and opens the main screen. */
    static b_parent logIn(String email, String password) {
        a_login login = loginScreen();
        typeCredentials(login, email, password);
        // If login does not start a screen, next() is null and open() throws.
        return open(next(login));
    }

    static b_parent logInAsRahul() {
        return logIn("rahul@example.org", "rahul123");
    }

    /** Chooses the tab at the given position. */
    static void chooseTab(b_parent parent, int position) {
        ((TabLayout) parent.findViewById(R.id.b_parent_tabLayout)).getTabAt(position).select();
        idle();
    }

    /** The fragment of the given class that the pager holds, or null. */
    static <T extends Fragment> T fragment(b_parent parent, Class<T> type) {
        // The pager also keeps its neighbouring pages added, so a fragment found here may not be
        // the visible one.
        for (Fragment f : parent.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * The text of the Snackbar that the activity shows, or null. Then runs the clock past its
     * duration and animations (at most 2.75 s + 2 x 0.25 s), so that it times out and leaves
     * rather than hold up the next one, which the Snackbar manager keeps only weakly.
     */
    static String snackbar(Activity activity) {
        idle();
        TextView text = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        String shown = text == null ? null : text.getText().toString();
        // Five seconds covers the longest stay of 3.25 s (2.75 s + 2 x 0.25 s), with room to
        // spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shown;
    }

    /** The names that the search tab lists, in order. */
    static List<String> listedNames(Activity parent) {
        RecyclerView list = (RecyclerView) parent.findViewById(R.id.b_parent_tab_fragment_two_recyclerView);
        // RecyclerView creates its rows only during layout. Only the rows that fit in 4000 px
        // become children, so a longer list would be cut off.
        layOut(list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.rv_adapter_row_displayName)).getText().toString());
        }
        return names;
    }

    /** Lays the view out at once, as the next frame would. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }
}
