package com.raizlabs.android.dbflow.sql.language;

/**
 * Part of the stand-in for DBFlow (no registry serves it): where queries start.
 */
public class SQLite {

    public static Select select() {
        return new Select("*");
    }

    public static Select selectCountOf() {
        return new Select("COUNT(*)");
    }
}
