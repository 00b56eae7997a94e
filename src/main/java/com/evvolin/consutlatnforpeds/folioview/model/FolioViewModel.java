/*
 * Holds the folio screen's current folio and orientation, plus one view model for each video
 * overlay of that folio. Changing to a different folio first clears the overlay view models and
 * then dispatches the old and new folio on the change signal, so listeners already find an empty
 * cache. Folio and orientation are volatile fields read without locking, while the overlay map is
 * guarded by its own lock.
 */
package com.evvolin.consutlatnforpeds.folioview.model;

import com.evvolin.consutlatnforpeds.foliomodel.Overlay;
import com.evvolin.consutlatnforpeds.foliomodel.SupportedOrientations;
import com.evvolin.consutlatnforpeds.foliomodel.VideoOverlay;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.ChangeSignalMessage;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * What the folio screen shows: the current folio and the orientation it is laid out for.
 */
@Singleton
public class FolioViewModel {
    private final SignalFactory.SignalImpl<ChangeSignalMessage<Folio>> _currentFolioChangedSignal;
    private volatile Folio _currentFolio = null;
    private volatile Orientation _currentOrientation = null;
    // The overlay view models of the current folio, by article and overlay id.
    private final Map<String, Object> _overlayViewModels = new HashMap<String, Object>();

    @Inject
    public FolioViewModel(SignalFactory signalFactory) {
        _currentFolioChangedSignal = signalFactory.createSignal();
    }

    public Folio getCurrentFolio() {
        return _currentFolio;
    }

    public void setCurrentFolio(Folio folio) {
        final Folio oldFolio = _currentFolio;
        _currentFolio = folio;
        // Compared by reference: setting the same folio again neither clears the cache nor
        // signals.
        if (oldFolio != folio) {
            synchronized (_overlayViewModels) {
                _overlayViewModels.clear();
            }
            // The message carries the old folio, then the new one; the old one is null on the
            // first set.
            _currentFolioChangedSignal.dispatch(new ChangeSignalMessage<Folio>(oldFolio, folio));
        }
    }

    public Signal<ChangeSignalMessage<Folio>> getCurrentFolioChangedSignal() {
        return _currentFolioChangedSignal;
    }

    public Orientation getCurrentOrientation() {
        return _currentOrientation;
    }

    public void setCurrentOrientation(Orientation orientation) {
        // Sends no signal; readers simply see the new value.
        _currentOrientation = orientation;
    }

    /**
     * The orientations of the current folio; NONE without one.
     */
    public SupportedOrientations getOrientationToRequest() {
        final Folio folio = _currentFolio;
        // The folio is read once into a local, so the null check and the call see the same folio.
        return folio == null ? SupportedOrientations.NONE : folio.getSupportedOrientations();
    }

    /**
     * The one view model of an overlay of the current folio: a VideoOverlayViewModel for a video
     * overlay; other overlays have none (null).
     */
    public Object getOverlay(Overlay overlay, Article article) {
        // Non-video overlays are neither created nor stored.
        if (!(overlay instanceof VideoOverlay)) {
            return null;
        }
        // Combines the article and the overlay id, so equal overlay ids in different articles stay
        // apart.
        final String key = article.getLocalStorageId() + "/" + overlay.id;
        synchronized (_overlayViewModels) {
            Object viewModel = _overlayViewModels.get(key);
            // The first request creates the view model and later ones get the same object, so its
            // play state outlives the views that show it.
            if (viewModel == null) {
                viewModel = new VideoOverlayViewModel((VideoOverlay) overlay);
                _overlayViewModels.put(key, viewModel);
            }
            return viewModel;
        }
    }
}
