/*
 * Supplies BitmapUtils to the Dagger graph as a singleton built with its no-argument constructor;
 * with no dependencies it needs no attach or getDependencies overrides.
 */
package com.evvolin.consutlatnforpeds.utils;

import dagger.internal.Binding;

import javax.inject.Provider;

public final class BitmapUtils$$InjectAdapter extends Binding<BitmapUtils> implements Provider<BitmapUtils> {
  public BitmapUtils$$InjectAdapter() {
    super("com.evvolin.consutlatnforpeds.utils.BitmapUtils", "members/com.evvolin.consutlatnforpeds.utils.BitmapUtils", true, BitmapUtils.class);
  }

  @Override
  public BitmapUtils get() {
    return new BitmapUtils();
  }

}
