/*
 * Robolectric tests that start FolioActivity on folio folders built by FolioFixture under a JUnit
 * temporary folder and check what the screen does with them. Each test builds its own folder and
 * starts the activity with an intent for it. It then reads the table of contents in the drawer,
 * the view model's current folio or the article view in the content frame. The failure cases check
 * that the activity is finishing rather than that an exception escapes, and one also checks the
 * toast text.
 */
package com.evvolin.consutlatnforpeds.folioview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListView;

import com.evvolin.consutlatnforpeds.FolioFixture;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.folioview.view.ArticleView;
import com.evvolin.consutlatnforpeds.folioview.view.FolioDrawerLayout;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.model.Orientation;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {
    /**
     * A fresh folder tree for each test, deleted afterwards, so the folios of one test never reach
     * another.
     */
    @Rule
    public TemporaryFolder _temp = new TemporaryFolder();


    @Test
    public void opensFolioFromFolderAndParsesItsArticles() throws Exception {
        File dir = FolioFixture.folio(_temp.newFolder(), "", "cover", "story");
        FolioActivity activity = FolioFixture.start(FolioFixture.intentFor(dir)).get();

        assertTrue(!activity.isFinishing());
        // The table of contents lives in the drawer that is the content frame's parent, so the
        // lookup starts from that parent.
        FolioDrawerLayout content = (FolioDrawerLayout) activity.findViewById(R.id.content_frame).getParent();
        ListView toc = (ListView) content.findViewById(R.id.toc_list_view);
        // Two articles were written, so the adapter holds one title per article, in the order they
        // were given to the fixture.
        assertEquals(2, toc.getAdapter().getCount());
        assertEquals("Title cover", toc.getAdapter().getItem(0));
        assertEquals("Title story", toc.getAdapter().getItem(1));

        Folio folio = activity._viewModel.getCurrentFolio();
        assertTrue(folio.isInstalled() && folio.isViewable());
        for (Article article : folio.getArticles()) {
            assertNotNull(article.getPageAsset(Orientation.PORTRAIT));
        }
        // The article view on screen is the content frame's first child, and it holds the folio's
        // first article when the activity opens.
        ArticleView articleView = (ArticleView) ((android.view.ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
        assertEquals(folio.getArticles().get(0), articleView.getArticle());
    }

    @Test
    public void honoursSchemeAndManifestExtras() throws Exception {
        File dir = _temp.newFolder();
        FolioFixture.folio(dir, "", "cover");
        // Renaming the manifest means the default name finds nothing, so the folio opens only if
        // the folio_manifest extra is honoured.
        new File(dir, "Folio.xml").renameTo(new File(dir, "Other.xml"));
        // A bare intent carrying the extras the activity reads, built here in place of the
        // fixture's intentFor.
        FolioActivity activity = FolioFixture.start(new android.content.Intent()
                .putExtra("folio_dir", dir.getAbsolutePath())
                .putExtra("folio_scheme", "file")
                .putExtra("folio_manifest", "Other.xml")).get();

        assertEquals("spring", activity._viewModel.getCurrentFolio().getId());
    }

    @Test
    public void newIntentWithAnotherFolioRecreatesTheScreenOnIt() throws Exception {
        ActivityController<FolioActivity> controller = FolioFixture.start(FolioFixture.intentFor(FolioFixture.folio(_temp.newFolder(), "", "cover")));
        FolioActivity first = controller.get();
        Intent other = FolioFixture.intentFor(FolioFixture.folio(_temp.newFolder(), "", "story"));

        // Delivering a second intent to the running activity must replace that activity's intent
        // and lead to a new instance from the controller, with singleTop as the declared launch
        // mode.
        controller.newIntent(other);
        FolioFixture.idle();

        assertSame(other, first.getIntent());
        assertNotSame(first, controller.get());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, first.getPackageManager().getActivityInfo(first.getComponentName(), 0).launchMode);
    }

    @Test
    public void folderWithoutManifestClosesTheScreen() throws Exception {
        // An empty folder has no Folio.xml, so opening it must finish the activity.
        FolioActivity activity = FolioFixture.start(FolioFixture.intentFor(_temp.newFolder())).get();

        assertTrue(activity.isFinishing());
    }

    @Test
    public void invalidManifestClosesTheScreen() throws Exception {
        File dir = _temp.newFolder();
        // The manifest parses, but its folio element has only a title and no id attribute.
        FolioFixture.write(new File(dir, "Folio.xml"), "<folio title=\"no id\"></folio>");

        assertTrue(FolioFixture.start(FolioFixture.intentFor(dir)).get().isFinishing());
    }

    @Test
    public void brokenArticleFailsTheParseWithAToast() throws Exception {
        File dir = FolioFixture.folio(_temp.newFolder(), "", "cover", "story");
        // Overwrites the second article's manifest with truncated XML, so the folio manifest is
        // valid but one article cannot be parsed.
        FolioFixture.write(new File(dir, "story/Folio.xml"), "<article><page");

        FolioActivity activity = FolioFixture.start(FolioFixture.intentFor(dir)).get();

        assertTrue(activity.isFinishing());
        // The toast shows the app's general error message rather than any parser text.
        assertEquals(activity.getString(R.string.general_error_message), ShadowToast.getTextOfLatestToast());
    }
}
