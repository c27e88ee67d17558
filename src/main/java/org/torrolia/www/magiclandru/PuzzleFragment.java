/*
 * Hosts a jigsaw game inside a WebView that loads a bundled page and reads its settings back
 * through a JavaScript bridge. The user picks a built-in or downloadable picture with arrow
 * buttons, or supplies one from the gallery or camera, and sets piece count, rotation, preview and
 * piece shape in a settings panel. The chosen values live in this fragment's fields and the page
 * pulls them through WebAppInterface each time it is loaded. When the page reports a finished
 * puzzle, points are recorded and either an interstitial ad or a one-time invite dialog is shown.
 * Clicks are routed through a single onClick switch on an index obtained from the application
 * object.
 */
package org.torrolia.www.magiclandru;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Random;

import org.torrolia.www.magiclandru.data.InternetCheck;
import org.torrolia.www.magiclandru.data.MyDialogBuilder;
import org.torrolia.www.magiclandru.data.ServerAddress;

/**
 * Registered as the click listener for every button in the layout, so all user actions arrive in
 * onClick and share the fields below.
 */
public class PuzzleFragment extends Fragment implements View.OnClickListener {
    /**
     * Toggled only by the fullscreen branch of onClick; UpdatePuzzle reads it to pick the button
     * icon.
     */
    public boolean fullscreen = false;

    private WebView PuzzlesContainer;
    private ConstraintLayout PuzzleSettingsContainer;
    private ImageButton FullscreenButton;
    private ImageButton Puzzles12;
    private ImageButton Puzzles24;
    private ImageButton Puzzles40;
    private ImageButton Puzzles54;
    private ImageButton RotateButton;
    private ImageButton PreviewButton;
    private ImageButton PuzzleParts;
    private ImageButton BlockParts;
    private ImageButton LoadPuzzleFromGallery;
    private ImageButton LoadPuzzleFromCamera;
    private ImageView ImagePreview;
    /**
     * Picture number: 1 to 30 are bundled images, 31 to 152 are remote ones, reachable only after
     * the connectivity check reported a connection.
     */
    private int currentPuzzle = 1;
    /**
     * Set once by the InternetCheck callback and never cleared, so it decides whether the arrows
     * wrap at 30 or at 152.
     */
    private boolean internetTurnedOn = false;
    private String CurrentPuzzleText;
    private TextView CurrentPuzzleView;
    private TextView ResultText;
    // Puzzle settings
    private String rotate = "false";
    /**
     * Flags are kept as the strings "true" and "false" because the JavaScript getters hand them to
     * the page unchanged; puzzleType "false" means jigsaw-shaped pieces and "true" means square
     * blocks.
     */
    private String preview = "true";
    private String puzzleType = "false";
    private int amountOfPuzzles = 12;
    /**
     * Holds one of three forms: an asset-relative path containing puzzleimagesmin, a remote image
     * URL, or the string form of a gallery or camera URI; onClick and getPuzzleUrl branch on which
     * substring it contains.
     */
    private String puzzleUrl;
    /**
     * Starts as "nothing" and becomes "camera" or "album" in getImageFromResult; onActivityResult
     * uses it to light the matching source button.
     */
    private String imageSource = "nothing";

    private static final String TEMP_IMAGE_NAME = "tempImage";

    private Random r = new Random();
    private GlobalClass globalVariable;
    private PlayerActivity playerActivity;
    private InterstitialAd mInterstitialAd;
    /**
     * Ensures the invite dialog is shown at most once per fragment instance, however many puzzles
     * are solved.
     */
    private boolean InviteSent = false;

    /**
     * Request code shared by the gallery and camera intents, so the result handler tells the two
     * apart by inspecting the returned data, not the code.
     */
    private static final int PICK_IMAGE_ID = 1;

    static {
        // Lets ImageButton.setImageResource inflate vector drawables on older platform versions;
        // it must run before any of the icon swaps below.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Keeps navigation inside the game page: bundled pages stay in the WebView and web links open
     * in another app.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(view, request.getUrl());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleUrl(view, Uri.parse(url));
        }

