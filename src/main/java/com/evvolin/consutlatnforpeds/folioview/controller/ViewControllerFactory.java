/*
 * Builds the folio screen's HUD and folio view controllers and hands each the singletons it needs.
 * Those singletons are field-injected after the empty constructor runs, so the create methods work
 * only on an instance obtained from the injector. The folio controller receives the device
 * orientation as it is at creation time, not as it changes later.
 */
package com.evvolin.consutlatnforpeds.folioview.controller;

import com.evvolin.consutlatnforpeds.content.ContentFactory;
import com.evvolin.consutlatnforpeds.folioview.FolioActivity;
import com.evvolin.consutlatnforpeds.model.Folio;
import com.evvolin.consutlatnforpeds.utils.DeviceUtils;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;
import com.evvolin.consutlatnforpeds.utils.factories.ViewFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ViewControllerFactory {
    @Inject ThreadUtils _threadUtils;
    @Inject ViewFactory _viewFactory;
    @Inject ContentFactory _contentFactory;
    @Inject NavigationController _navigationController;
    @Inject DeviceUtils _deviceUtils;

    @Inject
    public ViewControllerFactory() {
    }

    public HudViewController createHudViewController(FolioActivity activity, Folio folio) {
        return new HudViewController(activity, folio, _threadUtils);
    }

    /**
     * Takes the folio first and the activity second, the reverse of createHudViewController.
     */
    public FolioViewController createFolioController(Folio folio, FolioActivity activity) {
        return new FolioViewController(folio, activity, _viewFactory, _contentFactory, _navigationController,
                _deviceUtils.getCurrentOrientation(), _threadUtils);
    }
}
