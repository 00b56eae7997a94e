/*
 * Dagger binding that injects the seven service fields of ReadingApiMediator and then the fields
 * of its JsApiMediator base. attach looks up one binding per service, and getDependencies hands
 * them all to the graph for linking. injectMembers must run only after that, because it calls
 * get() on each binding. It only fills an existing instance and does not build one.
 */
package com.evvolin.consutlatnforpeds.jsapi;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ReadingApiMediator$$InjectAdapter extends Binding<ReadingApiMediator> implements MembersInjector<ReadingApiMediator> {
  private Binding<AnalyticsApi> _analyticsApi;
  private Binding<ConfigurationApi> _configurationApi;
  private Binding<DeviceApi> _deviceApi;
  private Binding<DialogApi> _dialogApi;
  private Binding<FolioDataApi> _folioDataApi;
  private Binding<ReadingApi> _readingApi;
  private Binding<TransactionApi> _transactionApi;
  private Binding<JsApiMediator> supertype;

  public ReadingApiMediator$$InjectAdapter() {
    // A null provide key makes this a members-only binding: ReadingApiMediator cannot be requested
    // from the graph, only injected.
    super(null, "members/com.evvolin.consutlatnforpeds.jsapi.ReadingApiMediator", false, ReadingApiMediator.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _transactionApi = (Binding<TransactionApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.TransactionApi", ReadingApiMediator.class);
    _dialogApi = (Binding<DialogApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.DialogApi", ReadingApiMediator.class);
    _deviceApi = (Binding<DeviceApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.DeviceApi", ReadingApiMediator.class);
    _configurationApi = (Binding<ConfigurationApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.ConfigurationApi", ReadingApiMediator.class);
    _analyticsApi = (Binding<AnalyticsApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.AnalyticsApi", ReadingApiMediator.class);
    // ReadingApi's own binding is a singleton, so each mediator injected here gets the same
    // ReadingApi instance and therefore the same folio change subscription.
    _readingApi = (Binding<ReadingApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.ReadingApi", ReadingApiMediator.class);
    _folioDataApi = (Binding<FolioDataApi>) linker.requestBinding("com.evvolin.consutlatnforpeds.jsapi.FolioDataApi", ReadingApiMediator.class);
    // The "members/" key asks only for JsApiMediator's field injection, not for a JsApiMediator
    // instance.
    supertype = (Binding<JsApiMediator>) linker.requestBinding("members/com.evvolin.consutlatnforpeds.jsapi.JsApiMediator", ReadingApiMediator.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> bindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(_transactionApi);
    injectMembersBindings.add(_dialogApi);
    injectMembersBindings.add(_deviceApi);
    injectMembersBindings.add(_configurationApi);
    injectMembersBindings.add(_analyticsApi);
    injectMembersBindings.add(_readingApi);
    injectMembersBindings.add(_folioDataApi);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(ReadingApiMediator object) {
    object._transactionApi = _transactionApi.get();
    object._dialogApi = _dialogApi.get();
    object._deviceApi = _deviceApi.get();
    object._configurationApi = _configurationApi.get();
    object._analyticsApi = _analyticsApi.get();
    object._readingApi = _readingApi.get();
    object._folioDataApi = _folioDataApi.get();
    // The base class fields are set after the seven subclass fields.
    supertype.injectMembers(object);
  }

}
