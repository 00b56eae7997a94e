/*
 * A TextView that toggles the overlay's sound. A click pauses when the manager reports this
 * overlay playing; otherwise it calls play, which resolves the path, starts playback, switches the
 * control and posts the notification. The overlay object is the owner key in MediaPlaybackManager,
 * so playback state outlives any one view. The destroyed handler, added on each successful play,
 * stops the sound once the activity is finishing. The stopped listener removes that handler,
 * cancels the notification and resets the control on the UI thread. Pausing also cancels the
 * notification but keeps the player, so a later click resumes.
 */
package com.evvolin.consutlatnforpeds.content.overlays;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.evvolin.consutlatnforpeds.MainApplication;
import com.evvolin.consutlatnforpeds.R;
import com.evvolin.consutlatnforpeds.content.MediaPlaybackManager;
import com.evvolin.consutlatnforpeds.content.overlays.binding.OverlayBindingActionService;
import com.evvolin.consutlatnforpeds.foliomodel.AudioOverlay;
import com.evvolin.consutlatnforpeds.image.BitmapFactory;
import com.evvolin.consutlatnforpeds.instantviewing.InstantViewingUtils;
import com.evvolin.consutlatnforpeds.model.Article;
import com.evvolin.consutlatnforpeds.model.Orientation;
import com.evvolin.consutlatnforpeds.signal.Signal;
import com.evvolin.consutlatnforpeds.signal.SignalFactory;
import com.evvolin.consutlatnforpeds.utils.ActivityLifecycleService;
import com.evvolin.consutlatnforpeds.utils.BitmapUtils;
import com.evvolin.consutlatnforpeds.utils.MediaUtils;
import com.evvolin.consutlatnforpeds.utils.concurrent.BackgroundExecutor;
import com.evvolin.consutlatnforpeds.utils.concurrent.ThreadUtils;

import java.io.File;

/**
 * A play/pause control for the overlay's sound file, played through the MediaPlaybackManager (one
 * sound at a time). While the sound plays an ongoing notification says so; it goes when the sound
 * stops: at its end, when another sound starts, or when the screen is closed. A control without
 * images shows a coloured field with a word.
 */
public class AudioOverlayView extends TextView implements IOverlayView {
    /**
     * Shared by every audio overlay, so posting and cancelling always target the same
     * notification.
     */
    static final int NOTIFICATION_ID = 1;

    private final Article _article;
    private final AudioOverlay _overlay;
    private final ActivityLifecycleService _activityLifecycleService;
    private final ThreadUtils _threadUtils;
    private final MediaUtils _mediaUtils;
    private final MediaPlaybackManager _mediaManager;
    private final Drawable _playDrawable;
    private final Drawable _pauseDrawable;

    /**
     * Only a finishing activity stops the sound; a destroy for a configuration change such as
     * rotation, where isFinishing is false, lets it play on.
     */
    private final Signal.Handler<Activity> _destroyedHandler = new Signal.Handler<Activity>() {
        @Override
        public void onDispatch(Activity activity) {
            if (activity.isFinishing()) {
                _mediaManager.stop(_overlay);
            }
        }
    };

