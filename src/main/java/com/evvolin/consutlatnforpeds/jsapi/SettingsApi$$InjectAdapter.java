/*
 * Dagger binding that constructs SettingsApi with a TrackerService from the graph and then injects
 * the fields of its JsApiService base; attach must run before get.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import com.evvolin.consutlatnforpeds.analytics.TrackerService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SettingsApi$$InjectAdapter extends Binding<SettingsApi> implements MembersInjector<SettingsApi>, Provider<SettingsApi> {
  private Binding<TrackerService> trackerService;
  private Binding<JsApiService> supertype;

  public SettingsApi$$InjectAdapter() {
    // The provide key lets SettingsApi be requested by type; false means not a singleton, so each
    // get() builds a new SettingsApi with its own change handler.
    super("com.evvolin.consutlatnforpeds.jsapi.SettingsApi", "members/com.evvolin.consutlatnforpeds.jsapi.SettingsApi", false, SettingsApi.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    trackerService = (Binding<TrackerService>) linker.requestBinding("com.evvolin.consutlatnforpeds.analytics.TrackerService", SettingsApi.class);
    supertype = (Binding<JsApiService>) linker.requestBinding("members/com.evvolin.consutlatnforpeds.jsapi.JsApiService", SettingsApi.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // TrackerService feeds the constructor, so it is a get() dependency; the base class is only
    // member-injected.
    getBindings.add(trackerService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SettingsApi get() {
    SettingsApi result = new SettingsApi(trackerService.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SettingsApi object) {
    supertype.injectMembers(object);
  }

}
