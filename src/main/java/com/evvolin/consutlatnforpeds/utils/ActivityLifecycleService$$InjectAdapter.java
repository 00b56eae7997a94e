/*
 * Supplies ActivityLifecycleService to the Dagger object graph by constructor injection. The
 * linker calls attach to look up the MainApplication and SignalFactory bindings by their key
 * strings. getDependencies reports both as needed for construction, and get builds the service
 * from the values they return.
 */
package com.evvolin.consutlatnforpeds.utils;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * ActivityLifecycleService binding to create an ActivityLifecycleService
 * object from the Dagger graph
 *
 */
public final class ActivityLifecycleService$$InjectAdapter extends Binding<ActivityLifecycleService> implements Provider<ActivityLifecycleService> {
  private Binding<MainApplication> app;
  private Binding<SignalFactory> signalFactory;

  public ActivityLifecycleService$$InjectAdapter() {
    // The true flag marks this as a singleton binding, so the graph keeps one service; the last
    // argument names the class that requires these bindings.
    super("com.evvolin.consutlatnforpeds.utils.ActivityLifecycleService", "members/com.evvolin.consutlatnforpeds.utils.ActivityLifecycleService", true, ActivityLifecycleService.class);
  }

  @Override
  public void attach(Linker linker) {
    app = (Binding<MainApplication>) linker.requestBinding("com.evvolin.consutlatnforpeds.MainApplication", ActivityLifecycleService.class);
    signalFactory = (Binding<SignalFactory>) linker.requestBinding("com.evvolin.consutlatnforpeds.signal.SignalFactory", ActivityLifecycleService.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(app);
    getBindings.add(signalFactory);
  }

  @Override
  public ActivityLifecycleService get() {
    // Relies on attach having run, since both binding fields are null until then.
    return new ActivityLifecycleService(app.get(), signalFactory.get());
  }

}
