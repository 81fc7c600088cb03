/*
 * Gives a static fallback for notification content text; it ignores both arguments and returns
 * null.
 */
package app.core;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerNotificationManager;

public abstract class PlayerNotificationDefaults {
    public static CharSequence getCurrentContentText(
            PlayerNotificationManager.MediaDescriptionAdapter mediaDescriptionAdapter, Player player) {
        return null;
    }
}
