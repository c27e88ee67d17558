/*
 * Plays the alphabet, colouring, words and paint games inside PlayerActivity and checks the result
 * text, the game points, the icons and the drawn pixels. Each test starts with open, which loads a
 * game through PlayerHost, stores the player for the view helpers and returns the fragment in
 * R.id.FragmentContainer. Touches go through dispatchTouchEvent; their coordinates come from the
 * views or, for the alphabet, from the fragment's private checkpoint table, read by reflection.
 * Pixel checks render views or drawables into bitmaps, and saves are checked by reading the
 * written PNG files back.
 */
package org.torrolia.www.magiclandru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode makes Canvas drawing produce real pixels, and the colour checks and saved
 * images depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingGamesTest {

    private final GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
    /**
     * Set by open and used by every view lookup, so each test must call open first.
     */
    private PlayerActivity player;

    /**
     * Advances the paused main looper's clock, running the tasks due within ms.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The main screen's "all games" opens the player's game grid; the game's button is clicked there, on page 2 if need be. */
    private <T> T open(String key) {
        // The phone's storage is mounted.
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        player = PlayerHost.openGame(app, key, DrawingGamesTest::idle);
        // Advances 1.6 s so that work posted after the game loads has run before the fragment is
        // looked up.
        idle(1600);
        // The cast is unchecked: a caller that names the wrong fragment type fails with a
        // ClassCastException where the result is assigned.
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

    private int icon(int id) {
        // The shadow reports the drawable resource the image was loaded from, so icons can be
        // compared as R.drawable ids.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    private int color(int res) {
        return ContextCompat.getColor(app, res);
    }

    /**
     * getDeclaredField sees only the fields declared on the object's own runtime class, not
     * inherited ones; a missing name throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The down time and the event time are equal and the event is not recycled; coordinates
        // are in v's own space.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
    }

    /** A finger stroke over points given in the view's own coordinates. */
    private static void stroke(View v, float[][] points) {
        // The first point gets both a down and a move, so even a single-point array makes a full
        // down, move and up.
        touch(v, MotionEvent.ACTION_DOWN, points[0][0], points[0][1]);
        for (float[] p : points) touch(v, MotionEvent.ACTION_MOVE, p[0], p[1]);
        touch(v, MotionEvent.ACTION_UP, points[points.length - 1][0], points[points.length - 1][1]);
        idle(20);
    }

    /** A finger puts the view's corner at (x, y) in its parent, through the view's own touch listener. */
    private static void drag(View v, float x, float y) {
        // dx and dy are how far the corner must travel. With the down at (0, 0) and the move at
        // (dx, dy), a listener that shifts the view by the finger's travel lands it at (x, y). For
        // example, a view at x 100 dragged to 140 gets a move of 40.
        float dx = x - v.getX(), dy = y - v.getY();
        touch(v, MotionEvent.ACTION_DOWN, 0, 0);
        touch(v, MotionEvent.ACTION_MOVE, dx, dy);
        // Idles 20 ms after the move and again after the up, so work posted by either step runs
        // before the next step.
        idle(20);
        touch(v, MotionEvent.ACTION_UP, dx, dy);
        idle(20);
    }

    private static Bitmap draw(View v) {
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static Bitmap draw(Drawable d, int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Sets the bounds to the bitmap's size so the drawable fills it.
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return b;
    }

    private static Bitmap png(File file) {
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (java.io.IOException e) {
            // An unreadable file fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    private String dialogText() {
        // Returns the single message text of the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.OneMessageText)).getText().toString();
    }

    // ---------------------------------------------------------------- Alphabet

    private void trace(AlphabetFragment game, int upTo) throws Exception {
        // Picks the current letter's checkpoints, in the image's own units, from the fragment's
        // private table.
        int[][] points = ((int[][][]) field(game, "chars_coordinates"))[(Integer) field(game, "CurrentChar")];
        float scale = (Float) field(game, "Scale");
        // The finger lands on the game's screen, where the letter's image lies over the drawing surface.
        View canvas = view(R.id.paintView);
        List<float[]> path = new ArrayList<>();
        // Each checkpoint is scaled and then offset by the canvas's left and top to give a point
        // on the canvas's parent. The walk stops after upTo points or at the first point with x 0,
        // which ends a letter's list. For example, upTo 9 on a letter with 6 points gives a
        // 6-point stroke.
        for (int i = 0; i < upTo && points[i][0] != 0; i++) path.add(new float[]{canvas.getLeft() + points[i][0] * scale, canvas.getTop() + points[i][1] * scale});
        stroke((View) canvas.getParent(), path.toArray(new float[0][]));
    }

    @Test
    public void alphabetTracingEveryCheckpointShowsSuccessAndEveryFifthAddsPoints() throws Exception {
        AlphabetFragment game = open("alphabet");
        // The letter's parts are coloured with one of coloring13..24.
        int fill = draw(((ImageView) view(R.id.CharImage)).getDrawable(), 200, 200).getPixel(50, 165);
        List<Integer> letterColors = new ArrayList<>();
        // getIdentifier returns 0 for a missing colour name and getColor then throws, so every
        // name from coloring13 to coloring24 must exist.
        for (int k = 13; k <= 24; k++) letterColors.add(color(app.getResources().getIdentifier("coloring" + k, "color", app.getPackageName())));
        assertTrue(Integer.toHexString(fill), letterColors.contains(fill));

        int before = app.getGamePoints();
        // Only two checkpoints: a trace too short for the success message.
        trace(game, 2);
        assertNotEquals(app.getString(R.string.correct_char_drawing_text), text(R.id.ResultText));
        String[] letters = {"A", "B", "C", "D", "E"};
        // Five letters, A to E, each fully traced: the points stay put for the first four and rise
        // by 5 on the fifth, and the partial trace above counts for nothing.
        for (int n = 0; n < 5; n++) {
            if (n > 0) view(R.id.ArrayRight).performClick();
            if (n > 0) assertEquals(letters[n], text(R.id.CurrentCharView));
            trace(game, 9);
            assertEquals(app.getString(R.string.correct_char_drawing_text), text(R.id.ResultText));
            assertEquals(n < 4 ? before : before + 5, app.getGamePoints());
        }
        // Stepping back to D resets the result to the start prompt.
        view(R.id.ArrayLeft).performClick();
        assertEquals("D", text(R.id.CurrentCharView));
        assertEquals(app.getString(R.string.start_draw_char_text), text(R.id.ResultText));
    }

    @Test
    public void alphabetShowsTheLetterUnderTheStrokesAndItsLabelAndCountsATracedLetterOnce() throws Exception {
        AlphabetFragment game = open("alphabet");
        assertEquals("A", text(R.id.CurrentCharView));
        View canvas = view(R.id.paintView), screen = (View) canvas.getParent();
        float scale = (Float) field(game, "Scale");
        // The letter sample at (50, 165) in image units, turned into the parent's pixels by the
        // scale and the canvas's offset.
        int x = canvas.getLeft() + (int) (50 * scale), y = canvas.getTop() + (int) (165 * scale);
        // blank is a pixel just inside the canvas's top-left corner, away from the letter.
        int blank = draw(screen).getPixel(canvas.getLeft() + 2, canvas.getTop() + 2), letter = draw(screen).getPixel(x, y);
        assertNotEquals("the letter shows", blank, letter);
        int before = app.getGamePoints();
        trace(game, 9);
        assertEquals(app.getString(R.string.correct_char_drawing_text), text(R.id.ResultText));
        int stroked = draw(screen).getPixel(x, y);
        assertNotEquals("the stroke shows", letter, stroked);
        // The stroked pixel also differs from the pen's own colour, so the letter still shows
        // through the stroke.
        assertNotEquals("the letter still shows", (int) (Integer) field(canvas, "currentColor"), stroked);
        // Four more strokes on the done letter, each over one checkpoint, would make the fifth success.
        for (int i = 0; i < 4; i++) trace(game, 1);
        // No points follow, so successes on an already finished letter are not counted again.
        assertEquals(before, app.getGamePoints());

        // With the Russian locale, a fresh alphabet starts at the Cyrillic А.
        app.setCurrentLocale("ru");
        open("alphabet");
        assertEquals("А", text(R.id.CurrentCharView));
    }

    @Test
    public void alphabetSettingsChooseTheSetAndRefuseAnEmptyChoice() {
        open("alphabet");
        view(R.id.ShowGameSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // Unchecks all four choices.
        for (int id : new int[]{R.id.RussianSelection, R.id.EnglishSelection, R.id.DigitsSelection, R.id.MergeSelection})
            ((CheckBox) settings.findViewById(id)).setChecked(false);
        settings.findViewById(R.id.SaveButton).performClick();
        // Saving with nothing chosen shows the refusal in the dialog and keeps the dialog open.
        assertEquals(app.getString(R.string.no_alphabet_task_selected), ((TextView) settings.findViewById(R.id.AlphabetSettingsText)).getText().toString());
        assertTrue(settings.isShowing());

        ((CheckBox) settings.findViewById(R.id.DigitsSelection)).setChecked(true);
        settings.findViewById(R.id.SaveButton).performClick();
        assertFalse(settings.isShowing());
        // Digits alone start at 1, and stepping left from 1 reaches 0.
        assertEquals("1", text(R.id.CurrentCharView));
        view(R.id.ArrayLeft).performClick();
        assertEquals("0", text(R.id.CurrentCharView));

        view(R.id.ShowGameSettings).performClick();
        settings = ShadowDialog.getLatestDialog();
        ((CheckBox) settings.findViewById(R.id.DigitsSelection)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.RussianSelection)).setChecked(true);
        settings.findViewById(R.id.SaveButton).performClick();
        // Russian letters alone start at А.
        assertEquals("А", text(R.id.CurrentCharView));

        // Mixed: Russian letters and digits at random.
        view(R.id.ShowGameSettings).performClick();
        settings = ShadowDialog.getLatestDialog();
        ((CheckBox) settings.findViewById(R.id.DigitsSelection)).setChecked(true);
        ((CheckBox) settings.findViewById(R.id.MergeSelection)).setChecked(true);
        settings.findViewById(R.id.SaveButton).performClick();
        // Each of twenty steps must show one Russian capital letter or one digit.
        for (int i = 0; i < 20; i++) {
            String c = text(R.id.CurrentCharView);
            assertTrue(c, c.matches("[А-ЯЁ0-9]"));
            view(R.id.ArrayRight).performClick();
        }
    }

    // ---------------------------------------------------------------- Coloring

    @Test
    public void coloringTapFillsThePartWithTheChosenColour() {
        open("coloring");
        // Waits a further 0.6 s before the picture's pixels are read.
        idle(600);
        ImageView picture = (ImageView) view(R.id.ColoringImage);
        Drawable d = picture.getDrawable();
        // The picture's drawable is rendered at its own size, so pixel positions match its image.
        Bitmap before = draw(d, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        int x = 3, y = 3;
        // Precondition: the sampled pixel does not already have the colour the tap will use.
        assertNotEquals(color(R.color.coloring5), before.getPixel(x, y));

        view(R.id.ShowPaintSettingsButton).performClick();
        assertEquals(View.VISIBLE, view(R.id.PaintSettings).getVisibility());
        view(R.id.Color5Button).performClick();
        // Choosing a colour closes the settings panel.
        assertEquals(View.GONE, view(R.id.PaintSettings).getVisibility());
        touch(picture, MotionEvent.ACTION_DOWN, x, y);
        touch(picture, MotionEvent.ACTION_UP, x, y);
        // d is the same Drawable that was fetched before the tap, so the fill must change that
        // drawable's image in place rather than replace the drawable.
        assertEquals(color(R.color.coloring5), draw(d, d.getIntrinsicWidth(), d.getIntrinsicHeight()).getPixel(x, y));
    }

    @Test
    public void coloringArrowsZoomAndDrag() {
        open("coloring");
        ImageView picture = (ImageView) view(R.id.ColoringImage);
        // The counter reads "n/28", where n is the current picture.
        int n = Integer.parseInt(text(R.id.CurrentColoringView).split("/")[0]);
        // Steps right until picture 1; i % 28 + 1 turns 28 into 1, so from n = 27 it clicks twice,
        // from 27 to 28 and from 28 to 1.
        for (int i = n; i != 1; i = i % 28 + 1) view(R.id.ArrayRight).performClick();
        assertEquals("1/28", text(R.id.CurrentColoringView));
        Drawable first = picture.getDrawable();
        view(R.id.ArrayLeft).performClick();
        // Left from the first picture wraps to the last, which has a different drawable.
        assertEquals("28/28", text(R.id.CurrentColoringView));
        assertNotEquals(first, picture.getDrawable());
        view(R.id.ArrayRight).performClick();
        assertEquals("1/28", text(R.id.CurrentColoringView));
        idle(600);

        // One zoom-in gives scale 2, and two zoom-outs from there give 0.75; each check waits 0.6
        // s first so that scale changes running over time can finish.
        view(R.id.ZoomInButton).performClick();
        idle(600);
        assertEquals(2f, picture.getScaleX(), 0.01);
        view(R.id.ZoomOutButton).performClick();
        view(R.id.ZoomOutButton).performClick();
        idle(600);
        assertEquals(0.75f, picture.getScaleX(), 0.01);

        float x0 = picture.getX();
        // Dragging 40 pixels right moves the picture by the same amount, to within a pixel.
        drag(picture, x0 + 40, picture.getY());
        assertEquals(x0 + 40, picture.getX(), 1);

        view(R.id.FullscreenButton).performClick();
        idle(600);
        // Fullscreen hides the header fragment.
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.headerFragment).isHidden());
    }

    @Test
    public void coloringSaveWritesAPngAfterThePermission() {
        open("coloring");
        idle(600);
        view(R.id.SaveButton).performClick();
        // Save first asks for WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer the request, so the test grants the permission and calls the
        // result callback itself, passing the request code and the granted result.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        player.onRequestPermissionsResult(28, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The picture goes to a "coloring" folder in the app's external files directory as one
        // file, named coloring_ followed by digits.
        File[] saved = new File(app.getExternalFilesDir(null), "coloring").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("coloring_\\d+\\.png"));
        Drawable d = ((ImageView) view(R.id.ColoringImage)).getDrawable();
        // sameAs compares the size, config and pixels of the decoded file with the drawable as
        // rendered now.
        assertTrue(png(saved[0]).sameAs(draw(d, d.getIntrinsicWidth(), d.getIntrinsicHeight())));
        // A message dialog confirms the save.
        assertEquals(app.getString(R.string.drawing_saved_text), dialogText());
    }

    // ---------------------------------------------------------------- Words

    private final int[] slots = {R.id.WordButton1, R.id.WordButton2, R.id.WordButton3, R.id.WordButton4, R.id.WordButton5,
            R.id.WordButton6, R.id.WordButton7, R.id.WordButton8, R.id.WordButton9};
    /**
     * Tile i and slot i are separate views; a tile counts as placed when its corner sits exactly
     * on a slot's corner.
     */
    private final int[] tiles = {R.id.CharButton1, R.id.CharButton2, R.id.CharButton3, R.id.CharButton4, R.id.CharButton5,
            R.id.CharButton6, R.id.CharButton7, R.id.CharButton8, R.id.CharButton9};

    /**
     * A slot is taken when any visible tile sits exactly at its x and y.
     */
    private boolean occupied(int slot) {
        View w = view(slots[slot]);
        for (int t : tiles) if (view(t).getVisibility() == View.VISIBLE && view(t).getX() == w.getX() && view(t).getY() == w.getY()) return true;
        return false;
    }

    /** Drags the tile near the first empty slot its letter fits (other than avoid) and checks that it snaps there; returns the slot. */
    private int place(View tile, int avoid) {
        // The tile's content description lists, comma separated, the zero-based slots its letter
        // fits, so a letter that appears twice in the word lists two slots.
        for (String s : tile.getContentDescription().toString().split(",")) {
            int k = Integer.parseInt(s);
            if (k == avoid || occupied(k)) continue;
            // The tile is dropped 10 right of and 10 above the slot so that it must snap; only x
            // is checked.
            drag(tile, view(slots[k]).getX() + 10, view(slots[k]).getY() - 10);
            assertEquals(view(slots[k]).getX(), tile.getX(), 0.01);
            return k;
        }
        // Fails when every listed slot is either avoided or taken.
        throw new AssertionError("no slot");
    }

    private void placeOthers(int skipTile, int avoid) {
        // skipTile -1 places every visible tile; avoid keeps one slot free.
        for (int t = 0; t < 9; t++) if (t != skipTile && view(tiles[t]).getVisibility() == View.VISIBLE) place(view(tiles[t]), avoid);
    }

    @Test
    public void wordsLettersDraggedIntoPlaceCompleteTheWord() {
        open("words");
        int before = app.getGamePoints();
        for (int n = 0; n < 5; n++) {
            if (n > 0) {
                // Refresh loads a new word and resets the result text.
                view(R.id.RefreshButton).performClick();
                idle(400);
                assertEquals(app.getString(R.string.words_text), text(R.id.ResultText));
            }
            placeOthers(-1, -1);
            assertEquals(app.getString(R.string.correct_words_text), text(R.id.ResultText));
            // Points rise by 5 only after the fifth word.
            assertEquals(n < 4 ? before : before + 5, app.getGamePoints());
        }
    }

    @Test
    public void wordsSettingsTurnTheHelpOff() {
        open("words");
        // With help on, the first slot's background is the plain accent colour.
        assertEquals(color(R.color.colorAccent), ((android.graphics.drawable.ColorDrawable) view(R.id.WordButton1).getBackground()).getColor());
        view(R.id.ShowGameSettings).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // English is chosen in the same save that turns help off.
        settings.findViewById(R.id.EngLanguage).performClick();
        ((CheckBox) settings.findViewById(R.id.WordsHelpSelection)).setChecked(false);
        settings.findViewById(R.id.SaveButton).performClick();
        assertFalse(settings.isShowing());
        // With help off, the slot's image becomes the frame drawable.
        assertEquals(R.drawable.paint_color_frame, icon(R.id.WordButton1));
        assertEquals(app.getString(R.string.words_text), text(R.id.ResultText));
    }

    @Test
    public void wordsSlotsFollowTheTilesAndADoneWordCountsOnce() {
        open("words");
        int before = app.getGamePoints();
        // A tile placed and then moved back off its slot leaves the slot empty: the other letters do not complete the word.
        View first = view(tiles[0]);
        float homeX = first.getX(), homeY = first.getY();
        // place returns the slot the first tile snapped to.
        int slot = place(first, -1);
        drag(first, homeX, homeY);
        // Every other tile is placed while the first tile's slot is kept free.
        placeOthers(0, slot);
        assertEquals(app.getString(R.string.words_text), text(R.id.ResultText));
        // That slot is the only one left for the first tile, so the tile returns there and
        // completes the word.
        assertEquals(slot, place(first, -1));
        assertEquals(app.getString(R.string.correct_words_text), text(R.id.ResultText));
        // Dropping a tile again on a done word counts no more words.
        for (int i = 0; i < 4; i++) drag(first, view(slots[slot]).getX() + 10, view(slots[slot]).getY() - 10);
        // Points stay at the starting total after the repeated drops.
        assertEquals(before, app.getGamePoints());
    }

    // ---------------------------------------------------------------- Paint

    private static final float[][] LINE = {{20, 100}, {60, 100}, {100, 100}, {140, 100}, {180, 100}};

    /**
     * Samples (100, 100), which lies on LINE's middle point, so the pixel shows the latest stroke
     * there.
     */
    private int pixel() {
        return draw(view(R.id.paintView)).getPixel(100, 100);
    }

    @Test
    public void paintToolsDrawUndoAndClear() {
        open("paint");
        View canvas = view(R.id.paintView);
        int background = color(R.color.colorPrimary);
        // Before any drawing, the canvas shows colorPrimary.
        assertEquals(background, pixel());
        stroke(canvas, LINE);
        // The default pen colour is coloring1.
        assertEquals(color(R.color.coloring1), pixel());

        view(R.id.ShowPaintSettingsButton).performClick();
        view(R.id.Color5Button).performClick();
        view(R.id.LineWidthButton).performClick();
        // One press of the width button switches its icon to the third width.
        assertEquals(R.drawable.paint_width_three, icon(R.id.LineWidthButton));
        stroke(canvas, LINE);
        assertEquals(color(R.color.coloring5), pixel());

        view(R.id.PencilBrushButton).performClick();
        // The tool button now shows the pencil.
        assertEquals(R.drawable.paint_pencil, icon(R.id.PencilBrushButton));
        view(R.id.EraseButton).performClick();
        stroke(canvas, LINE);
        // The eraser stroke brings back the background.
        assertEquals(background, pixel());
        view(R.id.RedoButton).performClick();
        // RedoButton takes back the eraser stroke, so the earlier colour returns.
        assertEquals(color(R.color.coloring5), pixel());

        view(R.id.PaintTypeButton).performClick();
        // The paint type button switches to pattern painting and shows paint_color.
        assertEquals(R.drawable.paint_color, icon(R.id.PaintTypeButton));
        view(R.id.ShowPaintSettingsButton).performClick();
        view(R.id.Color3Button).performClick();
        stroke(canvas, LINE);
        // A pattern stroke leaves neither the old colour nor the background at the sample point.
        assertNotEquals(color(R.color.coloring5), pixel());
        assertNotEquals(background, pixel());

        view(R.id.ClearButton).performClick();
        // Clear returns the canvas to the background.
        assertEquals(background, pixel());
        // Clear turns the pencil's blur off, and the tool button shows the brush again.
        assertEquals(R.drawable.paint_brush, icon(R.id.PencilBrushButton));
    }

    @Test
    public void paintEraserPressedTwiceStillReturnsToPatterns() {
        open("paint");
        View canvas = view(R.id.paintView);
        view(R.id.PaintTypeButton).performClick();
        // Two eraser presses after choosing patterns; the next stroke must still paint, not erase.
        view(R.id.EraseButton).performClick();
        view(R.id.EraseButton).performClick();
        view(R.id.ShowPaintSettingsButton).performClick();
        view(R.id.Color3Button).performClick();
        stroke(canvas, LINE);
        assertNotEquals(color(R.color.colorPrimary), pixel());
    }

    @Test
    public void paintSaveWritesAPngAfterThePermission() throws Exception {
        open("paint");
        stroke(view(R.id.paintView), LINE);
        draw(view(R.id.paintView));
        view(R.id.SaveButton).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(player).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As with colouring, the permission result is delivered by hand, here with request code
        // 24.
        player.onRequestPermissionsResult(24, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(app.getString(R.string.drawing_saved_text), dialogText());
        File dir = new File(app.getExternalFilesDir(null), "paint");
        Bitmap png = null;
        // The file may appear after the dialog, so the loop polls every 20 ms, at most 100 times
        // (about 2 s), until exactly one file is there. If none appears, png stays null and
        // getPixel throws.
        for (int i = 0; i < 100 && png == null; i++) {
            Thread.sleep(20);
            File[] saved = dir.listFiles();
            if (saved != null && saved.length == 1) png = png(saved[0]);
        }
        // The saved image holds the default-colour stroke at (100, 100).
        assertEquals(color(R.color.coloring1), png.getPixel(100, 100));

        view(R.id.FullscreenButton).performClick();
        idle(100);
        assertTrue(player.getSupportFragmentManager().findFragmentById(R.id.headerFragment).isHidden());
        // Turning fullscreen on swaps the button's icon to fullscreen_on.
        assertEquals(R.drawable.fullscreen_on, icon(R.id.FullscreenButton));
    }
}
