package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/**
 * Part of the stand-in for DBFlow (no registry serves it): empties tables.
 */
public class Delete {

    /**
     * Takes no conditions in this stub, unlike DBFlow's Delete.table, which also accepts
     * SQLOperator conditions.
     */
    public static <T> void table(Class<T> table) {
        ModelAdapter<T> modelAdapter = FlowManager.getModelAdapter(table);
        modelAdapter.getDatabaseDefinition().getWritableDatabase()
                .execSQL("DELETE FROM " + modelAdapter.getTableName());
    }

    public static void tables(Class<?>... tables) {
        for (Class<?> table : tables)
            table(table);
    }
}
