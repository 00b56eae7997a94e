/*
 * Sets FolioArchive's static persistence manager: attach resolves the binding, and inject writes
 * it into the static field. inject must run before FolioArchive.getDao is first called, because
 * getDao dereferences that field to create its DAO.
 */
package com.evvolin.consutlatnforpeds.library.operation;

import com.evvolin.consutlatnforpeds.persistence.PersistenceManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.StaticInjection;

/**
 * Injects the static members of FolioArchive.
 */
public final class FolioArchive$$StaticInjection extends StaticInjection {
  private Binding<PersistenceManager> _persistenceManager;

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    _persistenceManager = (Binding<PersistenceManager>) linker.requestBinding("com.evvolin.consutlatnforpeds.persistence.PersistenceManager", FolioArchive.class);
  }

  @Override
  public void inject() {
    FolioArchive._persistenceManager = _persistenceManager.get();
  }
}
