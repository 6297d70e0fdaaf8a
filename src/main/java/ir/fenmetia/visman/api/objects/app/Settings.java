/*
 * One setting as a Name/Value string pair, carried as a Result subtype.
 */
package ir.fenmetia.visman.api.objects.app;

import ir.fenmetia.visman.api.objects.Result;

public class Settings extends Result {
    public String Name;
    public String Value;
}
