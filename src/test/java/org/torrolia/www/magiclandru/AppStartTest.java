/*
 * Boots the app as a phone's launcher would, then checks that the first screen is the main screen
 * with its header and five main buttons. The test resolves the launcher activity from the manifest
 * and builds it under Robolectric with that intent. It then drains the main looper so that posted
 * work finishes. collect turns the visible view tree into strings, and screenshot renders the same
 * tree to a PNG. The button checks depend on the bracket format collect uses for content
 * descriptions, and native graphics mode is what gives the screenshot real pixels.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app the way a phone does: the manifest's launcher intent opens its activity inside the
 * application. Prints what the screen shows and writes a screenshot to target/start-screen.png.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends WithLocalServer {

    @Test
    public void launcherIntentOpensTheMainScreen() throws Exception {
        GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // Exactly one launcher activity must match, because the test goes on with the first
        // result.
        assertEquals(1, found.size());

        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, and passing the launcher
        // intent makes getIntent() return it, as on a phone.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the tasks queued on the paused main looper, so views filled in later appear in the
        // dump.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        List<String> shown = new ArrayList<>();
        collect(root, shown);
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ":");
        for (String line : shown) System.out.println("  " + line);
        screenshot(root, new File("target/start-screen.png"));

        assertTrue(activity instanceof MainActivity);
        assertTrue(((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.headerFragment) instanceof HeaderFragment);
        for (String key : new String[]{"Read", "Audio", "Video", "all_games", "custom_book"}) {
            // Main buttons are matched by content description, which collect stores wrapped in
            // brackets, not by their visible text.
            assertTrue("main button " + key, shown.contains("[" + key + "]"));
        }
    }

    /**
     * Walks the tree depth first in layout order, and a view that is INVISIBLE or GONE is skipped
     * together with its whole subtree. A TextView with both text and a content description adds
     * two entries, and an empty description still adds "[]".
     */
    private static void collect(View view, List<String> shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        }
        if (view.getContentDescription() != null) shown.add("[" + view.getContentDescription() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    private static void screenshot(View root, File file) throws Exception {
        // A zero width means the tree was never laid out, so it is first measured and laid out at
        // 1080 by 1920; otherwise its own size is used.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
