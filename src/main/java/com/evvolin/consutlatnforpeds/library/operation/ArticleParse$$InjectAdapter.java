/*
 * Dagger members-injection binding for ArticleParse, which has no no-argument constructor, so this
 * adapter only fills fields on an instance built elsewhere. attach asks the Linker for the four
 * field bindings and for Operation's members binding. getDependencies reports all of them as
 * members-injection dependencies. injectMembers copies each binding's current value into the
 * matching package-private field, then hands the object to the Operation binding. attach must run
 * before injectMembers, because every binding field is null until then.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.foliomodel.parser.FolioXmlReader;
import com.evvolin.consutlatnforpeds.persistence.PersistenceManager;
import com.evvolin.consutlatnforpeds.utils.FileUtils;
import com.evvolin.consutlatnforpeds.utils.factories.StreamFactory;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation that injects the members of ArticleParse.
 */
public final class ArticleParse$$InjectAdapter extends Binding<ArticleParse> implements MembersInjector<ArticleParse> {
  private Binding<FolioXmlReader> _folioXmlReader;
  private Binding<StreamFactory> _streamFactory;
  private Binding<FileUtils> _fileUtils;
  private Binding<PersistenceManager> _persistenceManager;
  private Binding<Operation> supertype;

  /** Creates a binding for ArticleParse. */
  public ArticleParse$$InjectAdapter() {
    // The provide key is null, so this binding is registered only under its "members/" key and
    // never creates ArticleParse instances itself.
    super(null, "members/com.evvolin.consutlatnforpeds.library.operation.ArticleParse", NOT_SINGLETON, ArticleParse.class);
  }

  /** Links and acquires field bindings */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Acquire field bindings.
    _folioXmlReader = (Binding<FolioXmlReader>) linker.requestBinding("com.evvolin.consutlatnforpeds.foliomodel.parser.FolioXmlReader", ArticleParse.class);
    _streamFactory = (Binding<StreamFactory>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.factories.StreamFactory", ArticleParse.class);
    _fileUtils = (Binding<FileUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.FileUtils", ArticleParse.class);
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.evvolin.consutlatnforpeds.persistence.PersistenceManager", ArticleParse.class);
    // Operation is requested by its members key, so only its field injection is inherited; no
    // Operation instance is provided from here.
    supertype = (Binding<Operation>) linker.requestBinding("members/com.evvolin.consutlatnforpeds.library.operation.Operation", ArticleParse.class,
        false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No constructor parameters are injected, so getBindings stays untouched and every dependency
    // goes into the members-injection set.
    injectMembersBindings.add(_folioXmlReader);
    injectMembersBindings.add(_streamFactory);
    injectMembersBindings.add(_fileUtils);
    injectMembersBindings.add(_persistenceManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ArticleParse object) {
    object._folioXmlReader = _folioXmlReader.get();
    object._streamFactory = _streamFactory.get();
    object._fileUtils = _fileUtils.get();
    object._persistenceManager = _persistenceManager.get();
    // The superclass fields are filled after this class's own fields, so an injected ArticleParse
    // also has Operation's injected state.
    supertype.injectMembers(object);
  }

}
