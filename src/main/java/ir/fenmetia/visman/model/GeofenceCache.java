/*
 * DBFlow model row holding an id, a trafficID, time text and a type value.
 */
package ir.fenmetia.visman.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class GeofenceCache extends BaseModel{
    public long id, trafficID;
    public String time;
    public int type;
}
