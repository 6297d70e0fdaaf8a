/*
 * Initialises, once per process and before any activity, service or receiver runs, the shared
 * helpers, the request layer's server address, the DBFlow database with its hand-registered
 * definition, update handling and the location provider's context.
 */
package ir.fenmetia.visman.app;

import android.app.Application;

import com.raizlabs.android.dbflow.config.FlowManager;

import ir.fenmetia.visman.api.RequestCore;
import ir.fenmetia.visman.dbflow.VismanDatabaseDefinition;
import ir.fenmetia.visman.geofence.location.VismanLocationProvider;
import ir.fenmetia.visman.update.UpdateManager;
import ir.fenmetia.visman.utils.Shared;

/**
 * Sets going, at start, the parts that the screens and receivers take as ready.
 */
public class VismanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Shared.init(this);
        // This must come before any request, since RequestCore builds its URLs from the address
        // read here.
        RequestCore.init(this);
        FlowManager.init(this, new VismanDatabaseDefinition());
        UpdateManager.init(this);
        VismanLocationProvider.initContext(this);
    }
}
