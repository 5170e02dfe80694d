/*
 * Follows the add-photo path end to end. The click must start a gallery pick under request code
 * 100. The picked image must then start a UCrop screen under code 69, and UCrop's Done must write
 * a 40 by 30 image. Feeding that result back must set the static MainActivity.bitmap, show that
 * bitmap in both the photo and background views, and set pickMode to 3.
 */
package com.GarriTro.HijabFashion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

    @Test
    public void addPhotoShowsCroppedPick() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The static is cleared so that a bitmap left by another test can't satisfy the check
        // below.
        MainActivity.bitmap = null;
        MainActivity activity = TestSupport.editor(false).get();
        ImageView photo = (ImageView) activity.findViewById(R.id.img_photo);
        ImageView bg = (ImageView) activity.findViewById(R.id.imageView_bg);
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.add_photo).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(100, pick.requestCode);
        // Answered against the pick intent, so MainActivity sees request code 100 with the
        // picture's URI.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(TestSupport.picture("gallery.png")));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(69, crop.requestCode);
        // The real UCropActivity is built from the crop intent and set up, so its Done writes an
        // actual output file.
        UCropActivity screen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        TestSupport.text(screen.getWindow().getDecorView(), "Done").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        Bitmap written = BitmapFactory.decodeFile(UCrop.getOutput(result).getPath());
        // Checks the written crop file directly, because the bitmap MainActivity ends up with
        // can't show its size here.
        assertEquals(40, written.getWidth());
        assertEquals(30, written.getHeight());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, result);

        // Robolectric's MediaStore.getBitmap ignores the file: check case 69's read.
        assertNotNull(MainActivity.bitmap);
        for (ImageView view : new ImageView[]{photo, bg}) {
            // assertSame: both views must hold this very bitmap object.
            assertSame(MainActivity.bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        }
        assertEquals(3, MainActivity.pickMode);
    }
}
