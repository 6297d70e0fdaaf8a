package com.raizlabs.android.dbflow.sql.language;

/**
 * Part of the stand-in for DBFlow (no registry serves it): the selected columns of a query.
 */
public class Select {

    final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }
}
