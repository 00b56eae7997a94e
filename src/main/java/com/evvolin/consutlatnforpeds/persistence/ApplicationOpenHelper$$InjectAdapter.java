/*
 * Dagger adapter that builds ApplicationOpenHelper in two phases. get() calls the constructor with
 * the bound Context. injectMembers then fills the UpgradeHelper field and lets the
 * OrmLiteSqliteOpenHelper superclass binding inject any members it declares. attach must run
 * first, because both phases read the bindings it resolves.
 */
package com.evvolin.consutlatnforpeds.persistence;

import android.content.Context;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger adapter that creates and injects the ApplicationOpenHelper.
 */
public final class ApplicationOpenHelper$$InjectAdapter extends Binding<ApplicationOpenHelper> implements MembersInjector<ApplicationOpenHelper>, Provider<ApplicationOpenHelper> {
  private Binding<Context> contextBinding;
  private Binding<UpgradeHelper> upgradeHelperBinding;
  private Binding<OrmLiteSqliteOpenHelper> supertypeBinding;

  public ApplicationOpenHelper$$InjectAdapter() {
    super("com.evvolin.consutlatnforpeds.persistence.ApplicationOpenHelper", "members/com.evvolin.consutlatnforpeds.persistence.ApplicationOpenHelper", true, ApplicationOpenHelper.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contextBinding = (Binding<Context>) linker.requestBinding("android.content.Context", ApplicationOpenHelper.class);
    upgradeHelperBinding = (Binding<UpgradeHelper>) linker.requestBinding("com.evvolin.consutlatnforpeds.persistence.UpgradeHelper", ApplicationOpenHelper.class);
    // Requests the superclass's members-only key, so fields the superclass declares are injected
    // along with this class's own.
    supertypeBinding = (Binding<OrmLiteSqliteOpenHelper>) linker.requestBinding("members/com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper", ApplicationOpenHelper.class, false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(contextBinding);
    // Context goes in getBindings because the constructor needs it. The upgrade helper and the
    // superclass go in injectMembersBindings because they are used only after construction.
    injectMembersBindings.add(upgradeHelperBinding);
    injectMembersBindings.add(supertypeBinding);
  }

  @Override
  public ApplicationOpenHelper get() {
    ApplicationOpenHelper result = new ApplicationOpenHelper(contextBinding.get());
    // Must come right after the constructor so that _upgradeHelper is set before the helper is
    // handed out and before onUpgrade can run.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ApplicationOpenHelper object) {
    object._upgradeHelper = upgradeHelperBinding.get();
    supertypeBinding.injectMembers(object);
  }

}
