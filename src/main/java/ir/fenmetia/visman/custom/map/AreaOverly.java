package ir.fenmetia.visman.custom.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import ir.fenmetia.visman.R;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.Overlay;

/**
 * Draws a translucent filled circle with a grey outline around "location", plus a marker bitmap
 * centered on it. Nothing is drawn while the radius is zero or negative.
 */
public class AreaOverly extends Overlay {

    // Radius of the area around "location", in meters
    private float radius = 0f;
    // Center of the area
    private GeoPoint location;
    private Paint paint = new Paint();
    // Reused holder for the screen pixel coordinates of "location"
    private final Point screenCoords = new Point();
    private Context context;


    public AreaOverly(Context context, GeoPoint location, float radius) {
        super();
        this.location = location;
        this.radius = radius;

        paint.setStrokeWidth(2.0f);
        paint.setColor(Color.BLUE);
        paint.setAntiAlias(true);
        this.context = context;
    }

    @Override
    public void onDetach(MapView mapView) {
        // The paint is dropped on detach, so draw must not run afterwards while the radius is
        // positive.
        paint = null;
    }


    @Override
    public void draw(final Canvas c, final MapView mapView, final boolean shadow) {
        // Only the non-shadow pass draws.
        if (shadow) {
            return;
        }

        if (location != null) {
            final Projection pj = mapView.getProjection();

            // re-use the pixel coords Point object as a performance optimization
            pj.toPixels(location, screenCoords);
            float radius = this.radius;
            // A zero or negative radius draws neither the circle nor the marker.
            if (radius > 0) {
                // use the MapView to retrieve the rendered length of the 'radius' based on
                // the latitude. 'radius' is in meters, which we have to convert to
                // screenDistance.
                float screenDistance = pj.metersToEquatorPixels(radius);

                // marker drawn at the center of the area
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_marker_pink);

                // make the circle for the area
                paint.setAntiAlias(false);
                paint.setAlpha(30);
                // The fill is drawn first and the stroke second, on the same paint, so the outline
                // sits on top of the fill.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#22777777"));
                c.drawCircle(screenCoords.x, screenCoords.y, screenDistance, paint);
                paint.setAntiAlias(true);
                paint.setAlpha(150);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.parseColor("#99777777"));
                c.drawCircle(screenCoords.x, screenCoords.y, screenDistance, paint);
                Paint paint = new Paint();
                // The bitmap's top-left corner is offset by half its size so it centers on the
                // point. For example, a 48x48 bitmap at (200, 300) is drawn from (176, 276).
                c.drawBitmap(b, screenCoords.x - (b.getWidth() / 2),
                        screenCoords.y - (b.getHeight() / 2),
                        paint);
                // The bitmap is decoded on every draw and recycled right after, so none is kept
                // between frames.
                b.recycle();
            }
        }
    }

    public GeoPoint getGeoPoint() {
        return location;
    }

    /**
     * The radius is in meters and takes effect on the next draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
