/*
 * Hosts a drawing screen: it inflates the paint layout, sizes the PaintView's offscreen bitmap to
 * the display, and routes every button tap through one onClick that switches on the index
 * GlobalClass.translateIdToIndex returns for the tapped view. Tool state lives in public PaintView
 * fields (strokeWidth, pattern, eraser, previousPattern, blur) that this fragment reads and writes
 * directly, so the button icons it sets must be kept in step with those fields by hand. The 24
 * palette buttons serve as both color and pattern pickers; their content descriptions carry either
 * a color resource name or a pattern number, and case 66 reads them back. Saving first checks
 * storage permission, then asks PaintView to write the image and shows a result dialog.
 */
package org.torrolia.www.magiclandru;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import java.io.IOException;
import java.io.InputStream;

import org.torrolia.www.magiclandru.data.MyDialogBuilder;

public class PaintFragment extends Fragment implements View.OnClickListener {

    static {

        // Runs once when the class loads, so vector drawables referenced from resources can be
        // inflated through AppCompat on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private PaintView paintView;

    private ImageButton PencilBrushButton, PaintTypeButton, LineWidthButton, FullscreenButton;

    /**
     * Parallel to ColorButtonsIDs and ColorIDs: index i holds the button with layout id
     * ColorButtonsIDs[i], whose color is ColorIDs[i], named coloring(i+1); onCreateView fills it.
     */
    private final ImageButton[] ColorButtons = new ImageButton[24];
    private final int[] ColorButtonsIDs = {
            R.id.Color1Button, R.id.Color2Button, R.id.Color3Button, R.id.Color4Button, R.id.Color5Button, R.id.Color6Button, R.id.Color7Button,
            R.id.Color8Button, R.id.Color9Button, R.id.Color10Button, R.id.Color11Button, R.id.Color12Button, R.id.Color13Button, R.id.Color14Button,
            R.id.Color15Button, R.id.Color16Button, R.id.Color17Button, R.id.Color18Button, R.id.Color19Button, R.id.Color20Button, R.id.Color21Button,
            R.id.Color22Button, R.id.Color23Button, R.id.Color24Button
    };
    private final int[] ColorIDs = {
            R.color.coloring1, R.color.coloring2, R.color.coloring3, R.color.coloring4, R.color.coloring5, R.color.coloring6, R.color.coloring7,
            R.color.coloring8, R.color.coloring9, R.color.coloring10, R.color.coloring11, R.color.coloring12, R.color.coloring13, R.color.coloring14,
            R.color.coloring15, R.color.coloring16, R.color.coloring17, R.color.coloring18, R.color.coloring19, R.color.coloring20, R.color.coloring21,
            R.color.coloring22, R.color.coloring23, R.color.coloring24
    };
    private GlobalClass globalVariable;

    private GridLayout PaintSettings;

    /**
     * Tracks whether PaintSettings is visible so case 69 can toggle it; case 66 resets it when a
     * pick closes the panel.
     */
    private boolean PaintSettingsShown = false;
    /**
     * Flipped by case 115, which passes it to PlayerActivity; FullscreenMode redraws the button
     * icon from its current value.
     */
    public boolean fullscreen = false;

    /**
     * Only updates the icon; unlike case 115 it neither changes the flag nor tells the activity.
     */
    void FullscreenMode() {
        if (fullscreen) {
            FullscreenButton.setImageResource(R.drawable.fullscreen_on);
        } else {
            FullscreenButton.setImageResource(R.drawable.fullscreen_off);
        }
    }

    /**
     * Does nothing when the fragment is detached, since the dialog needs a context and fragment
     * manager. The file number comes from globalVariable.updateImageCounter(); a true result from
     * PaintView.save means the PNG write was started on a background thread, not that it finished.
     */
    void SavePicture() {
        if (getContext() != null && isAdded()) {
            if (paintView.save(globalVariable.updateImageCounter())) {
                Dialog myDialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "paint", "save", "", getFragmentManager());
                myDialog.show();
                if (myDialog.getWindow() != null) {
                    // Clears the default window background so only the dialog's own layout is
                    // visible.
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            } else {
                Dialog myDialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "paint", "not_saved", "", getFragmentManager());
                myDialog.show();
                if (myDialog.getWindow() != null) {
                    myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        StringBuilder key;

        // Maps the tapped view's id to a number through GlobalClass; a number matching none of the
        // cases falls to default and does nothing.
        switch (globalVariable.translateIdToIndex(v.getId())) {
            case 60:
                paintView.redo();
                break;
            case 61:
                // clear() also turns blur off, so the tool button shows the brush again.
                paintView.clear();
                PencilBrushButton.setImageResource(R.drawable.paint_brush);
                break;
            // setStrokeWidth cycles 10, 20, 30 and back to 10, but leaves the width alone in
            // pattern mode; e.g. 30 becomes 10 and shows the one-line icon. At 100, the pattern
            // width, no branch matches and the icon stays as it is.
            case 62:
                paintView.setStrokeWidth("paint");
                if (paintView.strokeWidth == 10) {
                    LineWidthButton.setImageResource(R.drawable.paint_width_one);
                } else if (paintView.strokeWidth == 20) {
                    LineWidthButton.setImageResource(R.drawable.paint_width_two);
                } else if (paintView.strokeWidth == 30) {
                    LineWidthButton.setImageResource(R.drawable.paint_width_three);
                }
                break;
            // Toggles between color and pattern painting. Leaving eraser first restores the mode
            // saved by case 65, so the toggle starts from that mode rather than from the eraser's
            // color mode.
            case 63:
                if (paintView.blur) {
                    PencilBrushButton.setImageResource(R.drawable.paint_brush);
                    paintView.normal();
                } else {
                    PencilBrushButton.setImageResource(R.drawable.paint_pencil);
                    paintView.blur();
                }
                break;
            case 64:
                if (paintView.eraser) {
                    paintView.pattern = paintView.previousPattern;
                    paintView.eraser = false;
                }
                // Pattern to color: setColor(coloring1) clears pattern, and each palette button
                // gets back the name coloring(i+1) and its solid color, e.g. index 0 gets
                // coloring1.
                if (paintView.pattern) {
                    LineWidthButton.setImageResource(R.drawable.paint_width_two);
                    paintView.strokeWidth = 20;
                    PaintTypeButton.setImageResource(R.drawable.paint_pattern);
                    paintView.setColor(R.color.coloring1);
                    for (int i = 0; i < ColorButtonsIDs.length; i++) {
                        key = new StringBuilder();
                        key.append("coloring").append(i + 1);
                        ColorButtons[i].setContentDescription(key.toString());
                        ColorButtons[i].setBackgroundColor(ContextCompat.getColor(v.getContext(), ColorIDs[i]));
                    }
                } else {
                    // Color to pattern: width 100 lies outside the 10 to 30 cycle, and
                    // setPattern(1) sets pattern only if pattern1.png loads. Each button's
                    // description becomes its pattern number and its background that pattern's
                    // image, e.g. index 4 shows patterns/pattern5.png.
                    paintView.strokeWidth = 100;
                    PaintTypeButton.setImageResource(R.drawable.paint_color);
                    paintView.setPattern(1);
                    for (int i = 0; i < ColorButtonsIDs.length; i++) {
                        String id = String.valueOf(i + 1);
                        ColorButtons[i].setContentDescription(id);
                        key = new StringBuilder();
                        key.append("patterns/pattern").append(id).append(".png");
                        try {
                            InputStream inputstream = v.getContext().getAssets().open(key.toString());
                            Drawable bitmapDrawable = Drawable.createFromStream(inputstream, null);
                            ColorButtons[i].setBackground(bitmapDrawable);
                            inputstream.close();
                        } catch (IOException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 65:
                // Saves the mode so case 64 or 66 can return to it. setColor below clears pattern,
                // so a second press keeps the mode saved by the first.
                if (!paintView.eraser) paintView.previousPattern = paintView.pattern;
                paintView.eraser = true;
                LineWidthButton.setImageResource(R.drawable.paint_width_two);
                paintView.strokeWidth = 20;
                // Eraser paints with colorPrimary, the same color PaintView fills its background
                // with, so its strokes cover earlier ones instead of removing paths.
                paintView.setColor(R.color.colorPrimary);
                break;
            // Palette pick. Leaving eraser restores the saved mode, and width 100 when that mode
            // is pattern; a restored color mode keeps the eraser's width of 20.
            case 66:
                if (paintView.eraser) {
                    paintView.pattern = paintView.previousPattern;
                    paintView.eraser = false;
                    if (paintView.pattern) {
                        paintView.strokeWidth = 100;
                    }
                }
                if (paintView.pattern) {
                    // In pattern mode the description is the number case 64 set, e.g. "7" selects
                    // patterns/pattern7.png.
                    int patternNumber = Integer.parseInt(v.getContentDescription().toString());
                    paintView.setPattern(patternNumber);
                } else {
                    // In color mode the description is a resource name such as coloring3, resolved
                    // to its color id; getIdentifier returns 0 for an unknown name, which setColor
                    // ignores.
                    int color = v.getContext().getResources().getIdentifier(v.getContentDescription().toString(), "color", v.getContext().getPackageName());
                    paintView.setColor(color);
                }
                // picking a color or pattern closes the settings panel
                PaintSettingsShown = false;
                PaintSettings.setVisibility(View.GONE);
                break;
            case 114:
                // Without storage permission this tap only requests it, with request code 24, and
                // does not save.
                if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 24);
                } else {
                    SavePicture();
                }
                break;
            case 115:
                // The host is cast to PlayerActivity, so this case expects that activity; if
                // getActivity() is null the flag and icon still change but nothing is told.
                PlayerActivity activity = (PlayerActivity) getActivity();
                if (fullscreen) {
                    fullscreen = false;
                    FullscreenButton.setImageResource(R.drawable.fullscreen_off);
                } else {
                    fullscreen = true;
                    FullscreenButton.setImageResource(R.drawable.fullscreen_on);
                }
                if (activity != null) {
                    activity.updateFullscreenOption(fullscreen);
                }
                break;
            // Shows or hides the settings grid and keeps PaintSettingsShown in step with it.
            case 69:
                if (PaintSettingsShown) {
                    PaintSettingsShown = false;
                    PaintSettings.setVisibility(View.GONE);
                } else {
                    PaintSettingsShown = true;
                    PaintSettings.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.paint_fragment, container, false);
        // GlobalClass is the application object; onClick uses it for the id mapping and
        // SavePicture for the file counter.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();

        paintView = v.findViewById(R.id.paintView);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Must run before the view first draws, since init creates the bitmap and canvas that
        // PaintView.onDraw paints into.
        paintView.init(metrics);

        // Starts in color mode: each palette button's description is a color resource name that
        // case 66 resolves, and case 64 rewrites these when switching modes.
        for (int i = 0; i < ColorButtonsIDs.length; i++) {
            ColorButtons[i] = v.findViewById(ColorButtonsIDs[i]);
            ColorButtons[i].setOnClickListener(this);
            StringBuilder key = new StringBuilder();
            key.append("coloring").append(i + 1);
            ColorButtons[i].setContentDescription(key.toString());
        }

        ImageButton RedoButton = v.findViewById(R.id.RedoButton);
        RedoButton.setOnClickListener(this);

        ImageButton ClearButton = v.findViewById(R.id.ClearButton);
        ClearButton.setOnClickListener(this);

        LineWidthButton = v.findViewById(R.id.LineWidthButton);
        LineWidthButton.setOnClickListener(this);

        PencilBrushButton = v.findViewById(R.id.PencilBrushButton);
        PencilBrushButton.setOnClickListener(this);

        PaintTypeButton = v.findViewById(R.id.PaintTypeButton);
        PaintTypeButton.setOnClickListener(this);

        ImageButton EraseButton = v.findViewById(R.id.EraseButton);
        EraseButton.setOnClickListener(this);

        ImageButton SaveButton = v.findViewById(R.id.SaveButton);
        SaveButton.setOnClickListener(this);

        FullscreenButton = v.findViewById(R.id.FullscreenButton);
        FullscreenButton.setOnClickListener(this);

        ImageButton ShowPaintSettingsButton = v.findViewById(R.id.ShowPaintSettingsButton);
        ShowPaintSettingsButton.setOnClickListener(this);

        // Gets no listener; cases 66 and 69 only change its visibility.
        PaintSettings = v.findViewById(R.id.PaintSettings);

        return v;
    }

}