    /**
     * The manager may call this from any thread, including the player's completion callback, so
     * the view change is posted to the UI thread.
     */
    private final MediaPlaybackManager.Listener _stoppedListener = new MediaPlaybackManager.Listener() {
        @Override
        public void onStopped() {
            // Removes the handler that play added, so a stopped sound leaves no handler on the
            // signal.
            _activityLifecycleService.getActivityDestroyedSignal().remove(_destroyedHandler);
            _mediaUtils.cancelAudioNotification(NOTIFICATION_ID);
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showControl(false);
                }
            });
        }
    };

    public AudioOverlayView(Context context, Article article, AudioOverlay overlay, Orientation orientation, OverlayBindingActionService bindingService,
                            BackgroundExecutor executor, ActivityLifecycleService activityLifecycleService, ThreadUtils threadUtils, MediaUtils mediaUtils,
                            MediaPlaybackManager mediaManager, InstantViewingUtils instantViewingUtils, BitmapFactory bitmapFactory, BitmapUtils bitmapUtils,
                            SignalFactory signalFactory) {
        super(context);
        _article = article;
        _overlay = overlay;
        _activityLifecycleService = activityLifecycleService;
        _threadUtils = threadUtils;
        _mediaUtils = mediaUtils;
        _mediaManager = mediaManager;
        // Both drawables are decoded once, in the constructor, on the calling thread; a missing
        // image uri or a failed decode gives a plain field in a fixed colour instead.
        _playDrawable = imageOrPlaceholder(bitmapFactory, overlay.playAssetUri, Color.rgb(0x2e, 0x7d, 0x32));
        _pauseDrawable = imageOrPlaceholder(bitmapFactory, overlay.pauseAssetUri, Color.rgb(0xef, 0x6c, 0x00));
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // the sound belongs to the overlay, so a view built again controls the sound playing.
        showControl(mediaManager.isPlaying(overlay));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While playing: pause, drop the notification and show play. The player is kept,
                // so the next click goes through play and resumes at the same point.
                if (_mediaManager.isPlaying(_overlay)) {
                    _mediaManager.pause(_overlay);
                    _mediaUtils.cancelAudioNotification(NOTIFICATION_ID);
                    showControl(false);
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

    private void play() {
        if (!_mediaManager.play(_overlay, Uri.parse(_overlay.uri).getScheme() != null ? _overlay.uri
                : new File(_article.getRoot(), _overlay.uri).getAbsolutePath(), _stoppedListener)) {
            // On failure nothing changes: no handler is added, no notification is shown and the
            // control stays on play.
            return;
        }
        showControl(true);
        // Added on every successful play, including a resume after a pause.
        _activityLifecycleService.getActivityDestroyedSignal().add(_destroyedHandler);

        // OverlayFactory is looked up in the application graph each time a sound starts.
        final OverlayFactory overlayFactory = MainApplication.getApplication().getApplicationGraph().get(OverlayFactory.class);
        final RemoteViews content = overlayFactory.getViewForAudioNotification();
        content.setTextViewText(R.id.audio_notification_title, _article.getTitle());
        content.setTextViewText(R.id.audio_notification_text, getContext().getString(R.string.overlay_audio_playing));
        // Ongoing, so the user cannot swipe the notification away while the sound plays; it is
        // posted on the audio channel from MediaUtils.
        final NotificationCompat.Builder builder = overlayFactory.getBuilderForAudioNotification(getContext())
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContent(content)
                .setOngoing(true)
                .setChannelId(MediaUtils.AUDIO_CHANNEL_ID);
        _mediaUtils.showAudioNotification(NOTIFICATION_ID, builder.build());
    }

    /**
     * Shows the pause control while playing, else the play control.
     */
    private void showControl(boolean playing) {
        final Drawable drawable = playing ? _pauseDrawable : _playDrawable;
        setBackground(drawable);
        // Text is shown only over a placeholder field; over an image the text is cleared, so the
        // image alone shows the state.
        setText(drawable instanceof GradientDrawable ? getContext().getString(playing ? R.string.overlay_audio_pause : R.string.overlay_audio_play) : null);
    }

    private Drawable imageOrPlaceholder(BitmapFactory bitmapFactory, String uri, int colour) {
        // The image uri is resolved against the article root; a null uri skips decoding and goes
        // straight to the placeholder.
        final Bitmap bitmap = uri == null ? null : bitmapFactory.decodeFile(new File(_article.getRoot(), uri).getAbsolutePath());
        if (bitmap != null) {
            return new BitmapDrawable(getResources(), bitmap);
        }
        final GradientDrawable placeholder = new GradientDrawable();
        placeholder.setColor(colour);
        return placeholder;
    }
}