        /**
         * Loads file URLs under /android_asset/ whose path has no ".." segment, sends http and
         * https to an ACTION_VIEW activity, and silently drops every other scheme.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String path = uri.getPath();
            if ("file".equalsIgnoreCase(scheme) && path != null
                    && path.startsWith("/android_asset/") && !uri.getPathSegments().contains("..")) {
                view.loadUrl(uri.toString());
            } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                try {
                    // If no app can open the link, the exception is only logged and the page stays
                    // where it was.
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // True on every path, so the WebView never performs a navigation by itself; asset
            // loads only happen through the explicit loadUrl above.
            return true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.puzzle_fragment, container, false);
        // Both casts assume the fragment is hosted by PlayerActivity inside an app whose
        // Application is GlobalClass; any other host fails here with a ClassCastException.
        globalVariable = (GlobalClass) getActivity().getApplicationContext();

        playerActivity = (PlayerActivity) getActivity();
        // nextInt(30) yields 0 to 29, so the first picture is always one of the bundled ones, 1 to
        // 30.
        currentPuzzle = r.nextInt(30) + 1;
        puzzleUrl = "puzzleimagesmin/puzzle"+currentPuzzle+".webp";

        CurrentPuzzleView = (TextView) v.findViewById(R.id.CurrentPuzzleView);
        ResultText = (TextView) v.findViewById(R.id.ResultText);
        // The counter text is filled in only when the check reports back; until then
        // CurrentPuzzleView keeps its layout text and the arrows wrap at 30.
        new InternetCheck(connected -> {
            if (connected) {
                internetTurnedOn = true;
                CurrentPuzzleText = currentPuzzle + "/152";
            } else {
                CurrentPuzzleText = currentPuzzle + "/30";
            }
            CurrentPuzzleView.setText(CurrentPuzzleText);
        });

        ImageButton ShowGameSettings = (ImageButton) v.findViewById(R.id.ShowGameSettings);
        ShowGameSettings.setOnClickListener(this);

        ImageButton ArrowLeft = (ImageButton) v.findViewById(R.id.ArrayLeft);
        ArrowLeft.setOnClickListener(this);

        ImageButton ArrowRight = (ImageButton) v.findViewById(R.id.ArrayRight);
        ArrowRight.setOnClickListener(this);

        FullscreenButton = (ImageButton) v.findViewById(R.id.FullscreenButton);
        FullscreenButton.setOnClickListener(this);

        PuzzlesContainer = (WebView) v.findViewById(R.id.PuzzlesContainer);
        PuzzlesContainer.getSettings().setUseWideViewPort(true);
        // Wide viewport with initial scale 1 lets the page's own viewport settings decide zoom
        // instead of the WebView's default scaling.
        PuzzlesContainer.setInitialScale(1);
        PuzzlesContainer.getSettings().setJavaScriptEnabled(true);
        PuzzlesContainer.getSettings().setAllowContentAccess(true);
        PuzzlesContainer.getSettings().setAllowFileAccess(true);
        PuzzlesContainer.getSettings().setAllowFileAccessFromFileURLs(true);
        PuzzlesContainer.getSettings().setAllowUniversalAccessFromFileURLs(true);
        PuzzlesContainer.setWebViewClient(new MyWebViewClient());
        // The page reaches the bridge under the name AndroidFunction; the instance captures this
        // fragment, so its getters always return the current field values.
        PuzzlesContainer.addJavascriptInterface(new WebAppInterface(getActivity()), "AndroidFunction");

        PuzzleSettingsContainer = (ConstraintLayout) v.findViewById(R.id.PuzzleSettingsContainer);

        ImagePreview = (ImageView) v.findViewById(R.id.ImagePreview);
        Puzzles12 = (ImageButton) v.findViewById(R.id.Puzzles12);
        Puzzles12.setOnClickListener(this);
        Puzzles24 = (ImageButton) v.findViewById(R.id.Puzzles24);
        Puzzles24.setOnClickListener(this);
        Puzzles40 = (ImageButton) v.findViewById(R.id.Puzzles40);
        Puzzles40.setOnClickListener(this);
        Puzzles54 = (ImageButton) v.findViewById(R.id.Puzzles54);
        Puzzles54.setOnClickListener(this);
        RotateButton = (ImageButton) v.findViewById(R.id.RotateButton);
        RotateButton.setOnClickListener(this);
        PreviewButton = (ImageButton) v.findViewById(R.id.PreviewButton);
        PreviewButton.setOnClickListener(this);
        PuzzleParts = (ImageButton) v.findViewById(R.id.PuzzleParts);
        PuzzleParts.setOnClickListener(this);
        BlockParts = (ImageButton) v.findViewById(R.id.BlockParts);
        BlockParts.setOnClickListener(this);
        LoadPuzzleFromGallery = (ImageButton) v.findViewById(R.id.LoadPuzzleFromGallery);
        LoadPuzzleFromGallery.setOnClickListener(this);
        LoadPuzzleFromCamera = (ImageButton) v.findViewById(R.id.LoadPuzzleFromCamera);
        LoadPuzzleFromCamera.setOnClickListener(this);

        Button StartPlayPuzzles = (Button) v.findViewById(R.id.StartPlayPuzzles);
        StartPlayPuzzles.setOnClickListener(this);

        // Ads are requested only for users without the no-ads purchase; the same check is repeated
        // when a puzzle is solved.
        if (!globalVariable.getNoAdsPayment()) {
            LoadAds();
        }

        return v;
    }

    /**
     * Initializes the ads SDK and requests one interstitial; the loaded ad is kept in
     * mInterstitialAd until shown, and a dismissal triggers a new request so an ad is ready for
     * the next win.
     */
    private void LoadAds() {
        if (getActivity() != null) {
            MobileAds.initialize(getActivity(), initializationStatus -> {
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                            // Chaining LoadAds on dismissal keeps at most one ad pending; showing
                            // an ad does not reload by itself.
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    LoadAds();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Clearing the field makes setGamePoints fall back to calling LoadAds
                            // again and to the invite path.
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Methods marked JavascriptInterface are called by the page on a WebView background thread, so
     * anything touching views must be posted to the UI thread.
     */
    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public int getAmountOfPuzzles() {
            return amountOfPuzzles;
        }

        /**
         * Called by the page when the puzzle is completed. Points are recorded first, then on the
         * UI thread: with ads enabled and an ad ready, the ad is shown and consumed and no invite
         * follows; with ads enabled but none ready, a new load starts and the invite is shown if
         * not sent yet; without ads, only the invite-once check applies.
         */
        @JavascriptInterface
        public void setGamePoints() {
            globalVariable.setGamePoints("puzzles");
            if (getActivity() != null) {
                // If the fragment is detached, the UI reaction is skipped, but the points above
                // are still recorded.
                getActivity().runOnUiThread(() -> {
                    ResultText.setText(R.string.puzzle_success_text);
                    if (!globalVariable.getNoAdsPayment()) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(getActivity());
                            // Clearing the reference right after show keeps the same ad from being
                            // shown twice; a fresh one comes from the dismissal callback.
                            mInterstitialAd = null;
                            return;
                        } else {
                            LoadAds();
                            if (InviteSent) {
                                return;
                            }
                        }
                    } else {
                        if (InviteSent) {
                            return;
                        }
                    }
                    // Marked before the dialog opens, so a second win in the same session cannot
                    // trigger another invite.
                    InviteSent = true;
                    playerActivity.ShowInviteDialog();
                });
            }
        }

        @JavascriptInterface
        public String getPuzzlePreview() {
            return preview;
        }

        @JavascriptInterface
        public String getPuzzleRotate() {
            return rotate;
        }

        @JavascriptInterface
        public String getPuzzleType() {
            return puzzleType;
        }

        @JavascriptInterface
        public String getPuzzleUrl() {
            // The page sits in the puzzles asset folder, so bundled image paths get "../" to
            // resolve against the asset root; remote URLs and picked-image URIs are absolute and
            // pass through unchanged.
            if (puzzleUrl.contains("puzzleimagesmin")) {
                return "../" + puzzleUrl;
            } else {
                return puzzleUrl;
            }
        }
    }

    /**
     * Returns from the settings panel to the game view without reloading the page.
     */
    void CloseSettings() {
        PuzzleSettingsContainer.setVisibility(View.GONE);
        PuzzlesContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each branch handles one control; the index is looked up from the view id by the
        // application object.
        switch (globalVariable.translateIdToIndex(v.getId())) {
            case 40:
                if (amountOfPuzzles == 12) {
                    Puzzles12.setImageResource(R.drawable.puzzle12_off);
                } else if (amountOfPuzzles == 24) {
                    Puzzles24.setImageResource(R.drawable.puzzle24_off);
                } else if (amountOfPuzzles == 40) {
                    Puzzles40.setImageResource(R.drawable.puzzle40_off);
                } else if (amountOfPuzzles == 54) {
                    Puzzles54.setImageResource(R.drawable.puzzle54_off);
                }
                // The new count comes from the clicked button's content description, which must
                // parse as an integer; only 12, 24, 40 and 54 get an icon lit, and the previous
                // one is switched off first.
                amountOfPuzzles = Integer.parseInt(v.getContentDescription().toString());
                if (amountOfPuzzles == 12) {
                    Puzzles12.setImageResource(R.drawable.puzzle12_on);
                } else if (amountOfPuzzles == 24) {
                    Puzzles24.setImageResource(R.drawable.puzzle24_on);
                } else if (amountOfPuzzles == 40) {
                    Puzzles40.setImageResource(R.drawable.puzzle40_on);
                } else if (amountOfPuzzles == 54) {
                    Puzzles54.setImageResource(R.drawable.puzzle54_on);
                }
                break;
            case 41:
                // Rotation and preview are plain toggles between the two strings; the icon is
                // swapped in the same step so it always matches the field.
                if (rotate.equals("false")) {
                    rotate = "true";
                    RotateButton.setImageResource(R.drawable.rotate_on);
                } else {
                    rotate = "false";
                    RotateButton.setImageResource(R.drawable.rotate_off);
                }
                break;
            case 42:
                if (preview.equals("false")) {
                    preview = "true";
                    PreviewButton.setImageResource(R.drawable.preview_on);
                } else {
                    preview = "false";
                    PreviewButton.setImageResource(R.drawable.preview_off);
                }
                break;
            case 43:
                // The two shape buttons act as a radio pair: each sets puzzleType and lights
                // itself while dimming the other.
                puzzleType = "false";
                PuzzleParts.setImageResource(R.drawable.puzzle_on);
                BlockParts.setImageResource(R.drawable.square_off);
                break;
            case 44:
                puzzleType = "true";
                PuzzleParts.setImageResource(R.drawable.puzzle_off);
                BlockParts.setImageResource(R.drawable.square_on);
                break;
            case 45:
                Intent gallery_intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Falls back to a dialog when no activity can handle the pick intent, instead of
                // letting startActivityForResult throw.
                if (getActivity() != null && gallery_intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    // Started from the activity, so the result arrives through the activity's
                    // onActivityResult with PICK_IMAGE_ID.
                    getActivity().startActivityForResult(gallery_intent, PICK_IMAGE_ID);
                } else {
                    showNoGalleryDialog();
                }
                break;
            case 46:
                // Without camera permission it only asks for it here; LaunchCamera runs
                // immediately only when permission is already granted.
                if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA},
                            29);
                } else {
                    LaunchCamera();
                }
                break;
            case 47:
                playerActivity.puzzles_settings_opened = false;
                PuzzleSettingsContainer.setVisibility(View.GONE);
                PuzzlesContainer.setVisibility(View.VISIBLE);
                // Reloading the page makes it query all settings and the image URL again through
                // the bridge, so changes made in the panel take effect only here.
                PuzzlesContainer.loadUrl("file:///android_asset/puzzles/index.php");
                ResultText.setText(R.string.start_puzzle_text);
                break;
            case 112:
                // Moving left wraps from 1 to the last reachable picture: 30 offline, 152 online.
                // Example: online at 1 gives 152, a remote picture.
                if (currentPuzzle == 1) {
                    if (!internetTurnedOn) {
                        currentPuzzle = 30;
                    } else {
                        currentPuzzle = 152;
                    }
                } else {
                    currentPuzzle--;
                }
                String UrlPuzzlePreview = "";
                // Pictures up to 30 use bundled assets; higher ones use a remote thumbnail for the
                // preview and a remote full image for the game.
                if (currentPuzzle <= 30) {
                    puzzleUrl = "puzzleimagesmin/puzzle" + currentPuzzle + ".webp";
                } else {
                    UrlPuzzlePreview = ServerAddress.of("https://media.example/wonderland/gallery/thumbs/puzzle")+ currentPuzzle +".webp";
                    puzzleUrl = ServerAddress.of("https://media.example/wonderland/gallery/images/puzzle")+ currentPuzzle +".webp";
                }
                if (internetTurnedOn) {
                    CurrentPuzzleText = currentPuzzle + "/152";
                } else {
                    CurrentPuzzleText = currentPuzzle + "/30";
                }
                CurrentPuzzleView.setText(CurrentPuzzleText);

