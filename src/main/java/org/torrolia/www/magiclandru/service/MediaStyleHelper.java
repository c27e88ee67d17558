/*
 * Builds a notification builder pre-filled from a media session's current metadata. It reads the
 * description through the session's controller and copies its title, subtitle, description and
 * icon into the notification. Tapping opens the session activity, and dismissing sends a stop
 * media-button action. The builder is returned unposted, so callers can add actions or a style
 * first.
 */
package org.torrolia.www.magiclandru.service;

import android.content.Context;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

class MediaStyleHelper {

    /**
     * Get a NotificationBuilder that is configured for a media style
     */
    static NotificationCompat.Builder from(final Context context, MediaSessionCompat mediaSession) {
        // Get the session's metadata
        MediaControllerCompat controller = mediaSession.getController();
        MediaMetadataCompat mediaMetadata = controller.getMetadata();
        // The session must already have metadata set; otherwise getMetadata returns null and this
        // line throws.
        final MediaDescriptionCompat description = mediaMetadata.getDescription();

        // On Android 8 and later, a channel with this id must already exist for the notification
        // to appear.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                "default_channel");
        builder
                .setContentTitle(description.getTitle())
                .setContentText(description.getSubtitle())
                .setSubText(description.getDescription())
                .setLargeIcon(description.getIconBitmap())
                .setContentIntent(controller.getSessionActivity())
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context,
                        PlaybackStateCompat.ACTION_STOP))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        return builder;
    }
}
