/*
 * Result subtype carrying a list of IO records in ios.
 */
package ir.fenmetia.visman.api.objects.io;

import ir.fenmetia.visman.api.objects.Result;
import ir.fenmetia.visman.model.IO;

import java.util.List;

public class GetIOSResponse extends Result {
    public List<IO> ios;
}
