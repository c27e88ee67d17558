/*
 * Plays the three puzzle games as a user would. Each game is opened from the main screen's grid
 * through PlayerHost, then driven by clicks, simulated drags and the web page's JavaScript bridge
 * object. The web puzzle is checked through the bridge getters and the last loaded URL. The child
 * puzzle is checked through piece positions compared with its private coordinate table. The native
 * puzzle is checked through tile alpha, the pieces' content descriptions and the requests the stub
 * server records. Downloads answer on the main looper, so await alternates real sleeps with looper
 * time. Some tests point the stub server at an empty directory through a system property, which
 * @After clears. Native graphics mode gives real bitmap encoding and decoding, which the picture
 * tests rely on.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.torrolia.www.magiclandru.stubs.LocalServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzlesTest extends WithLocalServer {

    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
    /**
     * Set by open, and read by every view helper, so each test must call open before using them.
     */
    private PlayerActivity player;

    @After
    public void restoreServerData() {
        // Drops the empty-directory override set by the failed-download tests, so later tests get
        // the stub server's normal files.
        System.clearProperty(LocalServer.DATA_PROPERTY);
    }

    private static void idle(long ms) {
        // Moves the main looper's clock on by ms and runs whatever falls due, so delayed posts
        // such as timers and animations fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds (background downloads answer on it). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 10 ms real sleep plus 50 ms of looper time, about 3 s of wall time
        // and 15 s of looper time, before failing.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(50);
        }
        assertTrue("waited too long", done.getAsBoolean());
    }

    /** The main screen's "all games" opens the player's game grid; the game's button is on its second page. */
    private <T> T open(String key) {
        // PlayerHost gets this class's idle as its clock; the 1.5 s afterwards lets the chosen
        // fragment settle.
        player = PlayerHost.openGame(app, key, PuzzlesTest::idle);
        idle(1500);
        // The cast is unchecked, so a wrong T only fails with a ClassCastException where the
        // caller assigns the result.
        @SuppressWarnings("unchecked")
        T game = (T) player.getSupportFragmentManager().findFragmentById(R.id.FragmentContainer);
        return game;
    }

    private View view(int id) {
        return player.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean headerShown() {
        // The header counts as shown while its fragment is not hidden; the fullscreen button hides
        // it.
        return !player.getSupportFragmentManager().findFragmentById(R.id.headerFragment).isHidden();
    }

    /** A finger puts the piece's corner at (x, y) in its parent, through the piece's own touch listener. */
    private static void drag(View piece, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down lands at the piece's own (0, 0). Move and up land at the target minus the piece's
        // current position, so a listener that moves by the finger's offset puts the corner on (x,
        // y). For example, a piece at x 100 with target 250 gets events at 0 and then 150.
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - piece.getX(), y - piece.getY(), 0));
        idle(20);
        // The up offset is computed from the piece's position after the move and the 20 ms of
        // looper time.
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x - piece.getX(), y - piece.getY(), 0));
        idle(20);
    }

    @Test
    public void webPuzzleSettingsReachThePageThroughTheBridge() throws Exception {
        open("puzzles");
        WebView web = (WebView) view(R.id.PuzzlesContainer);
        // The page comes from the assets, and the object registered as "AndroidFunction" is the
        // bridge the page calls.
        assertEquals("file:///android_asset/puzzles/index.php", shadowOf(web).getLastLoadedUrl());
        PuzzleFragment.WebAppInterface bridge = (PuzzleFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("AndroidFunction");
        // The defaults are 12 pieces and one of the bundled pictures, numbered 1 to 30 as the
        // pattern allows.
        assertEquals(12, bridge.getAmountOfPuzzles());
        assertTrue(bridge.getPuzzleUrl(), bridge.getPuzzleUrl().matches("\\.\\./puzzleimagesmin/puzzle([1-9]|[12][0-9]|30)\\.webp"));

        view(R.id.ShowGameSettings).performClick();
        assertEquals(View.VISIBLE, view(R.id.PuzzleSettingsContainer).getVisibility());
        // Each button below changes one value the bridge returns next: 40 pieces, rotation on,
        // preview off, type true. The 40 and 12 buttons also swap their on and off images.
        view(R.id.Puzzles40).performClick();
        view(R.id.RotateButton).performClick();
        view(R.id.PreviewButton).performClick();
        view(R.id.BlockParts).performClick();
        assertEquals(40, bridge.getAmountOfPuzzles());
        assertEquals("true", bridge.getPuzzleRotate());
        assertEquals("false", bridge.getPuzzlePreview());
        assertEquals("true", bridge.getPuzzleType());
        assertEquals(R.drawable.puzzle40_on, shadowOf(((ImageView) view(R.id.Puzzles40)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.puzzle12_off, shadowOf(((ImageView) view(R.id.Puzzles12)).getDrawable()).getCreatedFromResId());

        // Online, the arrows go past the 30 bundled pictures to the server's.
        await(() -> text(R.id.CurrentPuzzleView).endsWith("/152"));
        // The loop does not read the label at each step; it mirrors the arrow's wrap from 152 back
        // to 1 until it reaches 31, the first picture past the bundled ones.
        int n = Integer.parseInt(text(R.id.CurrentPuzzleView).split("/")[0]);
        while (n != 31) {
            view(R.id.ArrayRight).performClick();
            n = n == 152 ? 1 : n + 1;
        }
        idle(500);
        assertEquals("31/152", text(R.id.CurrentPuzzleView));
        // Server pictures are addressed from the stub server's base URL property, and going left
        // from 31 returns to the relative path of bundled picture 30.
        assertEquals(System.getProperty(LocalServer.PROPERTY) + "/media.example/wonderland/gallery/images/puzzle31.webp", bridge.getPuzzleUrl());
        view(R.id.ArrayLeft).performClick();
        assertEquals("../puzzleimagesmin/puzzle30.webp", bridge.getPuzzleUrl());

        // A blank page is loaded first so that the next URL check proves Start loads index.php
        // again, instead of seeing the earlier load.
        web.loadUrl("about:blank");
        view(R.id.StartPlayPuzzles).performClick();
        assertEquals(View.GONE, view(R.id.PuzzleSettingsContainer).getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals("file:///android_asset/puzzles/index.php", shadowOf(web).getLastLoadedUrl());
        assertEquals(app.getString(R.string.start_puzzle_text), text(R.id.ResultText));

        // As above, so that the check proves the fullscreen button reloads the page.
        web.loadUrl("about:blank");
        view(R.id.FullscreenButton).performClick();
        idle(100);
        assertFalse(headerShown());
        assertEquals("file:///android_asset/puzzles/index.php", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void solvedWebPuzzleAddsPoints() throws Exception {
        open("puzzles");
        PuzzleFragment.WebAppInterface bridge = (PuzzleFragment.WebAppInterface) shadowOf((WebView) view(R.id.PuzzlesContainer)).getJavascriptInterface("AndroidFunction");
        int before = app.getGamePoints();
        // The bridge method runs on its own thread, as a call from the page would. Join and idle
        // let any update it posts to the main looper land before the checks.
        Thread page = new Thread(bridge::setGamePoints);
        page.start();
        page.join();
        idle(100);
        assertEquals(before + 5, app.getGamePoints());
        assertEquals(app.getString(R.string.puzzle_success_text), text(R.id.ResultText));
    }

    @Test
    public void ownPictureFromGalleryOrCameraGoesToThePage() throws Exception {
        PuzzleFragment game = open("puzzles");
        PuzzleFragment.WebAppInterface bridge = (PuzzleFragment.WebAppInterface) shadowOf((WebView) view(R.id.PuzzlesContainer)).getJavascriptInterface("AndroidFunction");
        view(R.id.ShowGameSettings).performClick();

        // Gallery: the picked picture's address goes to the page.
        File picked = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 800x600 PNG, decodable under native graphics, is the file the gallery will
            // return.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No activity handles ACTION_PICK yet, so the click shows the no-gallery message instead
        // of starting one.
        view(R.id.LoadPuzzleFromGallery).performClick();
        assertEquals(app.getString(R.string.no_gallery_text), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.OneMessageText)).getText().toString());
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ComponentName galleryApp = new ComponentName("gallery.app", "gallery.app.Pick");
        // A picker activity is registered with a PICK filter on content data, so the next click
        // resolves and starts an intent, which the test answers with the file's Uri.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(galleryApp);
        IntentFilter picks = new IntentFilter(Intent.ACTION_PICK);
        picks.addCategory(Intent.CATEGORY_DEFAULT);
        picks.addDataScheme("content");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(galleryApp, picks);
        view(R.id.LoadPuzzleFromGallery).performClick();
        shadowOf(player).receiveResult(shadowOf(player).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The bridge now returns the picked Uri as text, and the gallery button shows its on
        // image.
        assertEquals(Uri.fromFile(picked).toString(), bridge.getPuzzleUrl());
        assertEquals(R.drawable.gallery_on, shadowOf(((ImageView) view(R.id.LoadPuzzleFromGallery)).getDrawable()).getCreatedFromResId());

        // A picked file that is no picture leaves the preview empty.
        File notAPicture = new File(app.getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            out.write("not a picture".getBytes());
        }
        view(R.id.LoadPuzzleFromGallery).performClick();
        shadowOf(player).receiveResult(shadowOf(player).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(notAPicture)));
        // A picked file that cannot be decoded leaves the preview's drawable holding a null
        // bitmap.
        assertNull(((BitmapDrawable) ((ImageView) view(R.id.ImagePreview)).getDrawable()).getBitmap());

        // Camera: asks for the permission first, then shoots into the shared temp file.
        view(R.id.LoadPuzzleFromCamera).performClick();
        // The first camera click only asks for the permission; after the grant, the second click
        // starts the capture.
        assertEquals(Manifest.permission.CAMERA, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        view(R.id.LoadPuzzleFromCamera).performClick();
        Intent shot = shadowOf(player).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", shot.getAction());
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output Uri comes from the app's file provider authority, not from a plain file path.
        assertEquals("org.torrolia.www.magiclandru.provider", output.getAuthority());
        // The picture is written to tempImage in the external cache before the result arrives, and
        // the result carries no data intent.
        try (FileOutputStream out = new FileOutputStream(new File(app.getExternalCacheDir(), "tempImage"))) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(player).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(output.toString(), bridge.getPuzzleUrl());
        assertEquals(R.drawable.camera_on, shadowOf(((ImageView) view(R.id.LoadPuzzleFromCamera)).getDrawable()).getCreatedFromResId());
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself, so the field must be declared
        // there and not in a superclass.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void childPuzzlePiecesDraggedToTheirPlacesSolveIt() throws Exception {
        PuzzleFragmentChild game = open("child_puzzles");
        // n is the current picture's number, shown as "n/20".
        int n = Integer.parseInt(text(R.id.CurrentPuzzleView).split("/")[0]);
        // The coordinate table is read as [picture][piece][x or y] in unscaled units; a place is
        // the picture's position plus the table value times BaseScale. For example, x 40 at scale
        // 2 with the picture at 10 gives 90.
        int[][][] places = (int[][][]) field(game, "puzzles_coordinates");
        float scale = (Float) field(game, "BaseScale");
        View picture = view(R.id.PuzzleImageChild);
        // The ids are in the order of the table's piece index (1, 3, 4, 6, 2, 5); hidden pieces
        // are skipped.
        int[] ids = {R.id.PuzzleDetail1, R.id.PuzzleDetail3, R.id.PuzzleDetail4, R.id.PuzzleDetail6, R.id.PuzzleDetail2, R.id.PuzzleDetail5};
        String start = text(R.id.ResultText);
        for (int i = 0; i < 6; i++) {
            View piece = view(ids[i]);
            if (piece.getVisibility() != View.VISIBLE) continue;
            // The result text must stay at its start value until the last piece, so the game
            // cannot report success early.
            assertEquals(start, text(R.id.ResultText));
            // Dropped 5 px right of and 5 px above its place, the piece must still end exactly on
            // it.
            drag(piece, picture.getX() + places[n][i][0] * scale + 5, picture.getY() + places[n][i][1] * scale - 5);
            assertEquals(picture.getX() + places[n][i][0] * scale, piece.getX(), 0.01);
        }
        assertEquals(app.getString(R.string.puzzle_success_text), text(R.id.ResultText));

        view(R.id.ArrayRight).performClick();
        // The right arrow wraps from 20 to 1, and a new picture puts the start text back.
        assertEquals((n == 20 ? 1 : n + 1) + "/20", text(R.id.CurrentPuzzleView));
        assertEquals(app.getString(R.string.start_puzzle_text), text(R.id.ResultText));
        view(R.id.FullscreenButton).performClick();
        idle(600);
        assertFalse(headerShown());
    }

    @Test
    public void childPuzzlePieceDraggedOffItsPlaceNoLongerCounts() throws Exception {
        PuzzleFragmentChild game = open("child_puzzles");
        int n = Integer.parseInt(text(R.id.CurrentPuzzleView).split("/")[0]);
        int[][] places = ((int[][][]) field(game, "puzzles_coordinates"))[n];
        float scale = (Float) field(game, "BaseScale");
        View picture = view(R.id.PuzzleImageChild);
        int[] ids = {R.id.PuzzleDetail1, R.id.PuzzleDetail3, R.id.PuzzleDetail4, R.id.PuzzleDetail6, R.id.PuzzleDetail2, R.id.PuzzleDetail5};
        String start = text(R.id.ResultText);
        View first = view(ids[0]);
        // The first piece's home and its exact place are kept so that it can be moved off and
        // back.
        float homeX = first.getX(), homeY = first.getY(), placeX = picture.getX() + places[0][0] * scale;
        drag(first, placeX, picture.getY() + places[0][1] * scale);
        assertEquals(placeX, first.getX(), 0.01);
        // Taken off its place again, the first piece lies back where it started while the others are put in.
        drag(first, homeX, homeY);
        for (int i = 1; i < 6; i++)
            if (view(ids[i]).getVisibility() == View.VISIBLE) drag(view(ids[i]), picture.getX() + places[i][0] * scale, picture.getY() + places[i][1] * scale);
        // Every other piece is placed but the first is off its place, so there must be no success
        // yet; a piece that leaves its place stops counting.
        assertEquals(start, text(R.id.ResultText));
        drag(first, placeX, picture.getY() + places[0][1] * scale);
        assertEquals(app.getString(R.string.puzzle_success_text), text(R.id.ResultText));
    }

    /**
     * The 15 tiles of the native picture, indexed by the 0-based tile number that pieces carry;
     * four piece views are played at a time.
     */
    private final int[] tiles = {R.id.Puzzle1, R.id.Puzzle2, R.id.Puzzle3, R.id.Puzzle4, R.id.Puzzle5, R.id.Puzzle6, R.id.Puzzle7,
            R.id.Puzzle8, R.id.Puzzle9, R.id.Puzzle10, R.id.Puzzle11, R.id.Puzzle12, R.id.Puzzle13, R.id.Puzzle14, R.id.Puzzle15};
    private final int[] pieces = {R.id.PuzzleDetail1, R.id.PuzzleDetail3, R.id.PuzzleDetail4, R.id.PuzzleDetail6};

    /** Main window: the second picture is puzzle 5; then its part (0-based tile) is opened and its tiles downloaded. */
    private PuzzleFragmentNative openPart(int tile) throws Exception {
        PuzzleFragmentNative game = open("native_puzzles");
        assertEquals(app.getString(R.string.native_puzzle_main_text), text(R.id.ResultText));
        view(R.id.Puzzle2).performClick();
        view(tiles[tile]).performClick();
        // Waits until the latest dialog is the one-message intro of the opened part.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.OneMessageText) != null);
        return game;
    }

    private String pieceTarget(int i) {
        // A piece's content description holds its target tile number as text, and is null until
        // one is given.
        CharSequence d = view(pieces[i]).getContentDescription();
        return d == null ? null : d.toString();
    }

    /** Waits until each of the four pieces knows its tile. */
    private void awaitPieceTargets() throws InterruptedException {
        await(() -> pieceTarget(0) != null && pieceTarget(1) != null && pieceTarget(2) != null && pieceTarget(3) != null);
    }

    /** Puts every piece on its tile until all 15 are placed. */
    private void solve() throws Exception {
        awaitPieceTargets();
        // Each round drops every visible piece that has a target onto that tile; the test fails
        // after 20 rounds or once all 15 tiles are placed. Tile alpha must be 0.4 before the drop
        // and 1 after it.
        for (int placed = 0, round = 0; placed < 15; round++) {
            assertTrue("pieces " + placed, round < 20);
            for (int i = 0; i < 4; i++) {
                View piece = view(pieces[i]);
                String target = pieceTarget(i);
                if (piece.getVisibility() != View.VISIBLE || target == null) continue;
                View tile = view(tiles[Integer.parseInt(target)]);
                assertEquals(0.4f, tile.getAlpha(), 0.01);
                drag(piece, tile.getX() + 10, tile.getY() + 10);
                assertEquals(1f, tile.getAlpha(), 0.01);
                placed++;
                final int k = i;
                // Parsed as hidden OR (new target AND translation reset): the piece has either
                // gone or received its next tile and returned to its spot.
                await(() -> view(pieces[k]).getVisibility() != View.VISIBLE || !target.equals(pieceTarget(k)) && view(pieces[k]).getTranslationX() == 0);
            }
        }
    }

    @Test
    @Config(qualifiers = "ru")
    public void nativePuzzlePartSolvedAddsPointsAndUnlocksTheNext() throws Exception {
        PuzzleFragmentNative game = openPart(0);
        assertEquals(app.getString(R.string.puzzle5_0_text), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.OneMessageText)).getText().toString());
        await(() -> view(R.id.WaitBackground).getVisibility() == View.GONE);
        // The stub server must have been asked for this tile image while the part loaded.
        assertTrue(LocalServer.requests().toString(), LocalServer.requests().stream().anyMatch(r -> r.path.endsWith("/49/puzzle_49_2_4.webp")));
        int before = app.getGamePoints();
        solve();
        assertEquals(before + 5, app.getGamePoints());
        // Solving part 0 gives five points and raises the allowed part of picture 5 to 2.
        assertEquals(2, app.getCurrentAllowedPuzzle(5));
        Dialog invite = ShadowDialog.getLatestDialog();
        invite.findViewById(R.id.CustomButton1).performClick();
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.puzzle_success_text), ((TextView) success.findViewById(R.id.OneMessageText)).getText().toString());
        // The second button on the success message leads on to the next part's text, in the
        // "easy_game" window.
        success.findViewById(R.id.CustomButton2).performClick();
        await(() -> ShadowDialog.getLatestDialog() != success);
        assertEquals(app.getString(R.string.puzzle5_1_text), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.OneMessageText)).getText().toString());
        assertEquals("easy_game", player.native_puzzles_current_window);
    }

    @Test
    @Config(qualifiers = "ru")
    public void replayedNativePartKeepsProgressAndLinksToTheBooks() throws Exception {
        // Progress is set to 3 before opening, so parts up to 3 are enabled and part 4 is not.
        app.setCurrentAllowedPuzzle(5, 3);
        PuzzleFragmentNative game = open("native_puzzles");
        view(R.id.Puzzle2).performClick();
        assertTrue(text(R.id.ResultText), text(R.id.ResultText).endsWith("Продолжай с 3 главы!"));
        assertTrue(view(R.id.Puzzle3).isEnabled());
        assertFalse(view(R.id.Puzzle4).isEnabled());
        view(R.id.Puzzle1).performClick();
        // Waiting for the overlay to go up and then down ensures the downloads have finished
        // before solving starts.
        await(() -> view(R.id.WaitBackground).getVisibility() == View.VISIBLE);
        await(() -> view(R.id.WaitBackground).getVisibility() == View.GONE);
        int before = app.getGamePoints();
        solve();
        // Replaying an earlier part adds no points and leaves progress at 3.
        assertEquals(before, app.getGamePoints());
        assertEquals(3, app.getCurrentAllowedPuzzle(5));
        // Two first-button clicks lead to the books screen, which opens with the author search and
        // the pony-tale type, and the player finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.CustomButton1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.CustomButton1).performClick();
        Intent books = shadowOf(player).getNextStartedActivity();
        assertEquals(ShowBooksActivity.class.getName(), books.getComponent().getClassName());
        assertEquals("ByAuthor", app.getSearchSelectedType());
        assertEquals("Сказки о Пони", app.getTypesActivitySelectedType());
        assertTrue(player.isFinishing());
    }

    @Test
    @Config(qualifiers = "ru")
    public void pieceDroppedAgainBeforeItsNewImageCountsOnce() throws Exception {
        openPart(0);
        awaitPieceTargets();
        // The piece's next image does not arrive.
        System.setProperty(LocalServer.DATA_PROPERTY, new File(app.getCacheDir(), "empty").getPath());
        View piece = view(pieces[0]);
        View tile = view(tiles[Integer.parseInt(pieceTarget(0))]);
        int asked = LocalServer.requests().size();
        // Two drops on the same tile 500 ms apart, followed by a wait for the first new request
        // and 300 ms more, must leave exactly one new request.
        drag(piece, tile.getX(), tile.getY());
        idle(500);
        drag(piece, tile.getX(), tile.getY());
        await(() -> LocalServer.requests().size() > asked);
        Thread.sleep(300);
        idle(100);
        assertEquals(asked + 1, LocalServer.requests().size());
    }

    @Test
    @Config(qualifiers = "ru")
    public void failedDownloadsStillTakeTheWaitOverlayDownAndGiveEachPieceItsTile() throws Exception {
        // The empty directory is set before opening, so every download of the part fails.
        System.setProperty(LocalServer.DATA_PROPERTY, new File(app.getCacheDir(), "empty").getPath());
        PuzzleFragmentNative game = openPart(0);
        await(() -> view(R.id.WaitBackground).getVisibility() == View.GONE);
        // The overlay goes down and the fragment's wait flag is false even though all downloads
        // failed.
        assertFalse(game.WaitDialogIsVisible);
        // Without their images the pieces still know their tiles, and a drop on one counts.
        awaitPieceTargets();
        View tile = view(tiles[Integer.parseInt(pieceTarget(3))]);
        // Pieces still get tiles with no images; a drop raises that tile's alpha from 0.4 to 1.
        assertEquals(0.4f, tile.getAlpha(), 0.01);
        drag(view(pieces[3]), tile.getX(), tile.getY());
        assertEquals(1f, tile.getAlpha(), 0.01);
    }
}
