package com.evvolin.consutlatnforpeds.utils.concurrent;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThreadUtils {
	/**
	 * Creates a thread factory that gives new threads a name
	 * with a configurable prefix. Threads will be named in the
	 * format <thread prefix>-Thread-<thread counter>.
	 *	 
	 * @param prefix prefix to prepend on the name of the threads created from the resulting thread factory.
	 * @return Creates a Named ThreadFactory w/thread Prefix.
	 */
	public static ThreadFactory getNamedThreadFactory(final String prefix) {
		return new ThreadFactory() {
			
			// The counter belongs to each factory, so numbering starts at 0 per prefix, e.g.
			// BackgroundExecutor-Thread-0.
			private int count = 0;
			@Override
			public Thread newThread(Runnable r) {
				// The default factory supplies the usual group, priority and daemon settings; only
				// the name is replaced.
				Thread t = Executors.defaultThreadFactory().newThread(r);
				t.setName(prefix + "-Thread-" + (count++));
				return t;
			}
		};
	}
	
	/**
	 * Bound to the main looper, so everything posted through it runs on the UI thread whatever
	 * thread the caller is on.
	 */
	private static final Handler _uiHandler = new Handler(Looper.getMainLooper());


	@Inject
	public ThreadUtils() {
	}


	public boolean isMainThread() {
		// myLooper is null on a thread without a looper, so this is false there.
		return Looper.myLooper() == Looper.getMainLooper();
	}
	
	/**
	 * Run a given runnable immediately if on 
	 * 			main thread
	 * or post runnable to main thread
	 * 			if not on main thread
	 * .
	 * 
	 * @param run runnable to run in the ui thread
	 */
	public void runOnUiThread(Runnable run) {
		if(Looper.getMainLooper() == Looper.myLooper()) {
			run.run();
		} else {
			_uiHandler.post(run);
		}
	}


	/**
	 * Posts given runnable on the UI Thread.
	 * @param r runnable to post
	 * @param delay delay for the runnable.
	 * @param ensureSingle removes pending posts of the runnable before posting it.
	 */
	public void postOnUiThread(Runnable r, long delay, boolean ensureSingle) {
		if(ensureSingle) {
			// Matching is by instance, so only earlier posts of this same Runnable object are
			// dropped.
			_uiHandler.removeCallbacks(r);
		}
		// A zero or negative delay posts at once.
		if(delay > 0) {
			_uiHandler.postDelayed(r, delay);
		} else {
			_uiHandler.post(r);
		}
	}


	public void post(View v, Runnable r) {
		v.post(r);
	}


	/**
	 * Removes the given runnable from the UI thread
	 * @param run runnable to remove
	 */
	public void removeUiThreadRunnable(Runnable run) {
		_uiHandler.removeCallbacks(run);
	}

	
}
