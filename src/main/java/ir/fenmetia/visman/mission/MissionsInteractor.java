/*
 * Contract for fetching missions between a begin date and an end date.
 */
package ir.fenmetia.visman.mission;

public interface MissionsInteractor {
    void getMissions(String beginDate, String endDate);
}
