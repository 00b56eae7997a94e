/*
 * Dagger binding that both creates and injects FolioArchive. get() builds an instance with the
 * protected no-argument constructor and then injects it. injectMembers fills the six instance
 * fields from the bindings resolved in attach, then passes the object to Operation's members
 * binding. The static persistence manager is set by the separate static injection, not here.
 * attach must have run before get or injectMembers, or every binding field is still null.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.auth.AuthenticationProvider;
import com.evvolin.consutlatnforpeds.configuration.SettingsService;
import com.evvolin.consutlatnforpeds.library.model.LibraryModel;
import com.evvolin.consutlatnforpeds.utils.FileUtils;
import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FolioArchive$$InjectAdapter extends Binding<FolioArchive> implements Provider<FolioArchive>, MembersInjector<FolioArchive> {
  private Binding<FileUtils> _fileUtils;
  private Binding<SettingsService> _settingsService;
  private Binding<AuthenticationProvider> _authenticationProvider;
  private Binding<LibraryModel> _libraryModel;
  private Binding<BackgroundExecutor> _executor;
  private Binding<DownloadManager> _downloadManager;
  private Binding<Operation> supertype;

  public FolioArchive$$InjectAdapter() {
    // A provide key is given, unlike the ArticleParse adapter, so other code can request
    // FolioArchive itself and receive a new instance each time.
    super("com.evvolin.consutlatnforpeds.library.operation.FolioArchive", "members/com.evvolin.consutlatnforpeds.library.operation.FolioArchive", NOT_SINGLETON, FolioArchive.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Acquire field bindings.
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.FileUtils", FolioArchive.class);
    _settingsService = (Binding<SettingsService>) linker.requestBinding("com.evvolin.consutlatnforpeds.configuration.SettingsService", FolioArchive.class);
    _authenticationProvider = (Binding<AuthenticationProvider>) linker.requestBinding("com.evvolin.consutlatnforpeds.auth.AuthenticationProvider", FolioArchive.class);
    _libraryModel = (Binding<LibraryModel>) linker.requestBinding("com.evvolin.consutlatnforpeds.library.model.LibraryModel", FolioArchive.class);
    _executor = (Binding<BackgroundExecutor>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor", FolioArchive.class);
    _downloadManager = (Binding<DownloadManager>) linker.requestBinding("com.evvolin.consutlatnforpeds.library.operation.DownloadManager", FolioArchive.class);
    // Only Operation's field injection is requested; Operation itself is never constructed here.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.evvolin.consutlatnforpeds.library.operation.Operation", FolioArchive.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor takes no arguments, so getBindings is left empty and all dependencies are
    // members-injection ones.
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_settingsService);
    injectMembersBindings.add(_authenticationProvider);
    injectMembersBindings.add(_libraryModel);
    injectMembersBindings.add(_executor);
    injectMembersBindings.add(_downloadManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FolioArchive get() {
    // This compiles because the adapter shares FolioArchive's package and the constructor is
    // protected.
    FolioArchive result = new FolioArchive();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FolioArchive object) {
    object._fileUtils = _fileUtils.get();
    object._settingsService = _settingsService.get();
    object._authenticationProvider = _authenticationProvider.get();
    object._libraryModel = _libraryModel.get();
    object._executor = _executor.get();
    object._downloadManager = _downloadManager.get();
    // Superclass fields are injected last, after this class's own fields.
    supertype.injectMembers(object);
  }

}
