/*
 * Starts the app's flow. Each of two buttons opens the system gallery picker under its own request
 * code. A returned image URI then starts MainActivity with it as the imageURL extra, adding
 * hide=true only when the second button was used. Back does not close this screen; it opens the
 * recommended-apps dialog activity instead.
 */
package com.GarriTro.HijabFashion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * The launcher: picks a photo from the gallery and opens the editor with it.
 */
public class HomeActivity extends Activity {

    /**
     * The editor offers an interstitial on every paramValue-th tool tap.
     */
    public static int paramValue = 3;
    /**
     * The request codes double as the mode, so they must stay distinct. Only PICK_IMAGE_HIDE adds
     * the hide extra.
     */
    private static final int PICK_IMAGE = 1;
    private static final int PICK_IMAGE_HIDE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage(PICK_IMAGE);
            }
        });
        findViewById(R.id.btn_pick_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickImage(PICK_IMAGE_HIDE);
            }
        });
    }

    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick starts nothing.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("imageURL", data.getData().toString());
            // Under code 2 the editor gets hide=true. Under code 1 the extra is absent altogether
            // rather than false.
            if (requestCode == PICK_IMAGE_HIDE) {
                intent.putExtra("hide", true);
            }
            startActivity(intent);
        }
    }

    /**
     * super.onBackPressed is never called, so Back alone never finishes this activity.
     */
    @Override
    public void onBackPressed() {
        // The exit dialog: its Yes closes the whole app.
        startActivity(new Intent(this, RecomendedAppsDialog.class));
    }
}
