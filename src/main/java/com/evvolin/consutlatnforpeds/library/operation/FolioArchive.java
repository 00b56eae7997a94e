/*
 * Operation that archives a folio and is stored as a database row linked to that folio. doWork
 * saves the archive, notifies the download manager, resets and saves the folio. In content-viewer
 * mode without authentication it also drops the folio from the library. persist and unpersist
 * share a lock, and after unpersist has run persist does nothing, so a deleted row is not written
 * again. triggerCompletion removes the row except after a non-terminal failure that still gets its
 * callback, so retryable archives stay stored. postConstruct resumes an archive that comes back
 * paused.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.auth.AuthenticationProvider;
import com.evvolin.consutlatnforpeds.configuration.SettingsService;
import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.library.model.LibraryModel;
import com.evvolin.consutlatnforpeds.library.operation.exceptions.OperationException;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.persistence.Persistable;
import com.evvolin.consutlatnforpeds.persistence.PersistenceManager;
import com.evvolin.consutlatnforpeds.utils.FileUtils;
import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

@DatabaseTable
public class FolioArchive extends Operation<Void> implements Persistable {
	@Inject
	AuthenticationProvider _authenticationProvider;
	@Inject
	DownloadManager _downloadManager;
	@Inject
	BackgroundExecutor _executor;
	@Inject
	FileUtils _fileUtils;
	@DatabaseField(columnName = "folioId", foreign = true)
	private Folio _folio;
	@Inject
	LibraryModel _libraryModel;
	/**
	 * False when _folio came from the database holding only its id; _getFolio then loads the full
	 * Folio once. setFolio sets it to true.
	 */
	private AtomicBoolean _haveLoadedFolio = new AtomicBoolean(false);
	private final Object _persistenceLock = new Object();
	/**
	 * Once unpersist sets this flag, later persist calls skip the write.
	 */
	private final AtomicBoolean _unpersisted = new AtomicBoolean(false);
	@Inject
	static PersistenceManager _persistenceManager;
	/**
	 * Created on the first getDao call and reused afterwards.
	 */
	private static Dao<FolioArchive, String> _dao = null;
	@Inject
	SettingsService _settingsService;
	
	public static Dao<FolioArchive, String> getDao() throws SQLException {
		if (_dao == null) {
			_dao = _persistenceManager.createDao(FolioArchive.class);
		}
		return _dao;
	}
	protected FolioArchive() {
		super(true);
	}

	@Override
	public void postConstruct() {
		super.postConstruct();
		// A restored archive left PAUSED is resumed right away rather than waiting for an explicit
		// resume.
		if (getState().equals(OperationState.PAUSED)) {
			resume();
		}
	}

	public void setFolio(Folio folio) {
		_folio = folio;
		_haveLoadedFolio.set(true);
		setOwner(folio);
	}
			
	public void persist() throws SQLException {
		if (!_unpersisted.get()) {
			DpsLog.d(DpsLogCategory.DOWNLOAD, "now persisting FolioArchive w/id: %s and folio: %s", getId(), _getFolio());
			synchronized (_persistenceLock) {
				getDao().createOrUpdate(this);
			}
		}
	}

	public void unpersist() throws SQLException {
		// getAndSet makes the delete run at most once, however many times unpersist is called.
		if (!_unpersisted.getAndSet(true)) {
			synchronized (_persistenceLock) {
				getDao().delete(this);
			}
		}
	}

	protected Folio _getFolio() {
		synchronized (_haveLoadedFolio) {
			// The flag is set before the query, so if the query throws, later calls do not retry;
			// they return the existing id-only _folio.
			if (!_haveLoadedFolio.getAndSet(true)) {
				try {
					Folio realFolio = Folio.getDao().queryForId(_folio.getLocalStorageId());
					// setFolio also makes the loaded Folio this operation's owner.
					setFolio(realFolio);
				} catch (SQLException ex) {
					DpsLog.e(DpsLogCategory.DOWNLOAD, "Database exception when getting folio, folioId = %s", _folio.getLocalStorageId());
				}
			}
		}
		return _folio;
	}

	@Override
	protected void doWork() throws Throwable {
		// The archive row is written before the folio is reset, so the archive is recorded in the
		// database first.
		persist();
		_downloadManager.informOfArchive(_folio);
		_folio.reset(_key);
		_folio.persist();

		// Only when the content-viewer setting is on and no user is authenticated is the folio
		// removed from the library and deleted from the database.
		if (_settingsService.isAdobeContentViewer() && !_authenticationProvider.isAuthenticated()) {
			List<Folio> folios = new ArrayList<Folio>();
			folios.add(_folio);
			_libraryModel.removeFolios(_key, folios);
			_folio.unpersist();
			_libraryModel.persist();
		}
	}

	@Override
	protected void triggerCompletion(boolean skipCallback) throws OperationException {
		super.triggerCompletion(skipCallback);
		// Delete cases: skipCallback true deletes; a state other than FAILED deletes; FAILED with
		// a terminal failure deletes. Only FAILED, non-terminal and with a callback keeps the row.
		// A delete error is logged and not rethrown.
		if (skipCallback || getState() != OperationState.FAILED || isFailureTerminal()) {
			try {
				unpersist();
			} catch (SQLException ex) {
				DpsLog.e(DpsLogCategory.DATABASE, ex, "Failed to remove [%s] from the Database", this);
			}
		}
	}
}
