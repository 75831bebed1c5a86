/*
 * Lets the user pick search filters from seven spinners, restoring earlier choices from the
 * private file bvi_forSearchView.txt and writing new ones back when Apply is pressed. onCreate
 * first calls getSavedForSearching to fill the strGet fields, then builds each spinner and
 * preselects the saved value. Each spinner's listener records the current choice in the matching
 * str field. The organization choice drives nextLayoutVisibility, which shows only the sections
 * for BiBO or Doctor's Forum, and saveForSearching follows the same split. Apply, Cancel and Back
 * all start b_parent; only Apply saves, and the toolbar close button just finishes this activity.
 */
package com.bravovik.bviconnect;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class b_parent_tab_fragment_two_search_filter extends AppCompatActivity {

    /**
     * Saved values are matched against these exact strings, by getPosition when preselecting and
     * by equals for "BiBO" and "Doctor's Forum". No entry may contain a semicolon, because a
     * semicolon separates fields in the saved file.
     */
    private String[] arrayOrganization = {"BiBO", "Doctor's Forum", "Youth Forum", "General BVI", "All"};
    private String[] arrayBusinessCategory = {"All", "Hospitality & Hotels", "Clothing & Garments", "Real Estate & Infrastructure",
            "Automobiles", "Banking", "Health", "Human Resource Development", "IT & Electronics", "Retails", "Services", "Other"};
    private String[] arraySpecialisation = {"All", "General Medicine", "Opthamologist", "Gynaecologist", "Dentist", "Pediatrician",
            "Dietitian", "Psychiatrist", "Other"};
    private String[] arrayCity = {"Aurangabad", "Pune", "Mumbai", "Nasik", "All"};
    private String[] arrayStream = {"All", "Engineering", "Commerce", "Medical", "Arts", "Other"};
    private String[] arrayTypeOfCompany = {"All", "Cooperative", "LLP", "Ltd", "One-Person Company", "Partnership", "Proprietor",
            "PSU", "Pvt. Ltd.", "Small Company", "Sole Proprietorship", "Unlimited Company", "Other"};
    private String[] arrayJobTitle = {"All", "Business Head", "CEO", "COO", "CTO", "Director", "MD", "Owner", "Purchase Officer",
            "Research Head", "Sales Manager", "Senior Engineer", "Store Manager", "System Engineer", "Technical Head", "Other"};

    private Spinner spnOrganization, spnBusinessCategory, spnSpecialisation, spnCity, spnStream, spnTypeOfCompany, spnJobTitle;
    private Button btnApply, btnCancel;

    /**
     * These four sections are the only views nextLayoutVisibility shows or hides; the city and
     * stream spinners stay as the layout defines them.
     */
    private LinearLayout layout_jobTitle, layout_businessCategory, layout_typeOfCompany, layout_specialisation;

    // read from the saved file; without one, the defaults that login saves
    private String strGetOrganization = "All", strGetCity = "All", strGetStream = "All", strGetSpecialisation, strGetBusinessCategory,
            strGetTypeOfCompany, strGetJobTitle;
    /**
     * Current spinner choices, set only by the item-selected listeners and read by
     * saveForSearching when Apply is pressed.
     */
    private String strOrganization, strBusinessCategory, strSpecialisation, strCity, strStream, strTypeOfCompany,
            strJobTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b_parent_tab_fragment_two_search_filter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // enabling action bar up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // style up button
        Drawable upArrow = ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_close_white_24dp);
        // SRC_ATOP tints the close icon white while keeping its shape, so it shows against the
        // toolbar.
        upArrow.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // linearlayouts for filter layout
        layout_jobTitle = (LinearLayout) findViewById(R.id.b_parent_tab_fragment_two_jobTitle);
        layout_businessCategory = (LinearLayout) findViewById(R.id.b_parent_tab_fragment_two_businessCategory);
        layout_specialisation = (LinearLayout) findViewById(R.id.b_parent_tab_fragment_two_dfSpecialisation);
        layout_typeOfCompany = (LinearLayout) findViewById(R.id.b_parent_tab_fragment_two_typeOfCompany);

        // Organization Array List
        final ArrayAdapter<String> adapter_organization;

        // Get previously chosen filters
        getSavedForSearching();

        // Organization Spinner
        spnOrganization = (Spinner) findViewById(R.id.spnOrganization);

        // Create an ArrayAdapter using the string array and a default spinner layout
        adapter_organization = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayOrganization);
        // Specify the layout to use when the list of choices appears
        adapter_organization.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spnOrganization.setAdapter(adapter_organization);

        // find position for previous filters
        int spnOrgPos = adapter_organization.getPosition(strGetOrganization);
        // getPosition returns -1 when strGetOrganization is not among the options. Without a saved
        // file it is still "All", which gives index 4.
        spnOrganization.setSelection(spnOrgPos);

        // Set Spinner onItemSelectedListener
        spnOrganization.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnOrganization.setSelection(i);
                strOrganization = (String) spnOrganization.getSelectedItem();
                // Runs on every organization change, so the visible sections always follow the
                // spinner. For example, choosing "Doctor's Forum" hides the three business
                // sections at once.
                nextLayoutVisibility(strOrganization);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // BusinessCategory Spinner
        spnBusinessCategory= (Spinner) findViewById(R.id.spnBusinessCategory);

        ArrayAdapter<String> adapter_businessCategory
                = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayBusinessCategory);
        adapter_businessCategory.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnBusinessCategory.setAdapter(adapter_businessCategory);

        // Without a saved file this field is still null. After a save for another organization it
        // holds the text "null". In both cases getPosition finds no match and returns -1; the same
        // holds for job title, type of company and specialisation below.
        int spnBusCatPos = adapter_businessCategory.getPosition(strGetBusinessCategory);
        spnBusinessCategory.setSelection(spnBusCatPos);

        spnBusinessCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnBusinessCategory.setSelection(i);
                // Only saveForSearching reads this, and only when the organization is "BiBO".
                strBusinessCategory = (String) spnBusinessCategory.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Job Title Spinner
        spnJobTitle= (Spinner) findViewById(R.id.spnJobTitle);

        ArrayAdapter<String> adapter_jobTitle
                = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayJobTitle);
        adapter_jobTitle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnJobTitle.setAdapter(adapter_jobTitle);

        // Job title is saved only for "BiBO", like business category.
        int spnjobTitlePos = adapter_jobTitle.getPosition(strGetJobTitle);
        spnJobTitle.setSelection(spnjobTitlePos);

        spnJobTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnJobTitle.setSelection(i);
                strJobTitle = (String) spnJobTitle.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // TypeOfCompany Spinner
        spnTypeOfCompany = (Spinner) findViewById(R.id.spnTypeOfCompany);

        ArrayAdapter<String> adapter_typeOfCompany
                = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayTypeOfCompany);
        adapter_typeOfCompany.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnTypeOfCompany.setAdapter(adapter_typeOfCompany);

        // Type of company is also saved only for "BiBO".
        int spntypeOfCompanyPos = adapter_typeOfCompany.getPosition(strGetTypeOfCompany);
        spnTypeOfCompany.setSelection(spntypeOfCompanyPos);

        spnTypeOfCompany.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnTypeOfCompany.setSelection(i);
                strTypeOfCompany = (String) spnTypeOfCompany.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Specialisation Spinner
        spnSpecialisation= (Spinner) findViewById(R.id.spnSpecialisation);

        ArrayAdapter<String> adapter_specialisation
                = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arraySpecialisation);
        adapter_specialisation.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnSpecialisation.setAdapter(adapter_specialisation);

        // Specialisation is the one field saved only for "Doctor's Forum".
        int spnSpePos = adapter_specialisation.getPosition(strGetSpecialisation);
        spnSpecialisation.setSelection(spnSpePos);

        spnSpecialisation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnSpecialisation.setSelection(i);
                strSpecialisation = (String) spnSpecialisation.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Stream Spinner
        spnStream= (Spinner) findViewById(R.id.spnStream);

        ArrayAdapter<String> adapter_stream
                = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayStream);
        adapter_stream.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnStream.setAdapter(adapter_stream);

        // Stream starts as "All" (index 0) when nothing was saved, because its field has that
        // default.
        int spnStreamPos = adapter_stream.getPosition(strGetStream);
        spnStream.setSelection(spnStreamPos);

        spnStream.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnStream.setSelection(i);
                strStream = (String) spnStream.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // City Spinner
        spnCity= (Spinner) findViewById(R.id.spnCity);

        ArrayAdapter<String> adapter_city
                = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, arrayCity);
        adapter_city.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnCity.setAdapter(adapter_city);

        // find position for previous cities
        if (strGetCity.equals("Aurangabad") || strGetCity.equals("Pune") || strGetCity.equals("Nasik")
                || strGetCity.equals("Mumbai")) {
            // Only the four named cities are looked up. Any other saved text, such as a value no
            // longer in arrayCity, falls through to the else branch.
            int spnCityPos = adapter_city.getPosition(strGetCity);
            spnCity.setSelection(spnCityPos);
        } else {
            // "All" is the last entry of arrayCity, so this selects index 4.
            int spnCityPos = adapter_city.getPosition("All");
            spnCity.setSelection(spnCityPos);
        }


        spnCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spnCity.setSelection(i);
                strCity = (String) spnCity.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Buttons
        btnCancel = (Button) findViewById(R.id.b_parent_tab_fragment_two_search_filter_btnCancel);
        btnApply = (Button) findViewById(R.id.b_parent_tab_fragment_two_search_filter_btnApply);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to b_parent without touching the saved file. This activity is not
                // finished here.
                Intent i = new Intent(getApplicationContext(), b_parent.class);
                startActivity(i);
            }
        });

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is written before the next activity is started, so the new record is in
                // place by the time b_parent launches.
                saveForSearching();
                Intent i = new Intent(getApplicationContext(), b_parent.class);
                startActivity(i);
            }
        });
    }

    /**
     * shows only the filter layouts that apply to the chosen organization
     */
    void nextLayoutVisibility(String selectedOrganization) {

        // Exact, case-sensitive comparison against the arrayOrganization texts; renaming an option
        // there without changing it here would hide all four sections.
        if (selectedOrganization.equals("BiBO")) {

            layout_specialisation.setVisibility(View.GONE);
            layout_businessCategory.setVisibility(View.VISIBLE);
            layout_typeOfCompany.setVisibility(View.VISIBLE);
            layout_jobTitle.setVisibility(View.VISIBLE);

        } else if (selectedOrganization.equals("Doctor's Forum")) {

            layout_specialisation.setVisibility(View.VISIBLE);
            layout_businessCategory.setVisibility(View.GONE);
            layout_typeOfCompany.setVisibility(View.GONE);
            layout_jobTitle.setVisibility(View.GONE);

        } else {

            // "Youth Forum", "General BVI" and "All" take this branch and hide all four sections,
            // matching saveForSearching, which saves none of their fields.
            layout_specialisation.setVisibility(View.GONE);
            layout_businessCategory.setVisibility(View.GONE);
            layout_typeOfCompany.setVisibility(View.GONE);
            layout_jobTitle.setVisibility(View.GONE);
        }
    }

    // get saved data
    void getSavedForSearching() {

        FileInputStream fileInputStream = null;

        try {

            // On the first run the file does not exist, so every strGet field keeps its default.
            fileInputStream = getApplicationContext().openFileInput("bvi_forSearchView.txt");
            int c;
            StringBuffer temp = new StringBuffer();
            // Each byte becomes one char. This round-trips the ASCII option texts written with
            // getBytes in saveForSearching.
            while ((c = fileInputStream.read()) != (-1)) {
                temp.append((char) c);
            }

            Log.d("bvi_forSearchView", temp.toString());

            // split drops the trailing empty string after the last semicolon. For example,
            // "BiBO;Pune;All;null;Banking;CEO;Ltd;" yields seven elements.
            String[] separated = temp.toString().split(";");

            // The index order must match the write order in saveForSearching: organization, city,
            // stream, specialisation, business category, job title, type of company.
            strGetOrganization = separated[0];
            strGetCity = separated[1];
            strGetStream = separated[2];
            strGetSpecialisation = separated[3];
            strGetBusinessCategory = separated[4];
            strGetJobTitle = separated[5];
            strGetTypeOfCompany = separated[6];

        } catch (FileNotFoundException e) {
            // On the first run the file is missing and lands here. Every strGet field keeps its
            // initial value and the spinners fall back as described above.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // saving the chosen filters
    void saveForSearching() {

        FileOutputStream fileOutputStream = null;

        // The strGet fields are reused as write buffers, each with its separator appended. This is
        // harmless here because they are not read again before b_parent is started.
        strGetOrganization = strOrganization + ";";
        strGetCity = strCity + ";";
        strGetStream = strStream + ";";

        // strOrganization must already have been set by the organization listener; equals is
        // called on it directly.
        if (strOrganization.equals("BiBO")) {
            // Concatenating a null reference with a string yields the text "null", so the field
            // slot is kept and the file always has seven positions. A fields are written as "null"
            // whenever their section is hidden for the chosen organization.
            strGetSpecialisation = null + ";";
            strGetBusinessCategory = strBusinessCategory + ";";
            strGetJobTitle = strJobTitle + ";";
            strGetTypeOfCompany = strTypeOfCompany + ";";
        } else if (strOrganization.equals("Doctor's Forum")) {
            strGetSpecialisation = strSpecialisation + ";";
            strGetBusinessCategory = null + ";";
            strGetJobTitle = null + ";";
            strGetTypeOfCompany = null + ";";
        } else {
            strGetSpecialisation = null + ";";
            strGetBusinessCategory = null + ";";
            strGetJobTitle = null + ";";
            strGetTypeOfCompany = null + ";";
        }

        try {
            // MODE_PRIVATE replaces any earlier contents instead of appending, so each save leaves
            // a single record.
            fileOutputStream
                    = getApplicationContext().openFileOutput("bvi_forSearchView.txt", MODE_PRIVATE);
            // Writing these seven pieces in order produces, for example,
            // "BiBO;Pune;All;null;Banking;CEO;Ltd;" for a BiBO search in Pune with the Banking,
            // CEO and Ltd choices.
            fileOutputStream.write(strGetOrganization.getBytes());
            fileOutputStream.write(strGetCity.getBytes());
            fileOutputStream.write(strGetStream.getBytes());
            fileOutputStream.write(strGetSpecialisation.getBytes());
            fileOutputStream.write(strGetBusinessCategory.getBytes());
            fileOutputStream.write(strGetJobTitle.getBytes());
            fileOutputStream.write(strGetTypeOfCompany.getBytes());

        } catch (FileNotFoundException e) {
            Log.d("pf", e.toString());
        } catch (IOException e) {
            Log.d("pf", e.toString());
        }
        finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {

            case android.R.id.home:
                // The close button only finishes this activity; unlike Back, Cancel and Apply, it
                // does not start b_parent again.
                finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);


        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // b_parent is started first, then super.onBackPressed finishes this activity, so Back
        // leaves the filters unsaved.
        Intent i = new Intent(getApplicationContext(), b_parent.class);
        startActivity(i);

        super.onBackPressed();
    }
}
