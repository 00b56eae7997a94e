/*
 * Shows and cancels the audio notification by id through the system NotificationManager, and makes
 * sure its low-importance channel exists before each show.
 */
package com.evvolin.consutlatnforpeds.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The notification of the sound playing.
 */
@Singleton
public class MediaUtils {
    public static final String AUDIO_CHANNEL_ID = "audio";

    private final Context _context;

    @Inject
    public MediaUtils(Context context) {
        _context = context;
    }

    public void showAudioNotification(int id, Notification notification) {
        final NotificationManager manager = (NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android O on. Creating a channel with an id that already exists
            // does not duplicate it, so this runs on every show.
            manager.createNotificationChannel(new NotificationChannel(AUDIO_CHANNEL_ID, "Audio", NotificationManager.IMPORTANCE_LOW));
        }
        // Posting again with the same id replaces the earlier notification, and
        // cancelAudioNotification needs that same id to remove it.
        manager.notify(id, notification);
    }

    public void cancelAudioNotification(int id) {
        ((NotificationManager) _context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
