package com.evvolin.consutlatnforpeds.content;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvolin.consutlatnforpeds.foliomodel.Asset;
import com.evvolin.consutlatnforpeds.foliomodel.Dimension;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Builds the views of an article's page for ArticleView.
 */
@Singleton
public class ContentFactory {
    @Inject
    public ContentFactory() {
    }

    /**
     * The page for the orientation at its declared size; an article not parsed yet, or without a
     * page for the orientation, gives an empty view.
     */
    public View createPageView(Context context, Article article, Orientation orientation) {
        final FrameLayout page = new FrameLayout(context);
        final Dimension size = article.getPageSize(orientation);
        final Asset asset = article.getPageAsset(orientation);
        if (size != null && asset != null) {
            page.setLayoutParams(new FrameLayout.LayoutParams(size.width, size.height));
            final ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageBitmap(BitmapFactory.decodeFile(new File(article.getRoot(), asset.uri).getAbsolutePath()));
            page.addView(image, new FrameLayout.LayoutParams(size.width, size.height));
        }
        return page;
    }
}
