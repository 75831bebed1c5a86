/*
 * Lists members of one organization from the Firebase Realtime Database and narrows them by a name
 * prefix typed into a search box. onCreateView first loads the saved organization and filter
 * values from a private file. It then picks a database node from the organization and runs a
 * start-up loader that shows up to 50 records ordered by searchDisplayName. Each change of the
 * search text clears the list and runs the matching prefix loader instead. Every loader reads the
 * node once, keeps only the records whose fields equal each filter that is not "All", and refills
 * the shared users list behind the RecyclerView.
 */
package com.bravovik.bviconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A Fragment whose view holds the member list, the search box and a filter button. The views and
 * the query state are kept in fields so the text listener and the database callbacks, which run
 * after onCreateView returns, can reach them.
 */
public class b_parent_tab_fragment_two extends Fragment {

    private RecyclerView searchRecyclerView;
    private FrameLayout progressBar;
    private FrameLayout msg_noRecordsFound;
    /**
     * Rows for the list. Each loader clears it and refills it inside its read callback, and it is
     * the list passed to every RvAdapter built here.
     */
    private List<User> users = new ArrayList<>();
    /**
     * A new adapter is built on every result, but only the first one built is attached to the
     * RecyclerView.
     */
    private RvAdapter adapter;
    private EditText et_search;
    /**
     * Node the next query runs against. The loaders read it rather than take it as a parameter, so
     * callers set it right before each loader call.
     */
    private DatabaseReference dRef;
    /**
     * Holds the query most recently built by a loader; each loader overwrites it.
     */
    private Query qRef;
    /**
     * Scratch values reused for each record inside the loaders. The plain field holds the record's
     * value, and the c-prefixed partner holds either "All" or that same value, as the filter test
     * needs. After a loop they hold only the last record's values.
     */
    String cCurrentCity, currentCity;
    /**
     * Only the BiBO loaders use the category, company type and job title pairs, and only the
     * Doctor's Forum loaders use the specialisation pair.
     */
    String cBusinessCategory, biboBusinessCategory;
    String cStream, stream ;
    String cTypeOfCompany, typeOfCompany;
    String cJobTitle, jobTitle;
    String cSpecialisation, dfSpecialisation;
    /**
     * These filter values are set once from the saved file. "All" means no filtering on that
     * field. Without a file, organization, city and stream keep "All", as login saves them.
     */
    private String strGetOrganization = "All", strGetCity = "All", strGetStream = "All", strGetSpecialisation, strGetBusinessCategory, strGetJobTitle, strGetTypeOfCompany;
    private ImageView imgSearchFilter;

