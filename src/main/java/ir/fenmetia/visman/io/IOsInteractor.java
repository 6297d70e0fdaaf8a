/*
 * Declares fetching IOs for one person over a date range or for one day.
 */
package ir.fenmetia.visman.io;

public interface IOsInteractor {

    void getPersonnelIOs(int personnelId, String fromDate, String
            untilDate);

    void getDailyIOs(String date);
}
