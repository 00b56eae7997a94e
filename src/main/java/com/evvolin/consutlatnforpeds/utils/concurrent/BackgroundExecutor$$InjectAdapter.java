/*
 * Dagger binding that supplies BackgroundExecutor to the object graph: the constructor registers
 * the provide key, members key and singleton flag with Binding, and get() builds each instance
 * through the no-argument constructor.
 */
package com.evvolin.consutlatnforpeds.utils.concurrent;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for  {@link BackgroundExecutor}
 *
 * @see BackgroundExecutor
 */
public final class BackgroundExecutor$$InjectAdapter extends Binding<BackgroundExecutor> implements Provider<BackgroundExecutor> {

	public BackgroundExecutor$$InjectAdapter() {
		super("com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor", "members/com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor", true, BackgroundExecutor.class);
	}
	
	@Override
	public BackgroundExecutor get() {
		BackgroundExecutor result = new BackgroundExecutor();
		
		return result;
	}
}
