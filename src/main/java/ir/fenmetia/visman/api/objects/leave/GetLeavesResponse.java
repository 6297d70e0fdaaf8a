/*
 * Result subtype carrying a list of Leave records in leaves.
 */
package ir.fenmetia.visman.api.objects.leave;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.Leave;

import java.util.List;

public class GetLeavesResponse extends Result {
    public List<Leave> leaves;
}
