/*
 * Robolectric tests of the search tab's member list after login. They check the full list in name
 * order and the prefix search on each change of text. They also check the no-records message for
 * text or saved filters that match nobody, and that tapping a row starts c_profile_search with
 * that member's uid.
 */
package com.bravovik.bviconnect;

import static com.bravovik.bviconnect.AppFlow.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The member list, the search by name, and opening a member.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void searchTabListsAllMembersByName() {
        b_parent parent = logInAsRahul();
        // The six names come in alphabetical order.
        assertEquals(Arrays.asList("Amit Joshi", "Anita Kulkarni", "Kiran Shah", "Priya Mehta", "Rahul Deshmukh", "Sneha Patil"),
                listedNames(parent));
        assertEquals(View.GONE, parent.findViewById(R.id.b_parent_tab_fragment_two_progressBar).getVisibility());
        assertEquals(View.GONE, parent.findViewById(R.id.b_parent_tab_fragment_two_noRecordsFound).getVisibility());
    }

    @Test
    public void typingAPrefixListsOnlyTheNamesStartingWithIt() {
        b_parent parent = logInAsRahul();
        EditText search = (EditText) parent.findViewById(R.id.b_parent_tab_fragment_two_etSearch);
        // Each change of text starts a search; idle lets it finish before the rows are read.
        search.setText("A");
        idle();
        assertEquals(Arrays.asList("Amit Joshi", "Anita Kulkarni"), listedNames(parent));
        search.setText("Ani");
        idle();
        assertEquals(Arrays.asList("Anita Kulkarni"), listedNames(parent));
    }

    @Test
    public void eachChangeOfTheTextReplacesTheLastResult() {
        b_parent parent = logInAsRahul();
        EditText search = (EditText) parent.findViewById(R.id.b_parent_tab_fragment_two_etSearch);
        View noRecords = parent.findViewById(R.id.b_parent_tab_fragment_two_noRecordsFound);
        search.setText("Z");
        idle();
        // No name starts with Z, so the message shows in place of rows.
        assertEquals(View.VISIBLE, noRecords.getVisibility());
        search.setText("A");
        idle();
        assertEquals(Arrays.asList("Amit Joshi", "Anita Kulkarni"), listedNames(parent));
        assertEquals(View.GONE, noRecords.getVisibility());
        // cleared text lists nothing, at once
        search.setText("");
        // No idle comes before this check, so the list must empty within setText itself.
        assertEquals(Arrays.asList(), listedNames(parent));
    }

    @Test
    public void filtersThatNoMemberPassesShowTheNoRecordsMessage() throws Exception {
        b_parent first = logInAsRahul();
        // Mode 0 is MODE_PRIVATE, which replaces the default line written at login with this one.
        FileOutputStream out = first.openFileOutput("bvi_forSearchView.txt", 0);
        out.write("Youth Forum;Mumbai;All;null;null;null;null;".getBytes());
        out.close();

        // A new b_parent reads the saved line when its search tab loads; no member of that
        // organization is in that city.
        b_parent parent = open(new Intent(first, b_parent.class));
        assertEquals(Arrays.asList(), listedNames(parent));
        assertEquals(View.VISIBLE, parent.findViewById(R.id.b_parent_tab_fragment_two_noRecordsFound).getVisibility());
    }

    @Test
    public void tappingAMemberOpensTheirProfile() {
        b_parent parent = logInAsRahul();
        RecyclerView list = (RecyclerView) parent.findViewById(R.id.b_parent_tab_fragment_two_recyclerView);
        // Lays the list out so that its rows exist as children before one is tapped.
        listedNames(parent);
        // Child 5 is the sixth row in name order, and the intent must carry that member's uid.
        list.getChildAt(5).performClick();
        Intent opened = next(parent);
        assertEquals(c_profile_search.class.getName(), opened.getComponent().getClassName());
        assertEquals("uidSneha", opened.getStringExtra("userUid"));
    }
}
