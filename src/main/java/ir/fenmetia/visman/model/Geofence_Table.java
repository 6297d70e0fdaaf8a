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

/**
 * Maps Geofence to the `Geofence` table. Column order is shared by ALL_COLUMN_PROPERTIES,
 * getCompiledStatementQuery and bindToInsertStatement, so a column added or moved in one must
 * change in all three.
 */
public final class Geofence_Table extends ModelAdapter<Geofence> {

    public Geofence_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * Returns the enclosing {@link Class} of this {@link ModelAdapter}.
     *
     * @return the enclosing class.
     */
    @Override
    public final Class<Geofence> getModelClass() {
        return Geofence.class;
    }

    public static final Property<Integer> id = new Property<>(Geofence.class, "id");

    public static final Property<String> name = new Property<>(Geofence.class, "name");

    public static final Property<Double> latitude = new Property<>(Geofence.class, "latitude");

    public static final Property<Double> longitude = new Property<>(Geofence.class, "longitude");

    public static final Property<Float> radius = new Property<>(Geofence.class, "radius");

    public static final Property<Integer> eeFlag = new Property<>(Geofence.class, "eeFlag");

    public static final Property<String> date = new Property<>(Geofence.class, "date");

    public static final Property<String> beginTime = new Property<>(Geofence.class, "beginTime");

    public static final Property<String> endTime = new Property<>(Geofence.class, "endTime");

    /**
     * @return The {@link Property} of the column with the given name.
     */
    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the same
        // case. Any other name throws rather than returning null.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`name`":
                return name;
            case "`latitude`":
                return latitude;
            case "`longitude`":
                return longitude;
            case "`radius`":
                return radius;
            case "`eeFlag`":
                return eeFlag;
            case "`date`":
                return date;
            case "`beginTime`":
                return beginTime;
            case "`endTime`":
                return endTime;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /* * @return An array of {@link IProperty} for all columns in this table */
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    /**
     * Same order as the INSERT placeholders, with index 1 + start for id through 9 + start for
     * endTime.
     */
    public final static IProperty[] ALL_COLUMN_PROPERTIES = {id, name, latitude, longitude, radius, eeFlag, date, beginTime, endTime};

    /**
     * @return The quoted name of this table.
     */
    @Override
    public final String getTableName() {
        return "`Geofence`";
    }

