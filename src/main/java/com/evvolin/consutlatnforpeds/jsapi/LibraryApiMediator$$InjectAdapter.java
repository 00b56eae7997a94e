/*
 * Dagger binding that fills the eight injected service fields of LibraryApiMediator and then the
 * fields of its JsApiMediator base. The linker first calls attach to look up a binding for each
 * service type. getDependencies then reports those bindings so the graph can link them. Only after
 * that may injectMembers run, since it reads each binding with get(). It injects into an instance
 * created elsewhere and never constructs one, which is why it does not implement Provider.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class LibraryApiMediator$$InjectAdapter extends Binding<LibraryApiMediator> implements MembersInjector<LibraryApiMediator> {
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<AuthenticationApi> _authenticationApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<LibraryApi> _libraryApi;
  private Binding<SettingsApi> _settingsApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<JsApiMediator> supertype;

  public LibraryApiMediator$$InjectAdapter() {
    // The null provide key means the graph can only inject members of an existing instance, not
    // supply LibraryApiMediator itself; false marks the binding as not a singleton.
    super(null, "members/com.evvolin.consutlatnforpeds.jsapi.LibraryApiMediator", false, LibraryApiMediator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _authenticationApi = (Binding<AuthenticationApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.AuthenticationApi", LibraryApiMediator.class);
    _libraryApi = (Binding<LibraryApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.LibraryApi", LibraryApiMediator.class);
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.TransactionApi", LibraryApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.DialogApi", LibraryApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.DeviceApi", LibraryApiMediator.class);
    _settingsApi = (Binding<SettingsApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.SettingsApi", LibraryApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.ConfigurationApi", LibraryApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.AnalyticsApi", LibraryApiMediator.class);
    // The base class is requested by its "members/" key, so this binding injects JsApiMediator's
    // fields rather than providing a JsApiMediator.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.evvolin.consutlatnforpeds.jsapi.JsApiMediator", LibraryApiMediator.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_authenticationApi);
    injectMembersBindings.add(_libraryApi);
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_settingsApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(LibraryApiMediator object) {
    object._authenticationApi = _authenticationApi.get();
    object._libraryApi = _libraryApi.get();
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._settingsApi = _settingsApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    // Subclass fields are assigned first and the base class fields last; whether two mediators
    // share a service instance depends on that service's own binding.
    supertype.injectMembers(object);
  }

}
