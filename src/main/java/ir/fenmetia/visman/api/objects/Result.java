/*
 * Base extended by each response object here, holding a package-private int code.
 */
package ir.fenmetia.visman.api.objects;

public class Result {
    int code;

}
