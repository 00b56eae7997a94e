/*
 * Dagger binding that supplies the gesture detector. attach looks up bindings for the Context and
 * the gesture listener, getDependencies reports both as needed by get, and get builds the detector
 * from their values, so attach must run before get.
 */
package com.evvolin.consutlatnforpeds.folioview.gesture;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FolioViewGestureDetector$$InjectAdapter extends Binding<FolioViewGestureDetector> implements Provider<FolioViewGestureDetector> {
  private Binding<Context> context;
  private Binding<FolioViewGestureListener> listener;

  public FolioViewGestureDetector$$InjectAdapter() {
    // The true flag marks the binding as singleton, matching @Singleton on the detector.
    super("com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureDetector", "members/com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureDetector", true, FolioViewGestureDetector.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", FolioViewGestureDetector.class);
    listener = (Binding<FolioViewGestureListener>) linker.requestBinding("com.evvolin.consutlatnforpeds.folioview.gesture.FolioViewGestureListener", FolioViewGestureDetector.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(listener);
  }

  @Override
  public FolioViewGestureDetector get() {
    // The two values go straight to the constructor, which throws if the listener is null.
    return new FolioViewGestureDetector(context.get(), listener.get());
  }
}