    /**
     * Builds the view, reads the saved filters, starts the first load and wires the search box and
     * the filter button. getSavedForSearching must run before the organization branch below,
     * because that branch reads strGetOrganization.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.b_parent_tab_fragment_two,container,false);

        //Get the previously saved values as to what city or domain user chose
        getSavedForSearching();

        //For searching records
        progressBar=(FrameLayout) v.findViewById(R.id.b_parent_tab_fragment_two_progressBar);
        et_search=(EditText) v.findViewById(R.id.b_parent_tab_fragment_two_etSearch);
        searchRecyclerView=(RecyclerView) v.findViewById(R.id.b_parent_tab_fragment_two_recyclerView);
        msg_noRecordsFound=(FrameLayout) v.findViewById(R.id.b_parent_tab_fragment_two_noRecordsFound);
        msg_noRecordsFound.setVisibility(View.GONE);

        // The progress bar stays up until the start-up loader's callback or showLoadFailed hides
        // it.
        progressBar.setVisibility(View.VISIBLE);
        msg_noRecordsFound.setVisibility(View.GONE);
        // The list is a field that outlives the view, so rows from an earlier view of this
        // fragment are dropped before the new load.
        users.clear();
        // The saved organization picks both the database node and the matching loader. Any value
        // not listed falls through to the whole BVI_UsersPersonalDetails node.
        if(strGetOrganization.equals("BiBO")) {
            dRef = FirebaseDatabase.getInstance().getReference().child("BIBO_Members");
            // The BiBO and Doctor's Forum loaders read filter fields that only
            // getSavedForSearching sets. These branches are reached only when the file supplied
            // the organization, and that method assigns the other six fields right after it.
            showDataOnStartBIBO();
        }
        else if(strGetOrganization.equals("Doctor's Forum")){
            dRef = FirebaseDatabase.getInstance().getReference().child("DF_Members");
            showDataOnStartDF();
        }
        else if(strGetOrganization.equals("General BVI")){
            dRef = FirebaseDatabase.getInstance().getReference().child("General_Members");
            showDataOnStartGeneralBVI();
        }
        else if(strGetOrganization.equals("Youth Forum")){
            dRef = FirebaseDatabase.getInstance().getReference().child("Youth_Members");
            showDataOnStartYouthForum();
        }
        else{
            dRef = FirebaseDatabase.getInstance().getReference().child("BVI_UsersPersonalDetails");
            showDataOnStartAll();
        }

        // Every keystroke starts a new single-read query, with no cancelling of earlier ones.
        // A result for a prefix that is no longer the search text is dropped.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit, deletions included. The list is emptied at once, so rows for old
            // text are not left on screen while the new query runs.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                progressBar.setVisibility(View.VISIBLE);
                msg_noRecordsFound.setVisibility(View.GONE);
                users.clear();
                // Before the first result arrives, no adapter is attached yet, so there is nothing
                // to refresh.
                if (searchRecyclerView.getAdapter() != null)
                    searchRecyclerView.getAdapter().notifyDataSetChanged();
                // Empty text starts no query and only hides the progress bar.
                if(TextUtils.isEmpty(s.toString()))
                    progressBar.setVisibility(View.GONE);
                else{
                    // The node is chosen again on every keystroke from the same saved
                    // organization. The text is lowercased before it becomes the query prefix, so
                    // typing "Ab" runs the loader with "ab".
                    if(strGetOrganization.equals("BiBO")) {
                        dRef = FirebaseDatabase.getInstance().getReference().child("BIBO_Members");
                        showDataBIBO(s.toString().toLowerCase());
                    }
                    else if(strGetOrganization.equals("Doctor's Forum")){
                        dRef = FirebaseDatabase.getInstance().getReference().child("DF_Members");
                        showDataDF(s.toString().toLowerCase());
                    }
                    else if(strGetOrganization.equals("General BVI")){
                        dRef = FirebaseDatabase.getInstance().getReference().child("General_Members");
                        showDataGeneralBVI(s.toString().toLowerCase());
                    }
                    else if(strGetOrganization.equals("Youth Forum")){
                        dRef = FirebaseDatabase.getInstance().getReference().child("Youth_Members");
                        showDataYouth(s.toString().toLowerCase());
                    }
                    else{
                        dRef = FirebaseDatabase.getInstance().getReference().child("BVI_UsersPersonalDetails");
                        showDataAll(s.toString().toLowerCase());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Opens the filter screen. Filters are read only in onCreateView, so a new choice takes
        // effect the next time this view is created.
        imgSearchFilter=(ImageView) v.findViewById(R.id.b_parent_tab_fragment_two_imgFilterSearch);
        imgSearchFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getContext(),b_parent_tab_fragment_two_search_filter.class);
                startActivity(i);
            }
        });
        return v;
    }

    void showDataBIBO(final String letter)
    {
        qRef=dRef.orderByChild("searchDisplayName").startAt(letter).endAt(letter+"\uf8ff").limitToFirst(50);
        qRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // If the user types "a" and then "ab", the "a" result can arrive while the box
                // reads "ab". It returns here and leaves the list to the "ab" query.
                if (!letter.equals(et_search.getText().toString().toLowerCase()))
                    return;
                users.clear();

                // Each child is one member record keyed under BIBO_Members.
                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    currentCity = ds.child("currentCity").getValue(String.class);
                    biboBusinessCategory = ds.child("biboBusinessCategory").getValue(String.class);
                    stream = ds.child("stream").getValue(String.class);
                    typeOfCompany = ds.child("biboTypeOfCompany").getValue(String.class);
                    jobTitle = ds.child("biboJobTitle").getValue(String.class);

                    // Each filter becomes a test through its c-value. With the filter at "All",
                    // the c-value is "All" and the test below passes. Otherwise the c-value is the
                    // record's own field, and the test needs an exact, case-sensitive match. For
                    // example, strGetCity "Pune" keeps a record with currentCity "Pune" but drops
                    // "pune", "Mumbai" or a missing field, since equals(null) is false.
                    if(strGetCity.equals("All"))
                        cCurrentCity = "All";
                    else
                        cCurrentCity = currentCity;

                    if(strGetBusinessCategory.equals("All"))
                        cBusinessCategory = "All";
                    else
                        cBusinessCategory = biboBusinessCategory;

                    if(strGetStream.equals("All"))
                        cStream = "All";
                    else
                        cStream = stream;

                    if(strGetTypeOfCompany.equals("All"))
                        cTypeOfCompany= "All";
                    else
                        cTypeOfCompany = typeOfCompany;

                    if(strGetJobTitle.equals("All"))
                        cJobTitle = "All";
                    else
                        cJobTitle = jobTitle;



                    // A record is kept only when all five tests pass, so one mismatching filter
                    // drops it.
                    if(strGetCity.equals(cCurrentCity) && strGetBusinessCategory.equals(cBusinessCategory) && strGetStream.equals(cStream) && strGetTypeOfCompany.equals(cTypeOfCompany) && strGetJobTitle.equals(cJobTitle)) {
                        // Only these four fields feed a row; the filter fields are not passed on
                        // to User.
                        String userDisplayName = ds.child("displayName").getValue(String.class);
                        String searchRowTwoWordOne = ds.child("searchRowTwoWordOne").getValue(String.class);
                        String searchRowTwoWordTwo = ds.child("searchRowTwoWordTwo").getValue(String.class);
                        String userUid = ds.child("userUid").getValue(String.class);

                        users.add(new User(userDisplayName, searchRowTwoWordOne, searchRowTwoWordTwo, userUid));
                    }
                }

                    // After the first result, the attached adapter is kept and told to redraw from
                    // the refilled users list, so the adapter built here goes unused.
                    adapter = new RvAdapter(users, getContext());
                    // A new LinearLayoutManager replaces the previous one on each result.
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    if (searchRecyclerView.getAdapter() == null)
                        searchRecyclerView.setAdapter(adapter);
                    else
                        searchRecyclerView.getAdapter().notifyDataSetChanged();

                // The no-records message is only made visible here. onCreateView and each change
                // of the search text hide it again.
                if(users.size() == 0)
                    msg_noRecordsFound.setVisibility(View.VISIBLE);

                // The progress bar is hidden only after the list and the no-records message are
                // settled.
                progressBar.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed or denied read leaves the list empty, since it was cleared before the
                // query, and the no-records message stays hidden.
                showLoadFailed();
            }
        });
    }

    /**
     * Same flow as showDataBIBO on the node the caller set, with three filters: city, stream, and
     * the specialisation read from userDfSpecialisation.
     */
    void showDataDF(final String letter)
    {
        qRef=dRef.orderByChild("searchDisplayName").startAt(letter).endAt(letter+"\uf8ff").limitToFirst(50);
        qRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Drops a result whose prefix no longer matches the lowercased search box text.
                if (!letter.equals(et_search.getText().toString().toLowerCase()))
                    return;
                users.clear();

                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    currentCity = ds.child("currentCity").getValue(String.class);
                    dfSpecialisation = ds.child("userDfSpecialisation").getValue(String.class);
                    stream = ds.child("stream").getValue(String.class);

                    if(strGetCity.equals("All"))
                        cCurrentCity = "All";
                    else
                        cCurrentCity = currentCity;

                    if(strGetStream.equals("All"))
                        cStream = "All";
                    else
                        cStream = stream;

                    // A specialisation other than "All" needs an exact match with the record's
                    // userDfSpecialisation.
                    if(strGetSpecialisation.equals("All"))
                        cSpecialisation = "All";
                    else
                        cSpecialisation = dfSpecialisation;

                    // All three tests must pass for the record to be listed.
                    if(strGetCity.equals(cCurrentCity) && strGetSpecialisation.equals(cSpecialisation) && strGetStream.equals(cStream)) {
                        String userDisplayName = ds.child("displayName").getValue(String.class);
                        String searchRowTwoWordOne = ds.child("searchRowTwoWordOne").getValue(String.class);
                        String searchRowTwoWordTwo = ds.child("searchRowTwoWordTwo").getValue(String.class);
                        String userUid = ds.child("userUid").getValue(String.class);

                        users.add(new User(userDisplayName, searchRowTwoWordOne, searchRowTwoWordTwo, userUid));
                    }
                }

