package com.bravovik.bviconnect;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Main screen: the four tabs of its layout over a pager that shows each tab's fragment.
 */
public class b_parent extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_parent);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.b_parent_tabLayout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.b_parent_viewPager);

        // The page count comes from the tabs in the layout, so pages and tabs stay equal in
        // number; MainScreenTest expects four of each.
        viewPager.setAdapter(new b_parent_tab_pager_adapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // swiping a page selects its tab, and choosing a tab shows its page
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }
}
