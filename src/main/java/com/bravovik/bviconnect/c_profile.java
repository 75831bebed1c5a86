/*
 * Shows the signed-in user's profile, read once from the Firebase Realtime Database node
 * BVI_UsersProfileDetails/<uid>. onCreate sets up the toolbar, looks up every view into fields,
 * shows a loading overlay and starts a single read. The listener callbacks then use those shared
 * fields: they fill the common name, club, contact and education rows. They open at most one
 * organisation section, chosen by the organisation string, and hide optional rows whose value is
 * empty together with their separator views. Both the toolbar up arrow and the back key close the
 * activity.
 */
package com.bravovik.bviconnect;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The view fields are filled in onCreate and read later by the asynchronous listener callbacks, so
 * every lookup must run before the read is started.
 */
public class c_profile extends AppCompatActivity {
    /**
     * Kept as a field because onDataChange reads the email from the auth account rather than from
     * the stored record.
     */
    FirebaseUser currentUser;
    DatabaseReference dRef;

    TextView userDisplayName,userClubName,userClubPosition;
    TextView gmJobTitle,gmNameOfOrganisation;
    TextView dfSpecialisation,dfRetired,dfHospitalName;
    TextView biboJobTitle,biboNameOfOrganisation,biboBusinessCategory,biboTypeOfCompany;
    TextView biboDealsInto,biboNumberOfEmployees,biboTurnOver;
    TextView biboTypeOfBusiness,gmJobCity,dfJobCity,biboJobCity;
    TextView userMobileNumber,userEmail,userCurrentCity,userQualification,userStream;

    /**
     * Row containers that are hidden with View.GONE when their value is empty, so the label does
     * not appear with a blank value.
     */
    RelativeLayout clubLayout, biboBusinessCategoryLayout,
            biboDealsIntoLayout,
            biboNumberOfEmployeesLayout,biboTurnOverLayout,
            biboNameOfOrganisationLayout,biboJobTitleLayout,
            biboTypeOfBusinessLayout,biboJobCityLayout,
            gmJobTitleLayout,gmJobNameOfOrganisationLayout,gmJobCityLayout,
            dfHospitalNameLayout,dfJobCityLayout;
    /**
     * Separator views that sit under the optional rows and are hidden together with their row, so
     * no stray divider is left behind.
     */
    View biboNumberOfEmployeesLayoutView,
            biboJobTitleLayoutView;
    View biboDealsIntoLayoutView,biboTurnOverLayoutView;
    View gmJobTitleLayoutView,gmJobNameOfOrganisationLayoutView,gmJobCityLayoutView;
    View dfHospitalNameLayoutView,dfJobCityLayoutView;
    /**
     * Section containers that only become visible once the read succeeds.
     */
    LinearLayout biboLayout,dfLayout,generalBviLayout,userContactLayout,
            userEducationalLayout;
    /**
     * Loading overlay that covers the screen during the read; it also serves as the anchor view
     * for the error Snackbar.
     */
    FrameLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The stock back arrow drawable is tinted white with SRC_ATOP, which keeps its shape and
        // replaces its colour, and is then set as the up indicator.
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(),R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(),R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        biboLayout = (LinearLayout)findViewById(R.id.c_profile_BiboLayout);
        dfLayout = (LinearLayout)findViewById(R.id.c_profile_DFLayout);
        generalBviLayout = (LinearLayout)findViewById(R.id.c_profile_GeneralBVILayout);
        userContactLayout = (LinearLayout)findViewById(R.id.c_profile_ContactInfoLayout);
        userEducationalLayout = (LinearLayout)findViewById(R.id.c_profile_EducationalDetailsLayout);

        clubLayout = (RelativeLayout)findViewById(R.id.c_profile_clubLayout);

        progressBar = (FrameLayout)findViewById(R.id.c_profile_progressBar);

        userDisplayName = (TextView)findViewById(R.id.c_profile_userDisplayName);
        userClubName = (TextView)findViewById(R.id.c_profile_userClubName);
        userClubPosition = (TextView)findViewById(R.id.c_profile_userClubPosition);

        gmJobTitle = (TextView)findViewById(R.id.c_profile_gmjobTitle);
        gmNameOfOrganisation = (TextView)findViewById(R.id.c_profile_gmJobNameOfOrganization);

        dfSpecialisation = (TextView)findViewById(R.id.c_profile_dfSpecialisation);
        dfHospitalName = (TextView)findViewById(R.id.c_profile_dfhospitalName);
        dfRetired = (TextView)findViewById(R.id.c_profile_dfretired);

