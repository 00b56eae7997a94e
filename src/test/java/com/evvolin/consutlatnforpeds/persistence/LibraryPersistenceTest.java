/*
 * Two tests go through the folio screen. The first shows that a folio opened from its folder is
 * saved with its scroll position, so a later launch by id alone, read back from the database,
 * shows the same article. The second starts the app over an old-version database with outdated
 * tables and checks they are rebuilt.
 */
package com.evvolin.consutlatnforpeds.persistence;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import com.evvolin.consutlatnforpeds.FolioFixture;
import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.folioview.FolioActivity;
import com.evvolin.consutlatnforpeds.folioview.view.ArticleView;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.model.ScrollPosition;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class LibraryPersistenceTest {
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();


    /**
     * The shown article's view is the first child of content_frame.
     */
    static Article shownArticle(ActivityController<FolioActivity> controller) {
        return ((ArticleView) ((ViewGroup) controller.get().findViewById(R.id.content_frame)).getChildAt(0)).getArticle();
    }

    @Test
    public void folioOpenedFromItsFolderReopensByIdAtTheArticleItWasLeftOn() throws Exception {
        File dir = FolioFixture.folio(_temp.newFolder(), "", "a", "b");
        ActivityController<FolioActivity> first = FolioFixture.start(FolioFixture.intentFor(dir));
        Folio opened = shownArticle(first).getFolio();
        // Position 1 is the second article, "b" (0-based), which the second launch must show.
        opened.setScrollPosition(new ScrollPosition(1));
        // finish and the full pause, stop, destroy sequence take the activity through its whole
        // teardown before idle runs queued work.
        first.get().finish();
        first.pause().stop().destroy();
        FolioFixture.idle();
        // As after a restart: the folio is read from the database, not found in memory.
        MainApplication.getApplication().getApplicationGraph().get(PersistenceManager.class)._modelObjectCache.clearAll();

        // Only the folioId extra is given, with no folder, so the folio must come from the
        // database.
        ActivityController<FolioActivity> second = FolioFixture.start(new Intent().putExtra("folioId", "spring"));

        // A finishing activity would mean the id was not found.
        assertFalse(second.get().isFinishing());
        Folio folio = shownArticle(second).getFolio();
        // A different object proves the folio was rebuilt from the database rather than taken from
        // memory.
        assertNotSame(opened, folio);
        assertEquals("Spring issue", folio.getTitle());
        assertEquals(opened.getRoot(), folio.getRoot());
        assertEquals(folio.getArticles().get(1), shownArticle(second));
        assertEquals("b", shownArticle(second).getId());
        for (Article article : folio.getArticles()) {
            // Each article's portrait page resolves, so the stored root still leads to the assets.
            assertNotNull(article.getPageAsset(Orientation.PORTRAIT));
        }
    }

    @Test
    public void olderDatabaseIsUpgradedToWorkingTables() throws Exception {
        // Opens the app's database file directly, with tables lacking most columns, at version 4.
        // The test expects the app to treat that version as older and upgrade on its next open.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("com.evvolin.consutlatnforpeds.db", 0, null);
        old.execSQL("CREATE TABLE folio (localStorageId VARCHAR PRIMARY KEY, name VARCHAR)");
        old.execSQL("CREATE TABLE folioarchive (id VARCHAR PRIMARY KEY)");
        old.setVersion(4);
        old.close();

        ActivityController<FolioActivity> controller = FolioFixture.start(
                FolioFixture.intentFor(FolioFixture.folio(_temp.newFolder(), "", "a")));
        controller.pause();
        FolioFixture.idle();

        // The query succeeds with the title filled in, so the folio table was recreated with its
        // current columns.
        Folio folio = Folio.getDao().queryForId("spring");
        assertEquals("Spring issue", folio.getTitle());
        assertEquals(1, Article.getDao().countOf());
        // The old archive table is gone too; its DAO makes it again as it is now.
        assertEquals(0, Folio.getDao().queryRawValue("SELECT COUNT(*) FROM sqlite_master WHERE name = ?", "folioarchive"));
    }
}
