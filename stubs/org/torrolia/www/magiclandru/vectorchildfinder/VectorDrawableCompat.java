// Stand-in for VectorChildFinder's VectorDrawableCompat (org.torrolia.www.magiclandru.vectorchildfinder),
// written from its callers: a Drawable read from a <vector> resource (size, viewport, groups and their
// transforms, named paths with fill and stroke) that draws its paths itself, so that a path found by name
// can change its fill colour. androidx.core's PathParser turns path data into a Path.
package org.torrolia.www.magiclandru.vectorchildfinder;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Xml;

import androidx.core.graphics.PathParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * create reads the XML once, keeping a stack of group matrices so that each path's outline is
 * transformed as it is read. draw then only maps the viewport onto the bounds. Unlike the <vector>
 * format, group transforms are fixed once loaded, and clip paths, path trimming, stroke caps and
 * joins, and tint are not applied.
 */
public class VectorDrawableCompat extends Drawable {

    private final List<VFullPath> paths = new ArrayList<>();
    private int width;
    private int height;
    private float viewportWidth;
    private float viewportHeight;
    private float vectorAlpha = 1f;
    private int alpha = 255;
    private ColorFilter colorFilter;

    private VectorDrawableCompat() {
    }

    static VectorDrawableCompat create(Resources res, int resId) {
        VectorDrawableCompat drawable = new VectorDrawableCompat();
        try (XmlResourceParser parser = res.getXml(resId)) {
            AttributeSet attrs = Xml.asAttributeSet(parser);
            Deque<Matrix> groups = new ArrayDeque<>();
            groups.push(new Matrix());
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if (tag.equals("vector")) {
                        drawable.readVector(res, attrs);
                    } else if (tag.equals("group")) {
                        groups.push(readGroup(res, attrs, groups.peek()));
                    } else if (tag.equals("path")) {
                        drawable.paths.add(drawable.new VFullPath(res, attrs, groups.peek()));
                    }
                } else if (type == XmlPullParser.END_TAG && parser.getName().equals("group")) {
                    groups.pop();
                }
            }
        } catch (Exception e) {
            throw new Resources.NotFoundException("Cannot read vector resource " + resId + ": " + e);
        }
        return drawable;
    }

    // obtainAttributes needs the attribute ids in ascending order
    private static int[] sorted(int... ids) {
        int[] copy = ids.clone();
        Arrays.sort(copy);
        return copy;
    }

    private static int at(int[] ids, int id) {
        return Arrays.binarySearch(ids, id);
    }

    private static final int[] VECTOR = sorted(android.R.attr.width, android.R.attr.height,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight, android.R.attr.alpha);

    private void readVector(Resources res, AttributeSet attrs) {
        TypedArray a = res.obtainAttributes(attrs, VECTOR);
        width = (int) a.getDimension(at(VECTOR, android.R.attr.width), 0);
        height = (int) a.getDimension(at(VECTOR, android.R.attr.height), 0);
        viewportWidth = a.getFloat(at(VECTOR, android.R.attr.viewportWidth), width);
        viewportHeight = a.getFloat(at(VECTOR, android.R.attr.viewportHeight), height);
        vectorAlpha = a.getFloat(at(VECTOR, android.R.attr.alpha), 1f);
        a.recycle();
    }

    private static final int[] GROUP = sorted(android.R.attr.rotation, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.translateX, android.R.attr.translateY);

    private static Matrix readGroup(Resources res, AttributeSet attrs, Matrix parent) {
        TypedArray a = res.obtainAttributes(attrs, GROUP);
        float pivotX = a.getFloat(at(GROUP, android.R.attr.pivotX), 0);
        float pivotY = a.getFloat(at(GROUP, android.R.attr.pivotY), 0);
        Matrix m = new Matrix();
        m.postTranslate(-pivotX, -pivotY);
        m.postScale(a.getFloat(at(GROUP, android.R.attr.scaleX), 1), a.getFloat(at(GROUP, android.R.attr.scaleY), 1));
        m.postRotate(a.getFloat(at(GROUP, android.R.attr.rotation), 0));
        m.postTranslate(a.getFloat(at(GROUP, android.R.attr.translateX), 0) + pivotX,
                a.getFloat(at(GROUP, android.R.attr.translateY), 0) + pivotY);
        a.recycle();
        m.postConcat(parent);
        return m;
    }

    VFullPath findPathByName(String name) {
        for (VFullPath path : paths) {
            if (name != null && name.equals(path.name)) return path;
        }
        return null;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || viewportWidth <= 0 || viewportHeight <= 0) return;
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / viewportWidth, bounds.height() / viewportHeight);
        for (VFullPath path : paths) path.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static final int[] PATH = sorted(android.R.attr.name, android.R.attr.pathData, android.R.attr.fillColor,
            android.R.attr.fillAlpha, android.R.attr.fillType, android.R.attr.strokeColor, android.R.attr.strokeWidth,
            android.R.attr.strokeAlpha);

    /** One <path> of the vector: its name, outline, fill and stroke. */
    public class VFullPath {

        private final String name;
        private final Path path;
        private int fillColor;
        private final float fillAlpha;
        private final int strokeColor;
        private final float strokeWidth;
        private final float strokeAlpha;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        VFullPath(Resources res, AttributeSet attrs, Matrix transform) {
            TypedArray a = res.obtainAttributes(attrs, PATH);
            name = a.getString(at(PATH, android.R.attr.name));
            String data = a.getString(at(PATH, android.R.attr.pathData));
            path = data != null ? PathParser.createPathFromPathData(data) : new Path();
            path.transform(transform);
            path.setFillType(a.getInt(at(PATH, android.R.attr.fillType), 0) == 1 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
            fillColor = color(a, at(PATH, android.R.attr.fillColor));
            fillAlpha = a.getFloat(at(PATH, android.R.attr.fillAlpha), 1f);
            strokeColor = color(a, at(PATH, android.R.attr.strokeColor));
            strokeWidth = a.getFloat(at(PATH, android.R.attr.strokeWidth), 0);
            strokeAlpha = a.getFloat(at(PATH, android.R.attr.strokeAlpha), 1f);
            a.recycle();
        }

        // a gradient or missing colour counts as none
        private int color(TypedArray a, int index) {
            try {
                return a.getColor(index, 0);
            } catch (RuntimeException e) {
                return 0;
            }
        }

        public void setFillColor(int fillColor) {
            this.fillColor = fillColor;
            invalidateSelf();
        }

        void draw(Canvas canvas) {
            paint.setColorFilter(colorFilter);
            if (fillColor != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(fillColor);
                paint.setAlpha(Math.round(paint.getAlpha() * fillAlpha * vectorAlpha * alpha / 255f));
                canvas.drawPath(path, paint);
            }
            if (strokeColor != 0 && strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(strokeColor);
                paint.setAlpha(Math.round(paint.getAlpha() * strokeAlpha * vectorAlpha * alpha / 255f));
                canvas.drawPath(path, paint);
            }
        }
    }
}
