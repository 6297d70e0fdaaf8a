/*
 * Fills the plan form as a user would, picking status, person and fences through their dialogs and
 * the fence picker, then checks what the server stores for the plan and its points. Saved plans
 * come back as drafts: searchDrafts types into the title and asks for a search, and tapping a
 * suggestion refills the form. That includes a draft whose type the form has no item for. A new
 * fence placed by address search and then the device location is stored in the locations list
 * together with the plan that names it.
 */
package ir.fenmetia.visman.geofence;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.fenmetia.visman.R;
import ir.fenmetia.visman.custom.map.VismanMap;
import ir.fenmetia.visman.geofence.fencePicker.FencePickerActivity;
import ir.fenmetia.visman.geofence.insertTraffic.InsertTrafficActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Defining a plan, with its fences picked on the map. */
public class PlanJobsTest extends LocationScreens {

    @Test
    public void aPlanForAPersonAtASavedFenceIsSavedAndFoundAgainAsADraft() {
        storeLogin(1, true);
        InsertTrafficActivity form = open(InsertTrafficActivity.class, new Intent());
        loaded(form);
        set(form, R.id.txt_title, "بازدید هفتگی");
        set(form, R.id.begin_time, "08:00");
        set(form, R.id.end_time, "16:00");
        tap(form, R.id.type);
        chooseStatus(form, R.id.leave_item);
        // Choosing leave opens a second list, and its item 1 sets the hourly leave shown on the
        // type field.
        pick(1);
        assertEquals("مرخصی استحقاقی ساعتی", text(form, R.id.type));
        tap(form, R.id.btn_add_person);
        // Index 1 of the person list is stored as PersonnelID 102.
        pick(1);

        tap(form, R.id.btn_add_location);
        Intent started = forResult(form);
        FencePickerActivity picker = open(FencePickerActivity.class, started);
        tap(picker, R.id.preLocations_list_bt);
        // Index 0 of the saved fences is location 1, and it fills the name and the radius of 100.
        pick(0);
        assertEquals("دفتر مرکزی", text(picker, R.id.txt_name));
        assertEquals("100", text(picker, R.id.txt_radius));
        menu(picker, R.id.action_accept);
        returnTo(form, picker, started);
        // The form confirms each added fence with a snackbar naming it.
        assertTrue(snacks(form).contains("محدوده دفتر مرکزی اضافه شد"));

        tap(form, R.id.btn_accept);
        await(form::isFinishing);
        assertEquals("درخواست تردد ثبت شد", ShadowToast.getTextOfLatestToast());
        JsonObject plan = last("plans");
        assertEquals("بازدید هفتگی", plan.get("Title").getAsString());
        assertEquals("[1]", plan.get("LocationIDs").toString());
        assertEquals("[102]", plan.get("PersonnelIDs").toString());
        // The hourly leave is stored as type 2 on the plan's points.
        assertEquals(2, last("points").get("Type").getAsInt());

        // The draft fills a new form: title, times, type, the person and the fence.
        InsertTrafficActivity again = searchDrafts("هفتگی");
        // The suggestion row shows only the draft's title.
        assertEquals("بازدید هفتگی\n", shown(rows(suggestions(again)).get(0)));
        suggestions(again).performItemClick(null, 0, 0);
        await(() -> true);
        assertEquals("بازدید هفتگی", text(again, R.id.txt_title));
        assertEquals("08:00", text(again, R.id.begin_time));
        assertEquals("مرخصی استحقاقی ساعتی", text(again, R.id.type));
        tap(again, R.id.btn_accept);
        await(again::isFinishing);
        // Accepting the refilled draft stores a second plan, ID 2, with the same fence and person,
        // so the draft brought both back.
        assertEquals(2, last("plans").get("ID").getAsInt());
        assertEquals("[1]", last("plans").get("LocationIDs").toString());
        assertEquals("[102]", last("plans").get("PersonnelIDs").toString());
    }

