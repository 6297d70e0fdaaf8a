package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Part of the stand-in for DBFlow (no registry serves it): a condition of a WHERE clause.
 */
public interface SQLOperator {

    /**
     * Appends the condition to query, each value as a ? whose value is added to args.
     */
    void appendConditionToQuery(StringBuilder query, List<Object> args);
}