                RequestBuilder<Drawable> builder;
                // Bundled images are loaded by Glide as an asset URI; remote ones load the
                // thumbnail; any other URL form leaves the preview untouched and ends onClick
                // early.
                if (puzzleUrl.contains("puzzleimagesmin")) {
                    builder = Glide.with(this).load(Uri.parse("file:///android_asset/" + puzzleUrl));
                } else if (puzzleUrl.contains("media.example")) {
                    builder = Glide.with(this).load(UrlPuzzlePreview);
                } else {
                    return;
                }
                builder.placeholder(R.drawable.loading).into(ImagePreview);

                break;
            case 113:
                // Moving right wraps to 1 after 152, or after 30 when offline. Example: offline at
                // 30 gives 1, while online at 30 gives 31, the first remote picture.
                if (currentPuzzle == 152 || (currentPuzzle == 30 && !internetTurnedOn)) {
                    currentPuzzle = 1;
                } else {
                    currentPuzzle++;
                }
                // Reuses the variable declared in the previous case; it is reset so a stale
                // thumbnail URL is never loaded for a bundled picture.
                UrlPuzzlePreview = "";
                if (currentPuzzle <= 30) {
                    puzzleUrl = "puzzleimagesmin/puzzle" + currentPuzzle + ".webp";
                } else {
                    UrlPuzzlePreview = ServerAddress.of("https://media.example/wonderland/gallery/thumbs/puzzle")+ currentPuzzle +".webp";
                    puzzleUrl = ServerAddress.of("https://media.example/wonderland/gallery/images/puzzle")+ currentPuzzle +".webp";
                }
                if (internetTurnedOn) {
                    CurrentPuzzleText = currentPuzzle + "/152";
                } else {
                    CurrentPuzzleText = currentPuzzle + "/30";
                }
                CurrentPuzzleView.setText(CurrentPuzzleText);

