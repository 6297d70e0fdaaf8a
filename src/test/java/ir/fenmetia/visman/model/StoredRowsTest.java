package ir.fenmetia.visman.model;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import ir.fenmetia.visman.BackendTest;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StoredRowsTest extends BackendTest {

    @Test
    public void rowsAreSavedOncePerKeyFoundByKeyAndDeleted() {
        Geofence geofence = new Geofence();
        geofence.setId(7);
        geofence.setName("دفتر مرکزی");
        geofence.setRadius(50.5f);
        geofence.save();
        geofence.setEeFlag(Geofence.ENTER);
        geofence.save();
        Geofence found = SQLite.select().from(Geofence.class).where(Geofence_Table.id.is(7)).querySingle();
        assertEquals(Geofence.ENTER, found.getEeFlag());
        assertEquals("دفتر مرکزی", found.getName());
        assertEquals(50.5f, found.getRadius(), 0);
        assertEquals(1, SQLite.select().from(Geofence.class).queryList().size());
        assertNull(SQLite.select().from(Geofence.class).where(Geofence_Table.id.is(8)).querySingle());

        TrackCache track = new TrackCache(35.6997, 51.3380, 1000L, TrackCache.STATE_MOVING);
        track.save();
        track.save();
        new TrackCache(35.7448, 51.3753, 2000L, TrackCache.STATE_STOPPED).save();
        track.delete();
        List<TrackCache> tracks = SQLite.select().from(TrackCache.class).queryList();
        assertEquals(1, tracks.size());
        assertEquals(2000L, tracks.get(0).time);

        Delete.table(Geofence.class);
        assertTrue(SQLite.select().from(Geofence.class).queryList().isEmpty());
    }
}
