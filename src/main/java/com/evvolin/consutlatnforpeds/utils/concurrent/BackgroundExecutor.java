/*
 * Runs each submitted Runnable on a cached thread pool, which starts threads on demand and reuses
 * idle ones; the threads are named by ThreadUtils with the BackgroundExecutor prefix.
 */
package com.evvolin.consutlatnforpeds.utils.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BackgroundExecutor implements Executor {
	private Executor _instance;
	
	
	@Inject
	public BackgroundExecutor() {
		_instance = Executors.newCachedThreadPool(ThreadUtils.getNamedThreadFactory("BackgroundExecutor"));
	}


	@Override
	public void execute(Runnable command) {
		_instance.execute(command);
	}
}
