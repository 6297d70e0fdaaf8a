package ir.fenmetia.visman.app;

import android.app.Application;

import ir.fenmetia.visman.api.RequestCore;
import ir.fenmetia.visman.utils.Shared;

/**
 * Sets going, at start, the parts that the screens and receivers take as ready.
 */
public class VismanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Shared.init(this);
        RequestCore.init(this);
    }
}
