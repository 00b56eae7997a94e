package com.evvolin.consutlatnforpeds.content.overlays;

import com.evvolin.consutlatnforpeds.content.MediaPlaybackManager;
import com.evvolin.consutlatnforpeds.content.RendererFactory;
import com.evvolin.consutlatnforpeds.content.overlays.binding.OverlayBindingActionService;
import com.evvolin.consutlatnforpeds.folioview.controller.FolioViewUtils;
import com.evvolin.consutlatnforpeds.folioview.model.FolioViewModel;
import com.evvolin.consutlatnforpeds.image.BitmapFactory;
import com.evvolin.consutlatnforpeds.instantviewing.InstantViewingUtils;
import com.evvolin.consutlatnforpeds.pdf.PdfManager;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.ActivityLifecycleService;
import com.evvolin.consutlatnforpeds.utils.BitmapUtils;
import com.evvolin.consutlatnforpeds.utils.MediaUtils;
import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding Binding} implementation that injects the
 * members of {@link OverlayFactory OverlayFactory}, and makes its
 * dependencies available.
 * <p/>
 * You can inject an instance of this class with
 * {@link dagger.ObjectGraph#injectMembers ObjectGraph.injectMembers} or
 * {@link dagger.ObjectGraph#get ObjectGraph.get}. You can also use it to
 * make a {@link javax.inject.Provider Provider} that returns new instances
 * of {@code OverlayFactory} on each call to
 * {@link javax.inject.Provider#get Provider.get}.
 * <p/>
 * You should only instantiate this class in generated code. If you need to
 * create an adapter for stubs, please use
 * {@link dagger.internal.StaticInjection}. If your class has an injectable
 * no-args constructor, just use it directly.
 * <p/>
 */
public final class OverlayFactory$$InjectAdapter extends Binding<OverlayFactory>
        implements MembersInjector<OverlayFactory>, Provider<OverlayFactory> {
    /**
     * These are filled by attach(). Each stays null until then, so calling get() or
     * injectMembers() before linking would throw a NullPointerException.
     */
    private Binding<RendererFactory> _rendererFactory;
    private Binding<FolioViewUtils> _folioViewUtils;
    private Binding<BitmapFactory> _bitmapFactory;
    private Binding<PdfManager> _pdfManager;
    private Binding<FolioViewModel> _folioViewModel;
    private Binding<ThreadUtils> _threadUtils;
    private Binding<SignalFactory> _signalFactory;
    private Binding<ActivityLifecycleService> _activityLifecycleService;
    private Binding<OverlayBindingActionService> _bindingService;
    private Binding<BitmapUtils> _bitmapUtils;
    private Binding<BackgroundExecutor> _executor;
    private Binding<MediaPlaybackManager> _mediaManager;
    private Binding<MediaUtils> _mediaUtils;
    private Binding<InstantViewingUtils> _instantViewingUtils;

    public OverlayFactory$$InjectAdapter() {
        // The two strings are the provide key and the members key. They must equal the fully
        // qualified class name, the second with the "members/" prefix, exactly as other bindings
        // request it. The true argument marks the binding as a singleton, matching @Singleton on
        // OverlayFactory.
        super("com.evvolin.consutlatnforpeds.content.overlays.OverlayFactory", "members/com.evvolin.consutlatnforpeds.content.overlays.OverlayFactory", true, OverlayFactory.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies.
     */
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) {
        // Dependencies are requested by their fully qualified type names. If a dependency type is
        // renamed or moved without updating its string here, that binding cannot be resolved.
        // OverlayFactory.class is passed as the requester.
        _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.evvolin.consutlatnforpeds.content.RendererFactory", OverlayFactory.class);
        _folioViewUtils = (Binding<FolioViewUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.folioview.controller.FolioViewUtils", OverlayFactory.class);
        _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.evvolin.consutlatnforpeds.image.BitmapFactory", OverlayFactory.class);
        _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.evvolin.consutlatnforpeds.pdf.PdfManager", OverlayFactory.class);
        _folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.evvolin.consutlatnforpeds.folioview.model.FolioViewModel", OverlayFactory.class);
        _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils", OverlayFactory.class);
        _signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.evvolin.consutlatnforpeds.signal.SignalFactory", OverlayFactory.class);
        _activityLifecycleService = (Binding<ActivityLifecycleService>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.ActivityLifecycleService", OverlayFactory.class);
        _bindingService = (Binding<OverlayBindingActionService>) linker.requestBinding("com.evvolin.consutlatnforpeds.content.overlays.binding.OverlayBindingActionService", OverlayFactory.class);
        _bitmapUtils = (Binding<BitmapUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.BitmapUtils", OverlayFactory.class);
        _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor", OverlayFactory.class);
        _mediaManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.evvolin.consutlatnforpeds.content.MediaPlaybackManager", OverlayFactory.class);
        _mediaUtils = (Binding<MediaUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.MediaUtils", OverlayFactory.class);
        _instantViewingUtils = (Binding<InstantViewingUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.instantviewing.InstantViewingUtils", OverlayFactory.class);
    }

    /**
     * Used internally obtain dependency information, such as for cyclical
     * graph detection.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All fourteen bindings go into the members set and none into the get set. OverlayFactory
        // is built with its no-argument constructor and receives everything through field
        // injection.
        injectMembersBindings.add(_rendererFactory);
        injectMembersBindings.add(_folioViewUtils);
        injectMembersBindings.add(_bitmapFactory);
        injectMembersBindings.add(_pdfManager);
        injectMembersBindings.add(_folioViewModel);
        injectMembersBindings.add(_threadUtils);
        injectMembersBindings.add(_signalFactory);
        injectMembersBindings.add(_activityLifecycleService);
        injectMembersBindings.add(_bindingService);
        injectMembersBindings.add(_bitmapUtils);
        injectMembersBindings.add(_executor);
        injectMembersBindings.add(_mediaManager);
        injectMembersBindings.add(_mediaUtils);
        injectMembersBindings.add(_instantViewingUtils);
    }

    /**
     * Returns a fully-injected instance of this binding's target.
     * This method will only be called if this binding is used to
     * satisfy a {@link javax.inject.Provider}.
     */
    @Override public OverlayFactory get() {
        // The instance is not usable until injectMembers returns; its fields are still null right
        // after construction.
        OverlayFactory result = new OverlayFactory();
        injectMembers(result);
        return result;
    }

    /**
     * Injects {@code members}' fields.
     *
     * @param members the instance whose members should be injected.
     */
    @Override public void injectMembers(OverlayFactory members) {
        // There is one assignment per @Inject field. Adding a field to OverlayFactory needs a
        // matching Binding field, requestBinding call, dependency entry and assignment here, or
        // that field stays null.
        members._rendererFactory = _rendererFactory.get();
        members._folioViewUtils = _folioViewUtils.get();
        members._bitmapFactory = _bitmapFactory.get();
        members._pdfManager = _pdfManager.get();
        members._folioViewModel = _folioViewModel.get();
        members._threadUtils = _threadUtils.get();
        members._signalFactory = _signalFactory.get();
        members._activityLifecycleService = _activityLifecycleService.get();
        members._bindingService = _bindingService.get();
        members._bitmapUtils = _bitmapUtils.get();
        members._executor = _executor.get();
        members._mediaManager = _mediaManager.get();
        members._mediaUtils = _mediaUtils.get();
        members._instantViewingUtils = _instantViewingUtils.get();
    }
}
