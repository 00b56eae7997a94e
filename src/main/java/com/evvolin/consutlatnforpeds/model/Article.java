/*
 * Holds one article of a folio. Its persisted columns are id, title, root folder and position. The
 * parsed layout arrives later through updateWith, and is only accepted with a key that the
 * article's checkKey accepts. Until then, the page and overlay getters return null or an empty
 * list.
 */
package com.evvolin.consutlatnforpeds.model;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.foliomodel.Asset;
import com.evvolin.consutlatnforpeds.foliomodel.Dimension;
import com.evvolin.consutlatnforpeds.foliomodel.Overlay;
import com.evvolin.consutlatnforpeds.model.vo.ArticleDescriptor;
import com.evvolin.consutlatnforpeds.persistence.PersistenceManager;
import com.evvolin.consutlatnforpeds.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

/**
 * An article of a folio: a sub-folder with its own manifest. Its pages and overlays are known once
 * the manifest has been parsed (updateWith); they are not persisted.
 */
@DatabaseTable(tableName = "article")
public class Article extends FolioPart {
    /**
     * Unique only within the folio; the primary key is _localStorageId, built from the folio's id
     * and this id.
     */
    @DatabaseField(columnName = "id")
    private String _id;
    @DatabaseField(columnName = "title")
    private String _title;
    @DatabaseField(columnName = "root")
    private String _root;
    /**
     * Stored as articleIndex; Folio.postConstruct orders by this column to rebuild the article
     * list.
     */
    @DatabaseField(columnName = "articleIndex")
    private int _index;

    /**
     * Volatile and read once into a local by each getter, so one call never mixes fields from two
     * descriptors.
     */
    private volatile ArticleDescriptor _descriptor = null;

    /**
     * The DAO of the current application graph's database.
     */
    public static Dao<Article, String> getDao() throws SQLException {
        // The DAO is fetched from the application graph on every call.
        return MainApplication.getApplication().getApplicationGraph().get(PersistenceManager.class).createDao(Article.class);
    }

    /**
     * Used by the database layer when it reads rows; fields are then filled from columns.
     */
    Article() {
    }

    public Article(Folio folio, String id, String title, File root, int index) {
        _folio = folio;
        _kind = Kind.ARTICLE;
        _id = id;
        _title = title;
        // Stored as an absolute path string; getRoot builds a new File from it on each call.
        _root = root.getAbsolutePath();
        _index = index;
        // For example, folio "f1" and article "a2" give "f1/a2", so the same article id in two
        // folios stays distinct.
        _localStorageId = folio.getLocalStorageId() + "/" + id;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public File getRoot() {
        return new File(_root);
    }

    public void updateWith(ModificationKey key, ArticleDescriptor descriptor) {
        // Throws IllegalArgumentException on a key this article does not accept, before anything
        // changes.
        checkKey(key);
        _descriptor = descriptor;
        // Listeners learn of the change through the "pages" property name.
        dispatchChange("pages");
    }

    public boolean isParsed() {
        return _descriptor != null;
    }

    public Asset getPageAsset(Orientation orientation) {
        final ArticleDescriptor d = _descriptor;
        return d == null ? null : orientation == Orientation.PORTRAIT ? d.portraitPageAsset : d.landscapePageAsset;
    }

    public Dimension getPageSize(Orientation orientation) {
        final ArticleDescriptor d = _descriptor;
        return d == null ? null : orientation == Orientation.PORTRAIT ? d.portraitPageSize : d.landscapePageSize;
    }

    public List<Overlay> getOverlays() {
        final ArticleDescriptor d = _descriptor;
        // Before parsing, callers get an empty list rather than null.
        return d == null ? Collections.<Overlay>emptyList() : d.overlays;
    }
}
