/*
 * Supplies AlertUtils to the Dagger graph through field injection. attach looks up the
 * PreferencesService, NetworkUtils and ThreadUtils bindings by key. getDependencies lists them as
 * member-injection dependencies rather than constructor ones. get creates the object with its
 * no-argument constructor and then fills its three package-private fields through injectMembers,
 * which can also fill an AlertUtils that already exists.
 */
package com.evvolin.consutlatnforpeds.utils;

import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * AlertUtils binding to create an AlertUtils
 * object from the Dagger graph
 *
 */
public final class AlertUtils$$InjectAdapter extends Binding<AlertUtils> implements MembersInjector<AlertUtils>, Provider<AlertUtils> {
  private Binding<PreferencesService> _preferencesService;
  private Binding<NetworkUtils> _networkUtils;
  private Binding<ThreadUtils> _threadUtils;

  public AlertUtils$$InjectAdapter() {
    // The true flag makes this a singleton binding.
    super("com.evvolin.consutlatnforpeds.utils.AlertUtils", "members/com.evvolin.consutlatnforpeds.utils.AlertUtils", true, AlertUtils.class);
  }

  @Override
  public void attach(Linker linker) {
    _preferencesService = (Binding<PreferencesService>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.PreferencesService", AlertUtils.class);
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.NetworkUtils", AlertUtils.class);
    _threadUtils = (Binding<ThreadUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils", AlertUtils.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_preferencesService);
    injectMembersBindings.add(_networkUtils);
    injectMembersBindings.add(_threadUtils);
  }

  @Override
  public AlertUtils get() {
    AlertUtils result = new AlertUtils();
    // Without this call the object would come back with all three fields null.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertUtils object) {
    object._preferencesService = _preferencesService.get();
    object._networkUtils = _networkUtils.get();
    object._threadUtils = _threadUtils.get();
  }

}