                    // Only the first adapter built is attached; later results refresh the attached
                    // one.
                    adapter = new RvAdapter(users, getContext());
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    if (searchRecyclerView.getAdapter() == null)
                        searchRecyclerView.setAdapter(adapter);
                    else
                        searchRecyclerView.getAdapter().notifyDataSetChanged();

                // An empty result, whether from no prefix match or from filters removing all the
                // rows read, shows the no-records message.
                if(users.size() == 0)
                    msg_noRecordsFound.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On failure the empty list stays and the user sees the load-failed Snackbar.
                showLoadFailed();
            }
        });
    }

    /**
     * Prefix search with only the city and stream filters. The BiBO and specialisation filter
     * fields are never read here, so they may be null on this path.
     */
    void showDataGeneralBVI(final String letter)
    {
        qRef=dRef.orderByChild("searchDisplayName").startAt(letter).endAt(letter+"\uf8ff").limitToFirst(50);
        qRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Stale-result check, as in the other prefix loaders.
                if (!letter.equals(et_search.getText().toString().toLowerCase()))
                    return;
                users.clear();

                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    currentCity = ds.child("currentCity").getValue(String.class);
                    stream = ds.child("stream").getValue(String.class);

                    if(strGetCity.equals("All"))
                        cCurrentCity = "All";
                    else
                        cCurrentCity = currentCity;

                    if(strGetStream.equals("All"))
                        cStream = "All";
                    else
                        cStream = stream;

                    // With both filters at "All", every prefix match up to the 50 read is kept.
                    if(strGetCity.equals(cCurrentCity) && strGetStream.equals(cStream)) {
                        String userDisplayName = ds.child("displayName").getValue(String.class);
                        String searchRowTwoWordOne = ds.child("searchRowTwoWordOne").getValue(String.class);
                        String searchRowTwoWordTwo = ds.child("searchRowTwoWordTwo").getValue(String.class);
                        String userUid = ds.child("userUid").getValue(String.class);

                        users.add(new User(userDisplayName, searchRowTwoWordOne, searchRowTwoWordTwo, userUid));
                    }
                }

                    // First result attaches this adapter; later ones only notify the attached
                    // adapter.
                    adapter = new RvAdapter(users, getContext());
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    if (searchRecyclerView.getAdapter() == null)
                        searchRecyclerView.setAdapter(adapter);
                    else
                        searchRecyclerView.getAdapter().notifyDataSetChanged();

                if(users.size() == 0)
                    msg_noRecordsFound.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                showLoadFailed();
            }
        });
    }

    /**
     * Same logic as showDataGeneralBVI, run against the Youth_Members node that the text listener
     * sets before calling.
     */
    void showDataYouth(final String letter)
    {
        qRef=dRef.orderByChild("searchDisplayName").startAt(letter).endAt(letter+"\uf8ff").limitToFirst(50);
        qRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A result for a prefix the user has already changed is ignored.
                if (!letter.equals(et_search.getText().toString().toLowerCase()))
                    return;
                users.clear();

                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    currentCity = ds.child("currentCity").getValue(String.class);
                    stream = ds.child("stream").getValue(String.class);

                    if(strGetCity.equals("All"))
                        cCurrentCity = "All";
                    else
                        cCurrentCity = currentCity;

                    if(strGetStream.equals("All"))
                        cStream = "All";
                    else
                        cStream = stream;

                    // Example: with city "All" and stream "Science", only records whose stream is
                    // exactly "Science" are kept.
                    if(strGetCity.equals(cCurrentCity) && strGetStream.equals(cStream)) {
                        String userDisplayName = ds.child("displayName").getValue(String.class);
                        String searchRowTwoWordOne = ds.child("searchRowTwoWordOne").getValue(String.class);
                        String searchRowTwoWordTwo = ds.child("searchRowTwoWordTwo").getValue(String.class);
                        String userUid = ds.child("userUid").getValue(String.class);

                        users.add(new User(userDisplayName, searchRowTwoWordOne, searchRowTwoWordTwo, userUid));
                    }
                }

                    adapter = new RvAdapter(users, getContext());
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    if (searchRecyclerView.getAdapter() == null)
                        searchRecyclerView.setAdapter(adapter);
                    else
                        searchRecyclerView.getAdapter().notifyDataSetChanged();

                // The message is shown here and hidden again by the next keystroke.
                if(users.size() == 0)
                    msg_noRecordsFound.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                showLoadFailed();
            }
        });
    }

    /**
     * Fallback prefix search over BVI_UsersPersonalDetails for any organization not matched by the
     * four named ones, including the default "All". It filters on city and stream only.
     */
    void showDataAll(final String letter)
    {
        qRef=dRef.orderByChild("searchDisplayName").startAt(letter).endAt(letter+"\uf8ff").limitToFirst(50);
        qRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Ignores results for any prefix other than the current lowercased search text.
                if (!letter.equals(et_search.getText().toString().toLowerCase()))
                    return;
                users.clear();

                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    currentCity = ds.child("currentCity").getValue(String.class);
                    stream = ds.child("stream").getValue(String.class);

                    if(strGetCity.equals("All"))
                        cCurrentCity = "All";
                    else
                        cCurrentCity = currentCity;

                    if(strGetStream.equals("All"))
                        cStream = "All";
                    else
                        cStream = stream;

                    // Both the city and stream tests must pass; a record missing either field
                    // fails any filter that is not "All".
                    if(strGetCity.equals(cCurrentCity) && strGetStream.equals(cStream)) {
                        String userDisplayName = ds.child("displayName").getValue(String.class);
                        String searchRowTwoWordOne = ds.child("searchRowTwoWordOne").getValue(String.class);
                        String searchRowTwoWordTwo = ds.child("searchRowTwoWordTwo").getValue(String.class);
                        String userUid = ds.child("userUid").getValue(String.class);

                        users.add(new User(userDisplayName, searchRowTwoWordOne, searchRowTwoWordTwo, userUid));
                    }
                }

                    adapter = new RvAdapter(users, getContext());
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    if (searchRecyclerView.getAdapter() == null)
                        searchRecyclerView.setAdapter(adapter);
                    else
                        searchRecyclerView.getAdapter().notifyDataSetChanged();

                // No matching rows shows the no-records message.
                if(users.size() == 0)
                    msg_noRecordsFound.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                showLoadFailed();
            }
        });
    }

    /**
     * Start-up load for BiBO. With no prefix, it reads the first 50 members by searchDisplayName,
     * then applies the same five filters as showDataBIBO. It has no check against the search box
     * text, since it runs before any typing is expected.
     */
    void showDataOnStartBIBO()
    {
        // Under Firebase ordering, records that lack searchDisplayName sort first and can take
        // places among the 50.
        qRef=dRef.orderByChild("searchDisplayName").limitToFirst(50);
        qRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                users.clear();

                // Filtering here mirrors showDataBIBO record by record.
                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    currentCity = ds.child("currentCity").getValue(String.class);
                    biboBusinessCategory = ds.child("biboBusinessCategory").getValue(String.class);
                    stream = ds.child("stream").getValue(String.class);
                    typeOfCompany = ds.child("biboTypeOfCompany").getValue(String.class);
                    jobTitle = ds.child("biboJobTitle").getValue(String.class);

                    if(strGetCity.equals("All"))
                        cCurrentCity = "All";
                    else
                        cCurrentCity = currentCity;

                    if(strGetBusinessCategory.equals("All"))
                        cBusinessCategory = "All";
                    else
                        cBusinessCategory = biboBusinessCategory;

                    if(strGetStream.equals("All"))
                        cStream = "All";
                    else
                        cStream = stream;

                    if(strGetTypeOfCompany.equals("All"))
                        cTypeOfCompany= "All";
                    else
                        cTypeOfCompany = typeOfCompany;

                    if(strGetJobTitle.equals("All"))
                        cJobTitle = "All";
                    else
                        cJobTitle = jobTitle;



                    // Kept only when city, business category, stream, company type and job title
                    // all pass.
                    if(strGetCity.equals(cCurrentCity) && strGetBusinessCategory.equals(cBusinessCategory) && strGetStream.equals(cStream) && strGetTypeOfCompany.equals(cTypeOfCompany) && strGetJobTitle.equals(cJobTitle)) {
                        String userDisplayName = ds.child("displayName").getValue(String.class);
                        String searchRowTwoWordOne = ds.child("searchRowTwoWordOne").getValue(String.class);
                        String searchRowTwoWordTwo = ds.child("searchRowTwoWordTwo").getValue(String.class);
                        String userUid = ds.child("userUid").getValue(String.class);

                        users.add(new User(userDisplayName, searchRowTwoWordOne, searchRowTwoWordTwo, userUid));
                    }
                }

                    adapter = new RvAdapter(users, getContext());
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    if (searchRecyclerView.getAdapter() == null)
                        searchRecyclerView.setAdapter(adapter);
                    else
                        searchRecyclerView.getAdapter().notifyDataSetChanged();

                // The no-records message shows when filtering removed every one of the first 50
                // records.
                if(users.size() == 0)
                    msg_noRecordsFound.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                showLoadFailed();
            }
        });
    }

    /**
     * Start-up load for Doctor's Forum: the first 50 records by searchDisplayName, then the city,
     * stream and specialisation filters.
     */
    void showDataOnStartDF()
    {
        qRef=dRef.orderByChild("searchDisplayName").limitToFirst(50);
        qRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                users.clear();

                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    currentCity = ds.child("currentCity").getValue(String.class);
                    dfSpecialisation = ds.child("userDfSpecialisation").getValue(String.class);
                    stream = ds.child("stream").getValue(String.class);

                    if(strGetCity.equals("All"))
                        cCurrentCity = "All";
                    else
                        cCurrentCity = currentCity;

                    if(strGetStream.equals("All"))
                        cStream = "All";
                    else
                        cStream = stream;

                    // strGetSpecialisation comes from the saved file, which this branch requires
                    // to have been read.
                    if(strGetSpecialisation.equals("All"))
                        cSpecialisation = "All";
                    else
                        cSpecialisation = dfSpecialisation;

                    // The record must pass all three tests to be listed.
                    if(strGetCity.equals(cCurrentCity) && strGetSpecialisation.equals(cSpecialisation) && strGetStream.equals(cStream)) {
                        String userDisplayName = ds.child("displayName").getValue(String.class);
                        String searchRowTwoWordOne = ds.child("searchRowTwoWordOne").getValue(String.class);
                        String searchRowTwoWordTwo = ds.child("searchRowTwoWordTwo").getValue(String.class);
                        String userUid = ds.child("userUid").getValue(String.class);

                        users.add(new User(userDisplayName, searchRowTwoWordOne, searchRowTwoWordTwo, userUid));
                    }
                }

                    adapter = new RvAdapter(users, getContext());
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    if (searchRecyclerView.getAdapter() == null)
                        searchRecyclerView.setAdapter(adapter);
                    else
                        searchRecyclerView.getAdapter().notifyDataSetChanged();

                // Shown when none of the first 50 records passed the filters.
                if(users.size() == 0)
                    msg_noRecordsFound.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                showLoadFailed();
            }
        });
    }

    /**
     * Start-up load for General BVI: the first 50 records by searchDisplayName, filtered on city
     * and stream only.
     */
    void showDataOnStartGeneralBVI()
    {
        qRef=dRef.orderByChild("searchDisplayName").limitToFirst(50);
        qRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                users.clear();

                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    currentCity = ds.child("currentCity").getValue(String.class);
                    stream = ds.child("stream").getValue(String.class);

                    if(strGetCity.equals("All"))
                        cCurrentCity = "All";
                    else
                        cCurrentCity = currentCity;

                    if(strGetStream.equals("All"))
                        cStream = "All";
                    else
                        cStream = stream;

                    // With both filters at "All", all records read are listed.
                    if(strGetCity.equals(cCurrentCity) && strGetStream.equals(cStream)) {
                        String userDisplayName = ds.child("displayName").getValue(String.class);
                        String searchRowTwoWordOne = ds.child("searchRowTwoWordOne").getValue(String.class);
                        String searchRowTwoWordTwo = ds.child("searchRowTwoWordTwo").getValue(String.class);
                        String userUid = ds.child("userUid").getValue(String.class);

                        users.add(new User(userDisplayName, searchRowTwoWordOne, searchRowTwoWordTwo, userUid));
                    }
                }

                    adapter = new RvAdapter(users, getContext());
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    if (searchRecyclerView.getAdapter() == null)
                        searchRecyclerView.setAdapter(adapter);
                    else
                        searchRecyclerView.getAdapter().notifyDataSetChanged();

                if(users.size() == 0)
                    msg_noRecordsFound.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                showLoadFailed();
            }
        });
    }

    /**
     * Start-up load for the Youth Forum node, with the same two filters as the General BVI one.
     */
    void showDataOnStartYouthForum()
    {
        qRef=dRef.orderByChild("searchDisplayName").limitToFirst(50);
        qRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                users.clear();

                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    currentCity = ds.child("currentCity").getValue(String.class);
                    stream = ds.child("stream").getValue(String.class);

                    if(strGetCity.equals("All"))
                        cCurrentCity = "All";
                    else
                        cCurrentCity = currentCity;

                    if(strGetStream.equals("All"))
                        cStream = "All";
                    else
                        cStream = stream;

                    // A record needs an exact city and stream match unless that filter is "All".
                    if(strGetCity.equals(cCurrentCity) && strGetStream.equals(cStream)) {
                        String userDisplayName = ds.child("displayName").getValue(String.class);
                        String searchRowTwoWordOne = ds.child("searchRowTwoWordOne").getValue(String.class);
                        String searchRowTwoWordTwo = ds.child("searchRowTwoWordTwo").getValue(String.class);
                        String userUid = ds.child("userUid").getValue(String.class);

                        users.add(new User(userDisplayName, searchRowTwoWordOne, searchRowTwoWordTwo, userUid));
                    }
                }

                    adapter = new RvAdapter(users, getContext());
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    if (searchRecyclerView.getAdapter() == null)
                        searchRecyclerView.setAdapter(adapter);
                    else
                        searchRecyclerView.getAdapter().notifyDataSetChanged();

                if(users.size() == 0)
                    msg_noRecordsFound.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                showLoadFailed();
            }
        });
    }

    /**
     * Start-up load for the default case. It runs when no saved file was read, since
     * strGetOrganization then stays "All", or when the file names an organization not matched
     * above.
     */
    void showDataOnStartAll()
    {
        qRef=dRef.orderByChild("searchDisplayName").limitToFirst(50);
        qRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                users.clear();

                for(DataSnapshot ds:dataSnapshot.getChildren()){
                    currentCity = ds.child("currentCity").getValue(String.class);
                    stream = ds.child("stream").getValue(String.class);

                    // With no file read, strGetCity and strGetStream stay "All", so all of the
                    // first 50 records pass.
                    if(strGetCity.equals("All"))
                        cCurrentCity = "All";
                    else
                        cCurrentCity = currentCity;

                    if(strGetStream.equals("All"))
                        cStream = "All";
                    else
                        cStream = stream;

                    if(strGetCity.equals(cCurrentCity) && strGetStream.equals(cStream)) {
                        String userDisplayName = ds.child("displayName").getValue(String.class);
                        String searchRowTwoWordOne = ds.child("searchRowTwoWordOne").getValue(String.class);
                        String searchRowTwoWordTwo = ds.child("searchRowTwoWordTwo").getValue(String.class);
                        String userUid = ds.child("userUid").getValue(String.class);

                        users.add(new User(userDisplayName, searchRowTwoWordOne, searchRowTwoWordTwo, userUid));
                    }
                }

                    // The first load attaches this adapter; later text searches refresh it through
                    // notifyDataSetChanged.
                    adapter = new RvAdapter(users, getContext());
                    searchRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

                    if (searchRecyclerView.getAdapter() == null)
                        searchRecyclerView.setAdapter(adapter);
                    else
                        searchRecyclerView.getAdapter().notifyDataSetChanged();

                if(users.size() == 0)
                    msg_noRecordsFound.setVisibility(View.VISIBLE);

                progressBar.setVisibility(View.GONE);
                et_search.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                showLoadFailed();
            }
        });
    }

    /**
     * A failed read hides the progress bar and tells the user that the members could not load.
     */
    private void showLoadFailed() {
        // Hidden first so the spinner does not stay over the Snackbar.
        progressBar.setVisibility(View.GONE);
        // progressBar only serves as the anchor view the Snackbar needs to find a parent. With a
        // null listener, the Snackbar hides its action button, so only the message shows.
        Snackbar.make(progressBar, "Could not load the members.", Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }

    /**
     * Reads the saved search settings from the app's private file bvi_forSearchView.txt. The file
     * holds seven fields separated by ";", in this order: organization, city, stream,
     * specialisation, business category, job title and type of company. For example,
     * "BiBO;All;All;All;Retail;All;All" sets organization to BiBO and business category to Retail,
     * and leaves the rest at "All".
     */
    void getSavedForSearching(){
        FileInputStream fis=null;
        try {
            // If the file is missing, FileNotFoundException leaves every field at its default, and
            // the other four stay null. Only the BiBO and Doctor's Forum loaders read those four,
            // and they are not chosen without a file.
            fis = getContext().openFileInput("bvi_forSearchView.txt");
            StringBuffer stringBuffer=new StringBuffer();
            int n;
            // Reads one byte at a time and maps each byte to the char with the same value, 0 to
            // 255.
            while ((n=fis.read())!=-1)
                stringBuffer.append((char) n);

            Log.d("bvi_forSearchView",stringBuffer.toString());
            // split removes trailing empty strings, so empty fields at the end shorten the array.
            String[] separated=stringBuffer.toString().split(";");
            // The organization is assigned first; the node choice in onCreateView depends on it.
            strGetOrganization=separated[0];
            strGetCity = separated[1];
            strGetStream = separated[2];
            strGetSpecialisation=separated[3];
            strGetBusinessCategory=separated[4];
            strGetJobTitle=separated[5];
            strGetTypeOfCompany=separated[6];

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            // Closing in finally releases the stream after a read error too; fis is still null
            // when openFileInput itself failed.
            if(fis!=null){
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
