package org.torrolia.www.magiclandru;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.torrolia.www.magiclandru.service.PlayerService;

/** The host's side of PlayerActivity's bindService in tests: it creates the player service and hands its binder over, as a phone does. */
final class PlayerHost {

    static void bindPlayerService(Application app) {
        Intent bind = new Intent(app, PlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, PlayerService.class),
                Robolectric.buildService(PlayerService.class, bind).create().get().onBind(bind));
    }
}
