/*
 * Declares lookups for place-name suggestions and for one place's coordinates by id.
 */
package ir.fenmetia.visman.geofence.fencePicker;

public interface FencePickerInteractor {
    void getPlaceSuggestions(String place);
    void getPlaceInfo(String placeId);
}
