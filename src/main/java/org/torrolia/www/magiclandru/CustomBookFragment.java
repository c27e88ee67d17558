/*
 * Lets the user either compose a fairy tale from string resources around chosen heroes, or load a
 * txt, docx or pdf file, and then turn the text into speech audio or open it in ReadActivity. A
 * loaded file goes from the system picker through PickiT to PickiTonCompleteListener, which shows
 * the language spinners. ReadFile then extracts, cleans and splits the text into TextParts, and
 * ShowPlaylist picks one part and splits it into AudioParts. After an optional interstitial ad,
 * ContinueLoadingAfterAds starts translateSend or runnableSend; these send the chunks one at a
 * time, advancing the shared CurrentPart and chaining the next request from each response.
 * Finished speech is written as numbered mp3 files by SaveCustomBook and handed to the host
 * PlayerActivity, and every request needs Key, which getKey fetches when the view is created.
 */
package org.torrolia.www.magiclandru;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hbisoft.pickit.PickiT;
import com.hbisoft.pickit.PickiTCallbacks;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.torrolia.www.magiclandru.data.InternetCheck;
import org.torrolia.www.magiclandru.data.MyDialogBuilder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.torrolia.www.magiclandru.data.ServerAddress;

public class CustomBookFragment extends Fragment implements View.OnClickListener, PickiTCallbacks {

