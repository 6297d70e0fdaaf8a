package ir.fenmetia.visman.dbflow;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import ir.fenmetia.visman.model.GeofenceCache_Table;
import ir.fenmetia.visman.model.Geofence_Table;
import ir.fenmetia.visman.model.TrackCache_Table;

/**
 * VismanDatabase and its tables, registered by hand: the tree has the generated *_Table adapters
 * but not the generated database that holds them.
 */
public class VismanDatabaseDefinition extends DatabaseDefinition {

    public VismanDatabaseDefinition() {
        addModelAdapter(new Geofence_Table(this));
        addModelAdapter(new GeofenceCache_Table(this));
        addModelAdapter(new TrackCache_Table(this));
    }

    @Override
    public String getDatabaseName() {
        return VismanDatabase.NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return VismanDatabase.VERSION;
    }
}
