/*
 * A touch drawing surface that records each stroke as a FingerPath holding the color, width, blur
 * and emboss flags, pattern shader and Path that were current when the finger went down. Every
 * onDraw fills an offscreen bitmap with the background color, replays all recorded strokes onto it
 * and copies it to the screen, so removing a stroke from the list (redo, clear) erases it on the
 * next draw. Tool state set through setColor, setPattern, setStrokeWidth, blur, normal or the
 * public fields applies only to strokes started afterwards. init must be called before the view
 * draws, and save writes that same bitmap out as a PNG.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PaintView extends View {

    static {

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Kept in drawing order: later strokes are painted over earlier ones.
     */
    private final ArrayList<FingerPath> paths = new ArrayList<>();
    /**
     * Width for the next stroke; PaintFragment uses 10, 20 and 30 for color and eraser and 100 for
     * patterns.
     */
    public int strokeWidth = 20;
    private BitmapShader patternBMPshader;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mBitmapPaint;
    private MaskFilter mEmboss, mBlur;
    /**
     * Fill color of every redraw; setPattern also copies it into currentColor.
     */
    private final int backgroundColor;
    private int currentColor;

    private Paint mPaint;
    private Path mPath;

    /**
     * Minimum movement in pixels, on either axis, before touchMove adds a curve segment.
     */
    private static final float TOUCH_TOLERANCE = 4;

    private float mX, mY;
    private boolean emboss = false;
    /**
     * pattern makes strokes use the shader; eraser and previousPattern are kept for PaintFragment,
     * which saves pattern in previousPattern while erasing and restores it afterwards.
     */
    public boolean blur = false, pattern = false, eraser = false, previousPattern = false;


    public PaintView(Context context) {

        this(context, null);
    }

    public PaintView(Context context, AttributeSet attrs) {

        super(context, attrs);
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        backgroundColor = ContextCompat.getColor(context, R.color.colorPrimary);
        currentColor = ContextCompat.getColor(context, R.color.coloring1);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(currentColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setXfermode(null);
        mPaint.setAlpha(0xff);

        // Built once and shared; onDraw attaches one of them per stroke as needed.
        mEmboss = new EmbossMaskFilter(new float[] {1, 1, 1}, 0.4f, 6, 3.5f);
        mBlur = new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL);

    }

    public void blur() {
        emboss = false;
        blur = true;
    }

    /**
     * Removes every stroke and resets blur and emboss for the next one; color, width and pattern
     * stay as they were.
     */
    public void clear() {

        paths.clear();
        normal();
        invalidate();
    }

    public void init(DisplayMetrics metrics) {

        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Sized to the display, not the view, so save writes the whole display-sized bitmap,
        // including any area outside the view.
        mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
    }

    public void normal() {

        emboss = false;
        blur = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.save();
        // Each frame starts from a filled background and replays every stroke, so the work grows
        // with the number of strokes.
        mCanvas.drawColor(backgroundColor);

        for (FingerPath fp : paths) {
            mPaint.setColor(fp.color);
            mPaint.setStrokeWidth(fp.strokeWidth);
            // Reset for each stroke so one stroke's filter or shader does not carry into the next;
            // emboss wins when both flags are set.
            mPaint.setMaskFilter(null);
            mPaint.setShader(fp.pattern ? fp.patternBMPshader : null);

            if (fp.emboss) {
                mPaint.setMaskFilter(mEmboss);
            } else if (fp.blur) {
                mPaint.setMaskFilter(mBlur);
            }

            mCanvas.drawPath(fp.path, mPaint);
        }

        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        // Returns true for every event so the view keeps receiving the move and up events of the
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Drops the most recent stroke; an empty list is left as is.
     */
    public void redo() {
        if (paths.size() > 0) {
            paths.remove(paths.size() - 1);
            invalidate();
        }
    }

    /**
     * Writes to the external files dir under paint/paint_N.png, replacing any file with that
     * number. The bitmap is copied so drawing can go on while a background thread compresses it,
     * and true is returned once the thread starts; a later compression failure is not reported.
     * Returns false when external storage is not mounted or the file cannot be opened.
     */
    public boolean save(int picture_number) {
        boolean result = false;
        File file = getContext().getExternalFilesDir(null);
        if (file != null) {
            String directory_path = file.getAbsolutePath() + "/paint/";
            String extState = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(extState)) {
                File picturepath = new File(directory_path);
                if (!picturepath.exists()) {
                    picturepath.mkdirs();
                }
                File image = new File(directory_path, "paint_" + picture_number + ".png");
                try {
                    final FileOutputStream out = new FileOutputStream(image, false);
                    try {
                        final Bitmap snapshot = mBitmap.copy(mBitmap.getConfig(), false);
                        new Thread() {
                            @Override
                            public void run() {
                                // the stream is closed here, once the bitmap is fully written
                                try {
                                    snapshot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                                } finally {
                                    try {
                                        out.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }.start();
                        result = true;
                    } catch (Throwable e) {
                        // Closes the stream if the copy or the thread start fails, since no thread
                        // then owns it.
                        out.close();
                        throw e;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Takes a color resource id and stores the resolved color; 0, as getIdentifier returns for an
     * unknown name, changes nothing. Any nonzero id turns pattern mode off, even if the lookup
     * fails.
     */
    public void setColor(int color) {

        if (color != 0) {
            try {
                currentColor = ContextCompat.getColor(getContext(), color);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            pattern = false;
        }
    }

    /**
     * Loads patterns/pattern<N>.png as a repeating shader; pattern is set only on success, so a
     * missing asset keeps the previous mode and shader. currentColor becomes the background color
     * while the shader supplies the stroke's look.
     */
    public void setPattern(int pattern_number) {
        if (pattern_number != 0) {
            try {
                StringBuilder key = new StringBuilder();
                key.append("patterns/pattern").append(pattern_number).append(".png");
                InputStream inputstream = getContext().getAssets().open(key.toString());
                Bitmap patternBMP = BitmapFactory.decodeStream(inputstream);
                inputstream.close();
                patternBMPshader = new BitmapShader(patternBMP, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

                currentColor = backgroundColor;
                pattern = true;
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * "alphabet" always sets 50. Otherwise, in color mode, widths step by 10 and wrap: 20 becomes
     * 30, while 30 or anything larger becomes 10; in pattern mode nothing changes.
     */
    public void setStrokeWidth(String itemName) {

        if (itemName.equals("alphabet")) {

            strokeWidth = 50;

        } else if (!pattern) {

            if (strokeWidth >= 30) {

                strokeWidth = 10;

            } else {

                strokeWidth = strokeWidth + 10;
            }
        }
    }

    public void touchMove(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // Curves through the previous point to the midpoint between it and the new one, which
            // smooths the line. Example: from (0,0) to (10,0), dx is 10, so quadTo(0,0,5,0) runs
            // and the last point becomes (10,0); a move from (0,0) to (2,3) is skipped and (0,0)
            // is kept.
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    public void touchStart(float x, float y) {
        mPath = new Path();
        // The FingerPath keeps this Path object, so the later quadTo and lineTo calls on mPath
        // extend the stored stroke.
        FingerPath fp = new FingerPath(currentColor, emboss, blur, pattern, strokeWidth, patternBMPshader, mPath);
        paths.add(fp);
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
    }

    public void touchUp() {
        // Closes the gap from the last curve midpoint to the last accepted point.
        mPath.lineTo(mX, mY);
    }
}
