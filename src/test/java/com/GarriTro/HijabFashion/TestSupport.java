package com.GarriTro.HijabFashion;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Starts the editor with the extras that HomeActivity hands on, and reaches the item views of a list.
 */
final class TestSupport {

    private TestSupport() {
    }

    /** A small orange picture in the cache folder, as a gallery pick returns it. */
    static Uri picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 120, 30));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The editor as HomeActivity starts it, with the shared statics back at their start values. */
    static ActivityController<MainActivity> editor(boolean hide) throws IOException {
        MainActivity.clickCount = 0;
        MainActivity.pickMode = 1;
        MainActivity.editFlag = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("imageURL", picture("picked.png").toString());
        if (hide) {
            intent.putExtra("hide", true);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** The view under root that shows exactly this text, or null. */
    static View text(View root, String text) {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    private static ViewGroup content(RecyclerView list) {
        return (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
    }

    /** The item view that the list shows at that position. */
    static View item(RecyclerView list, int position) {
        return content(list).getChildAt(position);
    }

    static int itemCount(RecyclerView list) {
        return content(list).getChildCount();
    }
}
