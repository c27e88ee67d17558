/*
 * Shows one of 28 numbered vector coloring pages and lets the user pan, zoom, pick one of 24
 * palette colors and fill regions by tapping. NewBitmapImage loads a page, builds a
 * VectorChildFinder over it and resets ColoringParts, a table from each region's current fill
 * color in hex to that region's path name. UpdateBitmapImage then rasterizes the drawable into
 * bitmap. A tap in onTouch reads the pixel under the finger from that bitmap, finds the path whose
 * key matches that color, repaints it with the chosen color and re-keys the table under the new
 * color. onClick routes buttons through an index from the shared GlobalClass, and SavePicture
 * writes the rasterized bitmap to a PNG file.
 */
package org.torrolia.www.magiclandru;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.torrolia.www.magiclandru.data.MyDialogBuilder;
import org.torrolia.www.magiclandru.vectorchildfinder.VectorChildFinder;
import org.torrolia.www.magiclandru.vectorchildfinder.VectorDrawableCompat;

public class ColoringFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {

    /**
     * Application object cast in onCreateView; supplies the view-id-to-index translation used by
     * onClick and the counter used for saved file names.
     */
    private GlobalClass globalVariable;
    /**
     * Rebuilt by NewBitmapImage for each page; onTouch uses it to find a named path and change its
     * fill color.
     */
    private VectorChildFinder vector;
    private TextView CurrentColoringView;
    private GridLayout PaintSettings;
    /**
     * Tracks whether the palette grid is visible; onClick uses it to show the grid on one index
     * and hide it on the next.
     */
    private boolean PaintSettingsShown = false;
    public boolean fullscreen = false;
    private ImageView ColoringImage;
    //Переменные для работы с перемещением окна
    private boolean DragInProgress = false;
    /**
     * Offset from the raw touch point to the image's position, taken on ACTION_DOWN so a drag
     * keeps the image at the same place under the finger.
     */
    private float dX;
    private float dY;
    /**
     * Raw touch point at ACTION_DOWN; a move counts as a drag only once it leaves this point by
     * more than 5 pixels on either axis.
     */
    private float OldX;
    private float OldY;
    /**
     * Page number from 1 to 28; it picks the drawable named ic_coloring plus this number and sets
     * the default scale.
     */
    private int CurrentColoringImage;
    private String CurrentColoringText;
    /**
     * Name of a color resource, such as coloring1, not a color value; onTouch resolves it to hex
     * when a tap fills a region.
     */
    private String CurrentColor;
    /**
     * Rasterized copy of the current drawable at its intrinsic size, used both for hit-testing
     * taps by pixel color and as the image written by SavePicture.
     */
    private Bitmap bitmap;
    /**
     * Maps a region's current fill color as upper-case #RRGGBB to its path name. Each key must
     * stay unique, since a tap finds its region only through the color it reads. Insertion order
     * is kept.
     */
    private Map<String, String> ColoringParts = new LinkedHashMap<>();
    private ImageButton FullscreenButton;
    /**
     * Current zoom factor applied to ColoringImage; integer steps at 1 and above, quarter steps
     * below 1.
     */
    private float Scale;
    /**
     * Filled in onCreateView, in the same order as ColorButtonsIDs; button i gets the content
     * description coloring(i+1).
     */
    private ImageButton[] ColorButtons = new ImageButton[24];
    private int[] ColorButtonsIDs = {
            R.id.Color1Button, R.id.Color2Button, R.id.Color3Button, R.id.Color4Button, R.id.Color5Button, R.id.Color6Button,
            R.id.Color7Button, R.id.Color8Button, R.id.Color9Button, R.id.Color10Button, R.id.Color11Button, R.id.Color12Button,
            R.id.Color13Button, R.id.Color14Button, R.id.Color15Button, R.id.Color16Button, R.id.Color17Button, R.id.Color18Button,
            R.id.Color19Button, R.id.Color20Button, R.id.Color21Button, R.id.Color22Button, R.id.Color23Button, R.id.Color24Button
    };

    private AlertDialog dialog;

