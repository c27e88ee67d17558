/*
 * A plain holder for one drawn stroke: its Path plus the paint settings (color, width, emboss,
 * blur, pattern shader) used to draw it again.
 */
package org.torrolia.www.magiclandru;

import android.graphics.BitmapShader;
import android.graphics.Path;

public class FingerPath {

    public int color;
    public boolean emboss;
    public boolean blur;
    public boolean pattern;
    public int strokeWidth;
    public BitmapShader patternBMPshader;
    public Path path;


    //constructor
    public FingerPath(int color, boolean emboss, boolean blur, boolean pattern, int strokeWidth, BitmapShader patternBMPshader, Path path) {

        this.color = color;
        this.emboss = emboss;
        this.blur = blur;
        this.pattern = pattern;
        this.strokeWidth = strokeWidth;
        this.patternBMPshader = patternBMPshader;
        // The Path is stored by reference, so later edits to that object change this stroke.
        this.path = path;
    }
}
