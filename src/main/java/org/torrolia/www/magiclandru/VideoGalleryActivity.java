/*
 * Shows a grid of videos and opens the chosen one in YoutubeActivity. On creation it either
 * downloads a JSON list with a background AsyncTask, or, for the "hi" locale when getHindiBooks()
 * is "true", skips the download. Either way loadIntoRecyclerView adds any parsed entries to the
 * shared GlobalClass object and builds the grid from that object's lists. fromSite, set for a link
 * launch, decides whether back uses the default behaviour or goes to MainActivity.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.torrolia.www.magiclandru.data.ServerAddress;

public class VideoGalleryActivity extends AppCompatActivity implements VideoRecyclerViewAdapter.ItemClickListener {

    static
    {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private GlobalClass globalVariable;

    /**
     * True when the activity was opened by an ACTION_VIEW intent with data.
     */
    private boolean fromSite = false;

    public RecyclerView recyclerView;

    private VideoRecyclerViewAdapter adapter;

    /**
     * Response body handed from the download task to loadIntoRecyclerView; null means nothing to
     * parse, either because the download failed or because only the grid is to be built.
     */
    private String json;

    /**
     * doInBackground runs the request off the main thread and returns the body or null;
     * onPostExecute runs on the main thread, stores it and builds the grid.
     */
    private void downloadJSON()
    {
        class DownloadJSON extends AsyncTask<Void, Void, String>
        {
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(Void... voids)
            {
                String result;

                try
                {
                    URL url = new URL(ServerAddress.of("https://app-server.example/wonderland/youtube/youtube.php?locale=") + globalVariable.getCurrentLocale());

                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // A connection not made within 5000 ms throws SocketTimeoutException, which
                    // the catch below turns into null.
                    con.setConnectTimeout(5000);
                    con.setRequestProperty("Accept-Charset","UTF-8");

                    StringBuilder sb = new StringBuilder();
                    BufferedReader br = null;

                    try
                    {
                        br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                        String json;
                        while ((json = br.readLine()) != null)
                        {
                            // Lines are rejoined with "\n" and the result is trimmed, so inner
                            // line breaks survive but surrounding whitespace does not.
                            sb.append(json).append("\n");
                        }

                        result = sb.toString().trim();
                    }
                    catch(SocketTimeoutException e)
                    {
                        result = null;
                    }
                    finally
                    {
                        if (br != null)
                        {
                            try
                            {
                                br.close();
                            }
                            catch (Exception ignored)
                            {
                            }
                        }
                        // Runs in finally, so the connection is released after success and after a
                        // timeout alike; a close error is ignored.
                        con.disconnect();
                    }
                }
                catch(Exception e)
                {
                    // Any other failure, including the IOException getInputStream throws for an
                    // HTTP error status, also yields null.
                    result = null;
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s)
            {
                super.onPostExecute(s);

                try
                {
                    json = s;
                    loadIntoRecyclerView();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        DownloadJSON getJSON = new DownloadJSON();

        getJSON.execute();
    }

    /**
     * Parses a non-null json as an array of objects with "title", "link" and "screenshot" strings;
     * a missing key throws JSONException and stops the loop, leaving earlier entries already
     * added. The grid setup is then posted to recyclerView so it runs on the main thread, and the
     * adapter is built from the global lists, not from this response alone.
     */
    private void loadIntoRecyclerView() throws JSONException
    {
        if(json != null)
        {
            JSONArray jsonArray = new JSONArray(json);
            for(int i=0; i < jsonArray.length(); i++)
            {
                JSONObject obj = jsonArray.getJSONObject(i);

                String VideoName = obj.getString("title");
                String VideoLink = obj.getString("link");
                String VideoScreenshot = obj.getString("screenshot");

                globalVariable.addVideoAndImage(VideoName,VideoLink,VideoScreenshot);
            }
        }

        try
        {
            recyclerView.post(() ->
            {
                // Columns: landscape on a normal-size screen gets 4, landscape on any other size
                // 3, portrait 2; predictive item animations are off in each.
                if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                    int screenSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

                    switch(screenSize)
                    {
                        case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                            recyclerView.setLayoutManager(new GridLayoutManager(VideoGalleryActivity.this, 4){
                                @Override
                                public boolean supportsPredictiveItemAnimations() { return false; }
                            });
                            break;
                        default:
                            recyclerView.setLayoutManager(new GridLayoutManager(VideoGalleryActivity.this, 3){
                                @Override
                                public boolean supportsPredictiveItemAnimations() { return false; }
                            });
                    }
                }
                else
                {
                    recyclerView.setLayoutManager(new GridLayoutManager(VideoGalleryActivity.this, 2){
                        @Override
                        public boolean supportsPredictiveItemAnimations() { return false; }
                    });
                }

                adapter = new VideoRecyclerViewAdapter(VideoGalleryActivity.this, globalVariable.getAllVideoTitles(),
                        globalVariable.getAllVideoImages(),globalVariable.getVideos());

                adapter.setClickListener(VideoGalleryActivity.this);

                recyclerView.setAdapter(adapter);
            });
        }
        catch (NullPointerException e)
        {
            // When recyclerView is null the call is retried after 500 ms with json cleared first,
            // so the entries parsed above are not added a second time.
            new Handler().postDelayed(() ->
            {
                try
                {
                    json = null;
                    loadIntoRecyclerView();
                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();
                }
            }, 500);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase)
    {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        HeaderFragment headerFragment = (HeaderFragment) getSupportFragmentManager().findFragmentById(R.id.headerFragment);

        if (headerFragment != null && headerFragment.isAdded())
            headerFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        if(recyclerView != null)
            recyclerView.stopScroll();

        // A link launch uses the default back behaviour; otherwise MainActivity is started with
        // CLEAR_TOP and this activity finishes.
        if(fromSite)
        {
            super.onBackPressed();
        }
        else
        {
            Intent intent = new Intent(VideoGalleryActivity.this, MainActivity.class);

            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);

            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);

        globalVariable = (GlobalClass) getApplicationContext();

        Intent appLinkIntent = getIntent();
        String appLinkAction = appLinkIntent.getAction();
        Uri appLinkData = appLinkIntent.getData();

        if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null)
        {
            fromSite = true;

            // If app started first time and locale didn't set
            if (globalVariable.getCurrentLocale().equals("empty"))
                globalVariable.findCurrentLocale();

            globalVariable.setMainActivitySelectedType("Video");

            globalVariable.setSearchSelectedType("All");
        }

        globalVariable.CreateFullAdditionalBooksInfo();

        recyclerView = findViewById(R.id.VideosList);

        // No download in this case: json is cleared so the grid is built only from what the global
        // object already holds.
        if(globalVariable.getCurrentLocale().equals("hi") && globalVariable.getHindiBooks().equals("true"))
        {
            try
            {
                json = null;
                loadIntoRecyclerView();
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            downloadJSON();
        }
    }

    @Override
    public void onDestroy()
    {
        // As in the other screens, the stop request goes out on every destroy, including the
        // finish() after a video is chosen.
        super.onDestroy();
        // Ask the running service to stop
        Intent broadcastIntent = new Intent("Broadcast");
        broadcastIntent.putExtra("INTENT_TYPE", "StopService");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // The item at the tapped position supplies both the global current book name and the
        // "link" extra that YoutubeActivity receives.
        ConstraintLayout WaitBackground = findViewById(R.id.WaitBackground);

        WaitBackground.setVisibility(View.VISIBLE);

        String SelectedVideoName = adapter.getItem(position);

        globalVariable.setBookNameFromList(SelectedVideoName);

        Intent intent = new Intent(this,YoutubeActivity.class);

        intent.putExtra("link",adapter.getItemLink(position));

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);

        finish();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Stops any fling so the list does not keep scrolling while the activity is not in the
        // foreground.
        if (recyclerView != null)
            recyclerView.stopScroll();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }
}
