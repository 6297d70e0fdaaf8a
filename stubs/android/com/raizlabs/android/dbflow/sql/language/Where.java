/*
 * Unlike DBFlow's Where, this one offers no orderBy, groupBy, having, limit or offset: each query
 * is one SELECT of the chosen columns from the adapter's table, with each condition added through
 * and(), and querySingle only appends LIMIT 1.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for DBFlow (no registry serves it): a query whose rows meet all its
 * conditions. The values go to SQLite as bound parameters.
 */
public class Where<T> {

    private final From<T> from;
    private final OperatorGroup conditions = OperatorGroup.clause();

    Where(From<T> from, SQLOperator[] conditions) {
        this.from = from;
        for (SQLOperator condition : conditions)
            this.conditions.and(condition);
    }

    public List<T> queryList() {
        return query("");
    }

    public T querySingle() {
        List<T> list = query(" LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Whether any row meets the conditions.
     */
    public boolean hasData(DatabaseWrapper database) {
        FlowCursor cursor = rawQuery(database, "COUNT(*)", "");
        try {
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private List<T> query(String limit) {
        ModelAdapter<T> modelAdapter = FlowManager.getModelAdapter(from.table);
        FlowCursor cursor = rawQuery(modelAdapter.getDatabaseDefinition().getWritableDatabase(),
                from.select.columns, limit);
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                T model = modelAdapter.newInstance();
                modelAdapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private FlowCursor rawQuery(DatabaseWrapper database, String columns, String limit) {
        StringBuilder query = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(FlowManager.getModelAdapter(from.table).getTableName());
        List<Object> args = new ArrayList<>();
        if (!conditions.isEmpty()) {
            query.append(" WHERE ");
            conditions.appendConditionToQuery(query, args);
        }
        query.append(limit);
        return database.rawQuery(query.toString(), args.toArray());
    }
}
