/*
 * Gives Dagger what it needs to build and fill a FolioActivity. attach asks the Linker for one
 * binding per injected field of FolioActivity, plus a members binding for DpsActivity.
 * getDependencies reports those same bindings so the graph can check and link them. injectMembers
 * reads a value from each binding into the matching field, then hands the object to the
 * DpsActivity binding. attach must run before get or injectMembers, because until then every
 * binding field is null.
 */
package com.evvolin.consutlatnforpeds.folioview;

import com.evvolin.consutlatnforpeds.content.ContentFactory;
import com.evvolin.consutlatnforpeds.content.MediaPlaybackManager;
import com.evvolin.consutlatnforpeds.content.RendererFactory;
import com.evvolin.consutlatnforpeds.foliomodel.parser.FolioXmlReader;
import com.evvolin.consutlatnforpeds.folioview.controller.NavigationController;
import com.evvolin.consutlatnforpeds.folioview.controller.ViewControllerFactory;
import com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureDetector;
import com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureListener;
import com.evvolin.consutlatnforpeds.folioview.model.FolioViewModel;
import com.evvolin.consutlatnforpeds.image.BitmapFactory;
import com.evvolin.consutlatnforpeds.image.BitmapPool;
import com.evvolin.consutlatnforpeds.library.model.LibraryModel;
import com.evvolin.consutlatnforpeds.library.operation.OperationFactory;
import com.evvolin.consutlatnforpeds.pdf.PdfManager;
import com.evvolin.consutlatnforpeds.persistence.PersistenceManager;
import com.evvolin.consutlatnforpeds.utils.DeviceUtils;
import com.evvolin.consutlatnforpeds.utils.DpsActivity;
import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<FolioActivity>} implementation which satisfies
 * dependencies, injects members, and can be scoped.
 *
 */
