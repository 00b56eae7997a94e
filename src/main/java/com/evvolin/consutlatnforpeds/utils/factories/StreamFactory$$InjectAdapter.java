/*
 * Dagger binding that supplies StreamFactory: the constructor registers the provide key, members
 * key and singleton flag with Binding, and get() builds each instance through the no-argument
 * constructor.
 */
package com.evvolin.consutlatnforpeds.utils.factories;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for  {@link StreamFactory}
 *
 * @see StreamFactory
 */
public final class StreamFactory$$InjectAdapter extends Binding<StreamFactory> implements Provider<StreamFactory> {

	public StreamFactory$$InjectAdapter() {
		super("com.evvolin.consutlatnforpeds.utils.factories.StreamFactory", "members/com.evvolin.consutlatnforpeds.utils.factories.StreamFactory", true, StreamFactory.class);
	}
	
	@Override
	public StreamFactory get() {
		StreamFactory result = new StreamFactory();
		
		return result;
	}
}
