/*
 * Builds the app's views for a Context: a ScrollView2D and a FolioDrawerLayout inflated from
 * layout resources, and an ArticleView constructed directly. createFolioView also links the
 * TocListView inside the inflated layout to the drawer that contains it.
 */
package com.evvolin.consutlatnforpeds.utils.factories;

import android.content.Context;
import android.view.LayoutInflater;

import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.folioview.toc.TocListView;
import com.evvolin.consutlatnforpeds.folioview.view.ArticleView;
import com.evvolin.consutlatnforpeds.folioview.view.FolioDrawerLayout;
import com.evvolin.consutlatnforpeds.folioview.view.ScrollView2D;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewFactory {

	@Inject
	public ViewFactory() {
	}

	public ScrollView2D createScrollView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a null root, the layout's root view is returned unattached, and its layout_
		// attributes are not applied.
		ScrollView2D scrollView = (ScrollView2D) inflater.inflate(
				R.layout.crb_scroll_view, null);

		return scrollView;
	}

	public ArticleView createArticleView(Context context) {
		return new ArticleView(context);
	}
	
	public FolioDrawerLayout createFolioView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		FolioDrawerLayout folioView = (FolioDrawerLayout) inflater.inflate(
				R.layout.folio_view_container, null);
		
		// The TOC list receives its enclosing drawer; if the layout lacks toc_list_view, the
		// lookup returns null and the next line throws.
		TocListView tocView = (TocListView)folioView.findViewById(R.id.toc_list_view);
		tocView.setDrawerLayout(folioView);
		return folioView;
	}
}
