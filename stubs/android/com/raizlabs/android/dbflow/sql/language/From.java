package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Part of the stand-in for DBFlow (no registry serves it): a query of one model's table.
 */
public class From<T> {

    final Select select;
    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
