/*
 * Supplies ConnectivityBroadcastReceiver to the Dagger graph and fills its NetworkUtils field.
 * attach looks up the NetworkUtils binding by key, getDependencies lists it as a member-injection
 * dependency, and get creates a receiver and then calls injectMembers on it.
 */
package com.evvolin.consutlatnforpeds.utils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConnectivityBroadcastReceiver$$InjectAdapter extends Binding<ConnectivityBroadcastReceiver> implements MembersInjector<ConnectivityBroadcastReceiver>, Provider<ConnectivityBroadcastReceiver> {
  private Binding<NetworkUtils> _networkUtils;

  public ConnectivityBroadcastReceiver$$InjectAdapter() {
    // The false flag means this is not a singleton binding, so each get call builds a new
    // receiver.
    super("com.evvolin.consutlatnforpeds.utils.ConnectivityBroadcastReceiver", "members/com.evvolin.consutlatnforpeds.utils.ConnectivityBroadcastReceiver", false, ConnectivityBroadcastReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    _networkUtils = (Binding<NetworkUtils>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.NetworkUtils", ConnectivityBroadcastReceiver.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_networkUtils);
  }

  @Override
  public ConnectivityBroadcastReceiver get() {
    ConnectivityBroadcastReceiver result = new ConnectivityBroadcastReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConnectivityBroadcastReceiver object) {
    object._networkUtils = _networkUtils.get();
  }

}
