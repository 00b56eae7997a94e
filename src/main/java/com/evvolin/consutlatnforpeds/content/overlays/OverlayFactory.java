/*
 * Turns folio overlay model objects into views for one article and orientation. contentForOverlay
 * picks a builder by the overlay's runtime type. Image overlays may be wrapped in a crossfade view
 * that layers a thumbnail, the main render and, for PDFs, a viewport render. Hyperlink overlays
 * are rebuilt as a button overlay with a click action and then sent down the button path.
 * Multi-state overlays and their state views get this factory itself, so they can call
 * createStateView back. Every collaborator is field-injected, so an instance is only usable after
 * its fields are filled, as the adapter's get does with new followed by injectMembers.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.analytics.overlays.OverlayTracker;
import com.evvolin.consutlatnforpeds.content.LoadPriority;
import com.evvolin.consutlatnforpeds.content.MediaPlaybackManager;
import com.evvolin.consutlatnforpeds.content.RendererFactory;
import com.evvolin.consutlatnforpeds.content.overlays.binding.OverlayBindingActionService;
import com.evvolin.consutlatnforpeds.content.overlays.web.WebOverlayView;
import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;
import com.evvolin.consutlatnforpeds.foliomodel.Asset;
import com.evvolin.consutlatnforpeds.foliomodel.AudioOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.ButtonOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.Dimension;
import com.evvolin.consutlatnforpeds.foliomodel.HyperlinkOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.ImageOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.ImagePanOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.ImageSequenceOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.MultiStateOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.OnEventOverlayBinding;
import com.evvolin.consutlatnforpeds.foliomodel.OpenLinkAction;
import com.evvolin.consutlatnforpeds.foliomodel.Overlay;
import com.evvolin.consutlatnforpeds.foliomodel.PdfAsset;
import com.evvolin.consutlatnforpeds.foliomodel.RasterAsset;
import com.evvolin.consutlatnforpeds.foliomodel.ScrollableFrameOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.VideoOverlay;
import com.evvolin.consutlatnforpeds.foliomodel.WebviewOverlay;
import com.evvolin.consutlatnforpeds.folioview.controller.FolioViewUtils;
import com.evvolin.consutlatnforpeds.folioview.model.FolioViewModel;
import com.evvolin.consutlatnforpeds.folioview.model.VideoOverlayViewModel;
import com.evvolin.consutlatnforpeds.image.BitmapFactory;
import com.evvolin.consutlatnforpeds.instantviewing.InstantViewingUtils;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.pdf.PdfManager;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.ActivityLifecycleService;
import com.evvolin.consutlatnforpeds.utils.BitmapUtils;
import com.evvolin.consutlatnforpeds.utils.MediaUtils;
import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Under the singleton scope, one factory and its injected collaborators serve every overlay view
 * built from the same graph.
 */
@Singleton
public class OverlayFactory {
    /**
     * These fields are package-private because the generated adapter assigns them directly, and
     * each stays null until injectMembers runs.
     */
    @Inject RendererFactory _rendererFactory;
    @Inject FolioViewUtils _folioViewUtils;
    @Inject BitmapFactory _bitmapFactory;
    @Inject PdfManager _pdfManager;
    @Inject FolioViewModel _folioViewModel;
    @Inject ThreadUtils _threadUtils;
    @Inject SignalFactory _signalFactory;
    @Inject ActivityLifecycleService _activityLifecycleService;
    @Inject OverlayBindingActionService _bindingService;
    @Inject BitmapUtils _bitmapUtils;
    @Inject BackgroundExecutor _executor;
    @Inject MediaPlaybackManager _mediaManager;
    @Inject MediaUtils _mediaUtils;
    @Inject InstantViewingUtils _instantViewingUtils;

