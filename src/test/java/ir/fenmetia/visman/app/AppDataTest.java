/*
 * Stores a non-admin login as user 2, runs App.GetAllData and waits for getAllDataCompleted. It
 * then checks the lists filled from the seed data: two mission, leave and shift types each, the
 * first target's full name, and a single person with personnel id 102.
 */
package ir.fenmetia.visman.app;

import ir.fenmetia.visman.BackendTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AppDataTest extends BackendTest {

    private boolean completed;

    @Test
    public void theLookupChainFillsEveryList() {
        storeLogin(2, false);
        App.GetAllData(new AppCallBack() {
            public void getServerDbVersionCompleted() { }
            public void getAllDataCompleted() { completed = true; }
            public void getPersonsCompleted() { }
        });
        await(() -> completed);
        assertEquals(2, App.missionTypes.size());
        assertEquals(2, App.leaveTypes.size());
        assertEquals(2, App.shiftTypes.size());
        assertEquals("علی محمدی", App.targets.get(0).getFullName());
        assertEquals(1, App.persons.size());
        assertEquals(102, App.persons.get(0).personnelId);
    }
}
