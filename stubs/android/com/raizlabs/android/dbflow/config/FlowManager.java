package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for DBFlow (no registry serves it): the subset the app's *_Table files and
 * their callers use, over android SQLite. Holds the model adapters of the database given at init,
 * one per model class.
 */
public class FlowManager {

    private static final Map<Class<?>, ModelAdapter<?>> modelAdapters = new HashMap<>();

    public static void init(Context context, DatabaseDefinition databaseDefinition) {
        databaseDefinition.init(context);
        for (ModelAdapter<?> modelAdapter : databaseDefinition.getModelAdapters())
            modelAdapters.put(modelAdapter.getModelClass(), modelAdapter);
    }

    @SuppressWarnings("unchecked")
    public static <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> modelAdapter = (ModelAdapter<T>) modelAdapters.get(modelClass);
        if (modelAdapter == null)
            throw new IllegalArgumentException("No table is registered for " + modelClass.getName());
        return modelAdapter;
    }
}
