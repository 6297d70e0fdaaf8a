/*
 * Fetches one user's profile summary for a given year and month.
 */
package ir.fenmetia.visman.person.myProfile;

public interface MyProfileInteractor {
    void getMyProfileInfo(int userID, int year, int month);
}
