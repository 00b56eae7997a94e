/*
 * Plays a flip-book animation: it decodes each image file of the overlay from the article's root
 * and sets it on this ImageView. A self-reposting runnable advances one frame every 1000/fps ms.
 * play and stop only set the flag and add or remove that runnable, so the tap listener, autoStart
 * on attach and the activity-paused handler all share one schedule.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.evvolin.consutlatnforpeds.foliomodel.ImageSequenceOverlay;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.utils.ActivityLifecycleService;
import com.evvolin.consutlatnforpeds.utils.BitmapUtils;

import java.io.File;

/**
 * Shows the overlay's images in turn, fps a second; after the last it starts again if the overlay
 * loops, else it stops there. A tap plays or pauses it; it pauses with the screen. Each frame is
 * decoded into the memory of the one before.
 */
public class ImageSequenceOverlayView extends ImageView implements IOverlayView {
    private final Article _article;
    private final ImageSequenceOverlay _overlay;
    private final BitmapUtils _bitmapUtils;
    private final ActivityLifecycleService _activityLifecycleService;
    /**
     * Holds the bitmap decoded last. It is handed to the decoder as memory to reuse for the next
     * frame.
     */
    private Bitmap _bitmap = null;
    /**
     * Stays -1 until the constructor shows frame 0, and remains -1 when there are no images.
     */
    private int _frame = -1;
    private boolean _playing = false;

    private final Runnable _nextFrame = new Runnable() {
        @Override
        public void run() {
            // Example with 3 images: from frame 2, a looping sequence shows frame 0 again;
            // otherwise playing ends and no repost is made.
            if (_frame + 1 < _overlay.images.size()) {
                showFrame(_frame + 1);
            } else if (_overlay.loop) {
                showFrame(0);
            } else {
                _playing = false;
                return;
            }
            // The delay is in integer milliseconds: fps 12 gives 83 ms, and an fps of 0 or less is
            // treated as 1, giving 1000 ms.
            postDelayed(this, 1000 / Math.max(1, _overlay.fps));
        }
    };

    private final Signal.Handler<Activity> _pausedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            stop();
        }
    };

    public ImageSequenceOverlayView(Article article, ImageSequenceOverlay overlay, Context context, Orientation orientation,
                                    BitmapUtils bitmapUtils, ActivityLifecycleService activityLifecycleService) {
        super(context);
        _article = article;
        _overlay = overlay;
        _bitmapUtils = bitmapUtils;
        _activityLifecycleService = activityLifecycleService;
        setScaleType(ScaleType.FIT_XY);
        showFrame(0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_playing) {
                    stop();
                } else {
                    play();
                }
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    public int getCurrentFrame() {
        return _frame;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Added here and removed on detach, so pause events only stop a view that is attached.
        _activityLifecycleService.getActivityPausedSignal().add(_pausedHandler);
        if (_overlay.autoStart) {
            play();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        _activityLifecycleService.getActivityPausedSignal().remove(_pausedHandler);
        stop();
    }

    private void play() {
        _playing = true;
        // A non-looping sequence that stopped on its last frame restarts from frame 0; otherwise
        // the first tick would end playback at once.
        if (_frame + 1 >= _overlay.images.size() && !_overlay.loop) {
            // at the end: from the start again.
            showFrame(0);
        }
        // Removing first keeps a single pending tick, so repeated play calls don't speed the
        // animation up.
        removeCallbacks(_nextFrame);
        postDelayed(_nextFrame, 1000 / Math.max(1, _overlay.fps));
    }

    private void stop() {
        _playing = false;
        removeCallbacks(_nextFrame);
    }

    private void showFrame(int index) {
        // Out-of-range indices are ignored, leaving the frame and bitmap unchanged.
        if (index >= _overlay.images.size()) {
            return;
        }
        final String path = new File(_article.getRoot(), _overlay.images.get(index).uri).getAbsolutePath();
        Bitmap bitmap;
        try {
            // The decode is first tried with options built from the previous bitmap. If it throws
            // IllegalArgumentException, it is retried with options built from null.
            bitmap = BitmapFactory.decodeFile(path, _bitmapUtils.createOptionsToRecycle(_bitmap, 1));
        } catch (IllegalArgumentException e) {
            // a frame of another size: new memory.
            bitmap = BitmapFactory.decodeFile(path, _bitmapUtils.createOptionsToRecycle(null, 1));
        }
        // Frame and bitmap are updated even if decoding returned null, which clears the image.
        _frame = index;
        _bitmap = bitmap;
        setImageBitmap(bitmap);
    }
}
