package com.bravovik.bviconnect;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Supplies one new fragment per tab; the state adapter can drop and rebuild fragments that are off
 * screen.
 */
public class b_parent_tab_pager_adapter extends FragmentStatePagerAdapter {

    //integer to count number of tabs
    int mNumOfTabs;

    /**
     * @param fm for the fragment(tabs) housed
     * @param NumOfTabs number of tabs
     */
    public b_parent_tab_pager_adapter(FragmentManager fm, int NumOfTabs) {
        super(fm);
        this.mNumOfTabs = NumOfTabs;
    }

    /**
     * returns the fragment shown in a tab
     * @param position  index of the tab
     * @return Fragment object, or null for an unknown position
     */
    @Override
    public Fragment getItem(int position) {

        // Tab 0 shows b_parent_tab_fragment_two and tab 1 shows b_parent_tab_fragment_one, so tab
        // order differs from the class numbering.
        switch (position) {

            case 0:
                return new b_parent_tab_fragment_two();

            case 1:
                return new b_parent_tab_fragment_one();

            case 2:
                return new b_parent_tab_fragment_three();

            case 3:
                return new b_parent_tab_fragment_four();

            default:
                // Any count above 4 reaches this branch, and a null fragment here makes the pager
                // fail.
                return null;
        }
    }

    /**
     * tab count
     * @return number of tabs
     */
    @Override
    public int getCount() {
        // This value comes from the caller and must not exceed the four positions handled in
        // getItem.
        return mNumOfTabs;
    }
}
