/*
 * Dagger binding that builds ReadingApi through its constructor with a FolioViewModel from the
 * graph, then runs the member injection of its FolioApiService base; attach must run before get so
 * both bindings exist.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import com.evvolin.consutlatnforpeds.folioview.model.FolioViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ReadingApi$$InjectAdapter extends Binding<ReadingApi> implements MembersInjector<ReadingApi>, Provider<ReadingApi> {
  private Binding<FolioViewModel> folioViewModel;
  private Binding<FolioApiService> supertype;

  public ReadingApi$$InjectAdapter() {
    // The provide key lets ReadingApi be requested by type, and true marks the binding as a
    // singleton, in line with the class's @Singleton.
    super("com.evvolin.consutlatnforpeds.jsapi.ReadingApi", "members/com.evvolin.consutlatnforpeds.jsapi.ReadingApi", true, ReadingApi.class);
  }

  @Override
  public void attach(Linker linker) {
    folioViewModel = (Binding<FolioViewModel>) linker.requestBinding("com.evvolin.consutlatnforpeds.folioview.model.FolioViewModel", ReadingApi.class);
    supertype = (Binding<FolioApiService>) linker.requestBinding("members/com.evvolin.consutlatnforpeds.jsapi.FolioApiService", ReadingApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // FolioViewModel is a constructor argument, so it is a get() dependency; the base class is
    // only member-injected.
    getBindings.add(folioViewModel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ReadingApi get() {
    ReadingApi result = new ReadingApi(folioViewModel.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ReadingApi object) {
    supertype.injectMembers(object);
  }

}
