/*
 * Caches the folios by id, refilling the map from the database on each getFolios call and handing
 * out copies. removeFolios drops entries only when the caller holds a key every listed folio
 * accepts, and persist writes each cached folio back. All map access goes through the model's
 * lock.
 */
package com.evvolin.consutlatnforpeds.library.model;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.utils.ModificationKey;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios of the library, as the database holds them, by folio id.
 */
@Singleton
public class LibraryModel {
    /**
     * Guarded by the model's monitor. Rows are added by getFolios, and entries leave it only
     * through removeFolios.
     */
    private final Map<String, Folio> _folios = new HashMap<String, Folio>();

    @Inject
    public LibraryModel() {
    }

    /**
     * Reads the persisted folios; the database's object cache hands out the same folio objects
     * while they are in use.
     */
    public synchronized Map<String, Folio> getFolios() {
        try {
            // Each row is put by id, replacing any entry with the same id; entries not in the
            // result stay in the map.
            for (Folio folio : Folio.getDao().queryForAll()) {
                _folios.put(folio.getId(), folio);
            }
        } catch (SQLException e) {
            // On a database error, the map is returned as it was before the query.
            DpsLog.e(DpsLogCategory.DATABASE, e);
        }
        // A copy is returned, so later removals or reloads do not change a map a caller already
        // holds.
        return Collections.unmodifiableMap(new HashMap<String, Folio>(_folios));
    }

    /**
     * Takes the folios out of the library; the key must be one each folio accepts.
     */
    public synchronized void removeFolios(ModificationKey key, List<Folio> folios) {
        // All keys are checked before anything is removed, so one folio with a wrong key leaves
        // the whole list in place.
        for (Folio folio : folios) {
            if (!folio.acceptsKey(key)) {
                throw new IllegalArgumentException("Wrong modification key for folio " + folio.getId());
            }
        }
        for (Folio folio : folios) {
            _folios.remove(folio.getId());
        }
    }

    public void persist() throws SQLException {
        final List<Folio> folios;
        synchronized (this) {
            // The copy is taken under the lock and the writes happen outside it, so database work
            // does not block other model calls. An SQLException stops the loop, leaving earlier
            // folios written.
            folios = new ArrayList<Folio>(_folios.values());
        }
        for (Folio folio : folios) {
            folio.persist();
        }
    }
}
