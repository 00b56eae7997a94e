/*
 * Tests the archive operation on a folio that setUp opens through FolioActivity and leaves saved
 * after pausing. Each test builds a FolioArchive through an OperationFactory wired to the
 * application graph. It runs the archive on a direct executor, so start finishes before the
 * assertions. It then checks the folio's flags, the download queue and the database rows. The last
 * test instead inserts a PAUSED archive row by raw SQL and expects that reading it resumes and
 * finishes the archive by itself.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import android.net.Uri;
import android.view.ViewGroup;

import com.evvolin.consutlatnforpeds.FolioFixture;
import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.configuration.SettingsService;
import com.evvolin.consutlatnforpeds.folioview.FolioActivity;
import com.evvolin.consutlatnforpeds.folioview.view.ArticleView;
import com.evvolin.consutlatnforpeds.foliomodel.SupportedOrientations;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FolioArchiveTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();

    private Folio _folio;

    /**
     * A folio opened from its folder, persisted as FolioActivity leaves it.
     */
    @Before
    public void setUp() throws Exception {
        // The tests rely on the fixture folio having the id "spring" and the title "Spring issue",
        // which they query and assert by those values.
        ActivityController<FolioActivity> controller = FolioFixture.start(
                FolioFixture.intentFor(FolioFixture.folio(_temp.newFolder(), "", "a", "b")));
        // The first child of content_frame is the ArticleView, so _folio is the same in-memory
        // Folio the activity used, not a fresh copy from the database.
        _folio = ((ArticleView) ((ViewGroup) controller.get().findViewById(R.id.content_frame)).getChildAt(0)).getArticle().getFolio();
        // idle follows pause so that work queued by pausing has run before any test starts.
        controller.pause();
        FolioFixture.idle();
    }

    private static FolioArchive createArchive(Folio folio) {
        final OperationFactory factory = new OperationFactory();
        // The factory is made with new rather than injected, so its graph field is set by hand
        // before createFolioArchive uses it.
        factory._applicationGraph = MainApplication.getApplication().getApplicationGraph();
        return factory.createFolioArchive(folio);
    }

    private static BaseFolioDownload<DownloadProgress> download(Folio folio) {
        // doWork does nothing, so monitoring such a download only puts it in the manager's queue,
        // and only its state changes.
        return new BaseFolioDownload<DownloadProgress>(false, folio) {
            @Override
            protected void doWork() {
            }
        };
    }

    @Test
    public void archiveResetsTheFolioDropsItsDownloadAndDeletesItsRow() throws Exception {
        final FolioArchive archive = createArchive(_folio);
        // This second folio is never saved; it only gives the other two downloads an owner that
        // the archive must leave alone.
        final Folio other = new Folio("other", "Other", Uri.parse("file:///other"), SupportedOrientations.BOTH, false);
        final BaseFolioDownload<DownloadProgress> archived = download(_folio);
        final BaseFolioDownload<DownloadProgress> top = download(other);
        final BaseFolioDownload<DownloadProgress> waiting = download(other);
        archive._downloadManager.monitor(archived);
        archive._downloadManager.monitor(top);
        archive._downloadManager.monitor(waiting);

        // directExecutor runs the operation on the calling thread, so its state is final when
        // start returns.
        archive.start(MoreExecutors.directExecutor());

        assertEquals(Operation.OperationState.COMPLETED, archive.getState());
        assertFalse(_folio.isInstalled() || _folio.isViewable());
        assertFalse(_folio.getArticles().get(0).isInstalled());
        assertEquals(Operation.OperationState.CANCELLED, archived.getState());
        // A completed archive deletes its own row.
        assertNull(FolioArchive.getDao().queryForId(archive.getId()));
        // Read back from the database, not the object cache.
        Folio.getDao().clearObjectCache();
        final Folio stored = Folio.getDao().queryForId("spring");
        assertFalse(stored.isInstalled() || stored.isViewable());
        // The archived folio's download is gone from the queue: the other folio's is on top.
        archive._downloadManager.clearDownloadQueueExceptTop();
        // clearDownloadQueueExceptTop cancels all but the queue's head. If the archived folio's
        // download were still first, top would be cancelled too; top staying INITIALIZED while
        // waiting is cancelled shows the archive removed it.
        assertEquals(Operation.OperationState.INITIALIZED, top.getState());
        assertEquals(Operation.OperationState.CANCELLED, waiting.getState());
    }

    @Test
    public void contentViewerWithNobodySignedInRemovesTheFolioFromTheLibrary() throws Exception {
        final FolioArchive archive = createArchive(_folio);
        // Before archiving, the library map holds the folio under its id.
        assertTrue(archive._libraryModel.getFolios().containsKey("spring"));
        // The app as the content viewer. Persisted first: the object cache injects an
        // archive when its row is created, which would bring the graph's settings back.
        archive.persist();
        // Only isAdobeContentViewer is overridden; every other setting comes from the real
        // service.
        archive._settingsService = new SettingsService(MainApplication.getAppContext()) {
            @Override
            public boolean isAdobeContentViewer() {
                return true;
            }
        };

        archive.start(MoreExecutors.directExecutor());

        assertEquals(Operation.OperationState.COMPLETED, archive.getState());
        // As content viewer with nobody signed in, archiving goes beyond resetting flags: it
        // removes the folio from the library map, deletes its row and deletes every article row.
        assertFalse(archive._libraryModel.getFolios().containsKey("spring"));
        assertNull(Folio.getDao().queryForId("spring"));
        assertEquals(0, Article.getDao().countOf());
    }

    @Test
    public void pausedArchiveRowResumesWhenRead() throws Exception {
        // Only id, state and folioId are given. The folio is found through folioId after the cache
        // is cleared.
        FolioArchive.getDao().executeRaw("INSERT INTO folioarchive (id, state, folioId) VALUES (?, ?, ?)",
                "paused", "PAUSED", "spring");
        // As after a restart: the row's folio is not in memory.
        Folio.getDao().clearObjectCache();

        // Reading the row is what the test expects to resume the archive. That work ends off this
        // thread, so the loop polls up to 250 times at 20 ms (about 5 s) until the row is deleted.
        final FolioArchive archive = FolioArchive.getDao().queryForId("paused");

        for (int i = 0; i < 250 && FolioArchive.getDao().queryForId("paused") != null; i++) {
            Thread.sleep(20);
        }
        assertNull(FolioArchive.getDao().queryForId("paused"));
        assertEquals(Operation.OperationState.COMPLETED, archive.getState());
        // The title shows _getFolio loaded the folio back from the database, since the cache held
        // none.
        assertEquals("Spring issue", archive._getFolio().getTitle());
        assertFalse(archive._getFolio().isInstalled() || archive._getFolio().isViewable());
    }
}
