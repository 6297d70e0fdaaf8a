/*
 * Declares the five remote lookups: persons, leave, mission and shift types, and targets.
 */
package ir.fenmetia.visman.base;

public interface BaseInteractor {

    void getPersons();

    void getLeaveTypes();

    void getMissionTypes();

    void getShiftTypes();

    void getTargets();
}
