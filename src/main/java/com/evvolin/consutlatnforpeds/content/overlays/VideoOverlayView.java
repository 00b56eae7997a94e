/*
 * Wraps a VideoView that plays the overlay's uri; a uri with a scheme is used as given, and any
 * other is resolved to a file under the article's root. Playback flags and position live in
 * VideoOverlayViewModel. play, pause and detach update them, so a new view for the same model
 * seeks back and resumes. Taps toggle playback, and while attached the activity-paused signal
 * pauses it.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.evvolin.consutlatnforpeds.content.overlays.binding.OverlayBindingActionService;
import com.evvolin.consutlatnforpeds.folioview.model.VideoOverlayViewModel;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.ActivityLifecycleService;

import java.io.File;

/**
 * Plays the overlay's video file; a tap plays or pauses it. Whether it plays and where it is are
 * kept in its view model, so a rebuilt view goes on from there; it pauses with the screen.
 */
public class VideoOverlayView extends FrameLayout implements IOverlayView {
    private final VideoOverlayViewModel _viewModel;
    private final VideoView _videoView;
    private final ActivityLifecycleService _activityLifecycleService;

    private final Signal.Handler<Activity> _pausedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            pause();
        }
    };

    public VideoOverlayView(Context context, Article article, VideoOverlayViewModel viewModel, Orientation orientation,
                            OverlayBindingActionService bindingService, ActivityLifecycleService activityLifecycleService, SignalFactory signalFactory) {
        super(context);
        _viewModel = viewModel;
        _activityLifecycleService = activityLifecycleService;
        _videoView = new VideoView(context);
        _videoView.setVideoPath(Uri.parse(viewModel.overlay.uri).getScheme() != null ? viewModel.overlay.uri
                : new File(article.getRoot(), viewModel.overlay.uri).getAbsolutePath());
        addView(_videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (_videoView.isPlaying()) {
                    pause();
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        _activityLifecycleService.getActivityPausedSignal().add(_pausedHandler);
        // Seeks before any start, so playback continues from the model's position.
        _videoView.seekTo(_viewModel.position);
        // Plays if it was playing when last detached. autoStart applies only the first time:
        // started stays true after any play, so autoStart doesn't restart a video the reader
        // paused.
        if (_viewModel.playing || (_viewModel.overlay.autoStart && !_viewModel.started)) {
            play();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        _activityLifecycleService.getActivityPausedSignal().remove(_pausedHandler);
        // The position is saved only if still playing; pause has already saved it otherwise.
        // playing is left as it was, so reattaching resumes.
        if (_videoView.isPlaying()) {
            _viewModel.position = _videoView.getCurrentPosition();
        }
        // Playback is released every time the view leaves the window.
        _videoView.stopPlayback();
    }

    private void play() {
        _viewModel.started = true;
        _viewModel.playing = true;
        _videoView.start();
    }

    private void pause() {
        // The position is read before pausing, and only while playing. playing is cleared either
        // way, so a pause signal on an idle video only records that it is not playing.
        if (_videoView.isPlaying()) {
            _viewModel.position = _videoView.getCurrentPosition();
            _videoView.pause();
        }
        _viewModel.playing = false;
    }
}