public final class FolioActivity$$InjectAdapter extends Binding<FolioActivity>
    implements Provider<FolioActivity>, MembersInjector<FolioActivity> {
  private Binding<DeviceUtils> _deviceUtils;
  private Binding<NavigationController> _navigationController;
  private Binding<ContentFactory> _contentFactory;
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<ViewControllerFactory> _controllerFactory;
  private Binding<LibraryModel> _libraryModel;
  private Binding<OperationFactory> _operationFactory;
  private Binding<BackgroundExecutor> _executor;
  private Binding<FolioViewModel> _viewModel;
  private Binding<RendererFactory> _rendererFactory;
  private Binding<BitmapFactory> _bitmapFactory;
  private Binding<BitmapPool> _bitmapPool;
  private Binding<PdfManager> _pdfManager;
  private Binding<MediaPlaybackManager> _mediaPlaybackManager;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<ThreadUtils> _threadUtils;
  private Binding<FolioViewGestureDetector> _gestureDetector;
  private Binding<FolioViewGestureListener> _gestureListener;
  /**
   * Members binding for DpsActivity, which fills the fields FolioActivity inherits. Its key
   * carries the members/ prefix, so it injects into an existing object rather than providing a new
   * one.
   */
  private Binding<DpsActivity> supertype;

  public FolioActivity$$InjectAdapter() {
    // The first key names FolioActivity as a provided type and the second, with the members/
    // prefix, as a target for field injection. The false flag marks the binding as not singleton,
    // so each get call yields a new instance.
    super("com.evvolin.consutlatnforpeds.folioview.FolioActivity", "members/com.evvolin.consutlatnforpeds.folioview.FolioActivity", false, com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each request is keyed by the fully qualified type name and names FolioActivity as the
    // requester, which the Linker reports if the binding cannot be resolved.
    _deviceUtils = (Binding<DeviceUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.DeviceUtils", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _navigationController = (Binding<NavigationController>) linker.requestBinding("com.evvolin.consutlatnforpeds.folioview.controller.NavigationController", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _contentFactory = (Binding<ContentFactory>) linker.requestBinding("com.evvolin.consutlatnforpeds.content.ContentFactory", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.evvolin.consutlatnforpeds.foliomodel.parser.FolioXmlReader", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _controllerFactory = (Binding<ViewControllerFactory>) linker.requestBinding("com.evvolin.consutlatnforpeds.folioview.controller.ViewControllerFactory", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.evvolin.consutlatnforpeds.library.model.LibraryModel", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _operationFactory = (Binding<OperationFactory>) linker.requestBinding("com.evvolin.consutlatnforpeds.library.operation.OperationFactory", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _viewModel = (Binding<FolioViewModel>) linker.requestBinding("com.evvolin.consutlatnforpeds.folioview.model.FolioViewModel", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _rendererFactory = (Binding<RendererFactory>) linker.requestBinding("com.evvolin.consutlatnforpeds.content.RendererFactory", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _bitmapFactory = (Binding<BitmapFactory>) linker.requestBinding("com.evvolin.consutlatnforpeds.image.BitmapFactory", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _bitmapPool = (Binding<BitmapPool>) linker.requestBinding("com.evvolin.consutlatnforpeds.image.BitmapPool", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _pdfManager = (Binding<PdfManager>) linker.requestBinding("com.evvolin.consutlatnforpeds.pdf.PdfManager", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _mediaPlaybackManager = (Binding<MediaPlaybackManager>) linker.requestBinding("com.evvolin.consutlatnforpeds.content.MediaPlaybackManager", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.evvolin.consutlatnforpeds.persistence.PersistenceManager", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _gestureDetector = (Binding<FolioViewGestureDetector>) linker.requestBinding("com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureDetector", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    _gestureListener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureListener", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class);
    // Unlike the requests above, this one passes false for mustHaveInjections, so DpsActivity need
    // not declare injected fields of its own, and true as the last flag. The key asks only for
    // field injection, not construction.
    supertype = (Binding<DpsActivity>) linker.requestBinding("members/com.evvolin.consutlatnforpeds.utils.DpsActivity", com.evvolin.consutlatnforpeds.folioview.FolioActivity.class, false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectionBindings, Set<Binding<?>> dependencies) {
    // Adds all nineteen bindings, the superclass one included, to dependencies. injectionBindings
    // is left untouched because FolioActivity is built through its no-argument constructor and has
    // no constructor parameters to inject.
    dependencies.add(_deviceUtils);
    dependencies.add(_navigationController);
    dependencies.add(_contentFactory);
    dependencies.add(_folioXmlReader);
    dependencies.add(_controllerFactory);
    dependencies.add(_libraryModel);
    dependencies.add(_operationFactory);
    dependencies.add(_executor);
    dependencies.add(_viewModel);
    dependencies.add(_rendererFactory);
    dependencies.add(_bitmapFactory);
    dependencies.add(_bitmapPool);
    dependencies.add(_pdfManager);
    dependencies.add(_mediaPlaybackManager);
    dependencies.add(_persistenceManager);
    dependencies.add(_threadUtils);
    dependencies.add(_gestureDetector);
    dependencies.add(_gestureListener);
    dependencies.add(supertype);
  }

  /**
   * Builds FolioActivity with its no-argument constructor, then runs injectMembers on it, so the
   * returned instance has every binding-backed field assigned.
   */
  @Override
  public com.evvolin.consutlatnforpeds.folioview.FolioActivity get() {
    com.evvolin.consutlatnforpeds.folioview.FolioActivity result = new com.evvolin.consutlatnforpeds.folioview.FolioActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.evvolin.consutlatnforpeds.folioview.FolioActivity object) {
    object._deviceUtils = _deviceUtils.get();
    object._navigationController = _navigationController.get();
    object._contentFactory = _contentFactory.get();
    object._folioXmlReader = _folioXmlReader.get();
    object._controllerFactory = _controllerFactory.get();
    object._libraryModel = _libraryModel.get();
    object._operationFactory = _operationFactory.get();
    object._executor = _executor.get();
    object._viewModel = _viewModel.get();
    object._rendererFactory = _rendererFactory.get();
    object._bitmapFactory = _bitmapFactory.get();
    object._bitmapPool = _bitmapPool.get();
    object._pdfManager = _pdfManager.get();
    object._mediaPlaybackManager = _mediaPlaybackManager.get();
    object._persistenceManager = _persistenceManager.get();
    object._threadUtils = _threadUtils.get();
    object._gestureDetector = _gestureDetector.get();
    object._gestureListener = _gestureListener.get();
    supertype.injectMembers(object);
  }

}
