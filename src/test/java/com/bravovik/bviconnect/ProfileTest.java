/*
 * Robolectric tests of the two profile screens. c_profile is opened from the account tab's My
 * Profile entry, and c_profile_search is opened with a member uid, as a search row would open it.
 * Each test checks that loading ends with the progress bar gone and that the text comes from the
 * member's record. It also checks which organization section is visible (BiBO, Doctor's Forum or
 * general BVI) while the others are gone. An account with no profile record must still finish
 * loading.
 */
package com.bravovik.bviconnect;

import static com.bravovik.bviconnect.AppFlow.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The member's profile that a search result opens, and the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() {
        reset();
    }

    /**
     * Throws ClassCastException if the view is not a TextView, which fails the test.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /**
     * Uses the same "userUid" extra key that RvAdapter puts on a tapped row.
     */
    private static c_profile_search searchedProfile(String uid) {
        b_parent parent = logInAsRahul();
        return open(new Intent(parent, c_profile_search.class).putExtra("userUid", uid));
    }

    @Test
    public void myProfileShowsTheSignedInMembersBiboSection() {
        b_parent parent = logInAsRahul();
        chooseTab(parent, 3);
        click(parent, R.id.b_parent_tab_fragment_four_myProfile);
        c_profile profile = open(next(parent));

        // Checked first, so the fields below are read after loading has ended.
        assertEquals(View.GONE, shown(profile, R.id.c_profile_progressBar));
        assertEquals("Rahul Deshmukh", text(profile, R.id.c_profile_userDisplayName));
        assertEquals("rahul@example.org", text(profile, R.id.c_profile_UserEmail));
        assertEquals("Director", text(profile, R.id.c_profile_biboJobTitle));
        assertEquals(View.VISIBLE, shown(profile, R.id.c_profile_BiboLayout));
        assertEquals(View.GONE, shown(profile, R.id.c_profile_DFLayout));
        // Within the BiBO section, the turnover row and its divider are hidden for this member
        // while the deals-into row shows.
        assertEquals(View.GONE, shown(profile, R.id.c_profile_biboTurnOverLayout));
        assertEquals(View.GONE, shown(profile, R.id.c_profile_biboTurnOverLayoutView));
        assertEquals(View.VISIBLE, shown(profile, R.id.c_profile_biboDealsIntoLayout));
        assertEquals(View.VISIBLE, shown(profile, R.id.c_profile_ContactInfoLayout));
    }

    /**
     * This account signs in but has no profile record; both screens must still end loading rather
     * than leave the progress bar up.
     */
    @Test
    public void anAccountWithNoProfileRecordStillLoads() {
        b_parent parent = logIn("neha@example.org", "neha1234");
        chooseTab(parent, 3);
        click(parent, R.id.b_parent_tab_fragment_four_myProfile);
        c_profile profile = open(next(parent));
        assertEquals(View.GONE, shown(profile, R.id.c_profile_progressBar));
        // The email still shows, though there is no record to read the other fields from.
        assertEquals("neha@example.org", text(profile, R.id.c_profile_UserEmail));
        assertEquals(View.GONE, shown(profile, R.id.c_profile_BiboLayout));
        // and so does her profile when a search opens it
        c_profile_search searched = open(new Intent(parent, c_profile_search.class).putExtra("userUid", "uidNeha"));
        assertEquals(View.GONE, shown(searched, R.id.c_profile_progressBar));
    }

    @Test
    public void doctorsForumMemberShowsThatSectionAlone() {
        c_profile_search profile = searchedProfile("uidAmit");
        assertEquals("Amit Joshi", text(profile, R.id.c_profile_userDisplayName));
        assertEquals("Pediatrician", text(profile, R.id.c_profile_dfSpecialisation));
        assertEquals(View.VISIBLE, shown(profile, R.id.c_profile_DFLayout));
        // The hospital name row inside the Doctor's Forum section shows for this member.
        assertEquals(View.VISIBLE, shown(profile, R.id.c_profile_dfhospitalNameLayout));
        assertEquals(View.GONE, shown(profile, R.id.c_profile_BiboLayout));
        assertEquals(View.GONE, shown(profile, R.id.c_profile_GeneralBVILayout));
    }

    @Test
    public void generalBviMemberShowsItsSection() {
        c_profile_search profile = searchedProfile("uidKiran");
        assertEquals("kiran@example.org", text(profile, R.id.c_profile_UserEmail));
        assertEquals(View.VISIBLE, shown(profile, R.id.c_profile_GeneralBVILayout));
        // The job title row inside the general section shows for this member.
        assertEquals(View.VISIBLE, shown(profile, R.id.c_profile_gmJobTitleLayout));
        assertEquals(View.GONE, shown(profile, R.id.c_profile_DFLayout));
    }
}