    /**
     * Puts the columns of the model into the insert content values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, Geofence model) {

        values.put("`id`", model.id);
        values.put("`name`", model.name);
        values.put("`latitude`", model.latitude);
        values.put("`longitude`", model.longitude);
        values.put("`radius`", model.radius);
        values.put("`eeFlag`", model.eeFlag);
        values.put("`date`", model.date);
        values.put("`beginTime`", model.beginTime);
        values.put("`endTime`", model.endTime);
    }

    /**
     * Binds a {@param model} to an insert statement, starting after the given index.
     * It must align with {@link #getAllColumnProperties()}.
     *
     * @param model
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Geofence model, int start) {

        // Positions are offset by start. With start 0, id binds to 1 and endTime binds to 9.
        statement.bindLong(1 + start, model.id);
        statement.bindStringOrNull(2 + start, model.name);
        statement.bindDouble(3 + start, model.latitude);
        statement.bindDouble(4 + start, model.longitude);
        // The float radius is widened to double for binding. loadFromCursor reads it back as a
        // float.
        statement.bindDouble(5 + start, model.radius);
        statement.bindLong(6 + start, model.eeFlag);
        statement.bindStringOrNull(7 + start, model.date);
        statement.bindStringOrNull(8 + start, model.beginTime);
        statement.bindStringOrNull(9 + start, model.endTime);
    }

    /**
     * Binds a {@param model} to an update statement in the order of {@link #getUpdateStatementQuery()}:
     * all columns first, then the primary key for the WHERE clause.
     *
     * @param model
     */
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Geofence model) {

        // Index 1 rewrites id with its own value, and index 10 binds id again for the WHERE
        // clause. Both bind model.id, so an update keeps the key as it is.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.name);
        statement.bindDouble(3, model.latitude);
        statement.bindDouble(4, model.longitude);
        statement.bindDouble(5, model.radius);
        statement.bindLong(6, model.eeFlag);
        statement.bindStringOrNull(7, model.date);
        statement.bindStringOrNull(8, model.beginTime);
        statement.bindStringOrNull(9, model.endTime);
        statement.bindLong(10, model.id);
    }

    /**
     * Binds the primary key of a {@param model} to the statement of {@link #getDeleteStatementQuery()}.
     */
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Geofence model) {

        // Binds the single placeholder of getDeleteStatementQuery.
        statement.bindLong(1, model.id);
    }

    /**
     * Populates this model from {@param FlowCursor}.
     *
     * @param model
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, Geofence model) {

        // Each getXOrDefault falls back to the type's default when the column is absent or holds
        // NULL: 0 for numbers and null for strings.
        model.id = cursor.getIntOrDefault("id");
        model.name = cursor.getStringOrDefault("name");
        model.latitude = cursor.getDoubleOrDefault("latitude");
        model.longitude = cursor.getDoubleOrDefault("longitude");
        model.radius = cursor.getFloatOrDefault("radius");
        model.eeFlag = cursor.getIntOrDefault("eeFlag");
        model.date = cursor.getStringOrDefault("date");
        model.beginTime = cursor.getStringOrDefault("beginTime");
        model.endTime = cursor.getStringOrDefault("endTime");
    }

    /**
     * Calls an exists query to the DB and returns if the model exists within the DB or not
     *
     * @param model The model to check existence for.
     * @return The result if the model exists
     */
    @Override
    public final boolean exists(Geofence model, DatabaseWrapper wrapper) {
        // Counts rows whose id matches. Any other field may differ and the model still counts as
        // existing.
        return SQLite.selectCountOf()
                .from(Geofence.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * @return The primary {@link OperatorGroup} of the model in an
     * {@link #exists(ir.fenmetia.visman.model.Geofence, DatabaseWrapper)} statement
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(Geofence model) {
        // id is the only key column, so this clause is used for exists and for identifying the
        // row.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * @return The query that inserts the model.
     */
    @Override
    public final String getCompiledStatementQuery() {

        return "INSERT INTO `Geofence`(`id`,`name`,`latitude`,`longitude`,`radius`,`eeFlag`,`date`,`beginTime`,`endTime`) VALUES (?,?,?,?,?,?,?,?,?)";
    }

    /**
     * @return The query that updates the model.
     */
    @Override
    public final String getUpdateStatementQuery() {

        // id appears both in SET and in WHERE, which is why the update binder has ten values for
        // nine columns.
        return "UPDATE `Geofence` SET `id`=?,`name`=?,`latitude`=?,`longitude`=?,`radius`=?,`eeFlag`=?,`date`=?,`beginTime`=?,`endTime`=? WHERE `id`=?";
    }

    /**
     * @return The query that deletes the model.
     */
    @Override
    public final String getDeleteStatementQuery() {

        return "DELETE FROM `Geofence` WHERE `id`=?";
    }

    /**
     * @return The query that creates this table.
     */
    @Override
    public final String getCreationQuery() {

        // IF NOT EXISTS makes this a no-op on a table that already exists. Changing the columns
        // here leaves an existing table as it was.
        return "CREATE TABLE IF NOT EXISTS `Geofence`(`id` INTEGER, `name` TEXT, `latitude` REAL, `longitude` REAL, `radius` REAL, `eeFlag` INTEGER, `date` TEXT, `beginTime` TEXT, `endTime` TEXT, PRIMARY KEY(`id`))";
    }

    /**
     * Creates a new instance of the model class.
     */
    @Override
    public final Geofence newInstance() {
        return new Geofence();
    }
}
