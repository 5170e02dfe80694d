/*
 * Decodes the whole file on the main thread during onCreate and puts the bitmap into the layout's
 * single image view.
 */
package com.GarriTro.HijabFashion;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/** Shows the saved picture at extra "path". */
public class FullImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        ImageView image = findViewById(R.id.full_image);
        // decodeFile returns null for a missing or undecodable path, which leaves the view empty.
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
