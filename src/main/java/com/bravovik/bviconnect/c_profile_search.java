/*
 * Shows one member's profile, read once from Firebase Realtime Database under
 * BVI_UsersProfileDetails and the uid passed in the intent extra "userUid". onCreate binds all
 * views, shows a loading overlay and registers a single-value listener. onDataChange then fills
 * the shared header, contact and education fields and reveals one organization section chosen by
 * the exact string in userOrganizationBDGY. Within that section, optional rows with no value are
 * hidden together with their separator. The views are fields because the anonymous listener writes
 * to them after onCreate has returned. The toolbar up arrow and the back key both close the
 * screen.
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

public class c_profile_search extends AppCompatActivity {
    /**
     * Uid of the member whose profile is shown, copied from the launching intent in onCreate and
     * used to build the database path.
     */
    String userUid;

    LinearLayout biboLayout, dfLayout, generalBviLayout, userContactLayout, userEducationalLayout;
    /**
     * Optional rows of the organization sections; each one that onCreate looks up has a matching
     * separator in the View fields below, and the two are hidden as a pair.
     */
    RelativeLayout biboDealsIntoLayout, biboNumberOfEmployeesLayout, biboTurnOverLayout, biboBusinessCategoryLayout, biboTypeOfBusinessLayout, biboJobTitleLayout, biboNameOfOrganisationLayout, biboJobCityLayout, clubLayout, dfJobCityLayout, dfHospitalNameLayout, gmJobTitleLayout, gmJobCityLayout, gmJobNameOfOrganisationLayout;
    View biboDealsIntoLayoutView, biboNumberOfEmployeesLayoutView, biboTurnOverLayoutView, dfJobCityLayoutView, dfHospitalNameLayoutView, gmJobTitleLayoutView, gmJobCityLayoutView, gmJobNameOfOrganisationLayoutView,biboJobTitleLayoutView;

    /**
     * Text fields that onDataChange fills straight from the matching User getters.
     */
    TextView userDisplayName, userClubName, userClubPosition, biboJobTitle, biboNameOfOrganisation, biboTypeOfBusiness, biboJobCity, biboBusinessCategory, biboTypeOfCompany, biboDealsInto, biboNumberOfEmployees, biboTurnOver;
    TextView gmJobTitle, gmJobCity, gmNameOfOrganisation, dfSpecialisation, dfRetired, dfJobCity, dfHospitalName;
    TextView userMobileNumber, userEmail, userCurrentCity, userQualification, userStream;

    FirebaseUser currentUser;
    DatabaseReference dRef;

    FrameLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout has to be set before any findViewById call below, or every lookup would
        // return null.
        super.onCreate(savedInstanceState);        setContentView(R.layout.c_profile_search);

        // set toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //show back indicator
        // The stock back arrow is tinted white; SRC_ATOP keeps the arrow's own shape and alpha and
        // replaces only its colour.
        final Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        //get user uid
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry a "userUid" string extra: without extras getExtras
        // returns null and this call throws, and a null uid would leave no valid path for the
        // database reference.
        userUid = bundle.getString("userUid");

        //Layouts and views
        biboLayout = (LinearLayout) findViewById(R.id.c_profile_BiboLayout);
        dfLayout = (LinearLayout) findViewById(R.id.c_profile_DFLayout);
        generalBviLayout = (LinearLayout) findViewById(R.id.c_profile_GeneralBVILayout);
        userContactLayout = (LinearLayout) findViewById(R.id.c_profile_ContactInfoLayout);
        userEducationalLayout = (LinearLayout) findViewById(R.id.c_profile_EducationalDetailsLayout);

        clubLayout = (RelativeLayout) findViewById(R.id.c_profile_clubLayout);
        progressBar = (FrameLayout) findViewById(R.id.c_profile_progressBar);

        userDisplayName = (TextView) findViewById(R.id.c_profile_userDisplayName);
        userClubName = (TextView) findViewById(R.id.c_profile_userClubName);
        userClubPosition = (TextView) findViewById(R.id.c_profile_userClubPosition);
        gmJobTitle = (TextView) findViewById(R.id.c_profile_gmjobTitle);
        gmNameOfOrganisation = (TextView) findViewById(R.id.c_profile_gmJobNameOfOrganization);
        dfSpecialisation = (TextView) findViewById(R.id.c_profile_dfSpecialisation);
        dfHospitalName = (TextView) findViewById(R.id.c_profile_dfhospitalName);
        dfRetired = (TextView) findViewById(R.id.c_profile_dfretired);
        biboJobTitle = (TextView) findViewById(R.id.c_profile_biboJobTitle);
        biboNameOfOrganisation = (TextView) findViewById(R.id.c_profile_biboNameOfOrganization);
        biboBusinessCategory = (TextView) findViewById(R.id.c_profile_biboBusinessCategory);
        biboTypeOfCompany = (TextView) findViewById(R.id.c_profile_biboTypeOfCompany);
        biboDealsInto = (TextView) findViewById(R.id.c_profile_biboDealsInto);
        biboNumberOfEmployees = (TextView) findViewById(R.id.c_profile_biboNumberOfEmployees);
        biboTurnOver = (TextView) findViewById(R.id.c_profile_biboTurnOver);
        biboTypeOfBusiness = (TextView) findViewById(R.id.c_profile_biboTypeOfBusiness);
        userMobileNumber = (TextView) findViewById(R.id.c_profile_UserMobileNumber);
        userEmail = (TextView) findViewById(R.id.c_profile_UserEmail);
        userCurrentCity = (TextView) findViewById(R.id.c_profile_userCurrentCity);
        userQualification = (TextView) findViewById(R.id.c_profile_userQualification);
        userStream = (TextView) findViewById(R.id.c_profile_userStream);

        // Each optional row is looked up together with its separator view so both can be hidden at
        // once when the value is empty.
        biboDealsIntoLayout = (RelativeLayout) findViewById(R.id.c_profile_biboDealsIntoLayout);
        biboDealsIntoLayoutView = findViewById(R.id.c_profile_biboDealsIntoLayoutView);
        biboNumberOfEmployeesLayout = (RelativeLayout) findViewById(R.id.c_profile_biboNumberOfEmployeesLayout);
        biboNumberOfEmployeesLayoutView = findViewById(R.id.c_profile_biboNumberOfEmployeesLayoutView);
        biboDealsIntoLayout = (RelativeLayout) findViewById(R.id.c_profile_biboDealsIntoLayout);
        biboDealsIntoLayoutView = findViewById(R.id.c_profile_biboDealsIntoLayoutView);
        biboTurnOverLayout = (RelativeLayout) findViewById(R.id.c_profile_biboTurnOverLayout);
        biboTurnOverLayoutView = findViewById(R.id.c_profile_biboTurnOverLayoutView);
        gmJobTitleLayout = (RelativeLayout) findViewById(R.id.c_profile_gmJobTitleLayout);
        gmJobTitleLayoutView = findViewById(R.id.c_profile_gmJobTitleLayoutView);
        gmJobNameOfOrganisationLayout = (RelativeLayout) findViewById(R.id.c_profile_gmJobNameOfOrganizationLayout);
        gmJobNameOfOrganisationLayoutView = findViewById(R.id.c_profile_gmJobNameOfOrganizationLayoutView);
        dfHospitalNameLayout = (RelativeLayout) findViewById(R.id.c_profile_dfhospitalNameLayout);
        dfHospitalNameLayoutView = findViewById(R.id.c_profile_dfhospitalNameLayoutView);

        userEducationalLayout = (LinearLayout) findViewById(R.id.c_profile_EducationalDetailsLayout);

        // The overlay stays visible until onDataChange reaches its last line, or until onCancelled
        // reports a failed read.
        progressBar.setVisibility(View.VISIBLE);
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // The profile node is keyed by the viewed user's uid, not by the signed-in user. The
        // signed-in user in currentUser is fetched but not used on this screen.
        dRef = FirebaseDatabase.getInstance().getReference().child("BVI_UsersProfileDetails").child(userUid);
        // A single-value listener reads the node once and never fires again, so later edits to the
        // profile are not reflected on this screen. Its callbacks arrive on the main thread, so
        // they can change views directly.
        dRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Maps the node's child keys onto User's properties; it yields null when nothing
                // is stored under the uid.
                User user = dataSnapshot.getValue(User.class);
                // a member with no profile record yet shows an empty profile
                if (user == null)
                    user = new User();

                userDisplayName.setText(user.getUserDisplayName());
                userClubName.setText(user.getUserClubName());
                userClubPosition.setText(user.getUserClubPosition());
                // The club row is shown for every member, whatever their organization.
                clubLayout.setVisibility(View.VISIBLE);

                userMobileNumber.setText(user.getUserMobileNumber());
                userEmail.setText(user.getUserEmail());
                userCurrentCity.setText(user.getUserCurrentCity());
                userQualification.setText(user.getUserQualification());
                userStream.setText(user.getUserStream());

                //show the section for the user's organization
                if ("BiBO".equals(user.getUserOrganizationBDGY())) {
                    biboJobTitle.setText(user.getUserBiboJobTitle());
                    biboNameOfOrganisation.setText(user.getUserBiboNameOfOrganisation());
                    biboTypeOfBusiness.setText(user.getUserBiboTypeOfBusiness());
                    biboBusinessCategory.setText(user.getUserBiboBusinessCategory());
                    biboTypeOfCompany.setText(user.getUserBiboTypeOfCompany());

                    // TextUtils.isEmpty is true for both null and "", so a missing field and a
                    // blank one are both hidden along with their separator; only a non-empty value
                    // is written into the row.
                    if (TextUtils.isEmpty(user.getUserBiboNumberOfEmployees())) {
                        biboNumberOfEmployeesLayout.setVisibility(View.GONE);
                        biboNumberOfEmployeesLayoutView.setVisibility(View.GONE);
                    } else {
                        biboNumberOfEmployees.setText(user.getUserBiboNumberOfEmployees());
                    }

                    if (TextUtils.isEmpty(user.getUserBiboDealsInto())) {
                        biboDealsIntoLayout.setVisibility(View.GONE);
                        biboDealsIntoLayoutView.setVisibility(View.GONE);
                    } else {
                        biboDealsInto.setText(user.getUserBiboDealsInto());
                    }

                    if (TextUtils.isEmpty(user.getUserBiboTurnOver())) {
                        biboTurnOverLayout.setVisibility(View.GONE);
                        biboTurnOverLayoutView.setVisibility(View.GONE);
                    } else {
                        biboTurnOver.setText(user.getUserBiboTurnOver());
                    }

                    // The BiBO section is revealed only after all its fields and row visibilities
                    // are settled.
                    biboLayout.setVisibility(View.VISIBLE);

                } else if ("General BVI".equals(user.getUserOrganizationBDGY())) {

                    // General BVI follows the same rule: organization name and job title rows are
                    // hidden when empty, otherwise filled.
                    if (TextUtils.isEmpty(user.getUserGmJobOrganisation())) {
                        gmJobNameOfOrganisationLayout.setVisibility(View.GONE);
                        gmJobNameOfOrganisationLayoutView.setVisibility(View.GONE);
                    } else {
                        gmNameOfOrganisation.setText(user.getUserGmJobOrganisation());
                    }

                    if (TextUtils.isEmpty(user.getUserGmJobTitle())) {
                        gmJobTitleLayout.setVisibility(View.GONE);
                        gmJobTitleLayoutView.setVisibility(View.GONE);
                    } else {
                        gmJobTitle.setText(user.getUserGmJobTitle());
                    }

                    // Only the single section that matched becomes visible; the other organization
                    // sections keep whatever visibility the layout gives them.
                    generalBviLayout.setVisibility(View.VISIBLE);

                } else if ("Doctor's Forum".equals(user.getUserOrganizationBDGY())) {
                    // Specialisation and retired status are always written, even when empty; only
                    // the hospital-name row can be hidden.
                    dfSpecialisation.setText(user.getUserDfSpecialisation());
                    dfRetired.setText(user.getUserDfRetired());
                    if (TextUtils.isEmpty(user.getUserDfHospitalName())) {
                        dfHospitalNameLayout.setVisibility(View.GONE);
                        dfHospitalNameLayoutView.setVisibility(View.GONE);
                    } else {
                        dfHospitalName.setText(user.getUserDfHospitalName());
                    }

                    dfLayout.setVisibility(View.VISIBLE);

                } else if ("Youth Forum".equals(user.getUserOrganizationBDGY())) {

                }

                // Contact and education sections are shown for every organization value, including
                // one that matched no branch above.
                userContactLayout.setVisibility(View.VISIBLE);
                userEducationalLayout.setVisibility(View.VISIBLE);
                // Hiding the overlay last keeps the half-filled screen covered until every field
                // is in place.
                progressBar.setVisibility(View.GONE);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a failed read the overlay is removed, but the profile sections that
                // onDataChange would have revealed stay as the layout left them.
                progressBar.setVisibility(View.GONE);
                // Snackbar.make takes the overlay view only as an anchor from which to find a
                // parent to show in; the "Action" button has a null listener, so tapping it just
                // dismisses the message.
                Snackbar.make(progressBar, "Could not load the profile.", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the id the toolbar's up arrow reports; finishing here returns to
        // whichever screen launched this one.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        // Any other menu item is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Ends the activity after the default back handling, the same exit the up arrow takes.
        super.onBackPressed();
        finish();
    }
}
