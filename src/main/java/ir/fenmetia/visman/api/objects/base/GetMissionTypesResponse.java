/*
 * Result subtype carrying the list of MissionType entries in missionTypeTypes.
 */
package ir.fenmetia.visman.api.objects.base;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.MissionType;

import java.util.List;

public class GetMissionTypesResponse extends Result {
    public List<MissionType> missionTypeTypes;
}
