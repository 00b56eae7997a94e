/*
 * Dagger binding that supplies ThreadUtils: it registers the provide key, members key and
 * singleton flag with Binding, and get() builds each instance with the empty constructor.
 */
package com.evvolin.consutlatnforpeds.utils.concurrent;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A binding for  {@link ThreadUtils}
 *
 * @see ThreadUtils
 */
public final class ThreadUtils$$InjectAdapter extends Binding<ThreadUtils> implements Provider<ThreadUtils> {

	public ThreadUtils$$InjectAdapter() {
		super("com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils", "members/com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils", true, ThreadUtils.class);
	}
	
	@Override
	public ThreadUtils get() {
		ThreadUtils result = new ThreadUtils();
		
		return result;
	}
}
