/*
 * DBFlow adapter that maps GeofenceCache objects to the GeofenceCache SQLite table. It declares
 * one column property per field and binds model fields, by parameter position, into the insert,
 * update and delete SQL returned below. It also reads rows back from a cursor and identifies a row
 * by its id primary key.
 */
package ir.fenmetia.visman.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class GeofenceCache_Table extends ModelAdapter<GeofenceCache> {

  public static final Property<Long> id = new Property<>(GeofenceCache.class, "id");

  public static final Property<Long> trafficID = new Property<>(GeofenceCache.class, "trafficID");

  public static final Property<String> time = new Property<>(GeofenceCache.class, "time");

  public static final Property<Integer> type = new Property<>(GeofenceCache.class, "type");

  /**
   * The columns are listed in the same order as in the insert and update statements.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,trafficID,time,type};

  public GeofenceCache_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<GeofenceCache> getModelClass() {
    return GeofenceCache.class;
  }

  @Override
  public final GeofenceCache newInstance() {
    return new GeofenceCache();
  }

  @Override
  public final Property getProperty(String name) {
    // The name is backtick-quoted when needed, so the switch compares only quoted names; an
    // unknown column throws IllegalArgumentException.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`time`": {
        return time;
      }
      case "`type`": {
        return type;
      }
      case "`trafficID`": {
        return trafficID;
      }
      case "`id`": {
        return id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, GeofenceCache model) {

    values.put("`id`", model.id);
    values.put("`trafficID`", model.trafficID);
    values.put("`time`", model.time);
    values.put("`type`", model.type);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, GeofenceCache model, int start) {

    // Positions are offset by start; with start 0 they fill the four placeholders of
    // getCompiledStatementQuery in column order.
    statement.bindLong(1 + start, model.id);
    statement.bindLong(2 + start, model.trafficID);
    // A null time is bound as SQL NULL.
    statement.bindStringOrNull(3 + start, model.time);
    statement.bindLong(4 + start, model.type);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, GeofenceCache model) {

    // Slots 1 to 4 fill the SET list and slot 5 the WHERE id, matching getUpdateStatementQuery, so
    // the row is found by the model's current id.
    statement.bindLong(1, model.id);
    statement.bindLong(2, model.trafficID);
    statement.bindStringOrNull(3, model.time);
    statement.bindLong(4, model.type);
    statement.bindLong(5, model.id);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, GeofenceCache model) {

    // The id is the only parameter of the delete query.
    statement.bindLong(1, model.id);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, GeofenceCache 
  model) {
 {
      // These reads return a default value instead of throwing when a column is absent or null.
      model.id = cursor.getLongOrDefault("id");
      model.trafficID = cursor.getLongOrDefault("trafficID");
      model.time = cursor.getStringOrDefault("time");
      model.type = cursor.getIntOrDefault("type");
    }
  }

  @Override
  public final boolean exists(GeofenceCache model, DatabaseWrapper wrapper) {
    // Counts the rows that match the id clause; any match means the model is already stored.
    return SQLite.selectCountOf().from(GeofenceCache.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(GeofenceCache model) {
    // The clause uses only id, the single-column primary key.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `GeofenceCache`(`id`,`trafficID`,`time`,`type`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes repeated creation calls harmless once the table exists.
    return "CREATE TABLE IF NOT EXISTS `GeofenceCache`(`id` INTEGER, `trafficID` INTEGER, `time` TEXT, `type` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `GeofenceCache` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`GeofenceCache`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `GeofenceCache` SET `id`=?,`trafficID`=?,`time`=?,`type`=? WHERE `id`=?";
  }
}
