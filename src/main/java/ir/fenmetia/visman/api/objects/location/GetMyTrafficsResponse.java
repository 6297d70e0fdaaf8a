/*
 * Result subtype carrying Point entries, the same shape as GetSavedLocationsResponse.
 */
package ir.fenmetia.visman.api.objects.location;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.Point;

import java.util.List;

public class GetMyTrafficsResponse extends Result {
    public List<Point> points;
}