    /**
     * Returns null for an overlay type not listed here, and the image and hyperlink builders can
     * also return null when the current orientation has no asset or bounds, so callers must handle
     * a null view.
     */
    public IOverlayView contentForOverlay(Context context, Article article, Overlay overlay, IOverlayDataStore overlayContentStore, Orientation orientation) {
        // The instanceof tests run top to bottom and the first match wins, so a subclass of an
        // earlier type would be caught by that earlier branch. The video branch passes the view
        // model that _folioViewModel looks up for this overlay and article, not the raw overlay.
        return overlay instanceof ImageOverlay ? contentForImageOverlay(context, article, (ImageOverlay)overlay, orientation) :
            overlay instanceof HyperlinkOverlay ? contentForHyperlinkOverlay(context, article, (HyperlinkOverlay)overlay, overlayContentStore, orientation) :
            overlay instanceof MultiStateOverlay ? contentForContainerOverlay(context, article, (MultiStateOverlay)overlay, overlayContentStore, orientation) :
            overlay instanceof ButtonOverlay ? contentForButtonOverlay(context, article, (ButtonOverlay)overlay, overlayContentStore, orientation) :
            overlay instanceof WebviewOverlay ? new WebOverlayView(context, article, (WebviewOverlay)overlay, overlayContentStore, _activityLifecycleService, _signalFactory) :
            overlay instanceof VideoOverlay ? new VideoOverlayView(context, article, (VideoOverlayViewModel) _folioViewModel.getOverlay(overlay, article), orientation, _bindingService, _activityLifecycleService, _signalFactory) :
            overlay instanceof ScrollableFrameOverlay ? new ScrollableFrameOverlayView(context, article, (ScrollableFrameOverlay)overlay, orientation, _signalFactory) :
            overlay instanceof ImageSequenceOverlay ? new ImageSequenceOverlayView(article, (ImageSequenceOverlay)overlay, context, orientation, _bitmapUtils, _activityLifecycleService) :
            overlay instanceof ImagePanOverlay ? new ImagePanOverlayView(context, article, (ImagePanOverlay)overlay, orientation, _signalFactory) :
            overlay instanceof AudioOverlay ? new AudioOverlayView(context, article, (AudioOverlay)overlay, orientation, _bindingService, _executor, _activityLifecycleService, _threadUtils, _mediaUtils, _mediaManager, _instantViewingUtils, _bitmapFactory, _bitmapUtils, _signalFactory) :
            null;
    }

