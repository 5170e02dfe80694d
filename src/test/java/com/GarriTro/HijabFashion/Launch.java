package com.GarriTro.HijabFashion;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: plays the phone's part. Starts the launcher through its MAIN/LAUNCHER intent, answers
 * its gallery request with the picture given as -Dpicture=PATH, follows each activity that starts and writes a
 * screenshot of each screen to target/launch-N-NAME.png.
 * Run: mvn -B test -Dtest=Launch -Dpicture=PATH
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Uri picture = Uri.fromFile(new File(System.getProperty("picture")).getAbsoluteFile());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        for (int screen = 1; intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            // Half a second: laid out, before the editor's tutorial comes up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            screenshot(activity, new File("target/launch-" + screen + "-"
                    + activity.getClass().getSimpleName() + ".png"));
            ShadowActivity shadow = shadowOf(activity);
            if (activity instanceof HomeActivity) {
                activity.findViewById(R.id.btn_pick).performClick();
                shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK,
                        new Intent().setData(picture));
            }
            // The phone's own screens, such as the permission request, start no activity of this app.
            do {
                intent = shadow.getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        file.getParentFile().mkdirs();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