                if (puzzleUrl.contains("puzzleimagesmin")) {
                    builder = Glide.with(this).load(Uri.parse("file:///android_asset/" + puzzleUrl));
                } else if (puzzleUrl.contains("media.example")) {
                    builder = Glide.with(this).load(UrlPuzzlePreview);
                } else {
                    return;
                }
                builder.placeholder(R.drawable.loading).into(ImagePreview);

                break;
            case 111:
                // Opening the panel first resyncs every button icon with the current fields, since
                // the panel may have been rebuilt or left in a different state.
                playerActivity.puzzles_settings_opened = true;
                PuzzlesContainer.setVisibility(View.GONE);
                PuzzleSettingsContainer.setVisibility(View.VISIBLE);
                // A camera capture is not kept across openings of the panel: its URI contains the
                // temp file name, so a random bundled picture replaces it.
                if (puzzleUrl.contains(TEMP_IMAGE_NAME)) {
                    currentPuzzle = r.nextInt(30) + 1;
                    puzzleUrl = "puzzleimagesmin/puzzle"+currentPuzzle+".webp";
                }
                if (puzzleUrl.contains("puzzleimagesmin")) {
                    Glide.with(this).load(Uri.parse("file:///android_asset/" + puzzleUrl)).placeholder(R.drawable.loading).into(ImagePreview);
                    LoadPuzzleFromGallery.setImageResource(R.drawable.gallery_off);
                } else if (puzzleUrl.contains("media.example")) {
                    Glide.with(this).load(ServerAddress.of("https://media.example/wonderland/gallery/thumbs/puzzle")+currentPuzzle+".webp")
                            .placeholder(R.drawable.loading).into(ImagePreview);
                    LoadPuzzleFromGallery.setImageResource(R.drawable.gallery_off);
                } else {
                    // The remaining case is a gallery URI, decoded directly here at a reduced size
                    // rather than through Glide.
                    Bitmap puzzle_image = getImageResized(getActivity(), Uri.parse(puzzleUrl));
                    ImagePreview.setImageBitmap(puzzle_image);
                    LoadPuzzleFromGallery.setImageResource(R.drawable.gallery_on);
                }
                LoadPuzzleFromCamera.setImageResource(R.drawable.camera_off);

