/*
 * DBFlow's save and delete return whether a row changed, write a new autoincrement key back into
 * the model and notify change listeners. Here they return nothing, drop the row id that
 * executeInsert gives and notify no one, and each call compiles and closes a fresh statement.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Part of the stand-in for DBFlow (no registry serves it): maps one model class to its table. The
 * app's *_Table files give the SQL and the bindings; save and delete run them.
 */
public abstract class ModelAdapter<T> {

    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract Property getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract String getTableName();

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, T model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, T model);

    public abstract void loadFromCursor(FlowCursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract String getCreationQuery();

    public abstract T newInstance();

    /**
     * Updates the row with the model's key, or inserts the model when there is none.
     */
    public void save(T model) {
        DatabaseWrapper database = databaseDefinition.getWritableDatabase();
        DatabaseStatement statement;
        if (exists(model, database)) {
            statement = database.compileStatement(getUpdateStatementQuery());
            bindToUpdateStatement(statement, model);
            statement.executeUpdateDelete();
        } else {
            statement = database.compileStatement(getCompiledStatementQuery());
            bindToInsertStatement(statement, model, 0);
            statement.executeInsert();
        }
        statement.close();
    }

    public void delete(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase()
                .compileStatement(getDeleteStatementQuery());
        bindToDeleteStatement(statement, model);
        statement.executeUpdateDelete();
        statement.close();
    }
}