        biboJobTitle = (TextView)findViewById(R.id.c_profile_biboJobTitle);
        biboNameOfOrganisation = (TextView)findViewById(R.id.c_profile_biboNameOfOrganization);
        biboBusinessCategory = (TextView)findViewById(R.id.c_profile_biboBusinessCategory);
        biboTypeOfCompany = (TextView)findViewById(R.id.c_profile_biboTypeOfCompany);
        biboDealsInto = (TextView)findViewById(R.id.c_profile_biboDealsInto);
        biboNumberOfEmployees = (TextView)findViewById(R.id.c_profile_biboNumberOfEmployees);
        biboTurnOver = (TextView)findViewById(R.id.c_profile_biboTurnOver);
        biboTypeOfBusiness = (TextView)findViewById(R.id.c_profile_biboTypeOfBusiness);

        userMobileNumber = (TextView)findViewById(R.id.c_profile_UserMobileNumber);
        userEmail = (TextView)findViewById(R.id.c_profile_UserEmail);
        userCurrentCity = (TextView)findViewById(R.id.c_profile_userCurrentCity);
        userQualification = (TextView)findViewById(R.id.c_profile_userQualification);
        userStream = (TextView)findViewById(R.id.c_profile_userStream);




        biboDealsIntoLayout = (RelativeLayout)findViewById(R.id.c_profile_biboDealsIntoLayout);
        biboDealsIntoLayoutView = findViewById(R.id.c_profile_biboDealsIntoLayoutView);
        biboNumberOfEmployeesLayout = (RelativeLayout)findViewById(R.id.c_profile_biboNumberOfEmployeesLayout);
        biboNumberOfEmployeesLayoutView = findViewById(R.id.c_profile_biboNumberOfEmployeesLayoutView);
        biboDealsIntoLayout = (RelativeLayout)findViewById(R.id.c_profile_biboDealsIntoLayout);
        biboDealsIntoLayoutView = findViewById(R.id.c_profile_biboDealsIntoLayoutView);
        biboTurnOverLayout = (RelativeLayout)findViewById(R.id.c_profile_biboTurnOverLayout);
        biboTurnOverLayoutView = findViewById(R.id.c_profile_biboTurnOverLayoutView);
        gmJobTitleLayout = (RelativeLayout)findViewById(R.id.c_profile_gmJobTitleLayout);
        gmJobTitleLayoutView = findViewById(R.id.c_profile_gmJobTitleLayoutView);
        gmJobNameOfOrganisationLayout = (RelativeLayout)findViewById(R.id.c_profile_gmJobNameOfOrganizationLayout);
        gmJobNameOfOrganisationLayoutView = findViewById(R.id.c_profile_gmJobNameOfOrganizationLayoutView);
        dfHospitalNameLayout = (RelativeLayout)findViewById(R.id.c_profile_dfhospitalNameLayout);
        dfHospitalNameLayoutView = findViewById(R.id.c_profile_dfhospitalNameLayoutView);

        // The read below calls getUid on the result of getCurrentUser directly, so this screen
        // expects a user to be signed in already.
        userEducationalLayout = (LinearLayout)findViewById(R.id.c_profile_EducationalDetailsLayout);

        // The overlay is shown before the read starts. onDataChange, or onCancelled on a failed
        // read, hides it again.
        progressBar.setVisibility(View.VISIBLE);

        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // The record key is the auth uid, so each account reads only its own profile node.
        dRef = FirebaseDatabase.getInstance().getReference()
                .child("BVI_UsersProfileDetails")
                .child(currentUser.getUid());
        // A single-value listener is called once and then removed, so later edits to the record do
        // not update this screen until it is opened again. Firebase delivers these callbacks on
        // the main thread, so they can change views directly.
        dRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue maps the child keys onto User's properties and returns null when no
                // record exists at the path.
                User user = dataSnapshot.getValue(User.class);
                // an account with no profile record yet shows an empty profile
                if (user == null)
                    user = new User();

                //Setting data
                userDisplayName.setText(user.getUserDisplayName());
                userClubName.setText(user.getUserClubName());
                userClubPosition.setText(user.getUserClubPosition());
                // The club row is shown whatever the organisation is, even when both club values
                // are empty.
                clubLayout.setVisibility(View.VISIBLE);

                userMobileNumber.setText(user.getUserMobileNumber());
                // The email comes from the auth account, so it appears even when the profile
                // record is missing.
                userEmail.setText(currentUser.getEmail());
                userCurrentCity.setText(user.getUserCurrentCity());
                userQualification.setText(user.getUserQualification());
                userStream.setText(user.getUserStream());