    // region Content
    private IOverlayView contentForImageOverlay(Context context, Article article, ImageOverlay overlay, Orientation orientation) {
        // find the asset and thumbnail for the orientation.
        Asset asset = null;
        Asset thumbnail = null;
        // Any orientation other than PORTRAIT takes the landscape asset and thumbnail.
        if(orientation == Orientation.PORTRAIT) {
            asset = overlay.portraitAsset;
            thumbnail = overlay.portraitPdfThumbnail;
        }
        else {
            asset = overlay.landscapeAsset;
            thumbnail = overlay.landscapePdfThumbnail;
        }
        // generate the proper type of view.
        ImageOverlayView overlayImageView = null;
        // asset may be null if overlay is not used for this layout.
        if(asset == null) {
            // A missing asset is only logged, and the method then returns the still-null view.
            DpsLog.w(DpsLogCategory.OVERLAYS, "OverlayFactory.contentForImageOverlay asset is NULL for %s", orientation);
        }
        else {
            // PDF handling drives three choices below: which asset feeds the thumbnail renderer,
            // which renderer the main view uses, and whether a viewport view exists.
            boolean isPdf = asset instanceof PdfAsset;
            ImageOverlayView thumbnailView = null;
            if(thumbnail != null) {
                // For a PDF the thumbnail asset gets its own renderer. For a raster asset the
                // thumbnail view is still rendered from the main asset, not from the thumbnail.
                thumbnailView = new ImageOverlayView(context, article, overlay, thumbnail, orientation, isPdf ? _rendererFactory.rendererForAsset(article, thumbnail) : _rendererFactory.rendererForAsset(article, asset), LoadPriority.ContentType.OVERLAY_BACKGROUND, _signalFactory, !isPdf);
            }
            // The main view uses rendererForPdfAsset with flags true, false for PDFs. The viewport
            // view below uses true, true.
            ImageOverlayView artifactImageView = new ImageOverlayView(context, article, overlay, asset, orientation, isPdf ? _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, false) : _rendererFactory.rendererForAsset(article, asset), LoadPriority.ContentType.OVERLAY, _signalFactory, !isPdf);
            ImageOverlayView viewportView = null;
            // If a pdf, generate a view using a viewport renderer.
            if(isPdf) {
                // Only PDFs get a viewport view, so viewportView stays null for raster assets.
                viewportView = new ImageOverlayView(context, article, overlay, asset, orientation, _rendererFactory.rendererForPdfAsset(article, (PdfAsset) asset, true, true), LoadPriority.ContentType.OVERLAY_VIEWPORT, _signalFactory, !isPdf);
            }
            // A crossfade is built whenever there is a thumbnail or a viewport. A PDF always has a
            // viewport, so it always gets one. A raster asset with no thumbnail falls through to
            // the bare artifact view. A raster asset with a thumbnail gets a crossfade whose
            // viewport slot is null.
            if(viewportView != null || thumbnailView != null)
                overlayImageView = new CrossfadeOverlayView(context, LoadPriority.ContentType.OVERLAY, thumbnailView, artifactImageView, viewportView, _signalFactory, article, overlay, -1);
            else
                overlayImageView = artifactImageView;
            // set description for automation tools
            if(overlay.contentDescriptionForAutomation != null) {
                // The description goes on the outermost view that is returned, which is either the
                // crossfade or the artifact view.
                overlayImageView.getView().setContentDescription(overlay.contentDescriptionForAutomation);
            }
        }
        return overlayImageView;
    }

    /**
     * Builds a ButtonOverlay with the hyperlink's id and sends it through contentForButtonOverlay.
     * Image states are sized from the current orientation's bounds. For example, landscape bounds
     * 200 wide and 50 high give RasterAssets of Dimension(200, 50), stored for both portrait and
     * landscape.
     */
    private ButtonOverlayView contentForHyperlinkOverlay(Context context, Article article, HyperlinkOverlay overlay, IOverlayDataStore overlayContentStore, Orientation orientation) {
        // find Rects for details
        Rect rect = null;
        // As with images, any non-portrait orientation reads the landscape bounds.
        if(orientation == Orientation.PORTRAIT)
            rect = overlay.portraitBounds;
        else
            rect = overlay.landscapeBounds;
        // generate a button overlay that opens the link on click.
        ButtonOverlayView overlayImageView = null;
        // rect may be null if overlay is not used for this layout.
        if(rect == null) {
            // With no bounds for this orientation no view is made, and null is returned.
            overlayImageView = null;
        }
        else {
            // create the container
            ButtonOverlay buttonOverlay = new ButtonOverlay(overlay.id);
            // Copy original bounds.
            buttonOverlay.portraitBounds = overlay.portraitBounds;
            // Both orientations' bounds are copied, so the synthesized button keeps the
            // hyperlink's geometry whichever layout asks for it.
            buttonOverlay.landscapeBounds = overlay.landscapeBounds;
            // Copy content description.
            buttonOverlay.contentDescriptionForAutomation = overlay.contentDescriptionForAutomation;
            // create the binding and action
            OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
            // The link's URI, confirmation flag and open-in-application flag are passed through
            // unchanged to the action.
            binding.action = new OpenLinkAction(overlay.uri, overlay.requestNavigationConfirmation, overlay.openInApplication);
            // This click binding is the only one added here, so the button's behaviour is to open
            // the link.
            buttonOverlay.bindings.add(binding);
            // create the normal or down states
            if(overlay.upStateAssetUri != null)
                buttonOverlay.portraitNormalAsset = buttonOverlay.landscapeNormalAsset = new RasterAsset(overlay.upStateAssetUri, new Dimension(rect.width(), rect.height()));
            // The up and down states are independent. A null URI leaves that state's asset unset,
            // and each set asset is shared by both orientation fields.
            if(overlay.downStateAssetUri != null)
                buttonOverlay.portraitDownAsset = buttonOverlay.landscapeDownAsset = new RasterAsset(overlay.downStateAssetUri, new Dimension(rect.width(), rect.height()));
            // call contentForButtonOverlay to generate view
            overlayImageView = contentForButtonOverlay(context, article, buttonOverlay, overlayContentStore, orientation);
            // disable the button's own tracking.
            overlayImageView.getTracker().setOwnTrackingEnabled(false);
        }

        // The synthesized button's tracking was switched off above before the view is returned
        // here.
        return overlayImageView;
    }

    /**
     * Used both for real button overlays and for the buttons synthesized from hyperlinks.
     */
    private ButtonOverlayView contentForButtonOverlay(Context context, Article article, ButtonOverlay overlay, IOverlayDataStore overlayContentStore, Orientation orientation) {
        return new ButtonOverlayView(article, overlay, overlayContentStore, context, orientation, _bindingService, _rendererFactory, _signalFactory, _threadUtils, _bitmapUtils);
    }

    private MultiStateOverlayView contentForContainerOverlay(Context context, Article article, MultiStateOverlay overlay, IOverlayDataStore overlayContentStore, Orientation orientation) {
        // Passes this factory and a new PlaySlideshowTaskFactory on every call, so separate
        // multi-state views never share a task factory instance.
        return new MultiStateOverlayView(article, overlay, overlayContentStore, context, orientation, this, _activityLifecycleService, new MultiStateOverlayView.PlaySlideshowTaskFactory(), _signalFactory, _threadUtils, _bindingService);
    }

    StateView createStateView(Context context, Article article, MultiStateOverlay.State state, IOverlayDataStore overlayContentStore, Orientation orientation, OverlayTracker tracker) {
        // Package-private hook for multi-state views. It takes the caller's tracker and hands the
        // StateView this factory too, so a state can in turn ask the factory for more overlay
        // content.
        return new StateView(context, article, state, overlayContentStore, orientation, this, _folioViewUtils, _threadUtils, tracker, _signalFactory);
    }
    // endregion

    // region View
    RemoteViews getViewForAudioNotification() {
        // RemoteViews looks the layout up in the application's own package.
        return new RemoteViews(MainApplication.getAppContext().getPackageName(), R.layout.audio_notification);
    }

    NotificationCompat.Builder getBuilderForAudioNotification(Context context) {
        // Each call returns a fresh, unconfigured builder tied to the given context, and callers
        // set all notification fields themselves.
        return new NotificationCompat.Builder(context);
    }
    // endregion
}
