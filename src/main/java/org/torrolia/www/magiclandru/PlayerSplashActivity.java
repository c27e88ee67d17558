/*
 * Shows a splash layout and, after 3 seconds, opens PlayerActivity with the AppRestored extra set
 * to true, then closes itself; onDestroy cancels the pending launch if the splash closes earlier.
 */
package org.torrolia.www.magiclandru;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class PlayerSplashActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_splash);

        handler.postDelayed(() -> {

            Intent intent = new Intent(PlayerSplashActivity.this, PlayerActivity.class);
            intent.putExtra("AppRestored", true);
            // If a PlayerActivity already runs in the task, activities above it are closed instead
            // of another being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
