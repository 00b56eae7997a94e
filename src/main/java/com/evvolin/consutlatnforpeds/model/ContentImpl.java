/*
 * Holds state shared by folios and their parts: the local storage id key and the installed and
 * viewable flags. Changes to the flags require a key that acceptsKey approves, either this
 * content's own key or the key of the operation set as owner. Every accepted change dispatches the
 * property name on the change signal.
 */
package com.evvolin.consutlatnforpeds.model;

import com.evvolin.consutlatnforpeds.persistence.Persistable;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;

/**
 * Base of the library's content. Changes that take a ModificationKey are accepted only with the
 * content's own key or the key of the operation that owns it; the change signal carries the name
 * of the property that changed.
 */
public abstract class ContentImpl implements Persistable {
    /**
     * The primary key of the table of each subclass.
     */
    @DatabaseField(id = true, columnName = "localStorageId")
    protected String _localStorageId;
    @DatabaseField(columnName = "installed")
    private boolean _installed = false;
    @DatabaseField(columnName = "viewable")
    private boolean _viewable = false;

    /**
     * A fresh key per instance, compared by identity in acceptsKey.
     */
    private final ModificationKey modificationKey = new ModificationKey();
    /**
     * One owner at a time: setOwnerKey replaces the previous owner's key, after which that key is
     * rejected.
     */
    private volatile ModificationKey _ownerKey = null;
    private final SignalFactory.SignalImpl<String> _changedSignal = new SignalFactory.SignalImpl<String>();

    public String getLocalStorageId() {
        return _localStorageId;
    }

    public boolean isInstalled() {
        return _installed;
    }

    public boolean isViewable() {
        return _viewable;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        _installed = installed;
        // Dispatched even when the value does not change, unlike Folio.setScrollPosition.
        dispatchChange("isInstalled");
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        _viewable = viewable;
        dispatchChange("isViewable");
    }

    /**
     * Makes the operation holding this key the owner of the content.
     */
    public void setOwnerKey(ModificationKey ownerKey) {
        _ownerKey = ownerKey;
    }

    public Signal<String> getChangedSignal() {
        return _changedSignal;
    }

    public boolean acceptsKey(ModificationKey key) {
        // Keys are compared by identity, and null is refused first; without that check, a null key
        // would match while no owner is set.
        return key != null && (key == modificationKey || key == _ownerKey);
    }

    protected void checkKey(ModificationKey key) {
        if (!acceptsKey(key)) {
            throw new IllegalArgumentException("Wrong modification key for " + getClass().getSimpleName() + " " + _localStorageId);
        }
    }

    protected void dispatchChange(String property) {
        _changedSignal.dispatch(property);
    }
}
