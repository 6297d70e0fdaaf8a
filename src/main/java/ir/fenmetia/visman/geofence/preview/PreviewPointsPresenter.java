/*
 * Presenter for the preview screen, stepping backward or forward through the points.
 */
package ir.fenmetia.visman.geofence.preview;

import ir.fenmetia.visman.skeleton.presenter.Presenter;

public interface PreviewPointsPresenter extends Presenter {
    void getPrePoint();

    void getNextPoint();
}
