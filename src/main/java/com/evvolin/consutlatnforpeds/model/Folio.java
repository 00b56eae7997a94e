/*
 * Represents a folio in the library: a folder whose articles are kept in a synchronized list. A
 * folio built in code has its articles added directly. A folio read from the database starts with
 * an empty list, and postConstruct rebuilds it from the article table in articleIndex order.
 * persist and unpersist write or delete the folio row and each article row, and reset uses a key
 * to clear the installed and viewable flags.
 */
package com.evvolin.consutlatnforpeds.model;

import android.net.Uri;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.foliomodel.SupportedOrientations;
import com.evvolin.consutlatnforpeds.persistence.PersistenceManager;
import com.evvolin.consutlatnforpeds.persistence.PostConstruct;
import com.evvolin.consutlatnforpeds.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A folio: a folder with a manifest listing its articles. Its row keeps what reopening needs; the
 * articles have rows of their own and are read back in postConstruct.
 */
@DatabaseTable(tableName = "folio")
public class Folio extends ContentImpl implements PostConstruct {
    @DatabaseField(columnName = "id")
    private String _id;
    @DatabaseField(columnName = "title")
    private String _title;
    @DatabaseField(columnName = "root")
    private String _root;
    @DatabaseField(columnName = "rightBinding")
    private boolean _rightBinding;
    /**
     * Stored as the enum constant's name, not its ordinal.
     */
    @DatabaseField(columnName = "orientations", dataType = DataType.ENUM_STRING)
    private SupportedOrientations _supportedOrientations;
    /**
     * New folios start at the focus index of ScrollPosition.BEGINNING.
     */
    @DatabaseField(columnName = "focusIndex")
    private int _focusIndex = ScrollPosition.BEGINNING.getFocusIndex();

    /**
     * Synchronized for single calls; iteration must hold the list's lock or work on a copy, as
     * getPartsMap, persist and FolioParse do.
     */
    private final List<Article> _articles = Collections.synchronizedList(new ArrayList<Article>());
    /**
     * A folio read from the database is created by the no-arg constructor, so this stays false and
     * shouldPostConstruct asks for its articles to be loaded.
     */
    private volatile boolean _articlesLoaded = false;

    /**
     * The DAO of the current application graph's database.
     */
    public static Dao<Folio, String> getDao() throws SQLException {
        return MainApplication.getApplication().getApplicationGraph().get(PersistenceManager.class).createDao(Folio.class);
    }

    Folio() {
    }

    /**
     * A folio built in code already has its articles, so _articlesLoaded is true and postConstruct
     * is skipped.
     */
    public Folio(String id, String title, Uri root, SupportedOrientations supportedOrientations, boolean rightBinding) {
        _localStorageId = id;
        _id = id;
        _title = title;
        _root = root.toString();
        _supportedOrientations = supportedOrientations;
        _rightBinding = rightBinding;
        _articlesLoaded = true;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public Uri getRoot() {
        return Uri.parse(_root);
    }

    public boolean isRightBinding() {
        return _rightBinding;
    }

    public SupportedOrientations getSupportedOrientations() {
        return _supportedOrientations;
    }

    public void addArticle(Article article) {
        // The article is pointed at this folio before it becomes visible in the list.
        article.setFolio(this);
        _articles.add(article);
    }

    public List<Article> getArticles() {
        // Returns the live list, not a copy.
        return _articles;
    }

    /**
     * The folio's parts by local storage id.
     */
    public Map<String, FolioPart> getPartsMap() {
        final Map<String, FolioPart> parts = new LinkedHashMap<String, FolioPart>();
        // The lock keeps concurrent adds from breaking the iteration.
        synchronized (_articles) {
            for (Article article : _articles) {
                parts.put(article.getLocalStorageId(), article);
            }
        }
        return parts;
    }

    public ScrollPosition getScrollPosition() {
        return new ScrollPosition(_focusIndex);
    }

    public void setScrollPosition(ScrollPosition scrollPosition) {
        // A change is only dispatched when the index actually moves; setting the same position
        // again is silent.
        if (scrollPosition.getFocusIndex() != _focusIndex) {
            _focusIndex = scrollPosition.getFocusIndex();
            dispatchChange("scrollPosition");
        }
    }

    /**
     * Back to not installed and not viewable, the parts too.
     */
    public void reset(ModificationKey key) {
        // The folio's key check comes first, so a rejected key changes nothing. Each part then
        // checks the same key, and a part that rejects it throws after earlier parts were already
        // reset.
        checkKey(key);
        for (FolioPart part : getPartsMap().values()) {
            part.setInstalled(key, false);
        }
        setViewable(key, false);
        setInstalled(key, false);
    }

    public void persist() throws SQLException {
        // createOrUpdate matches the row by localStorageId, so calling persist again updates the
        // row rather than duplicating it.
        getDao().createOrUpdate(this);
        // The list is copied, so database writes run without holding the list's lock.
        for (Article article : new ArrayList<Article>(_articles)) {
            Article.getDao().createOrUpdate(article);
        }
    }

    public void unpersist() throws SQLException {
        // Article rows are deleted before the folio row.
        for (Article article : new ArrayList<Article>(_articles)) {
            Article.getDao().delete(article);
        }
        getDao().delete(this);
    }

    @Override
    public boolean shouldPostConstruct() {
        return !_articlesLoaded;
    }

    /**
     * A folio read from the database gets its articles back, in their order.
     */
    @Override
    public void postConstruct() {
        // The flag is set before the query, so a database failure still leaves it true.
        _articlesLoaded = true;
        try {
            for (Article article : Article.getDao().queryBuilder().orderBy("articleIndex", true)
                    .where().eq("folio", new SelectArg(_localStorageId)).query()) {
                addArticle(article);
            }
        } catch (SQLException e) {
            // postConstruct cannot throw checked exceptions, so the SQLException is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
