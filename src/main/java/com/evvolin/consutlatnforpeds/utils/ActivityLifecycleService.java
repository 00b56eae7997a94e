/*
 * Turns the Android activity lifecycle callbacks of the whole application into signals. The
 * constructor registers an inner listener with the application and creates one signal for each of
 * the seven callbacks. Each callback then dispatches its activity, or, for created and
 * save-instance-state, an ActivityBundle that pairs the activity with its Bundle. Only the
 * resumed, post-resumed, paused and destroyed signals can be reached through getters.
 */
package com.evvolin.consutlatnforpeds.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * One instance per graph; each construction registers one more listener with the application.
 */
@Singleton
public class ActivityLifecycleService
{
	/**
	 * Created and save-instance-state use ActivityBundle because their callbacks also receive a
	 * Bundle, which is null when an activity is created with no saved state.
	 */
	private final SignalFactory.SignalImpl<ActivityBundle> _activityCreatedSignal;
	private final SignalFactory.SignalImpl<Activity> _activityStartedSignal;
	private final SignalFactory.SignalImpl<Activity> _activityResumedSignal;
	private final SignalFactory.SignalImpl<Activity> _activityPostResumedSignal;
	private final SignalFactory.SignalImpl<Activity> _activityPausedSignal;
	private final SignalFactory.SignalImpl<Activity> _activityStoppedSignal;
	private final SignalFactory.SignalImpl<ActivityBundle> _activitySaveInstanceStateSignal;
	private final SignalFactory.SignalImpl<Activity> _activityDestroyedSignal;

	@Inject
	public ActivityLifecycleService(MainApplication app, SignalFactory signalFactory)
	{
		// The listener is an inner class, so its callbacks dispatch through this instance's signal
		// fields.
		app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbackListener());

		_activityCreatedSignal = signalFactory.createSignal();
		_activityStartedSignal = signalFactory.createSignal();
		_activityResumedSignal = signalFactory.createSignal();
		_activityPostResumedSignal = signalFactory.createSignal();
		_activityPausedSignal = signalFactory.createSignal();
		_activityStoppedSignal = signalFactory.createSignal();
		_activitySaveInstanceStateSignal = signalFactory.createSignal();
		_activityDestroyedSignal = signalFactory.createSignal();
	}

	public Signal<Activity> getActivityResumedSignal()
	{
		return _activityResumedSignal;
	}

	public Signal<Activity> getActivityPostResumedSignal()
	{
		return _activityPostResumedSignal;
	}

	public Signal<Activity> getActivityPausedSignal()
	{
		return _activityPausedSignal;
	}

	public Signal<Activity> getActivityDestroyedSignal()
	{
		return _activityDestroyedSignal;
	}

	/**
	 * Receives the callbacks for every activity in the application and forwards each one to the
	 * matching signal; the listener holds no state of its own.
	 */
	private class ActivityLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks
	{
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState)
		{
			_activityCreatedSignal.dispatch(new ActivityBundle(activity, savedInstanceState));
		}

		@Override
		public void onActivityStarted(Activity activity)
		{
			_activityStartedSignal.dispatch(activity);
		}

		@Override
		public void onActivityResumed(Activity activity)
		{
			_activityResumedSignal.dispatch(activity);

			// Dispatched right after the resumed signal, once its listeners have run.
			_activityPostResumedSignal.dispatch(activity);
		}

		@Override
		public void onActivityPaused(Activity activity)
		{
			_activityPausedSignal.dispatch(activity);
		}

		@Override
		public void onActivityStopped(Activity activity)
		{
			_activityStoppedSignal.dispatch(activity);
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState)
		{
			_activitySaveInstanceStateSignal.dispatch(new ActivityBundle(activity, outState));
		}

		@Override
		public void onActivityDestroyed(Activity activity)
		{
			_activityDestroyedSignal.dispatch(activity);
		}
	}

	/**
	 * Immutable pair of an activity and the Bundle passed to its callback: the saved state on
	 * creation, or the outgoing state on save.
	 */
	public static class ActivityBundle
	{
		public final Activity activity;
		public final Bundle bundle;

		public ActivityBundle(Activity activity, Bundle bundle)
		{
			this.activity = activity;
			this.bundle = bundle;
		}
	}
}
