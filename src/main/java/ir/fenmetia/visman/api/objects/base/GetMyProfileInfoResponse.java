/*
 * Result subtype carrying a list of ProfileInfo entries, held in a field named receipt.
 */
package ir.fenmetia.visman.api.objects.base;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.ProfileInfo;

import java.util.List;

public class GetMyProfileInfoResponse extends Result {
    public List<ProfileInfo> receipt;
}
