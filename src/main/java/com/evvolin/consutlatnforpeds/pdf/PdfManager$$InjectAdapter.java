package com.evvolin.consutlatnforpeds.pdf;

import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter that creates and injects PdfManager instances.
 */
public final class PdfManager$$InjectAdapter extends Binding<PdfManager> implements MembersInjector<PdfManager>, Provider<PdfManager> {
  private Binding<BackgroundExecutor> _backgroundExecutor;

  public PdfManager$$InjectAdapter() {
    super("com.evvolin.consutlatnforpeds.pdf.PdfManager", "members/com.evvolin.consutlatnforpeds.pdf.PdfManager", true, PdfManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Resolved in attach so the linker can link the executor before any PdfManager is built.
    _backgroundExecutor = (Binding<BackgroundExecutor>) linker.requestBinding("com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor", PdfManager.class);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency because it is set on a field, not passed to the constructor.
    injectMembersBindings.add(_backgroundExecutor);
  }

  @Override
  public PdfManager get() {
    PdfManager result = new PdfManager();
    // The field is assigned only after the constructor returns, so the constructor cannot see the
    // executor.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PdfManager object) {
    object._backgroundExecutor = _backgroundExecutor.get();
  }

}