                // The literal comes first in equals, so a null organisation gives false instead of
                // an exception. With null or an unknown value, no organisation section is shown,
                // and the contact and education sections are still shown below.
                if("BiBO".equals(user.getUserOrganizationBDGY())){
                    //set Data
                    biboJobTitle.setText(user.getUserBiboJobTitle());
                    biboNameOfOrganisation.setText(user.getUserBiboNameOfOrganisation());
                    biboTypeOfBusiness.setText(user.getUserBiboTypeOfBusiness());
                    biboBusinessCategory.setText(user.getUserBiboBusinessCategory());
                    biboTypeOfCompany.setText(user.getUserBiboTypeOfCompany());

                    // TextUtils.isEmpty is true for both null and "", so a record with no employee
                    // count key and one with "" both hide the row and its separator. A value such
                    // as "50" is written into the text view and the row stays visible.
                    if(TextUtils.isEmpty(user.getUserBiboNumberOfEmployees())){
                        biboNumberOfEmployeesLayout.setVisibility(View.GONE);
                        biboNumberOfEmployeesLayoutView.setVisibility(View.GONE);
                    } else{
                        biboNumberOfEmployees.setText(user.getUserBiboNumberOfEmployees());
                    }

                    if(TextUtils.isEmpty(user.getUserBiboDealsInto())){
                        biboDealsIntoLayout.setVisibility(View.GONE);
                        biboDealsIntoLayoutView.setVisibility(View.GONE);
                    } else {
                        biboDealsInto.setText(user.getUserBiboDealsInto());
                    }

                    if(TextUtils.isEmpty(user.getUserBiboTurnOver())){
                        biboTurnOverLayout.setVisibility(View.GONE);
                        biboTurnOverLayoutView.setVisibility(View.GONE);
                    } else{
                        biboTurnOver.setText(user.getUserBiboTurnOver());
                    }


                    //User's Organisation is BiBO
                    biboLayout.setVisibility(View.VISIBLE);

                } else if("General BVI".equals(user.getUserOrganizationBDGY())){
                    //set Data
                    if(TextUtils.isEmpty(user.getUserGmJobOrganisation())){
                        gmJobNameOfOrganisationLayout.setVisibility(View.GONE);
                        gmJobNameOfOrganisationLayoutView.setVisibility(View.GONE);
                    } else{
                        gmNameOfOrganisation.setText(user.getUserGmJobOrganisation());
                    }

                    if(TextUtils.isEmpty(user.getUserGmJobTitle())){
                        gmJobTitleLayout.setVisibility(View.GONE);
                        gmJobTitleLayoutView.setVisibility(View.GONE);
                    } else{
                        gmJobTitle.setText(user.getUserGmJobTitle());
                    }


                    //User's Organisation is General BVI
                    generalBviLayout.setVisibility(View.VISIBLE);

                } else if("Doctor's Forum".equals(user.getUserOrganizationBDGY())){
                    //set Data
                    dfSpecialisation.setText(user.getUserDfSpecialisation());
                    dfRetired.setText(user.getUserDfRetired());
                    if(TextUtils.isEmpty(user.getUserDfHospitalName())){
                        dfHospitalNameLayout.setVisibility(View.GONE);
                        dfHospitalNameLayoutView.setVisibility(View.GONE);
                    } else{
                        dfHospitalName.setText(user.getUserDfHospitalName());
                    }

                    //User's Organisation is Doctor's Forum
                    dfLayout.setVisibility(View.VISIBLE);

                } else if("Youth Forum".equals(user.getUserOrganizationBDGY())){


                    //User's Organisation is Youth Forum
                }

                // These two sections and the overlay's removal run after every branch, so the
                // screen always leaves the loading state once the data arrives.
                userContactLayout.setVisibility(View.VISIBLE);
                userEducationalLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read the overlay is still removed, and the organisation, contact and
                // education sections stay hidden.
                progressBar.setVisibility(View.GONE);
                // LENGTH_LONG keeps the message up for a few seconds, and the action has no click
                // listener.
                Snackbar.make(progressBar, "Could not load the profile.", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate; it closes the activity instead of
        // moving to a parent screen.
        if(item.getItemId()==android.R.id.home) {
            finish();
            return true;
        }
        // Any other menu item is passed to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default handling closes the activity when back is pressed.
        super.onBackPressed();
        finish();
    }
}
