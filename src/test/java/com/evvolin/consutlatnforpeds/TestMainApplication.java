/*
 * Resets two per-process statics by reflection before the real application starts, so each test's
 * application can open its database helper and DAO afresh.
 */
package com.evvolin.consutlatnforpeds;

import com.evvolin.consutlatnforpeds.library.operation.FolioArchive;
import com.evvolin.consutlatnforpeds.persistence.ApplicationOpenHelper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The application under test (robolectric.properties). Robolectric starts a new application, with
 * its own database, for each test in one process, while the database helper allows one instance
 * per process and FolioArchive keeps its DAO in a static field: both are let go of first.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        try {
            // Zeroing the instance counter lets the next ApplicationOpenHelper be created as if
            // none existed in this process.
            Field count = ApplicationOpenHelper.class.getDeclaredField("_instanceCount");
            count.setAccessible(true);
            ((AtomicInteger) count.get(null)).set(0);
            // With the static DAO null, FolioArchive no longer holds the previous test's DAO.
            Field dao = FolioArchive.class.getDeclaredField("_dao");
            dao.setAccessible(true);
            dao.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If a field is renamed, every test fails at startup instead of carrying state over
            // between tests.
            throw new IllegalStateException(e);
        }
        // The reset must come before super.onCreate, which runs the application's own setup.
        super.onCreate();
    }
}
