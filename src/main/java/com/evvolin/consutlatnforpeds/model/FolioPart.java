/*
 * Base of the persisted parts of a folio: each part stores its kind and a foreign reference to its
 * folio. It accepts a modification key when its own content accepts it or, if it is attached, when
 * its folio does.
 */
package com.evvolin.consutlatnforpeds.model;

import com.evvolin.consutlatnforpeds.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;

/**
 * A part of a folio. It also accepts the keys its folio accepts.
 */
public abstract class FolioPart extends ContentImpl {
    /**
     * The kinds of folio parts.
     */
    public enum Kind {
        ARTICLE
    }

    @DatabaseField(columnName = "kind")
    protected Kind _kind;

    @DatabaseField(columnName = "folio", foreign = true)
    protected Folio _folio;

    public Folio getFolio() {
        return _folio;
    }

    /**
     * Package-private, so only classes in the model package can attach a part to a folio.
     */
    void setFolio(Folio folio) {
        _folio = folio;
    }

    @Override
    public boolean acceptsKey(ModificationKey key) {
        return super.acceptsKey(key) || (_folio != null && _folio.acceptsKey(key));
    }
}
