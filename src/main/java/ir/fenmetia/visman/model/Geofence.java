/*
 * Stored geofence record, kept through DBFlow's BaseModel, holding a latitude and longitude, a
 * radius, a date, begin and end times, a name and an eeFlag value. clean deletes rows one by one
 * according to a date comparison, and clear empties the whole table in one call.
 */
package ir.fenmetia.visman.model;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import ir.fenmetia.visman.custom.DatePicker;

import java.util.List;

public class Geofence extends BaseModel {
    public static final int ENTER = 1;
    public static final int EXIT = 0;
    double latitude, longitude;
    int id, eeFlag;
    float radius;
    String date, beginTime, endTime, name;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getEeFlag() {
        return eeFlag;
    }

    public void setEeFlag(int eeFlag) {
        this.eeFlag = eeFlag;
    }

    public float getRadius() {
        return radius;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String bTime) {
        beginTime = bTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String eTime) {
        endTime = eTime;
    }

    /**
     * Loads every stored geofence and deletes each one for which DatePicker.compareTo of
     * DatePicker.getDate() against its date returns 1; rows giving any other result are kept.
     */
    public static void clean(Context context){
        List<Geofence> geofences = SQLite.select().from(Geofence.class).queryList();
        for (Geofence geofence : geofences){
            if (DatePicker.compareTo(DatePicker.getDate(),geofence.date)==1)
                geofence.delete();
        }
    }

    public static void clear(){
        // Removes every Geofence row in one call, whatever its date.
        Delete.tables(Geofence.class);
    }
}
