/*
 * Dagger binding that supplies ViewFactory: the constructor registers the provide key, members key
 * and singleton flag with Binding, and get() builds each instance with the empty constructor.
 */
package com.evvolin.consutlatnforpeds.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for  {@link ViewFactory}
 *
 * @see ViewFactory
 */
public final class ViewFactory$$InjectAdapter extends Binding<ViewFactory> implements Provider<ViewFactory> {

	public ViewFactory$$InjectAdapter() {
		super("com.evvolin.consutlatnforpeds.utils.factories.ViewFactory", "members/com.evvolin.consutlatnforpeds.utils.factories.ViewFactory", true, ViewFactory.class);
	}
	
	@Override
	public ViewFactory get() {
		ViewFactory result = new ViewFactory();
		
		return result;
	}
}
