/*
 * Shows the book catalogue as a scrolling list plus a playlist that can be toggled, and opens a
 * reader, player or video screen for the tapped title. State is shared through the
 * application-wide GlobalClass. onCreate may first fill in the search settings from an opened web
 * link. ScreenLoaded then builds both lists from its book arrays once the view has been laid out.
 * Both click paths store the chosen name, log a select-item analytics event, start the next screen
 * for the selected media type and finish this one.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ShowBooksActivity extends AppCompatActivity implements BookRecyclerViewAdapter.ItemClickListener {

    /**
     * RecyclerView adapter; onItemClick reads titles from it by position, so it must be set before
     * the first tap.
     */
    private BookRecyclerViewAdapter adapter;
    private GlobalClass globalVariable;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ListView PlayList;
    /**
     * fromSite is true only when onCreate handled a VIEW intent carrying data. PlaylistShown
     * mirrors the playlist's visibility for the toggle.
     */
    private boolean fromSite = false, PlaylistShown = false;
    public RecyclerView recyclerView;

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // resources can be used through the compat loaders.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    /**
     * Builds both lists. If finding or posting to the list view throws NullPointerException, it
     * tries again in 500 ms and keeps retrying until the post succeeds.
     */
    private void ScreenLoaded() {
        try {
            recyclerView = findViewById(R.id.BookList);
            // Posting defers the setup until the view is attached and laid out.
            recyclerView.post(() -> {

                //Check if the system is in landscape mode
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Landscape uses a single horizontal row; portrait uses a two-column grid.
                    // Both turn off predictive item animations.
                    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false) {
                        @Override
                        public boolean supportsPredictiveItemAnimations() {
                            return false;
                        }
                    });
                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(this, 2) {
                        @Override
                        public boolean supportsPredictiveItemAnimations() {
                            return false;
                        }
                    });
                }
                // The four arrays are passed in together, so the adapter presumably expects them
                // to line up by index.
                adapter = new BookRecyclerViewAdapter(this, globalVariable.getBooksArray(), globalVariable.getBooksReadingFinishedArray(), globalVariable.getBooksListeningFinishedArray(), globalVariable.getBooksImageArray());
                adapter.setClickListener(this);
                recyclerView.setAdapter(adapter);

                PlayList = findViewById(R.id.PlayList);

                // This local adapter hides the field of the same name, so the field keeps the
                // RecyclerView adapter.
                ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.playlist_item, globalVariable.getBooksArray());

                PlayList.setAdapter(adapter);

                PlayList.setOnItemClickListener((parent, view, position, id) -> {
                    ((ConstraintLayout) findViewById(R.id.WaitBackground)).setVisibility(View.VISIBLE);
                    // The cast means each playlist_item row must be a TextView; the title is taken
                    // from the shown text, not from the position.
                    String BookName = ((TextView) view).getText().toString();
                    globalVariable.setBookNameFromList(BookName);
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, BookName);
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "book");
                    mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
                    Intent myIntent;
                    //noinspection IfCanBeSwitch
                    if (globalVariable.getMainActivitySelectedType().equals("Read")) {
                        //Go to read
                        myIntent = new Intent(ShowBooksActivity.this, ReadActivity.class);
                    } else if(globalVariable.getMainActivitySelectedType().equals("Audio")) {
                        // "Read" opens ReadActivity, "Video" opens YoutubeActivity with the book's
                        // link, and "Audio" or any other value opens PlayerActivity.
                        myIntent = new Intent(ShowBooksActivity.this, PlayerActivity.class);
                    }
                    else if(globalVariable.getMainActivitySelectedType().equals("Video")) {
                        //Go to youtube
                        myIntent = new Intent(ShowBooksActivity.this, YoutubeActivity.class);
                        myIntent.putExtra("link", globalVariable.getYoutubeUrl(BookName));
                    }
                    else
                    {
                        myIntent = new Intent(ShowBooksActivity.this, PlayerActivity.class);
                    }
                    // With CLEAR_TOP and finish() this screen leaves the back stack. If the target
                    // is already on the stack, the activities above it are also cleared.
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(myIntent);
                    finish();
                });

                ((ConstraintLayout) findViewById(R.id.WaitBackground)).setVisibility(View.GONE);
            });
        }
        catch (NullPointerException e) {
            // Each failure schedules one more attempt, so retries continue for as long as the
            // exception repeats.
            new Handler().postDelayed(this::ScreenLoaded, 500);
        }
    }

    /**
     * PlayList is assigned only inside the posted setup, so this toggle needs ScreenLoaded to have
     * run.
     */
    public void PlaylistButtonClick(View view){
        if(PlaylistShown){
            PlayList.setVisibility(View.GONE);
            PlaylistShown = false;
        }
        else{
            PlayList.setVisibility(View.VISIBLE);
            PlaylistShown = true;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase){
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on by hand to the header fragment, and only while it is attached.
        HeaderFragment fragment = (HeaderFragment)getSupportFragmentManager().findFragmentById(R.id.headerFragment);
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override public void onBackPressed() {
            if(recyclerView != null)
                recyclerView.stopScroll();
            // A launch from a web link uses the normal back behaviour. Otherwise the app goes to
            // TypesActivity with the CustomWindow flag and this screen is finished.
            if (fromSite)
                super.onBackPressed();
            else {
                Intent intent = new Intent(ShowBooksActivity.this, TypesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("CustomWindow", true);
                startActivity(intent);
                finish();
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the application class to be GlobalClass, and every step below reads or
        // writes its shared state.
        globalVariable = (GlobalClass) getApplicationContext();

        Intent appLinkIntent = getIntent();

        String appLinkAction = appLinkIntent.getAction();
        Uri appLinkData = appLinkIntent.getData();
        if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null) {
            String slug;
            fromSite = true;
            // "empty" serves as the marker for a locale that has not been worked out yet.
            if(globalVariable.getCurrentLocale().equals("empty"))
                globalVariable.findCurrentLocale();
            // Link launches always open in reading mode.
            globalVariable.setMainActivitySelectedType("Read");
            slug = appLinkData.getLastPathSegment();

            // The type of link is chosen by the full URL text, and its last path segment becomes
            // the slug. A URL containing "/tag/princesses" sets ByType with the type "princes".
            // Any other URL whose last segment is "some-author" sets ByAuthor with "some-author"
            // as the author name.
            if(appLinkData.toString().contains("/tag/")){
                if(slug != null) {
                    globalVariable.setSearchSelectedType("ByType");
                    // Known tag slugs pass through unchanged, "princesses" as the catalogue's
                    // "princes". Any other slug falls back to
                    // "travel", so a link ending in /tag/pirates opens the travel category.
                    switch (slug){
                        case "main":
                            slug = "main";
                            break;
                        case "heroes":
                            slug = "heroes";
                            break;
                        case "friendship":
                            slug = "friendship";
                            break;
                        case "travel":
                            slug = "travel";
                            break;
                        case "animals":
                            slug = "animals";
                            break;
                        case "princesses":
                            slug = "princes";
                            break;
                        default:
                            slug = "travel";
                            break;
                    }
                    globalVariable.setTypesActivitySelectedType(slug);
                }
                else
                    globalVariable.setSearchSelectedType("All");
            }
            else {
                if(slug != null) {
                    globalVariable.setSearchSelectedType("ByAuthor");
                    globalVariable.setAuthorInAppName(slug);
                }
                else
                    globalVariable.setSearchSelectedType("All");
            }
        }

        // The header reads the selection the link set above.
        setContentView(R.layout.activity_all_books);
        // This runs before ScreenLoaded, which reads the book arrays.
        globalVariable.CreateFullAdditionalBooksInfo();
        // The analytics instance is needed by both click handlers, which only fire after
        // ScreenLoaded has set up the lists.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        ScreenLoaded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends an in-process broadcast on the "Broadcast" action with INTENT_TYPE "StopService"
        // to any receiver registered for it.
        Intent l_broadIntent=new Intent("Broadcast");
        l_broadIntent.putExtra("INTENT_TYPE","StopService");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(l_broadIntent);
    }

    @Override
    public void onItemClick(View view, int position) {
        ((ConstraintLayout) findViewById(R.id.WaitBackground)).setVisibility(View.VISIBLE);
        // The title comes from the RecyclerView adapter by position. The routing below follows the
        // same rules as the playlist handler.
        String BookName = adapter.getItem(position);
        globalVariable.setBookNameFromList(BookName);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "id");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, BookName);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "book");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, bundle);
        Intent myIntent;
        //noinspection IfCanBeSwitch
        if (globalVariable.getMainActivitySelectedType().equals("Read")) {
            //Go to read
            myIntent = new Intent(ShowBooksActivity.this, ReadActivity.class);
        } else if(globalVariable.getMainActivitySelectedType().equals("Audio")) {
            myIntent = new Intent(ShowBooksActivity.this, PlayerActivity.class);
        }
        else if(globalVariable.getMainActivitySelectedType().equals("Video")) {
            //Go to youtube
            myIntent = new Intent(ShowBooksActivity.this, YoutubeActivity.class);
            myIntent.putExtra("link", globalVariable.getYoutubeUrl(BookName));
        }
        else
        {
            myIntent = new Intent(ShowBooksActivity.this, PlayerActivity.class);
        }
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(myIntent);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any fling in progress while the screen is not in the foreground. The null check
        // covers a pause before ScreenLoaded has found the view.
        if(recyclerView != null)
            recyclerView.stopScroll();
    }
}
