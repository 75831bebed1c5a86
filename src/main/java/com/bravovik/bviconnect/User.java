/*
 * A plain data holder for one member's profile, with every value stored as a String. The
 * four-argument constructor fills only the display name, uid and two search-row words and leaves
 * everything else null. Public getters cover the profile fields but not the three search fields,
 * which only code in this package can read directly. Nothing here checks or converts any value, so
 * callers must handle null, empty or badly formatted strings themselves.
 */
package com.bravovik.bviconnect;

public class User {

    /**
     * The display name and uid are the only profile fields the four-argument constructor sets;
     * every other profile field stays null unless code in this package assigns it.
     */
    String userDisplayName;
    String userUid;

    String userEmail;

    String userClubName;
    String userClubPosition;

    String userOrganizationBDGY;
    String userCurrentCity;

    String userGender;

    String userStream;

    /**
     * Kept as free text: no date parsing or format check happens here.
     */
    String userBirthday;

    String userMobileNumber;

    String userQualification;

    String userBiboJobTitle;
    String userBiboBusinessCategory;
    String userBiboDealsInto;
    String userBiboNameOfOrganisation;
    String userBiboTypeOfCompany;
    /**
     * The employee count and turnover are strings too, so any numeric sorting or arithmetic has to
     * parse them first.
     */
    String userBiboNumberOfEmployees;
    String userBiboTurnOver;
    String userBiboTypeOfBusiness;

    String userGmJobTitle;
    String userGmJobOrganisation;

    String userDfRetired;
    String userDfSpecialisation;
    String userDfHospitalName;

    /**
     * These three search fields have no getters, so only code inside this package can read them.
     */
    String searchDisplayName;

    String searchRowTwoWordOne;

    String searchRowTwoWordTwo;

    /**
     * Leaves every field null.
     */
    public User() {
    }

    /**
     * The parameter order differs from the declaration order: the uid comes last, after the two
     * search-row words.
     */
    public User(String userDisplayName, String searchRowTwoWordOne, String searchRowTwoWordTwo, String userUid) {
        this.userDisplayName = userDisplayName;
        this.searchRowTwoWordOne = searchRowTwoWordOne;
        this.searchRowTwoWordTwo = searchRowTwoWordTwo;
        this.userUid = userUid;
    }

    /**
     * Each getter returns the stored reference as is, so the result is null for any field that was
     * never assigned.
     */
    public String getUserDisplayName() {
        return userDisplayName;
    }

    public String getUserUid() {
        return userUid;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserClubName() {
        return userClubName;
    }

    public String getUserClubPosition() {
        return userClubPosition;
    }

    public String getUserOrganizationBDGY() {
        return userOrganizationBDGY;
    }

    public String getUserCurrentCity() {
        return userCurrentCity;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserStream() {
        return userStream;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public String getUserMobileNumber() {
        return userMobileNumber;
    }

    public String getUserQualification() {
        return userQualification;
    }

    public String getUserBiboJobTitle() {
        return userBiboJobTitle;
    }

    public String getUserBiboBusinessCategory() {
        return userBiboBusinessCategory;
    }

    public String getUserBiboDealsInto() {
        return userBiboDealsInto;
    }

    public String getUserBiboNameOfOrganisation() {
        return userBiboNameOfOrganisation;
    }

    public String getUserBiboTypeOfCompany() {
        return userBiboTypeOfCompany;
    }

    public String getUserBiboNumberOfEmployees() {
        return userBiboNumberOfEmployees;
    }

    public String getUserBiboTurnOver() {
        return userBiboTurnOver;
    }

    public String getUserBiboTypeOfBusiness() {
        return userBiboTypeOfBusiness;
    }

    public String getUserGmJobTitle() {
        return userGmJobTitle;
    }

    public String getUserGmJobOrganisation() {
        return userGmJobOrganisation;
    }

    public String getUserDfRetired() {
        return userDfRetired;
    }

    public String getUserDfSpecialisation() {
        return userDfSpecialisation;
    }

    public String getUserDfHospitalName() {
        return userDfHospitalName;
    }

}
