/*
 * Given the old and new schema versions, it only logs them and then drops every model table in
 * turn. Nothing is migrated, so stored folio, article and archive rows are lost on any upgrade,
 * whatever the versions are.
 */
package com.evvolin.consutlatnforpeds.persistence;

import android.database.sqlite.SQLiteDatabase;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Brings an older database up to date: the model tables of older versions are dropped, and the
 * DAOs create them again as they are now.
 */
@Singleton
public class UpgradeHelper {
    private static final String[] MODEL_TABLES = { "folio", "article", "folioarchive" };

    @Inject
    public UpgradeHelper() {
    }

    public void upgradeDatabase(SQLiteDatabase database, int oldVersion, int newVersion) {
        DpsLog.i(DpsLogCategory.DATABASE, "Upgrading the database from version %d to %d", oldVersion, newVersion);
        for (String table : MODEL_TABLES) {
            // IF EXISTS makes the drop a no-op for a table that was never created, so the same
            // loop works from any older version.
            database.execSQL("DROP TABLE IF EXISTS " + table);
        }
    }
}
