package com.jalsavan.notifyedgealwayson.datalayers.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.jalsavan.notifyedgealwayson.datalayers.models.AnalogClock;
import com.jalsavan.notifyedgealwayson.datalayers.models.EdgeModel;

/**
 * Version 1 with no migrations: changing either entity needs a version bump and a migration, or
 * opening fails on the identity-hash check.
 */
@Database(entities = {AnalogClock.class, EdgeModel.class}, version = 1,exportSchema = false)
public abstract class EdgesAndClocksDatabase extends RoomDatabase {

    private static volatile EdgesAndClocksDatabase edgesAndClocksDatabase;

    public abstract EdgesAndClocksDao getClockDao();

    /**
     * Builds the database on the first call, keeps it in the static field and returns that
     * field on later calls.
     */
    public static EdgesAndClocksDatabase getDatabase(final Context context) {
        if (edgesAndClocksDatabase == null) {
            synchronized (EdgesAndClocksDatabase.class) {
                // "EdgesAndClocks" is the database file name; a new name opens a separate,
                // empty database. Checked again under the lock, so one caller builds it.
                if (edgesAndClocksDatabase == null) {
                    edgesAndClocksDatabase = Room.databaseBuilder(context,
                            EdgesAndClocksDatabase.class, "EdgesAndClocks")
                            .allowMainThreadQueries() // for main thread operation
                            .build();
                }
            }
        }
        return edgesAndClocksDatabase;
    }
}
