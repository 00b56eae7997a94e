/*
 * Dagger adapter for HttpUrlConnectionFactory. The class has no dependencies, so there is no
 * attach or getDependencies step, and get() simply calls the no-arg constructor.
 */
package com.evvolin.consutlatnforpeds.net;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * Dagger adapter that creates HttpUrlConnectionFactory instances.
 */
public final class HttpUrlConnectionFactory$$InjectAdapter extends Binding<HttpUrlConnectionFactory> implements Provider<HttpUrlConnectionFactory> {
  public HttpUrlConnectionFactory$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching @Singleton on the class.
    super("com.evvolin.consutlatnforpeds.net.HttpUrlConnectionFactory", "members/com.evvolin.consutlatnforpeds.net.HttpUrlConnectionFactory", true, HttpUrlConnectionFactory.class);
  }

  @Override
  public HttpUrlConnectionFactory get() {
    return new HttpUrlConnectionFactory();
  }

}
