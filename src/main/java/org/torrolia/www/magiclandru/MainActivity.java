/*
 * The home screen activity. onCreate clears the shared state in the GlobalClass application object
 * and refreshes inventory. It then creates the notification channel, subscribes to the "main"
 * topic and starts a token fetch, signs in anonymously if needed to get a UID before sending
 * stats, checks for an incoming dynamic link, and may show a review or invite dialog based on a
 * launch counter. Public click handlers route by the button's content description to the player,
 * type or video screens and finish this one. All dialogs share the single dialog field, so each
 * new dialog replaces the one the handlers dismiss.
 */
package org.torrolia.www.magiclandru;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Random;

import org.torrolia.www.magiclandru.data.MyDialogBuilder;
import org.torrolia.www.magiclandru.data.UpdateStats;

public class MainActivity extends AppCompatActivity {

    /**
     * The dialog shown most recently; the Yes and RemindLater handlers dismiss whichever dialog
     * this refers to at the time.
     */
    private AlertDialog dialog;
    /**
     * Set in onCreate; every other method assumes onCreate has already run.
     */
    private GlobalClass globalVariable;
    /**
     * True only when the activity was started by ACTION_VIEW with data; it makes back close the
     * app instead of asking.
     */
    private boolean fromSite = false;
    private FirebaseAuth mAuth; // Firebase

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    // function to open the invite dialog
    private void ShowInviteDialog(){
        // Skips the dialog while the activity is finishing or destroyed, since a dialog cannot
        // attach to a dead window.
        if (!isDestroyed() && !isFinishing()) {
            dialog = new MyDialogBuilder().getMyDialog(this, getLayoutInflater(), "usual", "send_invite", "", getSupportFragmentManager());
            dialog.show();
            if (dialog.getWindow() != null) {
                // A transparent window background lets the dialog layout's own shape show without
                // the default frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }


    //check for Dynamic Links
    private void CheckDynamicLinks() {

        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();

        if (Intent.ACTION_VIEW.equals(action) && data != null) { // opened from a link
            fromSite = true;
        }

        try {
            // The lookup is asynchronous. Listeners scoped to this activity are dropped when it
            // stops, so a late result cannot show a dialog on a stopped screen.
            FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(getIntent())
                    .addOnSuccessListener(this, pendingDynamicLinkData -> {
                        // Get deep link from result (may be null if no link is found)

                        if (pendingDynamicLinkData != null && !isDestroyed() && !isFinishing()) {
                            // A non-null result means the launch came through a dynamic link, so
                            // the invited-user dialog replaces whatever the dialog field held.
                            dialog = new MyDialogBuilder().getMyDialog(this, getLayoutInflater(), "usual", "invited_user", "", getSupportFragmentManager());
                            dialog.show();
                            if (dialog.getWindow() != null) {
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }
                        }

                    })
                    .addOnFailureListener(this, e -> Log.i("getDynamicLink:Failure", e.toString()));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    // Firebase functions
    private void CreateFirebaseMessaging() {

        // notification channel for Android 8 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists does not add a second channel, so running
            // this on every launch does not duplicate it.
            String channelId = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.app_name);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(
                        new NotificationChannel(channelId,
                                channelName, NotificationManager.IMPORTANCE_LOW));
            }
        }

        // debugging
        if (getIntent().getExtras() != null) {
            // Logs every extra on the launching intent, such as data delivered with a notification
            // tap.
            for (String key : getIntent().getExtras().keySet()) {
                Object value = getIntent().getExtras().get(key);
                Log.i("my_log", "Key: " + key + " Value: " + value);
            }
        }

        // The token arrives asynchronously and is stored only on success; on failure the
        // previously stored token stays in globalVariable.
        try {
            //TOPIC subscribe
            FirebaseMessaging.getInstance().subscribeToTopic("main");

            //TOKEN
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (!task.isSuccessful()) {
                    return;
                }
                // This can run after CreateFirebaseUid has already sent stats, so that send may
                // carry the earlier token.
                globalVariable.setFirebaseToken(task.getResult());
            });
        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }



    private void CreateFirebaseUid() {

        // "empty" marks that no UID is stored yet; only then is FirebaseAuth consulted.
        if (globalVariable.getFirebaseUid().equals("empty")) {
            mAuth = FirebaseAuth.getInstance();
            FirebaseUser currentUser = mAuth.getCurrentUser();

            if (currentUser == null) {
                // Anonymous sign-in finishes later; the callback stores the UID first and only
                // then sends stats, so stats are never sent with the "empty" marker.
                mAuth.signInAnonymously().addOnCompleteListener(this, task -> {
                            if (task.isSuccessful()) {
                                // Sign in success, update UI with the signed-in user's information
                                FirebaseUser user = mAuth.getCurrentUser();
                                //UID
                                globalVariable.setFirebaseUid(user.getUid());
                                //Send Stats
                                SendStats();
                            }
                });
                // Returning here keeps the callback as the only place stats are sent on this path.
                return;
            }

            // already signed in
            //UID
            globalVariable.setFirebaseUid(currentUser.getUid());

        }

        //Send Stats
        SendStats();
    }


    private void SendStats() {
        // Reads the current UID, token, point totals and own-books check when called; values that
        // change later are not included.
        new UpdateStats(globalVariable.getFirebaseUid(),
                globalVariable.getFirebaseToken(),
                globalVariable.getReadingPoints(),
                globalVariable.getListenPoints(),
                globalVariable.getVideoPoints(),
                globalVariable.getGamePoints(),
                globalVariable.CheckOwnBooksInDB()).execute();
    }


    // Show any dialog depending on the situation
    private void ShowReviewOrInvite() {

        // show leave review if 10 launches
        if (!globalVariable.getReviewStatus()) {

            // Once the counter reaches 10 without a review, the review dialog appears on every
            // launch and the counter is no longer advanced on this path.
            if (globalVariable.getLaunchCounter() >= 10) {
                if (globalVariable.getLaunchCounter() >= 10 && !isDestroyed() && !isFinishing()) {
                    dialog = new MyDialogBuilder().getMyDialog(this, getLayoutInflater(), "usual", "leave_review", "", getSupportFragmentManager());
                    dialog.show();
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                return;
            }

            // increase counter
            globalVariable.setLaunchCounter();

            // show invite only on the 6th launch
            if (globalVariable.getLaunchCounter() != 6) {
                // After the counter is advanced, only a value of exactly 6 falls through to the
                // invite dialog; any other value ends the method.
                return;
            }
        } else if (!globalVariable.getInviteStatus()) {

            // increase counter until 10 launches
            if (globalVariable.getLaunchCounter() < 10) {
                // With the review done but the invite still pending, launches only advance the
                // counter until it reaches 10. From then on every launch falls through to the
                // invite dialog.
                globalVariable.setLaunchCounter();
                return;
            }

            if (globalVariable.getLaunchCounter() < 10) {
                return;
            }
        } else{
            // Both the review and the invite are done, so no dialog is shown.
            return;
        }

        ShowInviteDialog();
    }

    //Send Invite
    @SuppressWarnings("unused")
    public void InviteYesButtonClick(View view) { //from dialog
        // The invite is marked done before sharing, so ShowReviewOrInvite stops offering it even
        // if the user cancels the chooser.
        globalVariable.setInviteStatus();

        if(dialog != null) {
            try {
                dialog.dismiss();
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.invite_url));

        // The chooser lists every app that accepts a text/plain send, and the invite text from
        // resources goes in EXTRA_TEXT.
        startActivity(Intent.createChooser(share, getResources().getString(R.string.invite_message)));
    }

    // remind later for sending invite
    public void RemindLaterButtonClick(View view) {
        // ++ counter
        globalVariable.updateLaunchCounter();
        if(dialog != null) {
            try {
                dialog.dismiss();
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }


    //Leave Review
    @SuppressWarnings("unused")
    public void ReviewYesButtonClick(View view) { //from dialog
        // The review is marked done before the store opens, so the review dialog will not return
        // even if no store page opens.
        globalVariable.setReviewStatus();

        if(dialog != null) {
            try {
                dialog.dismiss();
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.example.bookapp")));
        } catch (ActivityNotFoundException anfe) {
            // The market: scheme needs a store app; when none handles it,
            // ActivityNotFoundException falls back to the https page.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.bookapp")));
        }
    }


    // main buttons handler
    @SuppressWarnings("unused")
    public void LaunchButtonClick(View view){
        // The pressed button's content description picks the action: "Video" only shows a dialog,
        // "all_games" and "custom_book" open the player, and any other value becomes the selected
        // type for TypesActivity.
        String myStr = view.getContentDescription().toString();
        Intent intent;

        if (myStr.equals("Video")){  // exceptions
            dialog = new MyDialogBuilder().getMyDialog(this, getLayoutInflater(), "usual", "video_unavailable", "", getSupportFragmentManager());
            dialog.show();
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        else {
            // The wait overlay stays visible until this activity finishes below.
            ConstraintLayout waitLayout = findViewById(R.id.WaitBackground);
            waitLayout.setVisibility(View.VISIBLE);

            if (myStr.equals("all_games") || myStr.equals("custom_book")) {
                globalVariable.setMainActivitySelectedType("Audio");
                globalVariable.setSearchSelectedType("All");

                // Book info is built before a random pick, which reads from it.
                globalVariable.CreateFullAdditionalBooksInfo();

                //generate random book
                Random rnd = new Random();
                // all_games sets a popular book at a random index 0 to 19, but only when
                // GenerateRandomBook returns true. custom_book always sets one at a random index 0
                // to 199.
                if (myStr.equals("all_games") && globalVariable.GenerateRandomBook()) { //random from Popular
                    globalVariable.setBookNameFromList(globalVariable.getRandomPopularBook(rnd.nextInt(20)));
                } else if (myStr.equals("custom_book")) { //random from own collection
                    globalVariable.setBookNameFromList(globalVariable.getRandomBook(rnd.nextInt(200)));
                }

                //load for listening
                intent = new Intent(this, PlayerActivity.class);
            } else {

                globalVariable.setMainActivitySelectedType(myStr);
                globalVariable.setSearchSelectedType("All");
                if (myStr.equals("Video")) {
                    intent = new Intent(this, VideoGalleryActivity.class);
                } else {
                    intent = new Intent(this, TypesActivity.class);
                }
            }

            // CLEAR_TOP together with finish keeps this activity out of the back stack once the
            // next screen opens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    // context
    @Override
    protected void attachBaseContext(Context base) {
        // Every resource and string lookup in this activity goes through the context returned by
        // MyContextWrapper.wrap.
        super.attachBaseContext(MyContextWrapper.wrap(base));
    }


    //MAIN FUNCTIONS (onCreate, start, stop, etc)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is passed on to the header fragment by hand, and only when that fragment is
        // present and attached.
        HeaderFragment fragment = (HeaderFragment) getSupportFragmentManager().findFragmentById(R.id.headerFragment);
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isDestroyed() && !isFinishing()) {
            // When opened from a link, back behaves normally and closes the app. Otherwise an exit
            // dialog is shown, with CustomButton1 set here to just dismiss it.
            if (fromSite) { // opened from a link
                super.onBackPressed(); //close application
            } else {
                dialog = new MyDialogBuilder().getMyDialog(this, getLayoutInflater(), "usual", "exit", "", getSupportFragmentManager());
                dialog.show();
                dialog.findViewById(R.id.CustomButton1).setOnClickListener(v -> dialog.dismiss());
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //get global variable
        globalVariable = (GlobalClass) getApplicationContext();

        //clean
        globalVariable.ClearAllInfo();

        //current location
        if (globalVariable.getCurrentLocale().equals("empty")) {
            // The locale is looked up only while the stored value is the "empty" marker.
            globalVariable.findCurrentLocale();
        }

        //init inventory (if local clearing is done before)
        globalVariable.UpdateInventory();

        //Firebase
        CreateFirebaseMessaging();
        // The token fetch starts first, then the UID and stats, then link handling. A dynamic-link
        // dialog or the review/invite dialog below may each replace the dialog field.
        CreateFirebaseUid();
        CheckDynamicLinks();

        //load dialog
        ShowReviewOrInvite();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //stop media service if on header
        Intent intent1 = new Intent("Broadcast");
        intent1.putExtra("INTENT_TYPE", "StopService");
        // Only receivers registered in this process for the "Broadcast" action get this through
        // LocalBroadcastManager; INTENT_TYPE tells them to stop the service.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent1);
    }

    @Override
    public void onResume() {
        // No extra work on resume beyond the superclass call.
        super.onResume();
    }
}
