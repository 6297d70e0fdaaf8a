/*
 * Result subtype carrying a list of Draft entries in drafts.
 */
package ir.fenmetia.visman.api.objects.location;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.Draft;

import java.util.List;

public class GetDraftsResponse extends Result {
    public List<Draft> drafts;
}
