/*
 * Screen operations the insert-traffic presenter calls: showing lists and errors, filling fields
 * from a chosen draft, and reading back title, dates and times on insert. Each flag array passed
 * with names marks by index which entries start ticked.
 */
package ir.fenmetia.visman.geofence.insertTraffic;

import ir.fenmetia.visman.model.Point;
import ir.fenmetia.visman.skeleton.view.APIView;

import java.util.ArrayList;

public interface InsertTrafficView extends APIView {
	void showDrafts(String[] titles);
	String getDraftTitle();
	void showPersons(String[] names, boolean[] flags);
	void setTitle(String title);
	void showErrorMessage(int resourceId);
	void showValidationError(int resourceId);
	void trafficInsertDone();
	void onSuccessfulDataLoad();
	void showMissionTypes(String[] names, boolean[] flags);
	void showLeaveTypes(String[] names, boolean[] flags);
	void showPickedPoints(ArrayList<Point> points);
	/**
	 * selectedId is the presenter's committed status code, or -1 when none is chosen.
	 */
	void showTrafficTypes(int selectedId);
	void setTypeName(String typeName);
	String getBeginTime();
	String getEndTime();
	String getBeginDate();
	String getEndDate();
	void setBeginTime(String time);
	void setEndTime(String time);
}
