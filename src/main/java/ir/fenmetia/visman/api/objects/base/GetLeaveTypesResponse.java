/*
 * Result subtype carrying the list of LeaveType entries in leaveTypeTypes.
 */
package ir.fenmetia.visman.api.objects.base;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.LeaveType;

import java.util.List;

public class GetLeaveTypesResponse extends Result {
    public List<LeaveType> leaveTypeTypes;
}
