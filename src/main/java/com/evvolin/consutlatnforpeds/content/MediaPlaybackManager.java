/*
 * Holds at most one MediaPlayer together with its owner object and its stop listener, all three
 * guarded by the instance lock. Owners are compared by identity, so callers must pass the same
 * object to play, pause, isPlaying and stop. Every way of stopping runs through the private stop.
 * It releases the player, clears the fields and then calls the listener outside the lock.
 */
package com.evvolin.consutlatnforpeds.content;

import android.media.MediaPlayer;

import com.evvolin.consutlatnforpeds.debug.log.DpsLog;
import com.evvolin.consutlatnforpeds.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Plays one sound at a time: starting a sound stops the one playing, and its owner is told.
 */
@Singleton
public class MediaPlaybackManager {
    public interface Listener {
        void onStopped();
    }

    private MediaPlayer _player = null;
    private Object _owner = null;
    private Listener _listener = null;

    @Inject
    public MediaPlaybackManager() {
    }

    /**
     * Plays the file path or url for owner; the owner's paused sound goes on where it was. The
     * listener is told when the sound stops. False if it cannot be played.
     */
    public boolean play(final Object owner, String path, Listener listener) {
        synchronized (this) {
            // With the same owner and a live player, playback resumes instead of preparing again,
            // and the new listener replaces the old one.
            if (_player != null && _owner == owner) {
                _listener = listener;
                _player.start();
                return true;
            }
        }
        // A different owner's sound is stopped first, so its listener hears onStopped before the
        // new player is prepared.
        stop();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare is synchronous, so play blocks its caller until the source is ready. On
            // failure the new player is released and the manager's fields are left as stop left
            // them.
            player.prepare();
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.OVERLAYS, e, "MediaPlaybackManager cannot play %s", path);
            player.release();
            return false;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of the file the sound goes through the same owner check and release
                // as an explicit stop, so the listener is told.
                stop(owner);
            }
        });
        synchronized (this) {
            _player = player;
            _owner = owner;
            _listener = listener;
        }
        player.start();
        return true;
    }

    public synchronized void pause(Object owner) {
        if (_owner == owner && _player.isPlaying()) {
            _player.pause();
        }
    }

    public synchronized boolean isPlaying(Object owner) {
        return _owner == owner && _player.isPlaying();
    }

    /**
     * Stops the owner's sound, if it is the current one.
     */
    public void stop(Object owner) {
        synchronized (this) {
            if (_owner != owner) {
                return;
            }
        }
        stop();
    }

    private void stop() {
        final Listener listener;
        synchronized (this) {
            if (_player == null) {
                return;
            }
            _player.release();
            listener = _listener;
            _player = null;
            _owner = null;
            _listener = null;
        }
        // Called after the lock is released, so the listener's work (for example, cancelling a
        // notification) does not run while this manager's lock is held.
        listener.onStopped();
    }
}
