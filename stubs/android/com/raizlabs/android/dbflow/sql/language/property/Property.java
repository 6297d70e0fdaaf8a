package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

/**
 * Part of the stand-in for DBFlow (no registry serves it): a column, from which conditions on its
 * value are made.
 */
public class Property<T> implements IProperty {

    private final String columnName;

    /**
     * The table is named by the query's FROM, so only the column name is kept.
     */
    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(columnName, "=", value);
    }

    public Operator<T> is(T value) {
        return eq(value);
    }
}
