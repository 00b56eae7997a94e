/*
 * Dagger adapter for PersistenceManager. get() calls the empty constructor, then injectMembers
 * fills the ModelObjectCache and ApplicationOpenHelper fields from the bindings resolved in
 * attach. Unlike the helper and cache adapters, it requests no superclass members binding.
 */
package com.evvolin.consutlatnforpeds.persistence;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Handles injection for the persistence manager.
 */
public final class PersistenceManager$$InjectAdapter extends Binding<PersistenceManager> implements MembersInjector<PersistenceManager>, Provider<PersistenceManager> {
  private Binding<ModelObjectCache> _modelObjectCache;
  private Binding<ApplicationOpenHelper> _helper;

  public PersistenceManager$$InjectAdapter() {
    super("com.evvolin.consutlatnforpeds.persistence.PersistenceManager", "members/com.evvolin.consutlatnforpeds.persistence.PersistenceManager", true, PersistenceManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _modelObjectCache = (Binding<ModelObjectCache>) linker.requestBinding("com.evvolin.consutlatnforpeds.persistence.ModelObjectCache", PersistenceManager.class);
    _helper = (Binding<ApplicationOpenHelper>) linker.requestBinding("com.evvolin.consutlatnforpeds.persistence.ApplicationOpenHelper", PersistenceManager.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field dependencies, so getBindings stays empty.
    injectMembersBindings.add(_modelObjectCache);
    injectMembersBindings.add(_helper);
  }

  @Override
  public PersistenceManager get() {
    // createDao reads both fields, so injection must finish before the manager is returned.
    PersistenceManager result = new PersistenceManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PersistenceManager object) {
    object._modelObjectCache = _modelObjectCache.get();
    // Both bindings are singletons, so every PersistenceManager shares the same cache and database
    // helper.
    object._helper = _helper.get();
  }

}
