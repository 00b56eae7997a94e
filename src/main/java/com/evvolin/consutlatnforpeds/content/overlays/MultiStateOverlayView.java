/*
 * Keeps one child StateView, built by OverlayFactory, for the current state index of the overlay.
 * On every change the index is written to the shared IOverlayDataStore under the overlay id, and
 * the constructor reads it back, so a rebuilt view opens on the same state. Taps advance with
 * wrap. With autoplay, a PlaySlideshowTask reposts itself on the UI thread after each delay. It
 * starts on attach and on activity resume, and stops on detach and on pause.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.evvolin.consutlatnforpeds.analytics.overlays.OverlayTracker;
import com.evvolin.consutlatnforpeds.content.overlays.binding.OverlayBindingActionService;
import com.evvolin.consutlatnforpeds.foliomodel.MultiStateOverlay;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.ActivityLifecycleService;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

/**
 * Shows one state of a multi-state overlay at a time; a tap shows the next one (after the last,
 * the first). The state shown is kept in the article's overlay store. With autoplay a slideshow
 * steps through the states while the overlay is shown and the screen is not paused.
 */
public class MultiStateOverlayView extends FrameLayout implements IOverlayView {
    private final Article _article;
    private final MultiStateOverlay _overlay;
    private final IOverlayDataStore _dataStore;
    private final Orientation _orientation;
    private final OverlayFactory _overlayFactory;
    private final ActivityLifecycleService _activityLifecycleService;
    private final OverlayTracker _tracker;
    private final PlaySlideshowTask _slideshow;
    /**
     * -1 means no state is shown yet, so the first showState call, even for index 0, builds a
     * view.
     */
    private int _currentState = -1;

    private final Signal.Handler<Activity> _pausedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            _slideshow.stop();
        }
    };

    private final Signal.Handler<Activity> _resumedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            _slideshow.start();
        }
    };

    public MultiStateOverlayView(Article article, MultiStateOverlay overlay, IOverlayDataStore overlayContentStore, Context context, Orientation orientation,
                                 OverlayFactory overlayFactory, ActivityLifecycleService activityLifecycleService, PlaySlideshowTaskFactory slideshowTaskFactory,
                                 SignalFactory signalFactory, ThreadUtils threadUtils, OverlayBindingActionService bindingService) {
        super(context);
        _article = article;
        _overlay = overlay;
        _dataStore = overlayContentStore;
        _orientation = orientation;
        _overlayFactory = overlayFactory;
        _activityLifecycleService = activityLifecycleService;
        _tracker = new OverlayTracker(overlay);
        // Without autoplay the task is null, and the lifecycle handlers are never registered.
        _slideshow = overlay.autoplay ? slideshowTaskFactory.createTask(this, threadUtils, overlay.delay) : null;

        final Object stored = overlayContentStore.getOverlayState(overlay.id);
        // Only an Integer stored earlier is used; anything else, including null, falls back to
        // initialState. An out-of-range index shows nothing and leaves the state at -1.
        showState(stored instanceof Integer ? (Integer) stored : overlay.initialState);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showNextState(true);
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    public int getCurrentState() {
        return _currentState;
    }

    /**
     * Shows the next state; after the last one the first if wrap is set, else nothing (false).
     */
    public boolean showNextState(boolean wrap) {
        if (_currentState + 1 < _overlay.states.size()) {
            showState(_currentState + 1);
        } else if (wrap && _overlay.states.size() > 1) {
            showState(0);
        } else {
            return false;
        }
        return true;
    }

    private void showState(int index) {
        // Asking for the current index returns without rebuilding, so its StateView and its
        // content stay as they are.
        if (index < 0 || index >= _overlay.states.size() || index == _currentState) {
            return;
        }
        _currentState = index;
        // Stored on each change, including the first one made from the constructor.
        _dataStore.setOverlayState(_overlay.id, index);
        // Removing the old state's view detaches it while this view is on a window, which runs the
        // cleanup in its onDetachedFromWindow.
        removeAllViews();
        addView(_overlayFactory.createStateView(getContext(), _article, _overlay.states.get(index), _dataStore, _orientation, _tracker),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (_slideshow != null) {
            _activityLifecycleService.getActivityPausedSignal().add(_pausedHandler);
            _activityLifecycleService.getActivityResumedSignal().add(_resumedHandler);
            _slideshow.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (_slideshow != null) {
            _activityLifecycleService.getActivityPausedSignal().remove(_pausedHandler);
            _activityLifecycleService.getActivityResumedSignal().remove(_resumedHandler);
            _slideshow.stop();
        }
    }

    /**
     * Steps through the states of a view, one every delay milliseconds, on the UI thread; it stops
     * after the last state unless the overlay loops.
     */
    public static class PlaySlideshowTask implements Runnable {
        /**
         * The task reads the view's private _overlay through this reference, which Java allows
         * because it is a nested class.
         */
        private final MultiStateOverlayView _view;
        private final ThreadUtils _threadUtils;
        private final long _delay;

        PlaySlideshowTask(MultiStateOverlayView view, ThreadUtils threadUtils, long delay) {
            _view = view;
            _threadUtils = threadUtils;
            _delay = delay;
        }

        @Override
        public void run() {
            // Wraps only when the overlay loops. Once showNextState returns false the task doesn't
            // repost. Example with 3 states and no loop, starting at 0: steps to 1, then to 2,
            // then gets false and stops.
            if (_view.showNextState(_view._overlay.loop)) {
                start();
            }
        }

        public void start() {
            // Posts this task on the UI thread again, using the delay fixed at construction from
            // overlay.delay.
            _threadUtils.postOnUiThread(this, _delay, true);
        }

        public void stop() {
            // Cancels the queued step, so no further state change happens until start is called
            // again.
            _threadUtils.removeUiThreadRunnable(this);
        }
    }

    /**
     * Lets code outside the package create tasks, since the task constructor is package-private.
     */
    public static class PlaySlideshowTaskFactory {
        public PlaySlideshowTask createTask(MultiStateOverlayView view, ThreadUtils threadUtils, long delay) {
            return new PlaySlideshowTask(view, threadUtils, delay);
        }
    }
}
