package com.raizlabs.android.dbflow.sql.language.property;

/**
 * Part of the stand-in for DBFlow (no registry serves it): a column of a table.
 */
public interface IProperty {
}
