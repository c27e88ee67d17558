package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import org.robolectric.Robolectric;
import org.torrolia.www.magiclandru.service.PlayerService;

import java.util.ArrayList;
import java.util.function.LongConsumer;

/** The host's side of PlayerActivity in tests: the player service bound as a phone binds it, and the way into a game. */
final class PlayerHost {

    static void bindPlayerService(Application app) {
        Intent bind = new Intent(app, PlayerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, PlayerService.class),
                Robolectric.buildService(PlayerService.class, bind).create().get().onBind(bind));
    }

    /** The shown view whose content description is desc, or null. */
    static View byDesc(Activity activity, String desc) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, desc, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View v : found) if (v.isShown() && desc.contentEquals(v.getContentDescription())) return v;
        return null;
    }

    /**
     * Main screen → "all games" → the player's grid → the game's button (switching to page 2 when it is there), with the
     * test's own way of moving time on. The caller lets the game settle.
     */
    static PlayerActivity openGame(Application app, String key, LongConsumer idle) {
        bindPlayerService(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle.accept(100);
        byDesc(main, "all_games").performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle.accept(1000);
        View button = byDesc(player, key);
        if (button == null) {
            player.findViewById(R.id.SwitchGamesButton).performClick();
            idle.accept(500);
            button = byDesc(player, key);
        }
        assertNotNull(key, button);
        button.performClick();
        return player;
    }
}
