/*
 * Result subtype carrying the list of ShiftType entries in shiftTypes.
 */
package ir.fenmetia.visman.api.objects.base;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.ShiftType;

import java.util.List;

public class GetShiftTypesResponse extends Result {
    public List<ShiftType> shiftTypes;
}
