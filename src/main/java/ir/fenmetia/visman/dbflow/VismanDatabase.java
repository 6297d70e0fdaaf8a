/*
 * Holds the shared database name and schema version constants.
 */
package ir.fenmetia.visman.dbflow;

public class VismanDatabase {
    public static final String NAME = "VismanDatabase";

    public static final int VERSION = 9;

}
