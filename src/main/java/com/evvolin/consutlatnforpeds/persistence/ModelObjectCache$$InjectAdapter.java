/*
 * Dagger adapter for ModelObjectCache. The constructor takes nothing, so get() builds the cache
 * and then injectMembers sets the ObjectGraph field and runs the ReferenceObjectCache superclass's
 * members injection. That graph reference is what later lets the cache inject objects as they are
 * stored.
 */
package com.evvolin.consutlatnforpeds.persistence;

import com.j256.ormlite.dao.ReferenceObjectCache;

import dagger.MembersInjector;
import dagger.ObjectGraph;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Provides dependency injection for cached database objects.
 */
public final class ModelObjectCache$$InjectAdapter extends Binding<ModelObjectCache> implements MembersInjector<ModelObjectCache>, Provider<ModelObjectCache> {
  private Binding<ObjectGraph> applicationGraphBinding;
  private Binding<ReferenceObjectCache> supertypeBinding;

  public ModelObjectCache$$InjectAdapter() {
    super("com.evvolin.consutlatnforpeds.persistence.ModelObjectCache", "members/com.evvolin.consutlatnforpeds.persistence.ModelObjectCache", true, ModelObjectCache.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    applicationGraphBinding = (Binding<ObjectGraph>) linker.requestBinding("dagger.ObjectGraph", ModelObjectCache.class);
    supertypeBinding = (Binding<ReferenceObjectCache>) linker.requestBinding("members/com.j256.ormlite.dao.ReferenceObjectCache", ModelObjectCache.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go under injectMembersBindings, leaving getBindings empty, because nothing is passed to
    // the constructor.
    injectMembersBindings.add(applicationGraphBinding);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public ModelObjectCache get() {
    ModelObjectCache result = new ModelObjectCache();
    // Injecting right after construction means the cache never leaves get() with a null
    // applicationGraph. put() dereferences that field for PostConstruct objects.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ModelObjectCache object) {
    object.applicationGraph = applicationGraphBinding.get();
    supertypeBinding.injectMembers(object);
  }

}
