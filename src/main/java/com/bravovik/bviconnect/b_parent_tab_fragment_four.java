/*
 * The account tab of the main screen: each row of its layout gets a click handler. My profile
 * opens c_profile. Log out deletes the search-preferences file that a_login writes, signs out of
 * FirebaseAuth and restarts at onboarding in a cleared task. The FAQs, contact and terms rows only
 * show a short notice. Feedback shows a notice only when there is no connected network.
 */
package com.bravovik.bviconnect;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import java.io.File;

public class b_parent_tab_fragment_four extends Fragment {

    /**
     * These views are looked up once per onCreateView and are only used to attach click listeners.
     */
    private TextView myProfile, userLogout, contactUs, faqs, feedback, termsOfUse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.b_parent_tab_fragment_four, container, false);

        myProfile = (TextView) v.findViewById(R.id.b_parent_tab_fragment_four_myProfile);
        myProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getContext(), c_profile.class);
                startActivity(i);
            }
        });

        userLogout = (TextView) v.findViewById(R.id.b_parent_tab_fragment_four_logout);
        userLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the search file lives in the app's private files directory
                File f = new File(getContext().getFilesDir(), "bvi_forSearchView.txt");
                // delete() returns false when the file is missing; the result is not checked, so
                // logout continues either way.
                f.delete();

                FirebaseAuth.getInstance().signOut();
                // Onboarding starts a fresh task, so no signed-in screen is left behind it.
                startActivity(new Intent(getContext(), a_onboarding.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            }
        });

        // FAQs, contact us and terms of use each just show the same "To be updated soon."
        // snackbar.
        faqs = (TextView) v.findViewById(R.id.b_parent_tab_fragment_four_faqs);
        faqs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, "To be updated soon.", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
            }
        });

        contactUs = (TextView) v.findViewById(R.id.b_parent_tab_fragment_four_contactUs);
        contactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, "To be updated soon.", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
            }
        });

        feedback = (TextView) v.findViewById(R.id.b_parent_tab_fragment_four_feedback);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a network is available, this handler does nothing else.
                if (!isNetworkAvailable()) {
                    Snackbar.make(v, "No network connection.", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
                }
            }
        });

        termsOfUse = (TextView) v.findViewById(R.id.b_parent_tab_fragment_four_termsOfUse);
        termsOfUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, "To be updated soon.", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
            }
        });

        return v;
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which is treated as
     * unavailable, the same as a network that exists but is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
