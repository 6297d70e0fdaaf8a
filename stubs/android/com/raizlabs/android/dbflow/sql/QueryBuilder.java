package com.raizlabs.android.dbflow.sql;

/**
 * Part of the stand-in for DBFlow (no registry serves it).
 */
public class QueryBuilder {

    /**
     * The name in backticks, unless it already is.
     */
    public static String quoteIfNeeded(String name) {
        if (name.startsWith("`") && name.endsWith("`"))
            return name;
        return "`" + name + "`";
    }
}
