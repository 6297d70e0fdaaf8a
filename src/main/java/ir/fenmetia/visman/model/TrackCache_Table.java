/*
 * Maps TrackCache objects to the TrackCache SQLite table for DBFlow. The Property fields name the
 * four columns, the bind methods copy model fields into insert, update and delete statements, and
 * loadFromCursor copies a row back into a model. No column serves as a separate id. The primary
 * key is all four columns together, so a row is found, updated or deleted only when every stored
 * value matches.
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

public final class TrackCache_Table extends ModelAdapter<ir.fenmetia.visman.model.TrackCache> {
  /**
   * Typed column handles used to build queries, such as the equality checks in
   * getPrimaryConditionClause.
   */
  public static final Property<Double> latitude = new Property<Double>(ir.fenmetia.visman.model.TrackCache.class, "latitude");

  public static final Property<Double> longitude = new Property<Double>(ir.fenmetia.visman.model.TrackCache.class, "longitude");

  public static final Property<Long> time = new Property<Long>(ir.fenmetia.visman.model.TrackCache.class, "time");

  public static final Property<Integer> status = new Property<Integer>(ir.fenmetia.visman.model.TrackCache.class, "status");

  /**
   * Lists the columns in the same order as the INSERT column list and the bind positions 1 to 4.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{latitude,longitude,time,status};

  public TrackCache_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ir.fenmetia.visman.model.TrackCache> getModelClass() {
    return ir.fenmetia.visman.model.TrackCache.class;
  }

  @Override
  public final TrackCache newInstance() {
    return new ir.fenmetia.visman.model.TrackCache();
  }

  @Override
  public final Property getProperty(String name) {
    final String quoted = QueryBuilder.quoteIfNeeded(name);
    switch(quoted) {
      case "`latitude`":
        return latitude;
      case "`longitude`":
        return longitude;
      case "`time`":
        return time;
      case "`status`":
        return status;
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ir.fenmetia.visman.model.TrackCache model) {
    values.put("`latitude`", model.latitude);
    values.put("`longitude`", model.longitude);
    values.put("`time`", model.time);
    values.put("`status`", model.status);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ir.fenmetia.visman.model.TrackCache model,
      int start) {
    statement.bindDouble(1 + start, model.latitude);
    statement.bindDouble(2 + start, model.longitude);
    statement.bindLong(3 + start, model.time);
    statement.bindLong(4 + start, model.status);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      ir.fenmetia.visman.model.TrackCache model) {
    statement.bindDouble(1, model.latitude);
    statement.bindDouble(2, model.longitude);
    statement.bindLong(3, model.time);
    statement.bindLong(4, model.status);
    statement.bindDouble(5, model.latitude);
    statement.bindDouble(6, model.longitude);
    statement.bindLong(7, model.time);
    statement.bindLong(8, model.status);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      ir.fenmetia.visman.model.TrackCache model) {
    statement.bindDouble(1, model.latitude);
    statement.bindDouble(2, model.longitude);
    statement.bindLong(3, model.time);
    statement.bindLong(4, model.status);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ir.fenmetia.visman.model.TrackCache model) {
    model.latitude = cursor.getDoubleOrDefault("latitude");
    model.longitude = cursor.getDoubleOrDefault("longitude");
    model.time = cursor.getLongOrDefault("time");
    model.status = cursor.getIntOrDefault("status");
  }

  @Override
  public final boolean exists(ir.fenmetia.visman.model.TrackCache model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf()
    .from(ir.fenmetia.visman.model.TrackCache.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(
      ir.fenmetia.visman.model.TrackCache model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(latitude.eq(model.latitude));
    clause.and(longitude.eq(model.longitude));
    clause.and(time.eq(model.time));
    clause.and(status.eq(model.status));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `TrackCache`(`latitude`,`longitude`,`time`,`status`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Because of the composite key, two fixes with the same coordinates, time and status cannot
    // both be stored.
    return "CREATE TABLE IF NOT EXISTS `TrackCache`(`latitude` REAL, `longitude` REAL, `time` INTEGER, `status` INTEGER, PRIMARY KEY(`latitude`, `longitude`, `time`, `status`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `TrackCache` WHERE `latitude`=? AND `longitude`=? AND `time`=? AND `status`=?";
  }

  @Override
  public final String getTableName() {
    return "`TrackCache`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `TrackCache` SET `latitude`=?,`longitude`=?,`time`=?,`status`=? WHERE `latitude`=? AND `longitude`=? AND `time`=? AND `status`=?";
  }
}
