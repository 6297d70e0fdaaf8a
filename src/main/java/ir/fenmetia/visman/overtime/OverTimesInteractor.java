/*
 * Contract for loading overtime records between a start and end date.
 */
package ir.fenmetia.visman.overtime;

public interface OverTimesInteractor {
    void getOverTimes(String startDate, String endDate);
}