    @Test
    public void aLeaveDraftOfAnUnknownTypeOrAClosedMissionTypeListAskForTheType() {
        storeLogin(1, true);
        // Type 9 matches no item of the form, and the draft is put straight into the server's
        // store.
        stored("plans").add(JsonParser.parseString("{ID:1,Title:'بازدید ماهانه',BeginTime:'09:00',EndTime:'12:00',"
                + "Status:2,Type:9,LocationIDs:[1],PersonnelIDs:[102]}"));
        InsertTrafficActivity form = searchDrafts("ماهانه");
        suggestions(form).performItemClick(null, 0, 0);
        await(() -> true);
        // The unknown type falls back to the general leave label.
        assertEquals("مرخصی", text(form, R.id.type));

        // Leave, already the status, is picked again; then a mission list is closed unchosen.
        tap(form, R.id.type);
        chooseStatus(form, R.id.leave_item);
        // Picking leave again and answering its list sets the hourly leave.
        pick(1);
        assertEquals("مرخصی استحقاقی ساعتی", text(form, R.id.type));
        tap(form, R.id.type);
        chooseStatus(form, R.id.mission_item);
        // Cancelling the mission list leaves the form without a type, so the accept below is
        // refused.
        ShadowDialog.getLatestDialog().cancel();
        tap(form, R.id.btn_accept);
        assertTrue(snacks(form).contains("نوع تردد را انتخاب کنید"));
    }

    @Test
    public void aNewFenceIsPlacedBySearchAndMyLocationAndSavedWithThePlan() {
        storeLogin(1, true);
        InsertTrafficActivity form = open(InsertTrafficActivity.class, new Intent());
        loaded(form);
        tap(form, R.id.btn_add_location);
        Intent started = forResult(form);
        FencePickerActivity picker = open(FencePickerActivity.class, started);
        VismanMap map = picker.findViewById(R.id.map);
        later(500);

        menu(picker, R.id.action_search);
        ((EditText) ((ViewGroup) picker.findViewById(R.id.search_view)).getChildAt(0)).setText("میلاد");
        later(1000);
        loaded(picker);
        later(1000);
        // The first suggestion is this address, and tapping it centres the map at latitude
        // 35.7448.
        assertEquals("برج میلاد، بزرگراه شهید همت، تهران، ایران\n", shown(rows(suggestions(picker)).get(0)));
        suggestions(picker).performItemClick(null, 0, 0);
        later(1000);
        assertEquals(35.7448, map.getMapCenter().getLatitude(), 0.0001);

        // The device location given afterwards replaces the searched centre.
        myLocation(picker, 35.7010, 51.4010);
        assertEquals(35.7010, map.getMapCenter().getLatitude(), 0.0001);
        assertEquals(51.4010, map.getMapCenter().getLongitude(), 0.0001);

        set(picker, R.id.txt_name, "شعبه شرق");
        set(picker, R.id.txt_radius, "40");
        tap(picker, R.id.btn_accept);
        // The circle is confirmed first, because the menu accept is refused until it is.
        menu(picker, R.id.action_accept);
        returnTo(form, picker, started);
        tap(form, R.id.btn_location_list);
        // Before anything is stored, the form's fence list already shows the new fence with its
        // radius of 40.
        assertEquals("شعاع 40\nشعبه شرق\n", shown(ShadowDialog.getLatestDialog().findViewById(R.id.list_view)));

        tap(form, R.id.btn_add_person);
        pick(2);
        tap(form, R.id.type);
        chooseStatus(form, R.id.io_item);
        ((SwitchCompat) form.findViewById(R.id.draft_switch)).performClick();
        tap(form, R.id.btn_accept);
        await(form::isFinishing);
        JsonObject fence = last("locations");
        // The new fence gets ID 3, and the plan's LocationIDs name that same ID.
        assertEquals(3, fence.get("ID").getAsInt());
        assertEquals("شعبه شرق", fence.get("Name").getAsString());
        assertEquals(40, fence.get("Radius").getAsInt());
        assertEquals(35.7010, fence.get("Latitude").getAsDouble(), 0.001);
        assertEquals("[3]", last("plans").get("LocationIDs").toString());
        assertEquals("-1", last("plans").get("Title").getAsString());
    }

    /** Opens a new plan form and asks for the drafts whose title holds the text. */
    private static InsertTrafficActivity searchDrafts(String text) {
        InsertTrafficActivity form = open(InsertTrafficActivity.class, new Intent());
        loaded(form);
        // The clock moves on 100 ms so the form's delayed tasks run before the title is typed.
        later(100);
        EditText title = form.findViewById(R.id.txt_title);
        title.setText(text);
        // The search action on the title asks for drafts, and the wait ends once the suggestion
        // list has an adapter.
        title.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> suggestions(form).getAdapter() != null);
        return form;
    }
}