    static {
        // Runs once when the class loads. It switches on a process-wide AppCompat setting that
        // lets vector drawables referenced from other drawable resources load on older platform
        // versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
    /**
     * Application object, cast in onCreateView. It is used below for the database, the file
     * readers, text splitting, locale, the no-ads flag and the player playlist.
     */
    private GlobalClass globalVariable;
    /**
     * Host activity. Its custom_book_current_window string records which panel is visible, and
     * error text is written into the panel only while that string reads load_custom_book.
     */
    private PlayerActivity playerActivity;
    /**
     * Looked up in the activity's layout, not in the fragment's view. It stays visible behind the
     * wait dialog while a file is read or a request chain runs.
     */
    private ConstraintLayout WaitBackground;
    private CustomBookAdapter customBookAdapter;
    /**
     * Parallel to MainHeroButtonsIDs. onClick resets every entry to the inactive background before
     * it marks the pressed one, so exactly one main hero looks selected.
     */
    private ImageButton MainHeroButtons[] = new ImageButton[5];
    private int MainHeroButtonsIDs[] = {R.id.MainHero1Button, R.id.MainHero2Button, R.id.MainHero3Button, R.id.MainHero4Button, R.id.MainHero5Button};
    /**
     * Seven entries. onCreateView walks this length and fills MainHeroButtons only for the first
     * five indexes.
     */
    private ImageButton SecondaryHeroButtons[] = new ImageButton[7];
    private int SecondaryHeroButtonsIDs[] = {R.id.SecondaryHero1Button, R.id.SecondaryHero2Button, R.id.SecondaryHero3Button, R.id.SecondaryHero4Button, R.id.SecondaryHero5Button, R.id.SecondaryHero6Button, R.id.SecondaryHero7Button};
    private Button CreateCustomBook, LoadCustomBook, ReadTextFromFile, UploadFile;
    private ConstraintLayout LoadBookContainer, CreateBookContainer;
    private TextView CreateOrLoadText, FileNameText, NoticeText, LanguageSelectionText, TranslateSelectionText;
    /**
     * selectedFilePath is the file path resolved by PickiT and FilePathForDB the picked content
     * URI as a string. TitleForDB is the decoded lower-case file name and TranslatedText the text
     * handed to the reader or the database. SelectedPartForDB is either full or the chosen part
     * number as a string.
     */
    private String selectedFilePath, BookID, CurrentAction, FilePathForDB, TitleForDB, TranslatedText, SelectedPartForDB;
    /**
     * CurrentPart is a 0-based index into AudioParts while requests run, but holds 1-based file
     * numbers while files are saved or deleted. SelectedLanguage and TranslateLanguage are spinner
     * positions that index the three language arrays below.
     */
    private int ListviewPos, CurrentPage, SelectedLanguage, TranslateLanguage, CurrentPart;
    /**
     * Single slot for the most recent dialog. Every show method overwrites it, so a later dismiss
     * closes only the last dialog shown.
     */
    private AlertDialog dialog;
    private Spinner LanguageSelectionSpinner, TranslateSelectionSpinner;
    private ListView PlayList;
    /**
     * TextParts holds the file text after the split in ReadFile. AudioParts holds the chunks of
     * one part, each sent as its own request, and translateSend replaces each chunk with its
     * translation.
     */
    private ArrayList<String> TextParts, AudioParts;
    private PickiT pickiT;
    /**
     * Spinner positions index this array and the two below directly. All three must keep the same
     * length and the same order as the entries of custom_book_language_array. This one also names
     * the language in saved file names and in the database, and ConfirmCreateAudioFromListview
     * searches it to turn a stored code back into a position.
     */
    private String[] TranslateCodeArray = {"en", "ru", "cs", "da", "de", "fil", "fr", "it", "hu", "nl", "nb", "pl", "pt", "sk", "fi", "sv", "vi", "tr", "uk"};
    /**
     * Language codes sent as voice.languageCode to the speech endpoint, picked by
     * TranslateLanguage.
     */
    private String[] LanguageCodeArray = {"en-US", "ru-RU", "cs-CZ", "da-DK", "de-DE", "fil-PH", "fr-FR", "it-IT", "hu-HU", "nl-NL", "nb-NO", "pl-PL", "pt-PT", "sk-SK", "fi-FI", "sv-SE", "vi-VN", "tr-TR", "uk-UA"};
    /**
     * Voice names sent together with the code at the same index, so entry i must be a voice of the
     * language at LanguageCodeArray[i].
     */
    private String[] LanguageNameArray = {"en-US-Wavenet-D", "ru-RU-Wavenet-A", "cs-CZ-Wavenet-A", "da-DK-Wavenet-A", "de-DE-Wavenet-B", "fil-PH-Wavenet-A", "fr-FR-Wavenet-A", "it-IT-Wavenet-B", "hu-HU-Wavenet-A", "nl-NL-Wavenet-C", "nb-no-Wavenet-E", "pl-PL-Wavenet-D", "pt-PT-Wavenet-D", "sk-SK-Wavenet-A", "fi-FI-Wavenet-A", "sv-SE-Wavenet-A", "vi-VN-Wavenet-D", "tr-TR-Wavenet-C", "uk-UA-Wavenet-A"};
    /**
     * Sent as the X-Goog-Api-Key header of every request. The literal empty marks that getKey has
     * not stored a value yet, and ContinueLoadingAfterAds checks for it before starting any
     * request.
     */
    private String Key = "empty";
    /**
     * Request code that onActivityResult matches to recognize the picker's result.
     */
    private static final int PICK_FILE_REQUEST = 2;
    /**
     * Decoded MP3 bytes for each chunk, indexed by CurrentPart. With ten slots, AudioParts may
     * hold at most ten chunks, and SaveCustomBook reads the slots back in chunk order.
     */
    private byte [][] TempAudioContents = new byte[10][];
    /**
     * Set by ReadingFromListview and cleared when a new file is picked. While true, a resolved path
     * opens the reader instead of the language choices.
     */
    private boolean ReturnFromListview = false;
    /**
     * Content description of the chosen main hero button. While it keeps this default value,
     * GenerateCustomBookText leaves the hero names in the story unchanged.
     */
    private String MainHero = "main_hero_1";
    /**
     * Content descriptions of the selected secondary heroes. onClick caps the list at four, and
     * GenerateCustomBookText shuffles it in place.
     */
    private ArrayList<String> SecondaryHeroes = new ArrayList<>();
    /**
     * Transition picks for the story being generated. GenerateCustomBookText fills every slot with
     * 999 first, then stores one pick per hero.
     */
    private int UsedDialogs[] = new int[6];
    /**
     * Null until a load succeeds, and set back to null once the ad is dismissed or fails to show,
     * so a non-null value means an ad is ready to be shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set together with the visibility of WaitBackground each time the wait screen is shown or
     * hidden.
     */
    boolean WaitDialogIsVisible = false;

    /**
     * Starts the request chain, either directly or from the ad's dismissal callbacks. Listening
     * and generated tales whose source and target languages are equal go straight to speech. Every
     * other case translates first, and translateSend decides what follows. TranslatedText is
     * cleared before translation because translateSend appends each translated chunk to it.
     * Example: action read with source 0 and target 1 runs translateSend; action listen with both
     * set to 1 runs runnableSend.
     */
    private void ContinueLoadingAfterAds() {
        if (getContext() != null) {
            if (isAdded()) {
                // Key stays "empty" until getKey has read it from the server. Until then this
                // method starts a new fetch and reports an error, which closes the wait screen.
                if (CurrentAction != null && !Key.equals("empty")) {
                    // The request is built on a new thread; the network call itself is then queued
                    // by OkHttp, and its callbacks continue the chain.
                    Thread thread;
                    if (CurrentAction.equals("listen") || CurrentAction.equals("generated_fairy_tale")) {
                        if (SelectedLanguage == TranslateLanguage) {
                            thread = new Thread(runnableSend);
                        } else {
                            TranslatedText = "";
                            thread = new Thread(translateSend);
                        }
                    } else {
                        TranslatedText = "";
                        thread = new Thread(translateSend);
                    }
                    thread.start();
                } else if (Key.equals("empty")) {
                    getKey();
                    showMessage("CantReadServerResponse", true);
                }
            }
        }
    }

    /**
     * Initializes the ads SDK and requests one interstitial. Once an ad is loaded it gets a
     * callback, so that when it is closed or cannot be shown, the reference is cleared, the next
     * ad is requested and the waiting request continues through ContinueLoadingAfterAds. Callers
     * that show the ad return at once for this reason. Callers that find no ad call LoadAds and
     * carry on without waiting for it.
     */
    private void LoadAds() {
        if (getActivity() != null) {
            MobileAds.initialize(getActivity(), initializationStatus -> {
            });

            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(getActivity(), "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    // Set on the ad before it can be shown, since after a show these two callbacks
                    // are what lead back into ContinueLoadingAfterAds.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mInterstitialAd = null;
                            LoadAds();
                            ContinueLoadingAfterAds();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            mInterstitialAd = null;
                            LoadAds();
                            ContinueLoadingAfterAds();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    // A failed load leaves no ad, so the next flow calls LoadAds again and skips
                    // straight to its request.
                    mInterstitialAd = null;
                }
            });
        }
    }

    /**
     * Hands the file path, book ID, page and text to ReadActivity as extras. It then finishes the
     * host activity, which ends this fragment with it.
     */
    private void OpenReadActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getContext(), ReadActivity.class);
            intent.putExtra("selectedFilePath", selectedFilePath);
            intent.putExtra("BookID", BookID);
            intent.putExtra("CurrentPage", CurrentPage);
            intent.putExtra("TranslatedText", TranslatedText);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }
    /**
     * Extracts the text of selectedFilePath off the UI thread, normalizes it and splits it into
     * TextParts, then hands over to ShowPlaylist. The spinners are hidden and the wait screen
     * shown first, so a failure here goes through showMessage with true to hide the wait screen
     * again.
     */
    private void ReadFile() {
        ShowSpinners(false);
        WaitBackground.setVisibility(View.VISIBLE);
        WaitDialogIsVisible = true;
        showWaitMessageDialog();

        new Thread() {
            @Override
            public void run() {

                // Getting text from file
                String text = "";
                // The extension is whatever follows the last dot, lower-cased, so Tale.PDF selects
                // pdf. A path with no dot is used whole, matches no case and leaves text empty.
                switch (selectedFilePath.substring(selectedFilePath.lastIndexOf(".") + 1).toLowerCase()) {
                    case "txt":
                        text = globalVariable.ReadTxt(selectedFilePath);
                        // Each reader signals failure by returning the string IOException, which
                        // is turned into an empty text here.
                        if (text.equals("IOException")) {
                            showMessage("IOException", true);
                            text = "";
                        }
                        break;
                    case "docx":
                        // Docx is read only on Android 7.0 (API 24) and later; below that the path
                        // is dropped and text stays empty.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            text = globalVariable.ReadDocx(selectedFilePath);
                            if (text.equals("IOException")) {
                                showMessage("IOException", true);
                                text = "";
                            }
                        } else {
                            showMessage("WrongFormat", true);
                            selectedFilePath = null;
                        }
                        break;
                    case "pdf":
                        text = globalVariable.ReadPDF(selectedFilePath);
                        if (text.equals("IOException")) {
                            showMessage("IOException", true);
                            text = "";
                        }
                }

                // Any failed or empty read ends in this branch with an error message, which also
                // hides the wait screen.
                if (text.equals("")) {
                    showMessage("IOException", true);
                } else {
                    // Dashes, both quote kinds, guillemets and the ellipsis are folded into plain
                    // forms and whitespace runs into single spaces. For example «Hi»  … becomes
                    // `Hi` . before the split.
                    text = text.replace("—", "-");
                    text = text.replace("\"", "`");
                    text = text.replace("'", "`");
                    text = text.replace("«", "`");
                    text = text.replace("»", "`");
                    text = text.replace("…", ".");
                    text = text.replaceAll("\\s+", " ");
                    // 9000 is passed as the size argument of splitString. ShowPlaylist switches to
                    // the UI thread itself, because this still runs on the worker thread.
                    TextParts = globalVariable.splitString(text, 9000);
                    ShowPlaylist();
                }
            }
        }.start();
    }

    /**
     * Writes the decoded audio chunks as numbered mp3 files under the app's external files folder,
     * adds each file to the player playlist and starts playback. It runs on the UI thread, reached
     * from runnableSend after the last chunk, and reads TempAudioContents, AudioParts and the
     * title fields left by the earlier steps.
     */
    private void SaveCustomBook() {
        if (getContext() != null) {
            if (isAdded()) {
                // Stopping other songs
                Intent intent = new Intent("Broadcast");
                intent.putExtra("INTENT_TYPE", "PauseService");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

                // Finding fairytales folder
                File mainExternalStorage = getContext().getExternalFilesDir(null);
                String filesExternalStorageString;
                // Files go to a fairytales folder under the app-specific external directory, and
                // are written only while that directory exists and external storage is mounted.
                if (mainExternalStorage != null) {
                    filesExternalStorageString = mainExternalStorage.getAbsolutePath() + "/fairytales/";

                    // Saving audiofiles to fairytales folder
                    String state = Environment.getExternalStorageState();
                    if (Environment.MEDIA_MOUNTED.equals(state)) {
                        File externalStorage = new File(filesExternalStorageString);
                        if (!externalStorage.exists()) {
                            //noinspection ResultOfMethodCallIgnored
                            externalStorage.mkdirs();
                        }

                        // Finding the book parameters
                        String NameForFile = "custom_fairy_tale_";
                        String NameForPlaylist;
                        // Generated tales reuse the same base name each time, so the ten numbered
                        // files of an earlier tale are deleted first; otherwise a shorter new tale
                        // would leave old parts behind.
                        if (CurrentAction.equals("generated_fairy_tale")) {
                            NameForPlaylist = getResources().getString(R.string.my_fairy_tale_name_text);

                            for (int i = 0; i < 10; i++) {

                                // Delete file if it was saved before
                                CurrentPart = i + 1;
                                File externalFile = new File(filesExternalStorageString, NameForFile + CurrentPart + ".mp3");
                                // If File.delete fails or the file still exists, the name is also
                                // passed to Context.deleteFile, which deletes from the app's
                                // private files directory.
                                boolean deleted = externalFile.delete();
                                if (externalFile.exists() || !deleted) {
                                    getContext().deleteFile(externalFile.getName());
                                }
                            }
                        } else {
                            // Loaded books get a name from title, target code and part. Example:
                            // title my tale.pdf, target index 1 and part 2 give my_tale_ru_2_, so
                            // the first chunk is saved as my_tale_ru_2_1.mp3.
                            NameForFile = TitleForDB.replace(".txt", "").replace(".docx", "").replace(".pdf", "").replace(" ", "_");
                            NameForFile += "_" + TranslateCodeArray[TranslateLanguage] + "_" + SelectedPartForDB + "_";
                            // Playlist entries are named ID. title, for example 7. my tale.pdf;
                            // ConfirmDeleteFromListview matches the player's current book against
                            // this prefix form.
                            NameForPlaylist = BookID + ". " + TitleForDB;
                        }

                        // Saving audio files
                        for (int i = 0; i < AudioParts.size(); i++) {
                            // CurrentPart is 1-based here, so chunk i is read from slot
                            // CurrentPart - 1 and written to file number i + 1. A failed write
                            // shows an error and the loop moves on to the next chunk.
                            CurrentPart = i + 1;
                            File externalFile = new File(filesExternalStorageString, NameForFile + CurrentPart + ".mp3");
                            try (OutputStream outputStream = new FileOutputStream(externalFile, false)){
                                outputStream.write(TempAudioContents[CurrentPart - 1]);
                                // Each saved file adds one playlist entry under the shared name
                                // with its part number.
                                globalVariable.addCustomBookInArray(NameForPlaylist, CurrentPart);
                            } catch (NullPointerException | IOException e) {
                                showMessage("CantSaveAudioFile", true);
                            }
                        }

                        // Starting the player
                        WaitBackground.setVisibility(View.GONE);
                        // The wait screen and dialog are hidden before the panels close and the
                        // host starts the player and removes this fragment.
                        WaitDialogIsVisible = false;
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                        }
                        CloseCustomBook();
                        playerActivity.StartPlayer();
                        playerActivity.CloseCustomBookFragment();
                    }
                }
            }
        }
    }

    /**
     * Switches between the create-or-load buttons and the load panel and keeps
     * custom_book_current_window in step, because showMessage and the request failure handlers
     * write text only while it reads load_custom_book.
     */
    private void ShowCustomBookContainer(boolean show) {
        if (show) {
            CreateOrLoadText.setVisibility(View.GONE);
            CreateCustomBook.setVisibility(View.GONE);
            LoadCustomBook.setVisibility(View.GONE);
            playerActivity.custom_book_current_window = "load_custom_book";
            LoadBookContainer.setVisibility(View.VISIBLE);
        } else {
            CreateOrLoadText.setVisibility(View.VISIBLE);
            CreateCustomBook.setVisibility(View.VISIBLE);
            LoadCustomBook.setVisibility(View.VISIBLE);
            playerActivity.custom_book_current_window = "main";
            LoadBookContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Decides what happens to TextParts, on the UI thread. With several parts the user picks one
     * from a list; with one part it is used at once. Plain reading without translation opens the
     * reader directly, and everything else splits the chosen part into AudioParts and goes through
     * the connection check and the ad step.
     */
    private void ShowPlaylist() {
        if (getActivity() != null) {
            if (getContext() != null) {
                getActivity().runOnUiThread(() -> {

                    // Showing playlist if > 1 item
                    if (TextParts.size() > 1) {

                        // If book is just being read without translation
                        if (CurrentAction.equals("read") && SelectedLanguage == TranslateLanguage) {

                            // Plain reading of a multi-part file stores the book with page 1, the
                            // text empty and the part full, and passes empty as TranslatedText to
                            // the reader.
                            CurrentPage = 1;
                            TranslatedText = "empty";
                            BookID = globalVariable.UpdateBookInDB(TitleForDB, FilePathForDB, "1", TranslatedText, "full", "false", "0", TranslateCodeArray[TranslateLanguage]);
                            OpenReadActivity();
                        } else {
                            WaitBackground.setVisibility(View.GONE);
                            WaitDialogIsVisible = false;
                            if (dialog != null) {
                                try {
                                    dialog.dismiss();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The header text differs for listening and for translated reading.
                            if (CurrentAction.equals("listen"))
                                FileNameText.setText(R.string.text_too_long_text);
                            else
                                FileNameText.setText(R.string.text_too_long_2_text);
                            // Each row is the text_part_text label, a space and a 1-based number;
                            // the click handler strips the label again to recover that number.
                            String Text = getResources().getString(R.string.text_part_text) + " ";
                            ArrayList<String> PickerArray = new ArrayList<>();
                            for (int i = 1; i <= TextParts.size(); i++) {
                                PickerArray.add(Text + i);
                            }

                            ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), R.layout.playlist_item, PickerArray);
                            PlayList.setAdapter(adapter);

                            // Setting playlist
                            ConstraintSet playListConstraint = new ConstraintSet();
                            // Height comes from the row count while the list is short and from a
                            // fixed cap once it is long, chosen by orientation and screen size.
                            // Example: in portrait, 4 parts give 4 rows of _27sdp, while 6 parts
                            // on a normal-size screen are capped at _165sdp.
                            playListConstraint.clone(LoadBookContainer);
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                if (TextParts.size() <= 3) {
                                    playListConstraint.constrainHeight(R.id.PlayList, TextParts.size() * getResources().getDimensionPixelSize(R.dimen._27sdp));
                                } else {
                                    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE
                                            || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                                        {
                                            playListConstraint.constrainHeight(R.id.PlayList, getResources().getDimensionPixelSize(R.dimen._80sdp));
                                        }
                                    } else {
                                        {
                                            playListConstraint.constrainHeight(R.id.PlayList, getResources().getDimensionPixelSize(R.dimen._110sdp));
                                        }
                                    }
                                }
                            } else {
                                if (TextParts.size() <= 5) {
                                    playListConstraint.constrainHeight(R.id.PlayList, TextParts.size() * getResources().getDimensionPixelSize(R.dimen._27sdp));
                                } else {
                                    if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                                        playListConstraint.constrainHeight(R.id.PlayList, getResources().getDimensionPixelSize(R.dimen._110sdp));
                                    } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
                                        playListConstraint.constrainHeight(R.id.PlayList, getResources().getDimensionPixelSize(R.dimen._135sdp));
                                    } else {
                                        playListConstraint.constrainHeight(R.id.PlayList, getResources().getDimensionPixelSize(R.dimen._165sdp));
                                    }
                                }
                            }
                            // The new height takes effect on the load panel before the list is
                            // shown and the upload and read buttons are hidden.
                            playListConstraint.applyTo(LoadBookContainer);
                            PlayList.setVisibility(View.VISIBLE);
                            NoticeText.setVisibility(View.GONE);
                            UploadFile.setVisibility(View.GONE);
                            ReadTextFromFile.setVisibility(View.GONE);

                            // Start playing or reading items from playlist
                            PlayList.setOnItemClickListener((parent, view1, position, id) -> {
                                // 999 marks a row whose text did not parse to a number, and such
                                // clicks are ignored.
                                int pos = 999;
                                try {
                                    String ResultString = ((TextView) view1).getText().toString().replace(Text, "");
                                    pos = Integer.parseInt(ResultString);
                                } catch (NumberFormatException e) {
                                    // It is not an int
                                }
                                if (pos != 999) {
                                    CurrentPart = 0;
                                    SelectedPartForDB = String.valueOf(pos);
                                    // pos is 1-based, hence the pos - 1 index; the whole part is
                                    // kept as TranslatedText for the database.
                                    TranslatedText = TextParts.get(pos - 1);
                                    // The chosen part goes out in pieces sized a third of its
                                    // length; for a 9000-character part, 3000 is passed to
                                    // splitString.
                                    AudioParts = globalVariable.splitString(TextParts.get(pos - 1), TextParts.get(pos - 1).length() / 3);
                                    // The result of the connection check arrives in this consumer.
                                    // The wait screen and dialog are shown only once a connection
                                    // is confirmed, and the load panel buttons return at the same
                                    // time.
                                    InternetCheck.Consumer mConsumer = connected -> {
                                        if (!connected) {
                                            showNoInternetDialog();
                                        } else {
                                            PlayList.setVisibility(View.GONE);
                                            NoticeText.setVisibility(View.VISIBLE);
                                            UploadFile.setVisibility(View.VISIBLE);
                                            ReadTextFromFile.setVisibility(View.VISIBLE);
                                            WaitBackground.setVisibility(View.VISIBLE);
                                            WaitDialogIsVisible = true;
                                            showWaitMessageDialog();
                                            // Without the no-ads purchase, a ready ad is shown and
                                            // its callbacks resume the flow later. With no ad
                                            // ready, a new one is requested and the request
                                            // proceeds now.
                                            if (!globalVariable.getNoAdsPayment()) {
                                                if (mInterstitialAd != null) {
                                                    mInterstitialAd.show(getActivity());
                                                    return;
                                                } else {
                                                    LoadAds();
                                                }
                                            }
                                            ContinueLoadingAfterAds();
                                        }
                                    };
                                    InternetCheck mInternetCheck = new InternetCheck(mConsumer);
                                }
                            });
                        }
                    } else {
                        // Single-part plain reading stores and opens the whole text at page 1.
                        if (CurrentAction.equals("read") && SelectedLanguage == TranslateLanguage) {
                            CurrentPage = 1;
                            TranslatedText = TextParts.get(0);
                            BookID = globalVariable.UpdateBookInDB(TitleForDB, FilePathForDB, "1", TranslatedText, "full", "false", "0", TranslateCodeArray[TranslateLanguage]);
                            OpenReadActivity();
                        } else {
                            // A single part is saved under the part name full, and the whole text
                            // is kept as TranslatedText.
                            CurrentPart = 0;
                            SelectedPartForDB = "full";
                            TranslatedText = TextParts.get(0);
                            // Texts of 6000 characters or more are sent in thirds and shorter ones
                            // in halves. A 7500-character text passes 2500 to splitString, a
                            // 4000-character one passes 2000.
                            if (TextParts.get(0).length() >= 6000) {
                                AudioParts = globalVariable.splitString(TextParts.get(0), TextParts.get(0).length() / 3);
                            } else {
                                AudioParts = globalVariable.splitString(TextParts.get(0), TextParts.get(0).length() / 2);
                            }
                            InternetCheck.Consumer mConsumer = connected -> {
                                // The wait screen from ReadFile is still up in this branch, so it
                                // is hidden before the no-connection dialog appears.
                                if (!connected) {
                                    WaitBackground.setVisibility(View.GONE);
                                    WaitDialogIsVisible = false;
                                    if (dialog != null) {
                                        try {
                                            dialog.dismiss();
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    showNoInternetDialog();
                                } else {
                                    if (!globalVariable.getNoAdsPayment()) {
                                        if (mInterstitialAd != null) {
                                            mInterstitialAd.show(getActivity());
                                            return;
                                        } else {
                                            LoadAds();
                                        }
                                    }
                                    ContinueLoadingAfterAds();
                                }
                            };
                            InternetCheck mInternetCheck = new InternetCheck(mConsumer);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows or hides both language labels and both spinners together.
     */
    private void ShowSpinners(boolean show) {
        int visableInt;
        if (show) {
            visableInt = View.VISIBLE;
        } else {
            visableInt = View.GONE;
        }
        LanguageSelectionText.setVisibility(visableInt);
        LanguageSelectionSpinner.setVisibility(visableInt);
        TranslateSelectionText.setVisibility(visableInt);
        TranslateSelectionSpinner.setVisibility(visableInt);
    }

    /**
     * Fetches the service key when the view is created, and again after a request found none. The
     * task keeps no reference to the result beyond the Key field.
     */
    @SuppressLint("StaticFieldLeak")
    private void getKey() {
        class GetKey extends AsyncTask<Void, Void, String>
        {
            @Override
            protected String doInBackground(Void... params) {
                String result = null;
                try {
                    URL url = new URL(ServerAddress.of("https://stats.example/app_stats/k.php"));
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    // If the connection fails or times out, Key stays "empty", and
                    // ContinueLoadingAfterAds reports an error and fetches it again.
                    conn.setConnectTimeout(5000);
                    conn.setRequestProperty("Accept-Charset", "UTF-8");

                    try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                        // Only the first line of the reply is used, stored reversed as Key. It is
                        // written from this background thread and read later by the request
                        // runnables.
                        StringBuffer sb = new StringBuffer(in.readLine());
                        result = "ready";
                        Key = sb.reverse().toString();

                    } catch (SocketTimeoutException ignored) {
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception ignored) {}
                // Returned to onPostExecute, which does nothing with it; the rest of the fragment
                // checks Key instead.
                return result;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
            }
        }

        GetKey mGetKey = new GetKey();
        mGetKey.execute();
    }

    /**
     * Maps an error code to a localized message and shows it in FileNameText. IsConnected true
     * also hides the wait screen and dialog; picker and path errors pass false because no wait
     * screen is up then. Codes without a case leave the message empty, and nothing is written
     * unless the load panel is the current window.
     */
    private void showMessage(String Error, boolean IsConnected) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                // Preparing error message
                String ErrorText = "";

                switch (Error) {
                    case "PathIsNull":
                    case "DataIsNull":
                    case "FilePickerError":
                    case "WrongFormat":
                        // Below Android 7.0 the retry hint uses a different string, in line with
                        // the picker offering no docx there.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            ErrorText = getResources().getString(R.string.try_again_choosing_file_text);
                        } else {
                            ErrorText = getResources().getString(R.string.try_again_choosing_file_less_24_text);
                        }
                        break;
                    case "IOException":
                    case "FileNotUploaded":
                        // Read errors show the message followed by the path that failed.
                        ErrorText = getResources().getString(R.string.file_not_readable_text) + " " + selectedFilePath;
                        break;
                    case "FileNotFoundException":
                    case "FileIsNull":
                        ErrorText = getResources().getString(R.string.file_not_found_text) + " " + selectedFilePath;
                        break;
                    case "CantReadServerResponse":
                    case "MalformedURLException":
                        ErrorText = getResources().getString(R.string.try_again_text);
                        break;
                    case "CantSaveAudioFile":
                        ErrorText = getResources().getString(R.string.cant_save_file_text);
                        break;
                }

                // Showing error message
                if (IsConnected) {
                    // Only callers that raised the wait screen pass true, so a picker error cannot
                    // close an unrelated dialog.
                    WaitBackground.setVisibility(View.GONE);
                    WaitDialogIsVisible = false;
                    if (dialog != null) {
                        try {
                            dialog.dismiss();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The notice switches to the bad-notice text whenever an error is shown in the
                // load panel.
                if (playerActivity.custom_book_current_window.equals("load_custom_book")) {
                    NoticeText.setText(R.string.bad_notice_text);
                    FileNameText.setText(ErrorText);
                }
            });
        }
    }

    // Sends the current text part to the speech synthesis service
    private Runnable runnableSend = new Runnable()
    {
        @SuppressLint("SetTextI18n")
        @Override
        public void run () {
            if (getActivity() != null) {
                // Creating json objects for request
                JSONObject AudioContent = new JSONObject();
                // Request body for the speech synthesis endpoint: MP3 output with a handset
                // effects profile, speaking rate 0.85, one chunk of text and the voice of the
                // target language.
                JSONObject Voice = new JSONObject();
                JSONObject Input = new JSONObject();
                try {
                    AudioContent.put("audioEncoding", "MP3");
                    AudioContent.put("effectsProfileId", "handset-class-device");
                    AudioContent.put("speakingRate", "0.85");
                    AudioContent.put("pitch", "0");
                    // Only the chunk at CurrentPart is sent; each response advances CurrentPart
                    // and starts the next request.
                    Input.put("text", AudioParts.get(CurrentPart));
                    // Uses TranslateLanguage because, after translation, the chunks already hold
                    // text in the target language.
                    Voice.put("languageCode", LanguageCodeArray[TranslateLanguage]);
                    Voice.put("name", LanguageNameArray[TranslateLanguage]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Preparing json object for request
                JSONObject json = new JSONObject();
                // The three parts are nested under audioConfig, input and voice, the field names
                // the endpoint expects.
                try {
                    json.put("audioConfig", AudioContent);
                    json.put("input", Input);
                    json.put("voice", Voice);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sending request
                OkHttpClient client = new OkHttpClient();
                // A new client is built for each chunk. The call is queued, and both callbacks run
                // on an OkHttp thread, which is why UI work is posted to the main thread.
                String mURL = ServerAddress.of("https://texttospeech.googleapis.com/v1beta1/text:synthesize");
                RequestBody body = RequestBody.create(MediaType
                        .parse("application/json; charset=utf-8"), json.toString());
                Request request = new Request.Builder()
                        .url(mURL)
                        .addHeader("X-Goog-Api-Key", Key)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // A network failure ends the whole chain: the wait screen closes, the
                        // exception message is shown and the upload and read buttons are hidden.
                        if (isAdded()) {
                            getActivity().runOnUiThread(() -> {
                                WaitBackground.setVisibility(View.GONE);
                                WaitDialogIsVisible = false;
                                if (dialog != null) {
                                    try {
                                        dialog.dismiss();
                                    } catch (NullPointerException e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                if (playerActivity.custom_book_current_window.equals("load_custom_book")) {
                                    NoticeText.setText(R.string.bad_notice_text);
                                    FileNameText.setText(e.getMessage());
                                    UploadFile.setVisibility(View.GONE);
                                    ReadTextFromFile.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                        // A response that will not be read is closed so its connection is
                        // released.
                        if (getContext() == null || !isAdded() || response.code() != 200) {
                            response.close();
                        }
                        if (getContext() != null) {
                            if (isAdded()) {
                                if (response.code() == 200 && response.body() != null) {
                                    String responseString = response.body().string();

                                    JsonObject jobj = new JsonParser().parse(responseString).getAsJsonObject();

                                    if (jobj != null) {
                                        // toString on the Gson element keeps the JSON quotes, so
                                        // they are stripped before Base64 decoding.
                                        String Base64Contents = jobj.get("audioContent").toString();
                                        Base64Contents = Base64Contents.replace("\"", "");
                                        // The bytes of chunk n land in slot n, the order
                                        // SaveCustomBook reads them back in.
                                        TempAudioContents[CurrentPart] = Base64.decode(Base64Contents, Base64.DEFAULT);

                                        // Chunks are sent strictly one after another, so the audio
                                        // slots fill in order and CurrentPart is never used by two
                                        // requests at once.
                                        CurrentPart++;
                                        if (CurrentPart < AudioParts.size()) {
                                            try {
                                                getActivity().runOnUiThread(() -> {
                                                    Thread thread = new Thread(runnableSend);
                                                    thread.start();
                                                });
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // After the last chunk CurrentPart returns to 0, ready
                                            // for a later run.
                                            CurrentPart = 0;

                                            // If listen then add text to database
                                            if (CurrentAction.equals("listen")) {
                                                // Listening to a loaded book records it with the
                                                // audio flag true and the chunk count, which is also
                                                // the number of mp3 files SaveCustomBook is about to
                                                // write; generated tales are not recorded.
                                                BookID = globalVariable.UpdateBookInDB(TitleForDB, FilePathForDB, "1", TranslatedText, SelectedPartForDB, "true", String.valueOf(AudioParts.size()), TranslateCodeArray[TranslateLanguage]);
                                            }

                                            // Saving audio files
                                            try {
                                                // Saving runs on the UI thread because it updates
                                                // views and starts the player.
                                                getActivity().runOnUiThread(() -> SaveCustomBook());
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        return;
                                    }
                                }
                                // Non-200 replies, missing bodies and a null parse all end here
                                // with the retry message.
                                showMessage("CantReadServerResponse", true);
                            }
                        }
                    }
                });
            }
        }
    };

    // Sends the current text part to the translation service
    private Runnable translateSend = new Runnable()
    {
        @SuppressLint("SetTextI18n")
        @Override
        public void run () {
            if (getActivity() != null) {
                // Creating json object for request
                JSONObject json = new JSONObject();
                try {
                    // Source and target come from the two spinner positions, and format text marks
                    // the chunk as plain text rather than HTML.
                    json.put("q", AudioParts.get(CurrentPart));
                    json.put("source", TranslateCodeArray[SelectedLanguage]);
                    json.put("target", TranslateCodeArray[TranslateLanguage]);
                    json.put("format", "text");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sending request
                OkHttpClient client = new OkHttpClient();
                // Same request shape as runnableSend: a fresh client, the same key header and an
                // asynchronous call.
                String mURL = ServerAddress.of("https://translation.googleapis.com/language/translate/v2");
                RequestBody body = RequestBody.create(MediaType
                        .parse("application/json; charset=utf-8"), json.toString());
                Request request = new Request.Builder()
                        .url(mURL)
                        .addHeader("X-Goog-Api-Key", Key)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // A network failure ends the chain here too, with the exception message
                        // shown in the load panel.
                        if (isAdded()) {
                            getActivity().runOnUiThread(() -> {
                                WaitBackground.setVisibility(View.GONE);
                                WaitDialogIsVisible = false;
                                if (dialog != null) {
                                    try {
                                        dialog.dismiss();
                                    } catch (NullPointerException e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                if (playerActivity.custom_book_current_window.equals("load_custom_book")) {
                                    NoticeText.setText(R.string.bad_notice_text);
                                    FileNameText.setText(e.getMessage());
                                    UploadFile.setVisibility(View.GONE);
                                    ReadTextFromFile.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull final Response response) throws IOException {
                        if (getContext() == null || !isAdded() || response.code() != 200) {
                            response.close();
                        }
                        if (getContext() != null) {
                            if (isAdded()) {
                                if (response.code() == 200 && response.body() != null) {
                                    String responseString = response.body().string();
                                    try {
                                        // The translation is read from
                                        // data.translations[0].translatedText.
                                        JSONObject obj = new JSONObject(responseString);

                                        JSONObject temp = obj.getJSONObject("data");

                                        JSONArray sentences = temp.getJSONArray("translations");

                                        JSONObject jsonObjectTypes = sentences.getJSONObject(0);
                                        // Each translation is appended with a trailing space and
                                        // also replaces its chunk in AudioParts, so a later
                                        // runnableSend speaks the translated text. Example: chunks
                                        // Hello and World translated to Hola and Mundo give
                                        // TranslatedText Hola Mundo followed by a space.
                                        TranslatedText = TranslatedText + jsonObjectTypes.getString("translatedText") + " ";
                                        AudioParts.set(CurrentPart, jsonObjectTypes.getString("translatedText"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        // A reply without the expected fields stops the chain with
                                        // the retry message.
                                        showMessage("CantReadServerResponse", true);
                                        return;
                                    }

                                    // An empty result falls through to the retry message instead
                                    // of advancing.
                                    if (!TranslatedText.equals("")) {
                                        CurrentPart++;
                                        // The next chunk is translated only after this one has
                                        // been stored, keeping the appended text in chunk order.
                                        if (CurrentPart < AudioParts.size()) {
                                            try {
                                                getActivity().runOnUiThread(() -> {
                                                    Thread thread1 = new Thread(translateSend);
                                                    thread1.start();
                                                });
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                getActivity().runOnUiThread(() -> {

                                                    // Once all chunks are translated, the book is stored
                                                    // with its full translated text and the audio flag
                                                    // false.
                                                    BookID = globalVariable.UpdateBookInDB(TitleForDB, FilePathForDB, "1", TranslatedText, SelectedPartForDB, "false", "0", TranslateCodeArray[TranslateLanguage]);

                                                    // Listening restarts at chunk 0 with speech
                                                    // synthesis on the translated chunks; reading opens
                                                    // the reader at page 1.
                                                    if (CurrentAction.equals("listen")) {
                                                        CurrentPart = 0;
                                                        Thread thread = new Thread(runnableSend);
                                                        thread.start();
                                                    } else {
                                                        CurrentPage = 1;
                                                        OpenReadActivity();
                                                    }

                                                });
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        return;
                                    }
                                }
                                showMessage("CantReadServerResponse", true);
                            }
                        }
                    }
                });
            }
        }
    };

    // Method for initializing and showing dialogs
    private void showUploadDialog() {
        // Builds the custom_book upload dialog through MyDialogBuilder, keeps it in dialog and
        // gives its window a transparent background so only the layout's own drawing shows.
        if (getContext() != null) {
            if (isAdded()) {
                dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "custom_book", "upload_dialog", "", getFragmentManager());
                dialog.show();
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Same pattern for create_audio_dialog, shown by CreateAudioFromListview before
     * ConfirmCreateAudioFromListview runs.
     */
    private void showCreateAudioDialog() {
        if (getContext() != null) {
            if (isAdded()) {
                dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "custom_book", "create_audio_dialog", "", getFragmentManager());
                dialog.show();
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Same pattern for no_additional_heroes, shown by GenerateCustomBookText when no secondary
     * hero is selected.
     */
    private void showNoAdditionalHeroesDialog() {
        if (getContext() != null) {
            if (isAdded()) {
                dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "custom_book", "no_additional_heroes", "", getFragmentManager());
                dialog.show();
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Same pattern for too_much_additional_heroes, shown by onClick when a fifth secondary hero is
     * tapped.
     */
    private void showTooMuchAdditionalHeroesDialog() {
        if (getContext() != null) {
            if (isAdded()) {
                dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "custom_book", "too_much_additional_heroes", "", getFragmentManager());
                dialog.show();
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Same pattern for delete_dialog, passing Title to the builder as its extra argument;
     * DeletingFromListview builds that title.
     */
    private void showDeleteDialog(String Title) {
        if (getContext() != null) {
            if (isAdded()) {
                dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "custom_book", "delete_dialog", Title, getFragmentManager());
                dialog.show();
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Same pattern for wait_message, shown together with WaitBackground while a file is read or a
     * request chain runs.
     */
    private void showWaitMessageDialog() {
        if (getContext() != null) {
            if (isAdded()) {
                dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "custom_book", "wait_message", "", getFragmentManager());
                dialog.show();
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * Same pattern for the usual no_internet dialog, shown when a connection check fails.
     */
    private void showNoInternetDialog() {
        if (getContext() != null) {
            if (isAdded()) {
                dialog = new MyDialogBuilder().getMyDialog(getContext(), getLayoutInflater(), "usual", "no_internet", "", getFragmentManager());
                dialog.show();
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    // Workflow methods
    void ShowFilePicker() {
        // Opens the system picker for text, pdf and, from Android 7.0, docx files, after closing
        // any open dialog and resetting the load panel. The result comes back to onActivityResult
        // with PICK_FILE_REQUEST.
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        ShowSpinners(false);

        // The list is hidden and the upload and read buttons restored, in case the panel was
        // showing parts or saved books.
        PlayList.setVisibility(View.GONE);
        NoticeText.setVisibility(View.VISIBLE);
        UploadFile.setVisibility(View.VISIBLE);
        ReadTextFromFile.setVisibility(View.VISIBLE);
        Intent chooseFile = new Intent();
        chooseFile.setType("*/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final String[] MIMETYPES;
            MIMETYPES = new String[]{"text/plain", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/pdf"};
            chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, MIMETYPES);
            chooseFile.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooseFile.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String[] MIMETYPES;
            MIMETYPES = new String[]{"text/plain", "application/pdf"};
            chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, MIMETYPES);
            chooseFile.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            chooseFile.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            chooseFile.setAction(Intent.ACTION_GET_CONTENT);
        }
        // The chooser title comes from the file_picker_text resource.
        Intent showChooser = Intent.createChooser(chooseFile, getResources().getString(R.string.file_picker_text));
        startActivityForResult(showChooser, PICK_FILE_REQUEST);
    }

    /**
     * Handles the picker result. The load panel is shown even when picking was cancelled, so the
     * error has a place to appear.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShowCustomBookContainer(true);
        // check if the request code is same as what is passed here it is 2
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_FILE_REQUEST:
                    if (data != null) {
                        if (data.getData() != null) {
                            // The raw URI string is kept for the database; ReadingFromListview
                            // parses it again later to reopen the file.
                            FilePathForDB = data.getData().toString();
                            if (getActivity() != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    // Only the read and write grant bits of the returned flags are
                                    // kept, as takePersistableUriPermission accepts; the persisted
                                    // grant is what lets the stored URI be opened in a later
                                    // session.
                                    int takeFlags = data.getFlags();
                                    takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
                                    getActivity().getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
                                }
                            }

                            // A new pick must reach the language choices, not the reader, so the
                            // saved-book flag is cleared before resolving.
                            ReturnFromListview = false;
                            // The outcome of resolving the URI to a file path arrives in
                            // PickiTonCompleteListener.
                            pickiT.getPath(data.getData(), Build.VERSION.SDK_INT);
                        } else {
                            // A result with no URI, or no result data, is reported without
                            // touching the wait screen.
                            showMessage("DataIsNull", false);
                        }

                    } else {
                        showMessage("DataIsNull", false);
                    }
                    break;
            }
        } else {
            // Any result code other than RESULT_OK, including a cancelled picker, is reported as a
            // picker error.
            showMessage("FilePickerError", false);
        }
    }

    /**
     * Lists the books saved in the database in the load panel through CustomBookAdapter, closing
     * any open dialog and hiding the spinners and upload controls first.
     */
    void ShowExistingBooks(View view) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        ShowCustomBookContainer(true);
        ShowSpinners(false);
        NoticeText.setVisibility(View.GONE);
        // The header switches to the saved-books text while the list is shown.
        FileNameText.setText(R.string.own_books_text);
        UploadFile.setVisibility(View.GONE);
        ReadTextFromFile.setVisibility(View.GONE);

        // Filling ListView
        customBookAdapter = new CustomBookAdapter(view.getContext(), globalVariable.GetOwnBooksFromDB());
        PlayList.setAdapter(customBookAdapter);

        // Setting list height
         ConstraintSet playListConstraint = new ConstraintSet();
         playListConstraint.clone(LoadBookContainer);
        // Height is the row count times _36sdp while the list is short, then a fixed cap. In
        // landscape, up to three rows are sized, so two books give 2 × _36sdp and more are capped
        // at _108sdp; in portrait up to four rows, then a cap that depends on screen size.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (customBookAdapter.getCount() <= 3) {
                playListConstraint.constrainHeight(R.id.PlayList, customBookAdapter.getCount() * getResources().getDimensionPixelSize(R.dimen._36sdp));
            } else {
                playListConstraint.constrainHeight(R.id.PlayList, getResources().getDimensionPixelSize(R.dimen._108sdp));
            }
        } else {
            if (customBookAdapter.getCount() <= 4) {
                playListConstraint.constrainHeight(R.id.PlayList, customBookAdapter.getCount() * getResources().getDimensionPixelSize(R.dimen._36sdp));
            } else {
                if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                    playListConstraint.constrainHeight(R.id.PlayList, getResources().getDimensionPixelSize(R.dimen._144sdp));
                }
                else {
                    playListConstraint.constrainHeight(R.id.PlayList, getResources().getDimensionPixelSize(R.dimen._185sdp));
                }
            }
        }
         playListConstraint.applyTo(LoadBookContainer);
        PlayList.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after the delete dialog, using ListviewPos and BookID set by DeletingFromListview. When
     * the book has audio, a player that is on this book is moved to a random popular audio book
     * first, then the numbered mp3 files are deleted; on confirmation the database row and adapter
     * row are removed in every case.
     */
    void ConfirmDeleteFromListview(View view, boolean Confirm) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        if (Confirm) {
            // Deleting audio files of the book
            if (customBookAdapter.getAudioParts(ListviewPos) > 0) {
                // The player's current book name is compared with the ID. title form that
                // SaveCustomBook and ListeningFromListview build, so ID 7 matches 7. my tale.pdf.
                if (globalVariable.CheckCurrentOwnBookInDB() && globalVariable.getBookNameFromList().startsWith(BookID + ". ")) {
                    // Stopping other songs
                    Intent intent = new Intent("Broadcast");
                    intent.putExtra("INTENT_TYPE", "PauseService");
                    LocalBroadcastManager.getInstance(view.getContext()).sendBroadcast(intent);

                    // Starting new player
                    globalVariable.setMainActivitySelectedType("Audio");
                    // The player is switched to the audio catalogue before a new book is chosen,
                    // so playback does not stay on files about to be deleted.
                    globalVariable.setSearchSelectedType("All");
                    globalVariable.CreateFullAdditionalBooksInfo();
                    Random r = new Random();
                    // nextInt(20) picks an index from 0 to 19.
                    globalVariable.setBookNameFromList(globalVariable.getRandomPopularBook(r.nextInt(20)));
                    playerActivity.StartPlayer();
                }

                File mainExternalStorage = view.getContext().getExternalFilesDir(null);
                String filesExternalStorageString = "";
                if (mainExternalStorage != null) {
                    filesExternalStorageString = mainExternalStorage.getAbsolutePath() + "/fairytales/";

                    // Delete child files
                    for (int i = 0; i < customBookAdapter.getAudioParts(ListviewPos); i++) {

                        // Delete file if it was saved before
                        CurrentPart = i + 1;
                        // Each file name is the prefix returned by GetOwnBookAudioUrl plus a
                        // 1-based number and .mp3, the same numbering SaveCustomBook used.
                        File externalFile = new File(filesExternalStorageString, globalVariable.GetOwnBookAudioUrl(BookID) + CurrentPart + ".mp3");
                        boolean deleted = externalFile.delete();
                        // As in SaveCustomBook, a file that survives File.delete is also passed to
                        // Context.deleteFile.
                        if (externalFile.exists() || !deleted) {
                            view.getContext().deleteFile(externalFile.getName());
                        }
                    }
                }
            }

            // Delete from database and list
            globalVariable.DeleteOwnCustomBook(BookID);
            // The adapter row is removed by position and the list refreshed, after the database
            // row for BookID.
            customBookAdapter.DeleteOwnCustomBook(ListviewPos);
            customBookAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After the create-audio dialog, restores title, URI, text and part for the row at ListviewPos
     * and runs the listen flow on the stored text. Source and target are set to the same position
     * found by matching the row's language code, so ContinueLoadingAfterAds goes straight to
     * speech; if no code matches, both keep their earlier values.
     */
    void ConfirmCreateAudioFromListview(boolean Create) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        if (Create) {
            CurrentAction = "listen";
            CurrentPart = 0;
            TitleForDB = customBookAdapter.getTitle(ListviewPos);
            FilePathForDB = customBookAdapter.getFileUrl(ListviewPos);
            TranslatedText = customBookAdapter.getTranslatedText(ListviewPos);
            SelectedPartForDB = customBookAdapter.getGlobalPart(ListviewPos);
            // A linear search over TranslateCodeArray turns the stored code back into a spinner
            // position; for ru the position is 1.
            for (int i = 0; i < TranslateCodeArray.length; i++) {
                if (TranslateCodeArray[i].equals(customBookAdapter.getLanguage(ListviewPos))) {
                    SelectedLanguage = i;
                    TranslateLanguage = i;
                    break;
                }
            }
            // Same split rule as a single loaded part: thirds from 6000 characters up, halves
            // below.
            if (TranslatedText.length() >= 6000) {
                AudioParts = globalVariable.splitString(TranslatedText, TranslatedText.length() / 3);
            } else {
                AudioParts = globalVariable.splitString(TranslatedText, TranslatedText.length() / 2);
            }
            // Like the part list, the wait screen is raised only after the connection check
            // succeeds, then the ad step decides when the request starts.
            InternetCheck.Consumer mConsumer = connected -> {
                if (!connected) {
                    showNoInternetDialog();
                } else {
                    PlayList.setVisibility(View.GONE);
                    NoticeText.setVisibility(View.VISIBLE);
                    UploadFile.setVisibility(View.VISIBLE);
                    ReadTextFromFile.setVisibility(View.VISIBLE);
                    WaitBackground.setVisibility(View.VISIBLE);
                    WaitDialogIsVisible = true;
                    showWaitMessageDialog();
                    if (!globalVariable.getNoAdsPayment()) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(getActivity());
                            return;
                        } else {
                            LoadAds();
                        }
                    }
                    ContinueLoadingAfterAds();
                }
            };
            InternetCheck mInternetCheck = new InternetCheck(mConsumer);
        }
    }

    /**
     * Returns to the create-or-load screen and restores the load panel controls that the lists
     * hide.
     */
    void CloseCustomBook() {
        ShowCustomBookContainer(false);
        PlayList.setVisibility(View.GONE);
        NoticeText.setVisibility(View.VISIBLE);
        UploadFile.setVisibility(View.VISIBLE);
        ReadTextFromFile.setVisibility(View.VISIBLE);
        CreateBookContainer.setVisibility(View.GONE);
    }

    /**
     * Prepares the reopening of a saved book. The row's ID, text and page are kept and
     * ReturnFromListview is set, so the path resolved from the stored URI opens the reader
     * directly.
     */
    void ReadingFromListview(int position) {
        ListviewPos = position;
        BookID = customBookAdapter.getBookID(ListviewPos);
        TranslatedText = customBookAdapter.getTranslatedText(ListviewPos);
        CurrentPage = customBookAdapter.getCurrentPage(ListviewPos);
        ReturnFromListview = true;
        pickiT.getPath(Uri.parse(customBookAdapter.getFileUrl(ListviewPos)), Build.VERSION.SDK_INT);
    }

    /**
     * Adds one playlist entry per stored audio part, numbered from 1, under ID. title, matching
     * how SaveCustomBook named them, then starts the player and closes this fragment.
     */
    void ListeningFromListview(int p) {
        ListviewPos = p;
        String NameForPlaylist = customBookAdapter.getBookID(ListviewPos) + ". " + customBookAdapter.getTitle(ListviewPos);
        for (int i = 0; i < customBookAdapter.getAudioParts(ListviewPos); i++) {
            // Adding items to playlist
            globalVariable.addCustomBookInArray(NameForPlaylist, i + 1);
        }
        CloseCustomBook();
        playerActivity.StartPlayer();
        playerActivity.CloseCustomBookFragment();
    }

    /**
     * Stores the row and ID for ConfirmDeleteFromListview and shows a title in the delete dialog.
     */
    void DeletingFromListview(int p) {
        ListviewPos = p;
        BookID = customBookAdapter.getBookID(ListviewPos);
        String NameForDelete = customBookAdapter.getTitle(ListviewPos);
        // Books saved from one part add the part label and number, for example my tale.pdf, Part
        // 2; whole books show only the title.
        if (!customBookAdapter.getGlobalPart(ListviewPos).equals("full")) {NameForDelete += ", " + getResources().getString(R.string.text_part_text) + " " + customBookAdapter.getGlobalPart(ListviewPos);}
        showDeleteDialog(NameForDelete);
    }

    /**
     * Stores the row and ID, then shows the dialog whose answer reaches
     * ConfirmCreateAudioFromListview.
     */
    void CreateAudioFromListview(int p) {
        ListviewPos = p;
        BookID = customBookAdapter.getBookID(ListviewPos);
        showCreateAudioDialog();
    }

    // The PickiT methods are used to find the actual path name
    @Override
    public void PickiTonStartListener() {

    }

    /**
     * Receives the path resolved by PickiT. A successful, non-empty path to an existing file
     * either opens the reader for a saved book or, for a new pick, checks the extension, shows the
     * decoded name and sets up the language spinners. Other outcomes show an error, or PickiT's
     * Reason when resolving failed.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void PickiTonCompleteListener(String path, boolean wasDriveFile, boolean wasUnknownProvider, boolean wasSuccessful, String Reason) {
        if (wasSuccessful) {
            selectedFilePath = path;
            if (selectedFilePath != null) {
                if (!selectedFilePath.equals("")) {
                    File selectedFile = new File(selectedFilePath);
                    // A path that does not name a regular file is dropped so the read and upload
                    // buttons report a missing path.
                    if (!selectedFile.isFile()) {
                        showMessage("FileIsNull", false);
                        selectedFilePath = null;
                    } else {
                        // Set by ReadingFromListview: the fields for the reader are already filled
                        // from the saved row.
                        if (ReturnFromListview) {
                            OpenReadActivity();
                        } else {
                            // Recognizing file type
                            String fileExtension = selectedFilePath.substring(selectedFilePath.lastIndexOf(".") + 1).toLowerCase();
                            boolean proceed = true;
                            // Docx needs Android 7.0 or later, the same rule ReadFile applies.
                            if (fileExtension.equals("docx")) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                    showMessage("WrongFormat", false);
                                    selectedFilePath = null;
                                    proceed = false;
                                }
                            }
                            if (proceed) {
                                // Only txt, docx and pdf reach the spinners; anything else is
                                // reported and the path dropped.
                                if (fileExtension.equals("txt") || fileExtension.equals("docx") || fileExtension.equals("pdf")) {
                                    NoticeText.setText(R.string.good_notice_text);

                                    // Getting file name
                                    String SplitingSlash[] = selectedFilePath.split("/");
                                    int lastString = SplitingSlash.length - 1;
                                    // The title is the last path segment, lower-cased and then
                                    // URL-decoded, so a path ending in My%20Tale.TXT gives my
                                    // tale.txt.
                                    TitleForDB = SplitingSlash[lastString].toLowerCase();
                                    try {
                                        TitleForDB = URLDecoder.decode(TitleForDB, "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        // not going to happen
                                        e.printStackTrace();
                                    }

                                    // Files named tempfile with a supported extension are shown
                                    // under the generic book_from_internet_text title.
                                    if (TitleForDB.equalsIgnoreCase("tempfile.txt") || TitleForDB.equalsIgnoreCase("tempfile.docx") || TitleForDB.equalsIgnoreCase("tempfile.pdf"))
                                        TitleForDB = getResources().getString(R.string.book_from_internet_text);
                                    FileNameText.setText(TitleForDB);

                                    // Spinner 1
                                    ShowSpinners(true);
                                    // Create an ArrayAdapter using the string array and a custom layout
                                    if (getContext() != null) {
                                        // Both spinners share one adapter over
                                        // custom_book_language_array, so a position means the same
                                        // language in each spinner and in the code arrays.
                                        ArrayAdapter adapter = ArrayAdapter.createFromResource(getContext(),
                                                R.array.custom_book_language_array, R.layout.spinner_item);
                                        // Specify the layout to use when the list of choices appears
                                        adapter.setDropDownViewResource(R.layout.spinner_item);
                                        // Apply the adapter to the spinner
                                        LanguageSelectionSpinner.setAdapter(adapter);
                                        TranslateSelectionSpinner.setAdapter(adapter);
                                    }


                                    // Set default language
                                    if (globalVariable.getCurrentLocale().equals("ru")) {
                                        // The Russian locale defaults both spinners to position 1,
                                        // which is ru in TranslateCodeArray, and other locales to
                                        // position 0. The fields are set directly because the
                                        // listeners are attached only afterwards.
                                        LanguageSelectionSpinner.setSelection(1, true);
                                        SelectedLanguage = 1;
                                        TranslateSelectionSpinner.setSelection(1, true);
                                        TranslateLanguage = 1;
                                    } else {
                                        LanguageSelectionSpinner.setSelection(0, true);
                                        SelectedLanguage = 0;
                                        TranslateSelectionSpinner.setSelection(0, true);
                                        TranslateLanguage = 0;
                                    }

                                    // Source language choice
                                    LanguageSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        // Later choices update the fields; equal source and target
                                        // positions mean no translation is needed.
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            SelectedLanguage = LanguageSelectionSpinner.getSelectedItemPosition();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });
                                    // Target language choice
                                    TranslateSelectionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            TranslateLanguage = TranslateSelectionSpinner.getSelectedItemPosition();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });
                                } else {
                                    showMessage("WrongFormat", false);
                                    selectedFilePath = null;
                                }
                            }
                        }
                    }
                } else {
                    showMessage("PathIsNull", false);
                }
            } else {
                showMessage("PathIsNull", false);
            }
        } else {
            // Showing the reason why the path could not be found
            NoticeText.setText(R.string.bad_notice_text);
            FileNameText.setText(Reason);
        }
    }

    @Override
    public void PickiTonProgressUpdate(int progress) {

    }

    /**
     * Branches on the number that globalVariable.translateIdToIndex returns for the clicked view's
     * ID.
     */
    @Override
    public void onClick(View v) {
        switch (globalVariable.translateIdToIndex(v.getId())) {
            // Main hero: the clicked button's content description becomes MainHero and only that
            // button keeps the active background.
            case 81:
                MainHero = v.getContentDescription().toString();
                for (int i = 0; i < MainHeroButtonsIDs.length; i++) {
                    MainHeroButtons[i].setBackgroundResource(R.drawable.custom_book_animals_inactive);
                }
                v.setBackgroundResource(R.drawable.custom_book_animals_active);
                break;
            // Secondary hero toggle. A second tap removes the hero; at most four can be selected,
            // and a further tap shows a dialog instead.
            case 82:
                if (SecondaryHeroes.contains(v.getContentDescription().toString())) {
                    SecondaryHeroes.remove(v.getContentDescription().toString());
                    v.setBackgroundResource(R.drawable.custom_book_animals_inactive);
                }
                else {
                    if (SecondaryHeroes.size() < 4) {
                        SecondaryHeroes.add(v.getContentDescription().toString());
                        v.setBackgroundResource(R.drawable.custom_book_animals_active);
                    }
                    else {
                        showTooMuchAdditionalHeroesDialog();
                    }
                }
                break;
            // Generating needs a connection and the write permission. When the permission is
            // missing it is requested with code 25 and nothing is generated on this tap.
            case 83:
                InternetCheck.Consumer mConsumer = connected -> {
                    if (!connected) {
                        showNoInternetDialog();
                    } else if (getActivity() != null
                            && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // Check permissions
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 25);
                    } else {
                        CurrentAction = "generated_fairy_tale";
                        GenerateCustomBookText();
                    }
                };
                InternetCheck mInternetCheck = new InternetCheck(mConsumer);
                break;
            // Replaces the header text with the no-money string.
            case 84:
                CreateOrLoadText.setText(R.string.custom_book_no_money_text);
                break;
            // The read permission is asked for first, with code 26, then the write permission,
            // with code 27; each tap makes at most one request.
            case 85:
                // Check permissions
                if (getActivity() != null
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 26);
                } else if (getActivity() != null
                        && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 27);
                } else {
                    // With both permissions, the upload dialog appears when saved books exist,
                    // otherwise the picker opens directly.
                    if (globalVariable.CheckOwnBooksInDB() > 0) {
                        showUploadDialog();
                    } else {
                        ShowFilePicker();
                    }
                }
                break;
            // Needs a resolved file path and sets CurrentAction to listen, which ShowPlaylist and
            // the request chains branch on.
            case 86:
                if (selectedFilePath != null) {
                    CurrentAction = "listen";
                    ReadFile();
                } else
                    showMessage("PathIsNull", false);
                break;
            // Same choice between upload dialog and picker as above, without the permission
            // checks.
            case 87:
                if (globalVariable.CheckOwnBooksInDB() > 0) {
                    showUploadDialog();
                } else {
                    ShowFilePicker();
                }
                break;
            // Same as case 86 but with CurrentAction read, which leads to the reader rather than
            // to audio.
            case 88:
                if (selectedFilePath != null) {
                    CurrentAction = "read";
                    ReadFile();
                } else
                    showMessage("PathIsNull", false);
                break;
        }
    }

    /**
     * Builds a story from string resources whose names are assembled from the current book number,
     * the heroes and random choices, applies hero and treat name replacements, splits the story
     * and starts speech synthesis through the ad step.
     */
    void GenerateCustomBookText() {

        // If no additional hero is selected
        if (SecondaryHeroes.size() == 0)
        {
            // A story needs at least one secondary hero.
            showNoAdditionalHeroesDialog();
        } else {
            if (getContext() != null) {
                if (isAdded()) {
                    Random r = new Random();

                    int place, treat, day_part;

                    // Adding start
                    String CurrentText = "";
                    int currentBook = globalVariable.getCurrentCustomBook();
                    // Clears the transition picks of any earlier story before new ones are drawn.
                    for (int i = 0; i < 6; i++) {
                        UsedDialogs[i] = 999;
                    }
                    // Book 0: place picks one of five openings, 0 to 4, and treat a number from 1
                    // to 3.
                    if (currentBook == 0) {
                        // 5 variants of start
                        place = r.nextInt(5);
                        // Choosing treat
                        treat = (r.nextInt(3)) + 1;

                        String name = "friendship_start_0_" + place + "_text";

                        int resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                        CurrentText = "" + this.getResources().getString(resourceId);

                        // Opening 4 uses treat resources 5 to 7 followed by treat 8; the others
                        // use 1 to 3 followed by treat 4. Example: place 2 and treat 3 add
                        // friendship_treat_0_3_text, then friendship_treat_0_4_text.
                        if (place == 4) {
                            // Adding treat
                            name = "friendship_treat_0_" + (treat + 4) + "_text";
                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText += (" " + this.getResources().getString(resourceId));

                            // Adding treat2
                            name = "friendship_treat_0_8_text";
                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText += (" " + this.getResources().getString(resourceId));
                        } else {
                            // Adding treat
                            name = "friendship_treat_0_" + treat + "_text";
                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText += (" " + this.getResources().getString(resourceId));

                            // Adding treat2
                            name = "friendship_treat_0_4_text";
                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText += (" " + this.getResources().getString(resourceId));
                        }

                        // Heroes are visited in shuffled order, and some variant choices depend on
                        // flags set by heroes visited earlier: squirrel with variant 2 or titmouse
                        // with 3 sets SecondTreatUsed, hedgehog with 2 sets UsedSick.
                        Collections.shuffle(SecondaryHeroes);
                        boolean UsedSick = false;
                        boolean SecondTreatUsed = false;
                        int i = 0;
                        for (String Hero : SecondaryHeroes) {
                            switch (Hero) {
                                // Bear can take variant 2 only once SecondTreatUsed is set.
                                case "bear":
                                    if (SecondTreatUsed)
                                        day_part = r.nextInt(3);
                                    else
                                        day_part = r.nextInt(2);
                                    break;
                                // Fox: variant 0 is always possible, 1 needs UsedSick and 2 needs
                                // SecondTreatUsed. Example: after a hedgehog with variant 2 and
                                // nothing else, fox draws 0 or 1.
                                case "fox":
                                    if (UsedSick && SecondTreatUsed)
                                        day_part = r.nextInt(3);
                                    else if (UsedSick)
                                        day_part = r.nextInt(2);
                                    else if (SecondTreatUsed) {
                                        day_part = r.nextInt(2);
                                        if (day_part == 1)
                                            day_part = 2;
                                    } else
                                        day_part = 0;
                                    break;
                                // Raccoon and turtle can take variant 2 only once UsedSick is set.
                                case "raccoon":
                                case "turtle":
                                    if (UsedSick)
                                        day_part = r.nextInt(3);
                                    else
                                        day_part = r.nextInt(2);
                                    break;
                                case "squirrel":
                                    day_part = r.nextInt(3);
                                    if (day_part == 2)
                                        SecondTreatUsed = true;
                                    break;
                                case "hedgehog":
                                    day_part = r.nextInt(3);
                                    if (day_part == 2)
                                        UsedSick = true;
                                    break;
                                // Titmouse: without UsedSick a draw of 2 is moved to 3, so variant
                                // 2 appears only after a sick hedgehog, while 3 is always
                                // possible.
                                case "titmouse":
                                    if (UsedSick)
                                        day_part = r.nextInt(4);
                                    else {
                                        day_part = r.nextInt(3);
                                        if (day_part == 2) {
                                            day_part = 3;
                                        }
                                    }
                                    if (day_part == 3)
                                        SecondTreatUsed = true;
                                    break;
                                // Any other hero uses variant 0.
                                default:
                                    day_part = 0;
                                    break;
                            }
                            // Friendship
                            name = "friendship_" + Hero + "_0_" + day_part + "_text";

                            // The name is built from hero, book and variant, so fox with variant 1
                            // gives friendship_fox_0_1_text; getIdentifier looks it up in this
                            // app's package.
                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText += (" " + this.getResources().getString(resourceId));

                            // Transition
                            UsedDialogs[i] = globalVariable.GenerateNewPos(UsedDialogs, 6, UsedDialogs.length);
                            // The pick from GenerateNewPos, given the earlier picks and 6, is
                            // stored in slot i, so the next call sees it. i counts heroes and
                            // stays below four.
                            name = "friendship_transition_" + UsedDialogs[i] + "_text";
                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText += (" " + this.getResources().getString(resourceId));
                            i++;
                        }

                        // Adding before finish
                        name = "friendship_before_finish_0_0_text";
                        // Every book 0 story has the same part before its finish.
                        resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                        CurrentText += (" " + this.getResources().getString(resourceId));

                        // Adding finish
                        if (place < 2 || place == 3) {
                            // Openings 0, 1 and 3 have their own finish; openings 2 and 4 share
                            // finish 2.
                            name = "friendship_finish_0_" + place + "_text";
                        } else {
                            name = "friendship_finish_0_" + 2 + "_text";
                        }
                        resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                        CurrentText += (" " + this.getResources().getString(resourceId));

                        // Replacing treat names
                        if (treat == 2) {
                            // The resources are written with treat 1's names; treat 2 or 3 swaps
                            // them in, and the Russian locale swaps four further word forms.
                            CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_1_name), getResources().getString(R.string.friendship_treat_2_1_name));
                            CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_2_name), getResources().getString(R.string.friendship_treat_2_2_name));
                            if (globalVariable.getCurrentLocale().equals("ru")) {
                                CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_3_name), getResources().getString(R.string.friendship_treat_2_3_name));
                                CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_4_name), getResources().getString(R.string.friendship_treat_2_4_name));
                                CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_5_name), getResources().getString(R.string.friendship_treat_2_5_name));
                                CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_6_name), getResources().getString(R.string.friendship_treat_2_6_name));
                            }
                        } else if (treat == 3) {
                            CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_1_name), getResources().getString(R.string.friendship_treat_3_1_name));
                            CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_2_name), getResources().getString(R.string.friendship_treat_3_2_name));
                            if (globalVariable.getCurrentLocale().equals("ru")) {
                                CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_3_name), getResources().getString(R.string.friendship_treat_3_3_name));
                                CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_4_name), getResources().getString(R.string.friendship_treat_3_4_name));
                                CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_5_name), getResources().getString(R.string.friendship_treat_3_5_name));
                                CurrentText = CurrentText.replace(getResources().getString(R.string.friendship_treat_1_6_name), getResources().getString(R.string.friendship_treat_3_6_name));
                            }
                        }
                    } else if (currentBook == 1 || currentBook == 2 || currentBook == 3) {
                        // Books 1 to 3 open with one of three variants for book 1 and one of two
                        // for the others.
                        if (currentBook == 1)
                            day_part = r.nextInt(3);
                        else
                            day_part = r.nextInt(2);
                        String name = "friendship_start_" + currentBook + "_" + day_part + "_text";

                        int resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                        CurrentText = "" + this.getResources().getString(resourceId);

                        Collections.shuffle(SecondaryHeroes);
                        int i = 0;
                        for (String Hero : SecondaryHeroes) {
                            // Friendship
                            if (currentBook == 3)
                                day_part = r.nextInt(3);
                            else {
                                // Heroes use one of two variants, except the raccoon in book 1 and
                                // every hero in book 3, which use one of three.
                                if (currentBook == 1 && Hero.equals("raccoon")) {
                                    day_part = r.nextInt(3);
                                } else {
                                    day_part = r.nextInt(2);
                                }
                            }
                            name = "friendship_" + Hero + "_" + currentBook + "_" + day_part + "_text";

                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText += (" " + this.getResources().getString(resourceId));

                            // Transition
                            UsedDialogs[i] = globalVariable.GenerateNewPos(UsedDialogs, 6, UsedDialogs.length);
                            // Book 3 transitions are offset by 6, so a pick of 2 loads
                            // friendship_transition_8_text.
                            if (currentBook == 3) {
                                name = "friendship_transition_" + String.valueOf(UsedDialogs[i] + 6) + "_text";
                            } else {
                                name = "friendship_transition_" + UsedDialogs[i] + "_text";
                            }
                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText += (" " + this.getResources().getString(resourceId));
                            i++;
                        }

                        // Adding finish
                        day_part = r.nextInt(2);
                        // Each of these books ends with one of two finishes.
                        name = "friendship_finish_" + currentBook + "_" + day_part + "_text";
                        resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                        CurrentText += (" " + this.getResources().getString(resourceId));
                    }
                    // Replacing main hero name
                    if (!MainHero.equals("main_hero_1")) {
                        // Nominative form
                        String name = MainHero + "_im";
                        // The chosen hero's nominative form, the resource named MainHero followed
                        // by _im, replaces the default hero's. The Russian locale also replaces
                        // the genitive, dative and instrumental forms.
                        int resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                        CurrentText = CurrentText.replace(getResources().getString(R.string.main_hero_1_im), getResources().getString(resourceId));
                        if (globalVariable.getCurrentLocale().equals("ru")) {
                            // Genitive form
                            name = MainHero + "_rod";
                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText = CurrentText.replace(getResources().getString(R.string.main_hero_1_rod), getResources().getString(resourceId));

                            // Dative form
                            name = MainHero + "_dat";
                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText = CurrentText.replace(getResources().getString(R.string.main_hero_1_dat), getResources().getString(resourceId));


                            // Instrumental form
                            name = MainHero + "_tvor";
                            resourceId = this.getResources().getIdentifier(name, "string", getContext().getPackageName());
                            CurrentText = CurrentText.replace(getResources().getString(R.string.main_hero_1_tvor), getResources().getString(resourceId));
                        }
                    }

                    // setting languages
                    if (globalVariable.getCurrentLocale().equals("ru")) {
                        // Both languages follow the app locale, so ContinueLoadingAfterAds sends
                        // the story straight to speech without translation.
                        SelectedLanguage = 1;
                        TranslateLanguage = 1;
                    } else {
                        SelectedLanguage = 0;
                        TranslateLanguage = 0;
                    }

                    // making parts
                    CurrentPart = 0;
                    // The story goes out in pieces with 3000 as the size argument; each piece
                    // needs one of the ten audio slots.
                    AudioParts = globalVariable.splitString(CurrentText, 3000);

                    // Show wait screen
                    WaitBackground.setVisibility(View.VISIBLE);
                    // The wait screen goes up before the ad step, so it is already in place when
                    // the ad closes and the requests start.
                    WaitDialogIsVisible = true;
                    showWaitMessageDialog();

                    // Send text to server
                    CurrentAction = "generated_fairy_tale";
                    // CurrentAction is set again here because ContinueLoadingAfterAds and
                    // SaveCustomBook branch on it; the ad step then follows the same rules as the
                    // other flows.
                    if (!globalVariable.getNoAdsPayment()) {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(getActivity());
                            return;
                        } else {
                            LoadAds();
                        }
                    }
                    ContinueLoadingAfterAds();
                }
            }
        }
    }

    // Initial method
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, wires every button to onClick, loads an ad unless the no-ads
        // purchase is owned, prepares PickiT and starts the key fetch.
        View view = inflater.inflate(R.layout.custom_book_fragment, container, false);

        // Getting link to the global variable
        globalVariable = (GlobalClass) getActivity().getApplicationContext();

        // Getting PlayerActivity
        playerActivity = (PlayerActivity) getActivity();
        // The fragment always opens on the main window, which showMessage treats as not showing
        // the load panel.
        playerActivity.custom_book_current_window = "main";

        // Getting WaitBackground Layout
        WaitBackground = getActivity().findViewById(R.id.WaitBackground);

        // Getting buttons and setting onclick
        for (int i = 0; i < SecondaryHeroButtonsIDs.length; i++) {
            // One loop covers both hero sets. The main set has five buttons, so it is filled only
            // for the first five of the seven indexes.
            if (i < 5) {
                MainHeroButtons[i] = view.findViewById(MainHeroButtonsIDs[i]);
                MainHeroButtons[i].setOnClickListener(this);
            }
            SecondaryHeroButtons[i] = view.findViewById(SecondaryHeroButtonsIDs[i]);
            SecondaryHeroButtons[i].setOnClickListener(this);
        }

        CreateOrLoadText = view.findViewById(R.id.CreateOrLoadText);
        CreateCustomBook = view.findViewById(R.id.CreateCustomBook);
        CreateCustomBook.setOnClickListener(this);
        LoadCustomBook = view.findViewById(R.id.LoadCustomBook);
        LoadCustomBook.setOnClickListener(this);
        LoadBookContainer = view.findViewById(R.id.LoadBookContainer);
        FileNameText = view.findViewById(R.id.FileNameText);
        NoticeText = view.findViewById(R.id.NoticeText);
        PlayList = view.findViewById(R.id.PlayList);
        LanguageSelectionSpinner = view.findViewById(R.id.LanguageSelectionSpinner);
        LanguageSelectionText = view.findViewById(R.id.LanguageSelectionText);
        TranslateSelectionSpinner = view.findViewById(R.id.TranslateSelectionSpinner);
        TranslateSelectionText = view.findViewById(R.id.TranslateSelectionText);
        UploadFile = view.findViewById(R.id.UploadFile);
        UploadFile.setOnClickListener(this);
        ReadTextFromFile = view.findViewById(R.id.ReadTextFromFile);
        ReadTextFromFile.setOnClickListener(this);
        Button selectAnother = (Button) view.findViewById(R.id.SelectAnotherFile);
        selectAnother.setOnClickListener(this);
        CreateBookContainer = view.findViewById(R.id.CreateBookContainer);
        Button Listen = (Button) view.findViewById(R.id.ListenButton);
        Listen.setOnClickListener(this);

        // Initialize ads
        if (!globalVariable.getNoAdsPayment()) {
            // Ads are preloaded here so the first request can show one; buyers of the no-ads
            // option never load one.
            LoadAds();
        }
        if (globalVariable.getCurrentLocale().equals("ru")) {
            // In the Russian locale Glide loads a different drawable into the fourth main hero
            // button.
            Glide.with(this).load(R.drawable.custom_book_roaster).into(MainHeroButtons[3]);
        }

        // PickiT initialization
        pickiT = new PickiT(getContext(), this);
        // PickiT reports back through this fragment's PickiT callbacks. getKey starts here so Key
        // can be fetched while the user picks a file or heroes, before the first request.
        getKey();
        return view;
    }
}
