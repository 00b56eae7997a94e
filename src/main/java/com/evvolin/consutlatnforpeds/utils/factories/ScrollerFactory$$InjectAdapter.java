/*
 * Dagger binding that supplies ScrollerFactory to the object graph: it registers the provide key,
 * members key and singleton flag with Binding, and get() builds each instance through the
 * no-argument constructor.
 */
package com.evvolin.consutlatnforpeds.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for  {@link ScrollerFactory}
 *
 * @see ScrollerFactory
 */
public final class ScrollerFactory$$InjectAdapter extends Binding<ScrollerFactory> implements Provider<ScrollerFactory> {

	public ScrollerFactory$$InjectAdapter() {
		super("com.evvolin.consutlatnforpeds.utils.factories.ScrollerFactory", "members/com.evvolin.consutlatnforpeds.utils.factories.ScrollerFactory", true, ScrollerFactory.class);
	}
	
	@Override
	public ScrollerFactory get() {
		ScrollerFactory result = new ScrollerFactory();
		
		return result;
	}
}
