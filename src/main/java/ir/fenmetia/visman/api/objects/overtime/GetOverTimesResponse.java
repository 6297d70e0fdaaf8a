/*
 * Result subtype carrying a list of OverTime records in overTimes.
 */
package ir.fenmetia.visman.api.objects.overtime;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.OverTime;

import java.util.List;

public class GetOverTimesResponse extends Result {
    public List<OverTime> overTimes;
}
