/*
 * Unlike uCrop's screen, which lets the user crop, rotate and scale and saves a JPEG by default,
 * this stub offers no crop frame or gestures and writes the whole source picture unchanged as a
 * PNG.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the uCrop library's crop screen: shows the source picture under a bar whose "Done"
 * writes the whole picture to the destination as a PNG and returns that destination.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        getWindow().setStatusBarColor(intent.getIntExtra(UCrop.STATUS_BAR_COLOR, 0xFF000000));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(24, 0, 0, 0);
        bar.setBackgroundColor(intent.getIntExtra(UCrop.TOOLBAR_COLOR, 0xFFFFFFFF));
        TextView title = new TextView(this);
        title.setText("Crop");
        title.setTextSize(20);
        title.setTextColor(intent.getIntExtra(UCrop.WIDGET_COLOR, 0xFF000000));
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setTextColor(intent.getIntExtra(UCrop.ACTIVE_COLOR, 0xFF000000));
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        bar.addView(done);
        ImageView image = new ImageView(this);
        image.setImageURI((Uri) intent.getParcelableExtra(UCrop.SOURCE));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private void crop() {
        Uri source = getIntent().getParcelableExtra(UCrop.SOURCE);
        Uri output = getIntent().getParcelableExtra(UCrop.OUTPUT);
        // A failed decode or write ends with RESULT_CANCELED here, while uCrop returns its own
        // error result code carrying the cause.
        setResult(RESULT_CANCELED);
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            boolean written = false;
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                written = false;
            }
            if (written) {
                setResult(RESULT_OK, new Intent().putExtra(UCrop.OUTPUT, output));
            } else if ("file".equals(output.getScheme())) {
                // A half-written file is not left behind.
                new File(output.getPath()).delete();
            }
        }
        finish();
    }
}