    static {
        // Lets AppCompat load vector drawables from resources; it runs once, when the class loads,
        // before any view is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Renders the drawable into a new ARGB bitmap at its intrinsic size. If the drawable is not
     * ready yet (a null drawable, or a width or height of zero or less, which createBitmap
     * rejects), it posts itself again 500 ms later and keeps doing so until it succeeds.
     */
    private void UpdateBitmapImage() {
        Drawable drawable = ColoringImage.getDrawable();
        try {
            this.bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException | NullPointerException e) {
            // The old bitmap stays in place until a retry succeeds, so taps in the meantime are
            // tested against the previous rendering.
            new Handler().postDelayed(this::UpdateBitmapImage, 500);
            return;
        }
        try {
            Canvas canvas = new Canvas(this.bitmap);
            // Bounds must match the bitmap, or the drawable would draw at a size that no longer
            // lines up pixel for pixel with the hit-test coordinates.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            new Handler().postDelayed(this::UpdateBitmapImage, 500);
        }
    }

    /**
     * Inflates coloring_settings into a dialog and stores it in dialog. It does nothing when the
     * fragment is detached, because both the Context and the layout inflater need an attached
     * fragment.
     */
    private void showSettingsDialog() {
        if (getContext() != null && isAdded()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = getLayoutInflater().inflate(R.layout.coloring_settings, null);
            builder.setView(view);
            this.dialog = builder.create();
            this.dialog.show();
            if (this.dialog.getWindow() != null) {
                // A fully transparent window background, so only the inflated layout is visible.
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
        }
    }

    /**
     * Sets the button icon to match the fullscreen flag already toggled by onClick, then
     * re-renders the bitmap 500 ms later so hit-testing follows the new layout.
     */
    void FullscreenMode() {
        if (this.fullscreen) {
            FullscreenButton.setImageResource(R.drawable.fullscreen_on);
        } else {
            FullscreenButton.setImageResource(R.drawable.fullscreen_off);
        }
        this.ColoringImage.invalidate();
        new Handler().postDelayed(this::UpdateBitmapImage, 500);
    }

    /**
     * Loads the page for CurrentColoringImage, for example 5 gives ic_coloring5, and sizes the
     * view to the drawable's intrinsic size so that view-local touch coordinates land on the same
     * grid as bitmap. It rebuilds the path finder and resets the color table, which drops any
     * fills from the previous page's table. A NullPointerException anywhere in the block retries
     * the whole method after 500 ms.
     */
    void NewBitmapImage() {
        if (getContext() != null && isAdded() && this.ColoringImage != null) {
            try {
                @SuppressLint("DiscouragedApi") int resourceID = getResources().getIdentifier("ic_coloring" + this.CurrentColoringImage, "drawable", getContext().getPackageName());
                ColoringImage.setImageResource(resourceID);
                Drawable drawable = ColoringImage.getDrawable();
                ColoringImage.getLayoutParams().width = drawable.getIntrinsicWidth();
                ColoringImage.getLayoutParams().height = drawable.getIntrinsicHeight();
                // Pages 1 to 20 show at scale 1 and pages 21 to 28 at 0.5. The animation runs only
                // when the scale actually changes, so a zoom the user set is reset on every page
                // change whose range differs.
                if (this.CurrentColoringImage < 21 && this.Scale != 1) {
                    this.Scale = 1;
                    ColoringImage.animate().scaleX(Scale).scaleY(Scale).setDuration(200).start();
                } else if (this.CurrentColoringImage > 20 && this.Scale != 0.5) {
                    this.Scale = 0.5f;
                    ColoringImage.animate().scaleX(Scale).scaleY(Scale).setDuration(200).start();
                }
                // Must be created after setImageResource, so that it wraps the drawable now shown
                // in ColoringImage.
                this.vector = new VectorChildFinder(getContext(), resourceID, ColoringImage);
                // Initial table: each entry pairs a near-white fill color that the page drawables
                // are expected to use with the path name it belongs to. All 76 keys differ, which
                // is what lets a pixel color identify exactly one region.
                this.ColoringParts.clear();
                this.ColoringParts.put("#FFFFFF", "book_color_1");
                this.ColoringParts.put("#FFFFFE", "book_color_2");
                this.ColoringParts.put("#FFFEFF", "book_color_3");
                this.ColoringParts.put("#FEFFFF", "book_color_4");
                this.ColoringParts.put("#FFFFFD", "book_color_5");
                this.ColoringParts.put("#FFFDFF", "book_color_6");
                this.ColoringParts.put("#FDFFFF", "book_color_7");
                this.ColoringParts.put("#FFFFFC", "book_color_8");
                this.ColoringParts.put("#FFFCFF", "book_color_9");
                this.ColoringParts.put("#FCFFFF", "book_color_10");
                this.ColoringParts.put("#FFFFFB", "book_color_11");
                this.ColoringParts.put("#FFFBFF", "book_color_12");
                this.ColoringParts.put("#FBFFFF", "book_color_13");
                this.ColoringParts.put("#FFFFFA", "book_color_14");
                this.ColoringParts.put("#FFFAFF", "book_color_15");
                this.ColoringParts.put("#FAFFFF", "book_color_16");
                this.ColoringParts.put("#FFFFF9", "book_color_17");
                this.ColoringParts.put("#FFF9FF", "book_color_18");
                this.ColoringParts.put("#F9FFFF", "book_color_19");
                this.ColoringParts.put("#FFFFF8", "book_color_20");
                this.ColoringParts.put("#FFF8FF", "book_color_21");
                this.ColoringParts.put("#F8FFFF", "book_color_22");
                this.ColoringParts.put("#FFFFF7", "book_color_23");
                this.ColoringParts.put("#FFF7FF", "book_color_24");
                this.ColoringParts.put("#F7FFFF", "book_color_25");
                this.ColoringParts.put("#FFFFF6", "book_color_26");
                this.ColoringParts.put("#FFF6FF", "book_color_27");
                this.ColoringParts.put("#F6FFFF", "book_color_28");
                this.ColoringParts.put("#FFFFF5", "book_color_29");
                this.ColoringParts.put("#FFF5FF", "book_color_30");
                this.ColoringParts.put("#F5FFFF", "book_color_31");
                this.ColoringParts.put("#FFFFF4", "book_color_32");
                this.ColoringParts.put("#FFF4FF", "book_color_33");
                this.ColoringParts.put("#F4FFFF", "book_color_34");
                this.ColoringParts.put("#FFFFF3", "book_color_35");
                this.ColoringParts.put("#FFF3FF", "book_color_36");
                this.ColoringParts.put("#F3FFFF", "book_color_37");
                this.ColoringParts.put("#FFFFF2", "book_color_38");
                this.ColoringParts.put("#FFF2FF", "book_color_39");
                this.ColoringParts.put("#F2FFFF", "book_color_40");
                this.ColoringParts.put("#FFFFF1", "book_color_41");
                this.ColoringParts.put("#FFF1FF", "book_color_42");
                this.ColoringParts.put("#F1FFFF", "book_color_43");
                this.ColoringParts.put("#FFFFF0", "book_color_44");
                this.ColoringParts.put("#FFF0FF", "book_color_45");
                this.ColoringParts.put("#F0FFFF", "book_color_46");
                this.ColoringParts.put("#FEFEFF", "book_color_47");
                this.ColoringParts.put("#FDFDFF", "book_color_48");
                this.ColoringParts.put("#FCFCFF", "book_color_49");
                this.ColoringParts.put("#FBFBFF", "book_color_50");
                this.ColoringParts.put("#FAFAFF", "book_color_51");
                this.ColoringParts.put("#FEFFFE", "book_color_52");
                this.ColoringParts.put("#FDFFFD", "book_color_53");
                this.ColoringParts.put("#FCFFFC", "book_color_54");
                this.ColoringParts.put("#FBFFFB", "book_color_55");
                this.ColoringParts.put("#FAFFFA", "book_color_56");
                this.ColoringParts.put("#FFFEFE", "book_color_57");
                this.ColoringParts.put("#FFFDFD", "book_color_58");
                this.ColoringParts.put("#FFFCFC", "book_color_59");
                this.ColoringParts.put("#FFFBFB", "book_color_60");
                this.ColoringParts.put("#FFFAFA", "book_color_61");
                this.ColoringParts.put("#FEFEFE", "book_color_62");
                this.ColoringParts.put("#FDFDFD", "book_color_63");
                this.ColoringParts.put("#FCFCFC", "book_color_64");
                this.ColoringParts.put("#FBFBFB", "book_color_65");
                this.ColoringParts.put("#FAFAFA", "book_color_66");
                this.ColoringParts.put("#F9F9F9", "book_color_67");
                this.ColoringParts.put("#F8F8F8", "book_color_68");
                this.ColoringParts.put("#F7F7F7", "book_color_69");
                this.ColoringParts.put("#F6F6F6", "book_color_70");
                this.ColoringParts.put("#F5F5F5", "book_color_71");
                this.ColoringParts.put("#F4F4F4", "book_color_72");
                this.ColoringParts.put("#F3F3F3", "book_color_73");
                this.ColoringParts.put("#F2F2F2", "book_color_74");
                this.ColoringParts.put("#F1F1F1", "book_color_75");
                this.ColoringParts.put("#F0F0F0", "book_color_76");
            } catch (NullPointerException e) {
                new Handler().postDelayed(this::NewBitmapImage, 500);
            }
            // Posted even when the try block failed, so a bitmap render is always scheduled
            // shortly after a page load is attempted.
            new Handler().postDelayed(this::UpdateBitmapImage, 500);
        }
    }

    /**
     * Writes bitmap as a PNG into a coloring folder under the app's external files directory,
     * named coloring_ plus the value updateImageCounter returns. It then shows a dialog built with
     * either save or not_saved, depending on whether compress reported success.
     */
    void SavePicture() {
        if (getContext() != null && isAdded()) {
            File file = getContext().getExternalFilesDir(null);
            boolean saved = false;
            if (file != null) {
                String path = file.getAbsolutePath() + "/coloring/";
                String state = Environment.getExternalStorageState();
                // Writes only while external storage is mounted; otherwise saved stays false and
                // the not_saved dialog is shown.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File DirFile = new File(path);
                    if (!DirFile.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        DirFile.mkdirs();
                    }
                    File f = new File(path, "coloring_" + this.globalVariable.updateImageCounter() + ".png");
                    FileOutputStream out = null;
                    try {
                        // false means an existing file of the same name is overwritten rather than
                        // appended to.
                        out = new FileOutputStream(f, false);
                        // Use the compress method on the Bitmap object to write image to the OutputStream
                        saved = this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (out != null)
                                out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            if (saved) {
                this.dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "paint", "save", "", getFragmentManager());
            } else {
                this.dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "paint", "not_saved", "", getFragmentManager());
            }
            this.dialog.show();
            if (this.dialog.getWindow() != null) {
                this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by an index from GlobalClass, not by their raw ids; any index not
        // handled below returns without touching the palette.
        int viewID = this.globalVariable.translateIdToIndex(v.getId());
        switch (viewID) {
            default:
                return;
            // Zoom in. From 1 it steps by whole units up to 5, for example 1 to 2 to 5. Below 1 it
            // steps by 0.25, so 0.5 goes to 0.75 and then 1.0. At 5 neither branch applies and
            // nothing changes.
            case 67:
                if (this.Scale >= 1 && this.Scale < 5) {
                    this.Scale++;
                    ColoringImage.animate().scaleX(Scale).scaleY(Scale).setDuration(500).start();
                } else if (this.Scale >= 0.25 && this.Scale < 5) {
                    this.Scale = (float) (this.Scale + 0.25);
                    ColoringImage.animate().scaleX(Scale).scaleY(Scale).setDuration(500).start();
                }
                return;
            // Zoom out mirrors zoom in: 3 goes to 2 and then 1, then 0.75, 0.5 and 0.25. At 0.25
            // neither branch applies.
            case 68:
                if (this.Scale > 1) {
                    this.Scale--;
                    ColoringImage.animate().scaleX(Scale).scaleY(Scale).setDuration(500).start();
                } else if (this.Scale > 0.25) {
                    this.Scale = (float) (this.Scale - 0.25);
                    ColoringImage.animate().scaleX(Scale).scaleY(Scale).setDuration(500).start();
                }
                return;
            // Takes the content description, which onCreateView sets to coloringN for the palette
            // buttons, as the chosen color. The break then drops to the code after the switch,
            // which hides the palette.
            case 66:
                this.CurrentColor = v.getContentDescription().toString();
                break;
            // Next page, wrapping from 28 back to 1; the counter text and the drawable are updated
            // together.
            case 113:
                if (this.CurrentColoringImage == 28) {
                    this.CurrentColoringImage = 1;
                } else {
                    this.CurrentColoringImage++;
                }
                CurrentColoringText = this.CurrentColoringImage + "/28";
                this.CurrentColoringView.setText(this.CurrentColoringText);
                NewBitmapImage();
                return;
            // Previous page, wrapping from 1 to 28.
            case 112:
                if (this.CurrentColoringImage == 1) {
                    this.CurrentColoringImage = 28;
                } else {
                    this.CurrentColoringImage--;
                }
                CurrentColoringText = this.CurrentColoringImage + "/28";
                this.CurrentColoringView.setText(this.CurrentColoringText);
                NewBitmapImage();
                return;
            case 114:
                //Запрашиваем разрешение на сохранение
                if (getActivity() != null
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Returns without saving while the storage permission is missing. The request
                    // uses code 28.
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 28);
                    return;
                }
                SavePicture();
                return;
            case 115:
                // Toggles fullscreen, tells the hosting PlayerActivity, and only then calls
                // FullscreenMode, which reads the new flag to choose the icon.
                PlayerActivity activity = (PlayerActivity) this.getActivity();
                this.fullscreen = !this.fullscreen;
                if (activity != null) {
                    activity.updateFullscreenOption(this.fullscreen);
                }
                FullscreenMode();
                return;
            // When the palette is hidden this shows it and returns. When it is already shown, the
            // break falls through to the code below, which hides it.
            case 69:
                if (!this.PaintSettingsShown) {
                    this.PaintSettingsShown = true;
                    this.PaintSettings.setVisibility(View.VISIBLE);
                } else {
                    break;
                }
                return;
            case 111:
                showSettingsDialog();
                return;
        }
        // Reached only through a break: after a color is picked, or on a second press of the
        // palette toggle.
        this.PaintSettingsShown = false;
        this.PaintSettings.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires every button and both touch targets to this fragment, then picks a random starting
        // page from 1 to 28, the color coloring1 and scale 1.
        View rootView = inflater.inflate(R.layout.coloring_fragment, container, false);
        // Assumes the application object is a GlobalClass and that the fragment is attached while
        // its view is created.
        this.globalVariable = (GlobalClass) getActivity().getApplicationContext();
        this.CurrentColoringView = rootView.findViewById(R.id.CurrentColoringView);
        ((ImageButton) rootView.findViewById(R.id.ArrayLeft)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ArrayRight)).setOnClickListener(this);
        this.FullscreenButton = rootView.findViewById(R.id.FullscreenButton);
        this.FullscreenButton.setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ShowGameSettings)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ZoomInButton)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ZoomOutButton)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.ShowPaintSettingsButton)).setOnClickListener(this);
        ((ImageButton) rootView.findViewById(R.id.SaveButton)).setOnClickListener(this);
        this.ColoringImage = rootView.findViewById(R.id.ColoringImage);
        this.ColoringImage.setOnTouchListener(this);
        ((ConstraintLayout) rootView.findViewById(R.id.ColoringContainer)).setOnTouchListener(this);
        this.PaintSettings = rootView.findViewById(R.id.PaintSettings);
        for (int i = 0; i < this.ColorButtonsIDs.length; i++) {
            this.ColorButtons[i] = rootView.findViewById(this.ColorButtonsIDs[i]);
            this.ColorButtons[i].setOnClickListener(this);
            String description = "coloring" + (i + 1);
            this.ColorButtons[i].setContentDescription(description);
        }
        this.CurrentColoringImage = (new Random()).nextInt(28) + 1;
        this.CurrentColoringText = this.CurrentColoringImage + "/28";
        this.CurrentColoringView.setText(this.CurrentColoringText);
        this.CurrentColor = "coloring1";
        Scale = 1;
        return rootView;
    }

    /**
     * Handles both panning and filling. It returns true for down, move and up so that the rest of
     * the gesture keeps coming here, and false for any other action.
     */
    @SuppressLint({"SetTextI18n", "DiscouragedApi"})
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.dX = ColoringImage.getX() - event.getRawX();
                this.dY = ColoringImage.getY() - event.getRawY();
                this.OldX = event.getRawX();
                this.OldY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement of 5 pixels or less is treated as jitter, so a tap with a slight wobble
                // still counts as a fill and not a drag.
                if (Math.abs(event.getRawX() - OldX) > 5 || Math.abs(event.getRawY() - OldY) > 5) {
                    this.DragInProgress = true;
                    // Duration 0 moves the image right away; the offset taken on ACTION_DOWN keeps
                    // the grab point under the finger.
                    ColoringImage.animate().x(event.getRawX() + this.dX).y(event.getRawY() + this.dY).setDuration(0).start();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A fill happens only for a release on the image with no drag before it; any other
                // release cancels the move animation and clears the drag flag for the next
                // gesture.
                if (!this.DragInProgress && v.getId() == R.id.ColoringImage) {
                    int CurrentDesc = v.getContext().getResources().getIdentifier(this.CurrentColor, "color", v.getContext().getPackageName());
                    // The resource string is expected as #ffRRGGBB; dropping the opaque alpha and
                    // upper-casing gives #RRGGBB in the same form as the table keys.
                    String HexCurrentDesc = v.getContext().getResources().getString(CurrentDesc).replace("#ff", "#").toUpperCase();
                    int a;
                    // Step the last hex digit until the color is not yet used by another part
                    for (a = 0; this.ColoringParts.get(HexCurrentDesc) != null && a < 16; a++) {
                        String lastDigit = HexCurrentDesc.substring(HexCurrentDesc.length() - 1);
                        String nextDigit;
                        switch (lastDigit) {
                            case "9":
                                nextDigit = "A";
                                break;
                            case "A":
                                nextDigit = "B";
                                break;
                            case "B":
                                nextDigit = "C";
                                break;
                            case "C":
                                nextDigit = "D";
                                break;
                            case "D":
                                nextDigit = "E";
                                break;
                            case "E":
                                nextDigit = "F";
                                break;
                            case "F":
                                nextDigit = "0";
                                break;
                            default:
                                // Digits 0 to 8 become the next decimal digit; 9 and the letters
                                // are handled by the cases above, and F wraps to 0.
                                nextDigit = String.valueOf(Integer.parseInt(lastDigit) + 1);
                                break;
                        }
                        // Keeps # plus the first five hex digits, 7 characters in all, and swaps
                        // only the last one.
                        HexCurrentDesc = HexCurrentDesc.substring(0, 6) + nextDigit;
                    }
                    if (a >= 16) {
                        break;
                    }
                    int mColor;
                    try {
                        // Touch coordinates are relative to the view and index the rendered
                        // bitmap; a point outside it or a missing bitmap raises an exception, and
                        // the tap is then dropped through the marker value.
                        mColor = this.bitmap.getPixel((int) event.getX(), (int) event.getY());
                    } catch (IllegalArgumentException | NullPointerException e) {
                        e.printStackTrace();
                        mColor = 999999999;
                    }
                    if (mColor == 999999999) {
                        break;
                    }
                    // Masks off alpha and formats as upper-case #RRGGBB, so pixel 0xFFFFFFFE
                    // becomes #FFFFFE, which matches book_color_2 in the initial table.
                    String newString = String.format("#%06X", (0xFFFFFF & mColor));
                    // A pixel whose color is not a key, such as an outline, fills nothing.
                    if (this.ColoringParts.get(newString) == null) {
                        break;
                    }
                    try {
                        String temp = this.ColoringParts.get(newString);
                        VectorDrawableCompat.VFullPath path = this.vector.findPathByName(temp);
                        if (path != null) {
                            // After recoloring the path, the image is redrawn and the bitmap
                            // re-rendered so the next tap on this region reads its new color.
                            path.setFillColor(Color.parseColor(HexCurrentDesc));
                            ColoringImage.invalidate();
                            UpdateBitmapImage();
                            // The old color key is removed and the new color is mapped to the same
                            // path name, keeping one key per region for the next lookup.
                            this.ColoringParts.remove(newString);
                            if (temp != null) {
                                this.ColoringParts.put(HexCurrentDesc, temp);
                            }
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Stops any running move so the image stays where the drag left it, and clears
                    // the flag so the next tap can fill again.
                    ColoringImage.animate().cancel();
                    this.DragInProgress = false;
                }
                break;
            default:
                return false;
        }
        return true;
    }
}