                if (amountOfPuzzles == 12) {
                    Puzzles12.setImageResource(R.drawable.puzzle12_on);
                } else if (amountOfPuzzles == 24) {
                    Puzzles24.setImageResource(R.drawable.puzzle24_on);
                } else if (amountOfPuzzles == 40) {
                    Puzzles40.setImageResource(R.drawable.puzzle40_on);
                } else if (amountOfPuzzles == 54) {
                    Puzzles54.setImageResource(R.drawable.puzzle54_on);
                }

                if (rotate.equals("true")) {
                    RotateButton.setImageResource(R.drawable.rotate_on);
                } else {
                    RotateButton.setImageResource(R.drawable.rotate_off);
                }
                if (preview.equals("true")) {
                    PreviewButton.setImageResource(R.drawable.preview_on);
                } else {
                    PreviewButton.setImageResource(R.drawable.preview_off);
                }
                if (puzzleType.equals("false")) {
                    PuzzleParts.setImageResource(R.drawable.puzzle_on);
                    BlockParts.setImageResource(R.drawable.square_off);
                } else {
                    PuzzleParts.setImageResource(R.drawable.puzzle_off);
                    BlockParts.setImageResource(R.drawable.square_on);
                }
                break;
            case 115:
                PlayerActivity activity = (PlayerActivity) getActivity();
                // The activity is told about the new state, and UpdatePuzzle then refreshes the
                // icon and reloads the page.
                fullscreen = !fullscreen;
                if (activity != null) {
                    activity.updateFullscreenOption(fullscreen);
                }
                UpdatePuzzle();
                break;
        }
    }

    /**
     * Refreshes the fullscreen icon and reloads the game page so it lays itself out for the new
     * size.
     */
    void UpdatePuzzle() {
        if (fullscreen) {
            FullscreenButton.setImageResource(R.drawable.fullscreen_on);
        } else {
            FullscreenButton.setImageResource(R.drawable.fullscreen_off);
        }
        try {
            PuzzlesContainer.loadUrl("file:///android_asset/puzzles/index.php");
        } catch (NullPointerException e) {
            // If the views are not ready yet, the reload is retried every 500 ms on the current
            // thread's looper until it succeeds.
            new Handler().postDelayed(this::UpdatePuzzle, 500);
        }
    }

    /**
     * Asks a camera app to write its photo into the shared temp file, so the result is read from
     * that file and not from the returned intent.
     */
    void LaunchCamera() {
        if (getActivity() != null) {
            Uri uri;
            // Up to API 19 a plain file URI is passed; later versions need a content URI from the
            // FileProvider with this authority to grant the camera app write access.
            if (Build.VERSION.SDK_INT <= 19) {
                uri = Uri.fromFile(getTempFile(getActivity()));
            } else {
                uri = FileProvider.getUriForFile(getActivity(), "org.torrolia.www.magiclandru.provider", getTempFile(getActivity()));
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("return-data", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            if (getActivity() != null) {
                getActivity().startActivityForResult(intent, PICK_IMAGE_ID);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles both gallery and camera results, since both use PICK_IMAGE_ID; a failed or
        // cancelled pick sets the preview to a null bitmap.
        if (requestCode == PICK_IMAGE_ID) {
            Bitmap bitmap = getImageFromResult(getActivity(), resultCode, data);
            ImagePreview.setImageBitmap(bitmap);
            if (imageSource.equals("camera")) {
                LoadPuzzleFromGallery.setImageResource(R.drawable.gallery_off);
                LoadPuzzleFromCamera.setImageResource(R.drawable.camera_on);
            } else if (imageSource.equals("album")) {
                LoadPuzzleFromGallery.setImageResource(R.drawable.gallery_on);
                LoadPuzzleFromCamera.setImageResource(R.drawable.camera_off);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns null unless resultCode is RESULT_OK; on success it also updates puzzleUrl and
     * imageSource as side effects.
     */
    private Bitmap getImageFromResult(Context context, int resultCode, Intent imageReturnedIntent) {
        Bitmap bitmap = null;
        File imageFile = getTempFile(context);
        if (resultCode == Activity.RESULT_OK) {
            Uri selectedImage;
            // Treated as a camera result unless the intent carries a data URI that does not
            // mention the temp file; a null intent or null data therefore counts as camera.
            boolean isCamera = true;
            if (imageReturnedIntent != null) {
                if (imageReturnedIntent.getData() != null) {
                    if (!imageReturnedIntent.getData().toString().contains(imageFile.toString())) {
                        isCamera = false;
                    }
                }
            }

            if (isCamera) {     /** CAMERA **/
                if (Build.VERSION.SDK_INT <= 19) {
                    selectedImage = Uri.fromFile(imageFile);
                } else {
                    selectedImage = FileProvider.getUriForFile(context, "org.torrolia.www.magiclandru.provider", imageFile);
                }
                imageSource = "camera";
            } else {            /** ALBUM **/
                selectedImage = imageReturnedIntent.getData();
                imageSource = "album";
            }

            // Storing the URI string makes the page load this picture on the next start, through
            // the pass-through branch of getPuzzleUrl.
            puzzleUrl = selectedImage.toString();
            bitmap = getImageResized(context, selectedImage);
        }
        return bitmap;
    }

    /**
     * Tries sample sizes 4, 2 and 1 in turn and stops at the first decode where either side
     * reaches 600 pixels. Example: a 2000 by 1500 photo at 4 gives 500 by 375, both under 600, so
     * it retries at 2 and returns 1000 by 750.
     */
    private static Bitmap getImageResized(Context context, Uri selectedImage) {
        Bitmap bm = null;
        int[] sampleSizes = new int[]{4, 2, 1};
        int i = 0;
        do {
            bm = decodeBitmap(context, selectedImage, sampleSizes[i]);
            i++;
        } while (bm != null && bm.getWidth() < 600 && bm.getHeight() < 600 && i < sampleSizes.length);
        return bm;
    }

    private static Bitmap decodeBitmap(Context context, Uri theUri, int sampleSize) {
        AssetFileDescriptor fileDescriptor = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize divides each dimension by the given factor while decoding, so less memory
        // is used than decoding full size and scaling afterwards.
        options.inSampleSize = sampleSize;
        try {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(theUri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // A missing file is logged and reported as null instead of an exception.
        if (fileDescriptor == null) {
            return null;
        }
        // The finally block closes the descriptor whether decoding succeeds or throws.
        try {
            return BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
        } finally {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static File getTempFile(Context context) {
        // The same path is used to create the camera target and to recognise a camera result, so
        // both sides must agree on TEMP_IMAGE_NAME.
        File imageFile = new File(context.getExternalCacheDir(), TEMP_IMAGE_NAME);
        imageFile.getParentFile().mkdirs();
        return imageFile;
    }

    private void showNoGalleryDialog() {
        // Only shown while the fragment is attached, since the dialog needs its context, inflater
        // and fragment manager.
        if (getContext() != null && isAdded()) {
            Dialog myDialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "puzzles", "no_gallery", "", getFragmentManager());
            myDialog.show();
            if (myDialog.getWindow() != null) {
                // A transparent window background leaves only the dialog layout's own drawing
                // visible.
                myDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }
}
