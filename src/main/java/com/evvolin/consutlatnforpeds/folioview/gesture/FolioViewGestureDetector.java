package com.evvolin.consutlatnforpeds.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Allow us to handle gestures and scale separately, whie allowing them
 * to play together.
 */
@Singleton
public class FolioViewGestureDetector extends GestureDetector {

	private FolioViewGestureListener _gestureListener;
	private FolioViewScaleGestureDetector _scaleGestureDetector;
	private boolean _dpsHandlingPointer = false;
    /**
     * Sometimes the scale gesture does not cancel a simultaneous swipe
     *  gesture, particularly in two-page landscape mode.  When that happens,
     *  a page turn occurs after the pinch-to-zoom; which is annoying at best.
     *
     * Problem:
     *  The single-finger gesture events are checked and dispatched in the same
     *  pass through the OS event loop as the two-finger gesture that cancels
     *  them.  Thus, they're dispatched before ending the cancel that resets
     *  the dispatcher.
     *
     * Solution:
     *  Keep track of when the gesture actually ends and don't allow a new
     *  swipe gesture to begin until then (or until a new DOWN event occurs).
    **/
    private boolean _isScaling = false;
    /** One handler posts and removes the reset, as a handler removes only its own callbacks. */
    private final Handler _handler = new Handler(Looper.getMainLooper());
    private Runnable _resetIsScaling = new Runnable() {
        @Override public void run() {
            _isScaling = false;
        }
    };

	@Inject
	public FolioViewGestureDetector(Context ctx,
                                    FolioViewGestureListener listener) {
		super(ctx, listener);

		if (listener == null) {
			throw new IllegalArgumentException("Listener must not be null.");
		}

		// don't allow long touches since this can easily cancel a simultaneous
		//  scaling gesture when the user is stretching it out
		setIsLongpressEnabled(false);

		_gestureListener = listener;
		_scaleGestureDetector = new FolioViewScaleGestureDetector(ctx, _gestureListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The scale detector sees every event first, so isInProgress() below reflects this event.
		_scaleGestureDetector.onTouchEvent(ev);
		boolean retval = false;

		if (_scaleGestureDetector.isInProgress()) {
			// Only exactly two pointers count as a pinch; three or more fingers fall through to
			// swipe detection.
			if (ev.getPointerCount() == 2){
                //  The user can sooo easily juggle multiple fingers in an
                //  attempt to restore scrolling!  Make sure it's a pinch...
                _isScaling = true;
                // Returns without calling super, so no scroll or fling is dispatched for this
                // event.
                retval = true;
            } else {
                retval = super.onTouchEvent(ev);
            }
		}
        else {
            retval = super.onTouchEvent(ev);
        }

		//  Keep track of UP/CANCEL events b/c this is the only point at
		//   which the DPS gives up a continuous gesture request!  Only clear it
		//   here, don't make random modifications anywhere else...
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			_dpsHandlingPointer = true;
			// A new DOWN clears the scaling flag at once rather than waiting for the delayed
			// reset.
			_isScaling = false;

            _handler.removeCallbacks(_resetIsScaling);
			break;
        case MotionEvent.ACTION_UP:
			// onUp runs on every UP, whatever the scale branch returned, and its result is OR'd
			// in.
			retval |= _gestureListener.onUp(ev);
            _dpsHandlingPointer = false;

            //  We're done with this gesture...process events
            // The flag stays set for 100 ms after UP, so single-finger events handled in the same
            // pass still see scaling and skip the swipe.
            _handler.postDelayed(_resetIsScaling,100);
			break;
		case MotionEvent.ACTION_CANCEL:
            // CANCEL schedules no reset, so _isScaling stays set until the next DOWN.
            _dpsHandlingPointer = false;
			break;
		}

		return retval;
	}

	public boolean isDpsHandlingPointer() {
		return _dpsHandlingPointer;
	}

	public void setDpsHandlingPointer(boolean dpsHandlingPointer) {
		_dpsHandlingPointer = dpsHandlingPointer;
	}

	public boolean isScaling() {
		return _isScaling;
	}
}
