/*
 * Result subtype carrying a list of Mission records in missions.
 */
package ir.fenmetia.visman.api.objects.mission;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.Mission;

import java.util.List;

public class GetMissionsResponse extends Result {
    public List<Mission> missions;
}
