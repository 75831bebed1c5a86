/*
 * Robolectric tests of the four-tab main screen, each logging in as the sample account first. They
 * check that the tabs and the pager stay in step in both directions. They also cover what the
 * placeholder tabs and the account tab's FAQs and feedback entries show, and that logging out
 * deletes the saved filters, signs out and starts onboarding.
 */
package com.bravovik.bviconnect;

import static com.bravovik.bviconnect.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The main screen's tabs and the account tab's entries.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void fourLabelledTabsEachShowTheirFragment() {
        b_parent parent = logInAsRahul();
        TabLayout tabs = (TabLayout) parent.findViewById(R.id.b_parent_tabLayout);
        ViewPager pager = (ViewPager) parent.findViewById(R.id.b_parent_viewPager);
        assertEquals(4, tabs.getTabCount());
        // b_parent passes the tab count to the pager adapter, so both counts must be four.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Account", tabs.getTabAt(3).getText().toString());
        // Page 0 holds b_parent_tab_fragment_two, so the search tab shows first; page 1 holds
        // fragment one and page 2 holds fragment three.
        assertTrue(fragment(parent, b_parent_tab_fragment_two.class).isVisible());

        chooseTab(parent, 3);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(fragment(parent, b_parent_tab_fragment_four.class).isVisible());

        // Moving the pager directly checks the other direction: the page-change listener must
        // select tab 1.
        pager.setCurrentItem(1);
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void tabsOneAndThreeShowTheirLayouts() {
        b_parent parent = logInAsRahul();
        chooseTab(parent, 1);
        // Each placeholder fragment's root view is a TextView; otherwise the cast fails.
        assertEquals("To be updated soon.", ((TextView) fragment(parent, b_parent_tab_fragment_one.class).getView()).getText().toString());
        chooseTab(parent, 2);
        assertEquals("To be updated soon.", ((TextView) fragment(parent, b_parent_tab_fragment_three.class).getView()).getText().toString());
    }

    @Test
    public void faqsShowsThePlaceholderMessage() {
        b_parent parent = logInAsRahul();
        chooseTab(parent, 3);
        click(parent, R.id.b_parent_tab_fragment_four_faqs);
        assertEquals("To be updated soon.", snackbar(parent));
    }

    @Test
    public void feedbackTellsOnlyWhenOffline() {
        b_parent parent = logInAsRahul();
        chooseTab(parent, 3);
        click(parent, R.id.b_parent_tab_fragment_four_feedback);
        // With the default active network, feedback shows no snackbar at all.
        assertNull(snackbar(parent));

        ConnectivityManager connectivity = (ConnectivityManager) parent.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network to null is how the test takes the device offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(parent, R.id.b_parent_tab_fragment_four_feedback);
        assertEquals("No network connection.", snackbar(parent));
    }

    @Test
    public void logOutDeletesTheFiltersSignsOutAndOpensOnboarding() {
        b_parent parent = logInAsRahul();
        File saved = new File(parent.getFilesDir(), "bvi_forSearchView.txt");
        // Login wrote the filter file, so its absence later is due to logout.
        assertTrue(saved.exists());
        chooseTab(parent, 3);
        click(parent, R.id.b_parent_tab_fragment_four_logout);
        // Logout removes the saved filters, so the next login writes the defaults afresh.
        assertFalse(saved.exists());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent onboarding = next(parent);
        assertEquals(a_onboarding.class.getName(), onboarding.getComponent().getClassName());
        // Back from onboarding then leaves the app, with no signed-in screen behind it
        assertTrue((onboarding.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
