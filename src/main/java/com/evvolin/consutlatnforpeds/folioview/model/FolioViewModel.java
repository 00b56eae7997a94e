package com.evvolin.consutlatnforpeds.folioview.model;

import com.evvolin.consutlatnforpeds.foliomodel.SupportedOrientations;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.ChangeSignalMessage;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;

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
        if (oldFolio != folio) {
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
        _currentOrientation = orientation;
    }

    /**
     * The orientations of the current folio; NONE without one.
     */
    public SupportedOrientations getOrientationToRequest() {
        final Folio folio = _currentFolio;
        return folio == null ? SupportedOrientations.NONE : folio.getSupportedOrientations();
    }
}
