/*
 * Starts FolioActivity once, taking the folder from the folio_dir system property when one is
 * given, and reports the result instead of asserting anything. Without the property the intent
 * carries no extra at all, so the activity's own behaviour for a missing folder applies. A
 * finishing activity is reported by its latest toast. Otherwise the report gives the folio title,
 * the table of contents, the shown article and the page and overlay counts of each article.
 */
package com.evvolin.consutlatnforpeds.folioview;

import com.evvolin.consutlatnforpeds.FolioFixture;
import com.evvolin.consutlatnforpeds.R;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.evvolin.consutlatnforpeds.folioview.view.ArticleView;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.model.Orientation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The host's part of starting the app: Robolectric stands in for the device. Run by
 * mvn -B -q test -Dtest=StartFolioActivity -Dfolio_dir=<folder>
 * It prints what the screen shows and saves it as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFolioActivity {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent();
        // The extra is set only when the property is present, so the intent otherwise has no
        // folio_dir extra.
        if (System.getProperty("folio_dir") != null) {
            intent.putExtra("folio_dir", System.getProperty("folio_dir"));
        }
        FolioActivity activity = FolioFixture.start(intent).get();

        // A closed screen is reported by its latest toast, and the rest of the report is skipped.
        if (activity.isFinishing()) {
            System.out.println("The screen closed. Toast: " + ShadowToast.getTextOfLatestToast());
            return;
        }
        Folio folio = activity._viewModel.getCurrentFolio();
        System.out.println("Folio: " + folio.getTitle());
        ListView toc = (ListView) activity.findViewById(R.id.toc_list_view);
        for (int i = 0; i < toc.getAdapter().getCount(); i++) {
            System.out.println("TOC " + i + ": " + toc.getAdapter().getItem(i));
        }
        ArticleView articleView = (ArticleView) ((android.view.ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
        System.out.println("Article shown: " + articleView.getArticle().getTitle());
        for (Article article : folio.getArticles()) {
            // Gives 0, 1 or 2: one for each orientation that has a page asset.
            int pages = (article.getPageAsset(Orientation.PORTRAIT) != null ? 1 : 0) + (article.getPageAsset(Orientation.LANDSCAPE) != null ? 1 : 0);
            System.out.println("Article " + article.getId() + ": " + pages + " page(s), " + article.getOverlays().size() + " overlay(s)");
        }

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and native graphics mode makes drawing
        // into it produce real pixels.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist
        // or the stream fails to open.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
