/*
 * Robolectric tests of the filter screen reached from the search tab's filter icon. Each test
 * signs out, logs in through the app's own screens, opens the filters and picks spinner items by
 * their text. It then checks which organization groups are shown, the semicolon-separated line
 * written to bvi_forSearchView.txt, and the names the reopened main screen lists. The line has
 * seven fields: city Pune alone gives "All;Pune;All;null;null;null;null;", while BiBO with job
 * title CTO gives "BiBO;All;All;null;All;CTO;All;", so that organization fills fields five to
 * seven and leaves the fourth null.
 */
package com.bravovik.bviconnect;

import static com.bravovik.bviconnect.AppFlow.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The filter screen and the search that follows its choices.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    @Before
    public void setUp() {
        // Signing out first keeps the login screen from skipping straight to the main screen.
        reset();
    }

    /**
     * Fails with a NullPointerException in AppFlow.open if the filter icon starts no activity,
     * since next then returns null.
     */
    private static b_parent_tab_fragment_two_search_filter openFilters(b_parent parent) {
        click(parent, R.id.b_parent_tab_fragment_two_imgFilterSearch);
        return open(next(parent));
    }

    /**
     * Every item equal to the text is selected in turn, so the last match wins; text not in the
     * spinner leaves the selection as it was without failing.
     */
    private static void choose(b_parent_tab_fragment_two_search_filter filters, int spinnerId, String item) {
        Spinner spinner = (Spinner) filters.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // the spinner reports its choice on the next layout pass
        layOut(filters.getWindow().getDecorView());
        // Runs the selection callbacks posted to the main looper before the caller asserts.
        idle();
    }

    /**
     * Files.readAllBytes throws if the file is missing, which fails the calling test.
     */
    private static String saved(b_parent parent) throws Exception {
        File file = new File(parent.getFilesDir(), "bvi_forSearchView.txt");
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void theOrganizationShowsAndHidesItsGroups() {
        b_parent_tab_fragment_two_search_filter filters = openFilters(logInAsRahul());
        choose(filters, R.id.spnOrganization, "BiBO");
        assertEquals(View.VISIBLE, filters.findViewById(R.id.b_parent_tab_fragment_two_jobTitle).getVisibility());
        assertEquals(View.VISIBLE, filters.findViewById(R.id.b_parent_tab_fragment_two_businessCategory).getVisibility());
        assertEquals(View.VISIBLE, filters.findViewById(R.id.b_parent_tab_fragment_two_typeOfCompany).getVisibility());
        assertEquals(View.GONE, filters.findViewById(R.id.b_parent_tab_fragment_two_dfSpecialisation).getVisibility());

        choose(filters, R.id.spnOrganization, "Doctor's Forum");
        assertEquals(View.GONE, filters.findViewById(R.id.b_parent_tab_fragment_two_jobTitle).getVisibility());
        assertEquals(View.GONE, filters.findViewById(R.id.b_parent_tab_fragment_two_businessCategory).getVisibility());
        assertEquals(View.GONE, filters.findViewById(R.id.b_parent_tab_fragment_two_typeOfCompany).getVisibility());
        assertEquals(View.VISIBLE, filters.findViewById(R.id.b_parent_tab_fragment_two_dfSpecialisation).getVisibility());
    }

    @Test
    public void applyingACityListsOnlyTheMembersOfThatCity() throws Exception {
        b_parent parent = logInAsRahul();
        b_parent_tab_fragment_two_search_filter filters = openFilters(parent);
        choose(filters, R.id.spnCity, "Pune");
        click(filters, R.id.b_parent_tab_fragment_two_search_filter_btnApply);
        assertEquals("All;Pune;All;null;null;null;null;", saved(parent));

        // Apply starts a new b_parent, whose search tab lists only the three members in Pune.
        b_parent filtered = open(next(filters));
        assertEquals(Arrays.asList("Amit Joshi", "Priya Mehta", "Rahul Deshmukh"), listedNames(filtered));
        // the restored choices
        filters = openFilters(filtered);
        assertEquals("Pune", ((Spinner) filters.findViewById(R.id.spnCity)).getSelectedItem());
    }

    @Test
    public void applyingBiboFiltersSearchesItsMembers() throws Exception {
        b_parent parent = logInAsRahul();
        b_parent_tab_fragment_two_search_filter filters = openFilters(parent);
        choose(filters, R.id.spnOrganization, "BiBO");
        choose(filters, R.id.spnJobTitle, "CTO");
        click(filters, R.id.b_parent_tab_fragment_two_search_filter_btnApply);
        assertEquals("BiBO;All;All;null;All;CTO;All;", saved(parent));
        assertEquals(Arrays.asList("Anita Kulkarni"), listedNames(open(next(filters))));
    }

    @Test
    public void withNoSavedFileTheSearchAndTheFiltersUseTheDefaults() {
        b_parent first = logInAsRahul();
        new File(first.getFilesDir(), "bvi_forSearchView.txt").delete();
        b_parent parent = open(new Intent(first, b_parent.class));
        assertEquals(6, listedNames(parent).size());
        b_parent_tab_fragment_two_search_filter filters = openFilters(parent);
        assertEquals("All", ((Spinner) filters.findViewById(R.id.spnOrganization)).getSelectedItem());
        assertEquals("All", ((Spinner) filters.findViewById(R.id.spnCity)).getSelectedItem());
    }

    @Test
    public void cancelAndBackKeepTheSavedFilters() throws Exception {
        b_parent parent = logInAsRahul();
        b_parent_tab_fragment_two_search_filter filters = openFilters(parent);
        choose(filters, R.id.spnCity, "Pune");
        click(filters, R.id.b_parent_tab_fragment_two_search_filter_btnCancel);
        assertEquals("b_parent", nextName(filters));
        // AppFlow.next consumes each started intent, so this second check proves that back starts
        // b_parent again rather than finding the cancel's intent.
        filters.onBackPressed();
        assertEquals("b_parent", nextName(filters));
        assertTrue(filters.isFinishing());
        // The line still holds the defaults written at login, so neither cancel nor back saved the
        // Pune choice.
        assertEquals("All;All;All;null;null;null;null;", saved(parent));

        b_parent_tab_fragment_two_search_filter closed = openFilters(parent);
        // The home button finishes the screen and, unlike cancel and back, starts nothing.
        shadowOf(closed).clickMenuItem(android.R.id.home);
        assertTrue(closed.isFinishing());
        assertEquals(null, next(closed));
    }
}
