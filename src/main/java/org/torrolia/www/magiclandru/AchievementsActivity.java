/*
 * Shows the four point totals that GlobalClass keeps in SharedPreferences and opens AwardsActivity
 * from a click handler. The totals are read once in onCreate, results are passed on to the header
 * fragment, back leads to MainActivity, and destroying the screen sends a local stop request.
 */
package org.torrolia.www.magiclandru;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Shows the user's reading, listening, video and game points and leads to AwardsActivity. The
 * header sets its own title (achievements_text) from this activity's name.
 */
public class AchievementsActivity extends AppCompatActivity {

    static {
        // Lets AppCompat load vector drawables from resources; being static, it runs once when the
        // class loads, before any instance inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private GlobalClass globalVariable;

    private ConstraintLayout WaitBackground;

    private TextView ReadingPoints, ListeningPoints, VideoPoints, GamePoints;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the header fragment
        FragmentManager frag = getSupportFragmentManager();
        HeaderFragment f = (HeaderFragment) frag.findFragmentById(R.id.headerFragment);
        // The fragment is null when the layout has no header, and one that is not attached should
        // not get the result.
        if (f != null && f.isAdded()) {
            f.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void AwardsClick(View view) {
        WaitBackground.setVisibility(View.VISIBLE);
        // This activity stays below AwardsActivity, whose back returns here with CLEAR_TOP.
        Intent intent = new Intent(this, AwardsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP brings back the MainActivity already in the task and removes the screens above
        // it; finish() also removes this one if MainActivity was not below it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievements);

        // Each getter reads its "myPrefs" key and returns 0 for points never earned.
        globalVariable = (GlobalClass) getApplicationContext();

        WaitBackground = findViewById(R.id.WaitBackground);
        ReadingPoints = findViewById(R.id.ReadingPoints);
        ListeningPoints = findViewById(R.id.ListeningPoints);
        VideoPoints = findViewById(R.id.VideoPoints);
        GamePoints = findViewById(R.id.GamePoints);

        // The totals are set only here, so points earned later show up only once the activity is
        // created again.
        ReadingPoints.setText(String.valueOf(globalVariable.getReadingPoints()));
        ListeningPoints.setText(String.valueOf(globalVariable.getListenPoints()));
        VideoPoints.setText(String.valueOf(globalVariable.getVideoPoints()));
        GamePoints.setText(String.valueOf(globalVariable.getGamePoints()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ask the service to stop
        Intent intent = new Intent("Broadcast");
        intent.putExtra("INTENT_TYPE", "StopService");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
