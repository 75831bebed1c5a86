/*
 * Shows the static layout b_parent_tab_fragment_three, inflated without attaching to the
 * container, and adds no behaviour of its own.
 */
package com.bravovik.bviconnect;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class b_parent_tab_fragment_three extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.b_parent_tab_fragment_three, container, false);
    }

}
