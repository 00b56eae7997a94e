/*
 * Dagger adapter for PdfManager. attach looks up the BackgroundExecutor binding, getDependencies
 * reports it so the graph can be checked, and get() passes the executor to the PdfManager
 * constructor. No fields are injected, so there is no injectMembers step.
 */
package com.evvolin.consutlatnforpeds.pdf;

import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter that creates PdfManager instances.
 */
public final class PdfManager$$InjectAdapter extends Binding<PdfManager> implements Provider<PdfManager> {
  private Binding<BackgroundExecutor> _backgroundExecutor;

  public PdfManager$$InjectAdapter() {
    super("com.evvolin.consutlatnforpeds.pdf.PdfManager", "members/com.evvolin.consutlatnforpeds.pdf.PdfManager", true, PdfManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Runs during linking, before any get() call. get() depends on this field already being set.
    _backgroundExecutor = (Binding<BackgroundExecutor>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor", PdfManager.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The constructor needs the executor, so it goes in getBindings.
    getBindings.add(_backgroundExecutor);
  }

  @Override
  public PdfManager get() {
    return new PdfManager(_backgroundExecutor.get());
  }

}
