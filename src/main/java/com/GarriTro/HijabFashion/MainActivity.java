/*
 * Runs a photo-collage editor built around a StickerView canvas, stacked with a frame layer
 * (backgroundImage), a background layer (backgroundGround), a photo layer and a brush page. The
 * bottom-bar handlers named test* all share one pattern: count the tap, maybe show an
 * interstitial, reset the lock and pen mode, then fill the single horizontal list with one of four
 * adapters or open the sticker dialog. Text goes out to EditTextActivity under request 111 and
 * comes back through onActivityResult, where the number_id extra picks add or update. A gallery
 * pick (100) is sent to uCrop, and its result (69) is routed by the static pickMode to the photo,
 * the frame layer or the current text sticker's texture. Saving writes the StickerView to a file
 * and opens FullImageActivity with that path.
 */
package com.GarriTro.HijabFashion;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Layout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GarriTro.HijabFashion.util.CustomPage;
import com.GarriTro.HijabFashion.view.CustomImageVIew;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;
import uk.co.senab.photoview.PhotoView;

import unnamed.AdEventListener;
import unnamed.CopyStickerEvent;
import unnamed.ImageFileUtils;
import unnamed.StorageHelper;

public class MainActivity extends AppCompatActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set to the font1.ttf asset in onCreate, then overwritten with the typeface of each text
     * sticker that is double-tapped. As a static field it outlives this activity instance.
     */
    public static Typeface typeface;

    /**
     * Holds the last bitmap decoded from a crop result. Request 108 shows this stored bitmap again
     * without decoding anything, so it must be set before that result arrives.
     */
    public static Bitmap bitmap;
    /**
     * When this is 1, updateTextSticker clears the current text sticker's shader before recoloring
     * it. Tapping any texture tile resets it to 0.
     */
    public static int editFlag = 0;
    /**
     * Receives the index of the texture tile tapped last. It starts at 999 before any tap.
     */
    public static int selectedIndex = 999;
    /**
     * Tells the crop result where the image goes. 2 sets the frame layer by URI and resets to 1, 3
     * fills the photo and bgImageView, and 4 becomes the current text sticker's texture. With 1,
     * the default, the bitmap is decoded but no view gets it.
     */
    public static int pickMode = 1;
    public static Shader shader;
    /**
     * Every bottom-bar handler increments this, and an interstitial is shown when the count is a
     * multiple of HomeActivity.paramValue and an ad is loaded. With a divisor of 3, the 3rd, 6th
     * and 9th taps qualify. Being static, the count carries over to later instances in the same
     * process.
     */
    public static int clickCount = 0;
    /**
     * A single horizontal RecyclerView is reused for frames, backgrounds, textures and brushes.
     * Each handler swaps in a new adapter, and listMode records which panel is showing.
     */
    private RecyclerView backgroundList;
    private CustomPage brushPage;
    private ImageView backgroundImage, backgroundGround;
    private ImageView backgroundButton, bgButton;
    private ImageView addPhotoButton, addTextButton, stickerButton, textureButton, gradientButton;
    private Animation blinkAnimation;
    private ImageView logoImage;
    private int placeholderColor = 0xFFAAAAAA;
    private List<Integer> numberList = new ArrayList<>();
    /**
     * Read from the number_id result extra. A value of 1 sends the returned text to
     * updateTextSticker, and anything else adds a new sticker.
     */
    private int numberId = 0;
    private StickerView stickerView;
    private PhotoView photoView;
    private CustomImageVIew bgImageView;
    /**
     * Captured on double-tap, so a later edit result changes this sticker even if another sticker
     * became current in the meantime.
     */
    private Sticker currentSticker;
    /**
     * Created and given its layout once in onCreate. showStickerDialog then refills its grid on
     * every call.
     */
    private Dialog stickerDialog;
    /**
     * A color string from the text editor. It is used only when colorId is 0 and the string is
     * non-empty, in which case Color.parseColor converts it, for example "#FF0000" to opaque red.
     */
    private String colorCode;
    /**
     * Replaced by a new instance on each loadInterstitialAd call, including the one made after
     * every close.
     */
    InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private StorageHelper storageHelper;
    private final Handler tutorialHandler = new Handler();
    private String initialText;
    /**
     * Selects the font asset by name concatenation: fontId 3 loads "font3.ttf" from assets.
     */
    private int fontId;
    /**
     * An index into colorIds, so it must stay within 0..19. The value 0 is special: it lets a
     * non-empty colorCode take precedence over colorIds[0].
     */
    private int colorId;
    /**
     * Records which panel the shared list shows: 1 for frames and gradients alike, 4 for textures,
     * 6 for brushes. Because frames and gradients share 1, tapping one while the other's list is
     * visible hides the list.
     */
    private int listMode = 0;
    ImageView saveButton;
    ImageView eraseButton;
    /**
     * Holds 65 drawables (sticker68 through sticker132), shown by testSticker in a three-column
     * grid: 21 full rows plus one row of two.
     */
    private final int[] stickerIds = new int[]{
            R.drawable.sticker_sticker68,
            R.drawable.sticker_sticker69,
            R.drawable.sticker_sticker70,
            R.drawable.sticker_sticker71,
            R.drawable.sticker_sticker72,
            R.drawable.sticker_sticker73,
            R.drawable.sticker_sticker74,
            R.drawable.sticker_sticker75,
            R.drawable.sticker_sticker76,
            R.drawable.sticker_sticker77,
            R.drawable.sticker_sticker78,
            R.drawable.sticker_sticker79,
            R.drawable.sticker_sticker80,
            R.drawable.sticker_sticker81,
            R.drawable.sticker_sticker82,
            R.drawable.sticker_sticker83,
            R.drawable.sticker_sticker84,
            R.drawable.sticker_sticker85,
            R.drawable.sticker_sticker86,
            R.drawable.sticker_sticker87,
            R.drawable.sticker_sticker88,
            R.drawable.sticker_sticker89,
            R.drawable.sticker_sticker90,
            R.drawable.sticker_sticker91,
            R.drawable.sticker_sticker92,
            R.drawable.sticker_sticker93,
            R.drawable.sticker_sticker94,
            R.drawable.sticker_sticker95,
            R.drawable.sticker_sticker96,
            R.drawable.sticker_sticker97,
            R.drawable.sticker_sticker98,
            R.drawable.sticker_sticker99,
            R.drawable.sticker_sticker100,
            R.drawable.sticker_sticker101,
            R.drawable.sticker_sticker102,
            R.drawable.sticker_sticker103,
            R.drawable.sticker_sticker104,
            R.drawable.sticker_sticker105,
            R.drawable.sticker_sticker106,
            R.drawable.sticker_sticker107,
            R.drawable.sticker_sticker108,
            R.drawable.sticker_sticker109,
            R.drawable.sticker_sticker110,
            R.drawable.sticker_sticker111,
            R.drawable.sticker_sticker112,
            R.drawable.sticker_sticker113,
            R.drawable.sticker_sticker114,
            R.drawable.sticker_sticker115,
            R.drawable.sticker_sticker116,
            R.drawable.sticker_sticker117,
            R.drawable.sticker_sticker118,
            R.drawable.sticker_sticker119,
            R.drawable.sticker_sticker120,
            R.drawable.sticker_sticker121,
            R.drawable.sticker_sticker122,
            R.drawable.sticker_sticker123,
            R.drawable.sticker_sticker124,
            R.drawable.sticker_sticker125,
            R.drawable.sticker_sticker126,
            R.drawable.sticker_sticker127,
            R.drawable.sticker_sticker128,
            R.drawable.sticker_sticker129,
            R.drawable.sticker_sticker130,
            R.drawable.sticker_sticker131,
            R.drawable.sticker_sticker132

    };
    /**
     * Empty, so the dialog opened by testCouple shows an empty grid. The same holds for the
     * feather, heart, stroke, cricket and dragon arrays below.
     */
    private final int[] symbolStickerIds = new int[]{

    };

    private final int[] featherStickerIds = new int[]{
    };

    private final int[] heartStickerIds = new int[]{

    };

    private final int[] strokeStickerIds = new int[]{

    };

    private final int[] cricketStickerIds = new int[]{

    };

    private final int[] dragonStickerIds = new int[]{

    };
    /**
     * Empty, so the brush panel opens with no tiles and BrushAdapter never receives a click.
     */
    private final int[] brushPenIds = new int[]{
    };
    /**
     * Twenty color resources, indexed by colorId. Index 0 is color1 and index 19 is color20; any
     * larger colorId would throw.
     */
    private final int[] colorIds = new int[]{
            R.color.color1,
            R.color.color2,
            R.color.color3,
            R.color.color4,
            R.color.color5,
            R.color.color6,
            R.color.color7,
            R.color.color8,
            R.color.color9,
            R.color.color10,
            R.color.color11,
            R.color.color12,
            R.color.color13,
            R.color.color14,
            R.color.color15,
            R.color.color16,
            R.color.color17,
            R.color.color18,
            R.color.color19,
            R.color.color20,

    };
    /**
     * Thirty-two frame drawables for FrameAdapter. onCreate shows index 6, frames7, as the
     * starting frame.
     */
    private final int[] frameIds = new int[]{
            R.drawable.frames1,
            R.drawable.frames2,
            R.drawable.frames3,
            R.drawable.frames4,
            R.drawable.frames5,
            R.drawable.frames6,
            R.drawable.frames7,
            R.drawable.frames8,
            R.drawable.frames9,
            R.drawable.frames10,
            R.drawable.frames11,
            R.drawable.frames12,
            R.drawable.frames13,
            R.drawable.frames14,
            R.drawable.frames15,
            R.drawable.frames16,
            R.drawable.frames17,
            R.drawable.frames18,
            R.drawable.frames19,
            R.drawable.frames20,
            R.drawable.frames21,
            R.drawable.frames22,
            R.drawable.frames23,
            R.drawable.frames24,
            R.drawable.frames25,
            R.drawable.frames26,
            R.drawable.frames27,
            R.drawable.frames28,
            R.drawable.frames29,
            R.drawable.frames30,
            R.drawable.frames31,
            R.drawable.frames32
    };
    /**
     * Twenty backgrounds, b0 to b19, for GradientAdapter. onCreate starts on index 2, which is b2.
     */
    private final int[] backgroundIds = new int[]{
            R.drawable.b0,
            R.drawable.b1,
            R.drawable.b2,
            R.drawable.b3,
            R.drawable.b4,
            R.drawable.b5,
            R.drawable.b6,
            R.drawable.b7,
            R.drawable.b8,
            R.drawable.b9,
            R.drawable.b10,
            R.drawable.b11,
            R.drawable.b12,
            R.drawable.b13,
            R.drawable.b14,
            R.drawable.b15,
            R.drawable.b16,
            R.drawable.b17,
            R.drawable.b18,
            R.drawable.b19

    };

    /**
     * 38 tiles in all. Index 0, gallery_bg, is not applied as a texture: TextureAdapter treats it
     * as the button that opens the gallery, and texture1 to texture37 sit at indices 1 to 37.
     */
    private final int[] textureIds = new int[]{
            R.drawable.gallery_bg,
            R.drawable.texture1,
            R.drawable.texture2,
            R.drawable.texture3,
            R.drawable.texture4,
            R.drawable.texture5,
            R.drawable.texture6,
            R.drawable.texture7,
            R.drawable.texture8,
            R.drawable.texture9,
            R.drawable.texture10,
            R.drawable.texture11,
            R.drawable.texture12,
            R.drawable.texture13,
            R.drawable.texture14,
            R.drawable.texture15,
            R.drawable.texture16,
            R.drawable.texture17,
            R.drawable.texture18,
            R.drawable.texture19,
            R.drawable.texture20,
            R.drawable.texture21,

            R.drawable.texture22,
            R.drawable.texture23,
            R.drawable.texture24,
            R.drawable.texture25,
            R.drawable.texture26,
            R.drawable.texture27,
            R.drawable.texture28,
            R.drawable.texture29,
            R.drawable.texture30,
            R.drawable.texture31,
            R.drawable.texture32,
            R.drawable.texture33,
            R.drawable.texture34,
            R.drawable.texture35,
            R.drawable.texture36,
            R.drawable.texture37

    };
    String pendingText = null;
    private FirebaseAnalytics analytics;

    /**
     * Turns a drawable resource id into a DrawableSticker and adds it to the canvas.
     * StickerAdapter calls it after closing the sticker dialog.
     */
    private void addSticker(int id) {
        Log.e("Sticker id = ", String.valueOf(id));
        Drawable drawable = ContextCompat.getDrawable(this, id);
        stickerView.addSticker(new DrawableSticker(drawable));

    }

    /**
     * Sends the picked image to uCrop, which writes into the cache directory under a name built
     * from the current time to the second, so two crops in the same second share a file. The
     * result returns to onActivityResult under code 69, the request code uCrop uses.
     */
    private void startCrop(Uri uri) {

        String destinationFileName = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.US).format(new Date());
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));


        UCrop.Options options = new UCrop.Options();

        // Free-style mode lets the user drag the crop box to any aspect ratio instead of a fixed
        // one.
        options.setFreeStyleCropEnabled(true);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.white));
        options.setToolbarWidgetColor(ContextCompat.getColor(this, R.color.text_color));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.text_color));

        uCrop.withOptions(options);
        uCrop.start(MainActivity.this);
    }

    /**
     * Builds a showcase sequence with six steps in a fixed order: background, hijab suit, add
     * text, texture, sticker and surprise logo. The target fields must already hold their views,
     * which is why onCreate posts this call only after finding them.
     */
    private void showTutorial() {

        ShowcaseConfig config = new ShowcaseConfig();
        // A 500 ms delay is applied before each showcase item appears.
        config.setDelay(500);
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(
                this, "sequence example");
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
            @Override
            public void onShow(MaterialShowcaseView itemView, int position) {

            }
        });

        sequence.setConfig(config);
        // Each builder highlights one button, shows a title and body with a "GOT IT" dismiss text,
        // and uses its own overlay shade so the steps look different.
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(bgButton).setDismissText("GOT IT").setTitleText
                ("Bachground")
                .setContentText("You can set Background.")
                .withShape()
                .setTextColor(getResources().getColor(R.color.white))
                .setOverlayColor(getResources().getColor(R.color.shade6))
                .build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(backgroundButton).setDismissText("GOT IT").setTitleText
                ("Hijab Suit")
                .setContentText("You can set attractive Hijab Fashion.")
                .withShape()
                .setTextColor(getResources().getColor(R.color.white))
                .setOverlayColor(getResources().getColor(R.color.shade2))
                .build());

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(addTextButton).setDismissText("GOT IT").setTitleText
                ("Add Text")
                .setContentText("You can write any text with different font & color on your photo in one click.")
                .withShape()
                .setTextColor(getResources().getColor(R.color.white))
                .setOverlayColor(getResources().getColor(R.color.shade3))
                .build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(textureButton).setDismissText("GOT IT")
                .setTitleText("Texture")
                .setContentText("Make wonderful text with different texture designs.")
                .withShape()
                .setTextColor(getResources().getColor(R.color.white))
                .setOverlayColor(getResources().getColor(R.color.shade4))
                .build());
        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(stickerButton).setDismissText("GOT IT")
                .setTitleText("Sticker")
                .setContentText("Make your photo beautiful by adding differnt stickers.")
                .withShape()
                .setTextColor(getResources().getColor(R.color.white))
                .setOverlayColor(getResources().getColor(R.color.shade5))
                .build());

        sequence.addSequenceItem(new MaterialShowcaseView.Builder(this).setTarget(logoImage).setDismissText("GOT IT").setTitleText
                ("Surprise")
                .setContentText("Click on this icon to get new surprises every time !")
                .withShape()
                .setTextColor(getResources().getColor(R.color.white))
                .setOverlayColor(getResources().getColor(R.color.shade7))
                .build());

        // Nothing is shown until this call; items added afterwards would not be part of this run.
        sequence.start();
    }

    /**
     * Asks the content resolver for the DATA column of the given URI. Here its result is only
     * logged after a crop.
     */
    public String getPathFromUri(Uri contentUri) {
        String filePath = null;

        // Try to query the metadata via content resolver
        Cursor cursor = getContentResolver().query(contentUri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);

        // moveToFirst returns false for an empty result, so both a null cursor and zero rows leave
        // filePath null.
        if (cursor != null && cursor.moveToFirst()) {
            filePath = cursor.getString(cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }

        // The cursor is closed whether or not a row was read. A null cursor skips the close.
        if (cursor != null)
            cursor.close();

        return filePath;
    }

    /**
     * Shows a no-title, cancelable dialog in which Yes dismisses it and finishes the activity,
     * while No only cancels it. A back press or outside tap also cancels it, because of
     * setCancelable(true).
     */
    public void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.exit_main_dialog);
        TextView txtNoExit = dialog.findViewById(R.id.txtNoExit);
        final TextView txtYesExit = dialog.findViewById(R.id.txtYesExit);
        txtYesExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        txtNoExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.show();
        // The ad load starts after show(), so the dialog appears without waiting. Each call
        // replaces nativeAd, and a view that arrives later, rendered from the ad that loaded, is
        // added to the container inside this dialog.
        nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is rendered at the fixed 120-height template and appended to the
                // native_ad_fb container found in this dialog instance, not in the activity
                // layout.
                View adView = NativeAdView.render(MainActivity.this, (NativeAd) ad, NativeAdView.Type.HEIGHT_120);
                LinearLayout adContainer = dialog.findViewById(R.id.native_ad_fb);
                adContainer.addView(adView);

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        nativeAd.loadAd();
    }

    /**
     * Adds a black, centered text sticker, and resizeText fits its bounds to the string. onCreate
     * uses it only when initialText is non-empty.
     */
    public void addTextSticker(String st) {
        TextSticker WordSticker = new TextSticker(this);
        WordSticker.setText(st);
        WordSticker.setTextColor(Color.BLACK);
        WordSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        WordSticker.resizeText();
        stickerView.addSticker(WordSticker);

    }

    /**
     * Each call builds a fresh adapter from the given resource array and sets a new close listener
     * on the same dialog, so the grid always shows only the latest set. An empty array opens the
     * dialog with nothing to pick.
     */
    public void showStickerDialog(int[] img) {

        ImageView closeSticker = stickerDialog.findViewById(R.id.close_btn);
        RecyclerView stickerRecyclerView = stickerDialog.findViewById(R.id.stickers_recycler_view);
        // A three-column grid: 65 stickers fill 22 rows, the last holding two.
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        List<Integer> imageList = new ArrayList<>(img.length);
        for (int i : img) {
            imageList.add(i);
        }
        StickerAdapter stickerAdapter = new StickerAdapter(imageList, this);
        stickerRecyclerView.setAdapter(stickerAdapter);
        closeSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerDialog.dismiss();
            }
        });
        stickerDialog.show();

    }



    /**
     * Loads a default ad request into the adView from the activity layout, so it must run after
     * setContentView.
     */
    public void loadBannerAd() {

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Adds a new sticker and then styles it through getCurrentSticker, which works because
     * StickerView.addSticker makes the new sticker the current one. The font comes from fontId (2
     * gives "font2.ttf"). The color comes from colorCode when colorId is 0 and colorCode is
     * non-empty, otherwise from colorIds[colorId]. An empty string skips all of this and calls e()
     * on the sticker view.
     */
    public void addStyledTextSticker(String str) {
        if (!str.isEmpty()) {
            TextSticker WordSticker = new TextSticker(this);
            WordSticker.setText(str);
            WordSticker.setTextColor(Color.BLACK);
            WordSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            WordSticker.resizeText();
            stickerView.addSticker(WordSticker);

            // The typeface is read from assets on every call; a fontId without a matching asset
            // file makes createFromAsset throw.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font" + fontId + ".ttf");
            assert stickerView.getCurrentSticker() != null;
            ((TextSticker) stickerView.getCurrentSticker()).setTypeface(typeface);
            // Replacing the current sticker with itself makes the view recompute it after the
            // typeface change, and invalidate redraws the canvas.
            stickerView.replace(stickerView.getCurrentSticker());
            stickerView.invalidate();
            assert stickerView.getCurrentSticker() != null;
            // With colorId 0 and an empty colorCode the text gets colorIds[0]. With colorId 0 and
            // "#00FF00" it becomes green. With colorId 7 it gets colorIds[7] whatever colorCode
            // holds.
            if (colorId == 0) {
                Log.d("t4xt color: ", colorCode);
                if (colorCode.isEmpty()) {
                    ((TextSticker) stickerView.getCurrentSticker()).setTextColor(ContextCompat.getColor(this, colorIds[colorId]));
                } else {
                    ((TextSticker) stickerView.getCurrentSticker()).setTextColor(Color.parseColor(colorCode));
                }

            } else {
                ((TextSticker) stickerView.getCurrentSticker()).setTextColor(ContextCompat.getColor(this, colorIds[colorId]));
            }
            ((TextSticker) stickerView.getCurrentSticker()).getShader();
            Log.d("Shader Value:", String.valueOf(((TextSticker) stickerView.getCurrentSticker()).getShader()));
            // Logs an add event so text additions can be counted apart from edits.
            Bundle bundle = new Bundle();
            bundle.putString("Click","TextSticker");
            analytics.logEvent("Main_TextSticker_Add",bundle);
        }
        else {
            stickerView.e();
        }
    }


    /**
     * Creates a new interstitial and starts loading it. The close callback calls this method
     * again, so after each display a new ad begins loading for the next show().
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(MainActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Admod_Full_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdEventListener(this) {
                                         @Override
                                         public void onAdClosed() {
                                             super.onAdClosed();
                                             loadInterstitialAd();
                                         }

                                         @Override
                                         public void onAdFailedToLoad(int errorCode) {
                                             super.onAdFailedToLoad(errorCode);
                                         }

                                         @Override
                                         public void onAdLoaded() {
                                             super.onAdLoaded();
                                             if (interstitialAd.isLoaded()) {
                                             }
                                         }
                                     }
        );
    }

    /**
     * Edits the sticker saved in currentSticker at double-tap, but only while the view's current
     * sticker is a text sticker. Text, alignment, size and typeface are reapplied first, then
     * replace pushes the changes into the view. The black set early is always overwritten by the
     * color chosen at the end.
     */
    public void updateTextSticker(String str) {
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            ((TextSticker) currentSticker).setText(str);
            ((TextSticker) currentSticker).setTextColor(Color.BLACK);
            ((TextSticker) currentSticker).setTextAlign(Layout.Alignment.ALIGN_CENTER);
            ((TextSticker) currentSticker).resizeText();
            Typeface typeface = Typeface.createFromAsset(getAssets(), "font" + fontId + ".ttf");
            assert currentSticker != null;
            ((TextSticker) currentSticker).setTypeface(typeface);
            // replace swaps the view's current sticker for currentSticker, so the edited sticker
            // takes the place of whichever text sticker is current now.
            stickerView.replace(currentSticker);
            stickerView.invalidate();

            assert currentSticker != null;
            // Uses the same color rule as addStyledTextSticker. In addition, when editFlag is 1
            // the shader is cleared first so the plain color shows instead of a gradient or
            // texture.
            if (colorId == 0) {
                Log.d("text color: ", colorCode);
                if (editFlag == 1)
                    ((TextSticker) stickerView.getCurrentSticker()).clearShader();
                if (colorCode.isEmpty()) {
                    ((TextSticker) currentSticker).setTextColor(ContextCompat.getColor(this, colorIds[colorId]));
                } else {
                    ((TextSticker) currentSticker).setTextColor(Color.parseColor(colorCode));
                }

            } else {
                if (editFlag == 1)
                    ((TextSticker) stickerView.getCurrentSticker()).clearShader();
                ((TextSticker) currentSticker).setTextColor(ContextCompat.getColor(this, colorIds[colorId]));
            }
            // Logged under a separate event name from additions, so edits can be counted on their
            // own.
            Bundle bundle = new Bundle();
            bundle.putString("Click","TextSticker");
            analytics.logEvent("Main_TextSticker_Edited",bundle);
        }
    }

    /**
     * Dispatches on request code: 100 for the gallery pick, 69 for the uCrop result, 108 to
     * redisplay the stored bitmap, and 111 for the text editor result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 100:
                // A canceled pick shows the toast. An OK result whose intent holds no URI falls
                // through with no toast and no crop.
                if (resultCode == RESULT_OK && data != null) {
                    if (data.getData() != null)
                        startCrop(data.getData());
                } else {
                    Toast.makeText(MainActivity.this, "You haven't picked Image",
                            Toast.LENGTH_LONG).show();
                }
                break;
            // The crop output URI drives everything in this branch, and pickMode, set by the
            // handler that began the pick, chooses the target view.
            case 69:
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        String sourcePath = getPathFromUri(resultUri);
                        Log.i(TAG, "Image Path : " + sourcePath);
                        // MediaStore.getBitmap is tried first and a plain stream decode is the
                        // fallback, which closes its stream. If both fail, nothing is routed and
                        // the screen keeps what it showed.
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        } catch (IOException e) {
                            try (InputStream in = getContentResolver().openInputStream(resultUri)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                break;
                            }
                        }
                        // With pickMode 2 the frame layer loads the URI directly and pickMode
                        // returns to 1. With 3 the decoded bitmap goes to both photo views. Mode 4
                        // is handled separately below.
                        if (pickMode == 2) {
                            backgroundImage.setImageURI(resultUri);
                            pickMode = 1;
                        } else if (pickMode == 3) {
                            photoView.setImageBitmap(bitmap);
                            if (pickMode == 3) {
                                bgImageView.setImageBitmap(bitmap);
                                Bundle bundle = new Bundle();
                                bundle.putString("Click", "Effect");
                                analytics.logEvent("Main_Effect_Apply", bundle);
                            }
                        } else if (pickMode == 4) {
                            // Texture mode decodes the URI again into a local bitmap that hides
                            // the static one, and that copy becomes the current text sticker's
                            // texture. The static field still holds the first decode.
                            try {
                                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                                ((TextSticker) stickerView.getCurrentSticker()).setTexture(bitmap);
                                stickerView.invalidate();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case 108:
                if (resultCode == RESULT_OK) {
                    // Reuses whatever bitmap the static field holds from an earlier crop; nothing
                    // is decoded here.
                    photoView.setImageBitmap(bitmap);
                    if (pickMode == 3) {
                        bgImageView.setImageBitmap(bitmap);
                        Bundle bundle = new Bundle();
                        bundle.putString("Click", "Effect");
                        analytics.logEvent("Main_Effect_Apply", bundle);
                    }
                }

                break;

            case 111:
                if (resultCode == RESULT_OK && data != null) {

                    // Missing int extras default to 0, so a result without number_id takes the add
                    // path and one without extra_color_id uses colorIds[0]. A null text skips both
                    // paths.
                    String myStr = data.getStringExtra("extra_text_sticker_id");
                    fontId = data.getIntExtra("extra_font_id", 0);
                    colorId = data.getIntExtra("extra_color_id", 0);
                    colorCode = data.getStringExtra("extra_color_code");
                    numberId = data.getIntExtra("number_id", 0);
                    if (myStr != null) {
                        if (numberId == 1) {
                            updateTextSticker(myStr);
                        } else {
                            addStyledTextSticker(myStr);

                        }
                    }

                }
                break;
        }
    }

    /**
     * Back opens the exit confirmation instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {

        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before setContentView so the first layout already fills the
        // screen. Ads and analytics start before any view is looked up, and the sticker dialog
        // gets its layout here once for later reuse.
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_main);
        loadBannerAd();
        loadInterstitialAd();
        analytics = FirebaseAnalytics.getInstance(this);
        stickerDialog = new Dialog(this);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.activity_select_sticker);
        bgImageView = findViewById(R.id.imageView_bg);
        Intent intent = getIntent();

        // The imageURL extra is parsed and, if non-null, shown in bgImageView before any other
        // view is set up.
        Uri customImage = Uri.parse(intent.getStringExtra("imageURL"));
        if (customImage != null) {
            bgImageView.setImageURI(customImage);
        }

        photoView = findViewById(R.id.img_photo);
        backgroundList = findViewById(R.id.list_back);
        backgroundButton = findViewById(R.id.background);
        bgButton = findViewById(R.id.bg);
        addPhotoButton = findViewById(R.id.add_photo);
        addTextButton = findViewById(R.id.add_text);
        stickerButton = findViewById(R.id.sticker);
        textureButton = findViewById(R.id.texture);
        gradientButton = findViewById(R.id.gradient);
        eraseButton = findViewById(R.id.img_erase);
        // Calls the superclass back handling directly, so this button closes the screen without
        // the exit dialog.
        eraseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.super.onBackPressed();
            }
        });

        saveButton = findViewById(R.id.img_save);

        // Requires both storage permissions. With them, createOutputFile supplies the target and
        // the canvas is written to it before FullImageActivity opens with the path. A null file
        // gives the blank-image toast. Without the permissions, write access is requested under
        // code 110 and nothing is saved on this tap.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    File f = ImageFileUtils.createOutputFile(MainActivity.this, getString(R.string.app_name));
                    if (f != null) {
                        stickerView.save(f);
                        Intent intent = new Intent(MainActivity.this, FullImageActivity.class);
                        intent.putExtra("path", f.getAbsolutePath());
                        intent.putExtra("activity", "1");
                        startActivity(intent);

                        Bundle bundle = new Bundle();
                        bundle.putString("Click", "Save");
                        analytics.logEvent("Main_Image_Save", bundle);
                    } else {
                        Toast.makeText(MainActivity.this, "Can't save blank image", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                }
            }
        });


        storageHelper = new StorageHelper(getApplicationContext());
        backgroundImage = findViewById(R.id.background_img);
        backgroundGround = findViewById(R.id.background_ground);
        brushPage = findViewById(R.id.page_brush);


        stickerView = findViewById(R.id.sticker_view);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        if (initialText != null && !initialText.isEmpty()) {
            addTextSticker(initialText);
        }

        // Fills numberList with 1 through 26, in order.
        for (int i = 1; i <= 26; i++) {
            numberList.add(i);
        }

        // Sets the starting look: frames7 on the frame layer and b2 on the background layer.
        backgroundImage.setBackgroundResource(frameIds[6]);
        backgroundGround.setBackgroundResource(backgroundIds[2]);


        // Four control icons, each at a distinct corner index from 0 to 3: delete, zoom, flip
        // horizontally and copy. Tapping an icon runs its event on the current sticker.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_delete_sticker), 0);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_scale), 3);
        zoomIcon.setIconEvent(new ZoomIconEvent());

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_flip), 2);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        //copy sticker
        BitmapStickerIcon copyIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.ic_copy), 1);
        copyIcon.setIconEvent(new CopyStickerEvent());


        // setConstrained keeps stickers inside the view while they are dragged. setLocked(false)
        // lets them take touches until the brush handler locks them.
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, copyIcon));
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);


        typeface = Typeface.createFromAsset(getAssets(), "font1.ttf");

        logoImage = findViewById(R.id.img_logo);
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        logoImage.startAnimation(blinkAnimation);
        // nextInt(3)+1 yields 1, 2 or 3 with equal chance: 1 opens RecommendedApp, 2 opens
        // NewOffersActivity, and 3 shows the interstitial. The gift event is logged in every case.
        final Random random = new Random();
        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int x = random.nextInt(3) + 1;
                if (x == 1) {
                    Intent recommendedApp = new Intent(MainActivity.this, RecommendedApp.class);
                    startActivity(recommendedApp);
                } else if (x == 2) {
                    Intent offerApp = new Intent(MainActivity.this, NewOffersActivity.class);
                    startActivity(offerApp);
                } else {
                    interstitialAd.show();
                }
                Bundle bundle = new Bundle();
                bundle.putString("Click", "Gift");
                analytics.logEvent("Main_Gift_Suprise", bundle);

            }
        });


        // The hide extra removes the frame layer and its button and the add-photo button, and
        // drops bgImageView's touch listener, leaving a reduced editor.
        if (intent.hasExtra("hide")) {
            backgroundImage.setVisibility(View.GONE);
            backgroundButton.setVisibility(View.GONE);
            addPhotoButton.setVisibility(View.GONE);
            bgImageView.setOnTouchListener(null);
        }

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
                //Sticker clicked
                Log.d(TAG, "onStickerClicked");

            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
                //Sticker Drag finished
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            // Only text stickers react to a double-tap. The sticker is saved for
            // updateTextSticker, its shader and typeface go into the static fields, and its text
            // and color open the editor with number 1, which leads to the update path when the
            // result comes back under 111.
            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                currentSticker = stickerView.getCurrentSticker();
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    backgroundList.setVisibility(View.GONE);
                    ((TextSticker) stickerView.getCurrentSticker()).getShader();
                    shader = ((TextSticker) stickerView.getCurrentSticker()).getShader();
                    String myStr = ((TextSticker) stickerView.getCurrentSticker()).getText();
                    int color = ((TextSticker) stickerView.getCurrentSticker()).getTextColor();
                    typeface = ((TextSticker) stickerView.getCurrentSticker()).getTypeface();
                    Log.d("color : ", String.valueOf(typeface));

                    Intent intent = new Intent(MainActivity.this, EditTextActivity.class);
                    intent.putExtra("textEdit", myStr);
                    intent.putExtra("colorEdit", color);
                    intent.putExtra("number", 1);
                    startActivityForResult(intent, 111);
                    Bundle bundle = new Bundle();
                    bundle.putString("Click", "sticker_edit");
                    analytics.logEvent("Main_Sticker_Edit", bundle);

                }
            }
        });

        // Toolbar save mirrors the save button's permission check and flow. The eraser item goes
        // through onBackPressed and so shows the exit dialog. Returning false leaves the click
        // open to other handlers.
        if (toolbar != null) {
            toolbar.setTitle(R.string.app_name);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.item_save) {
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            File f = ImageFileUtils.createOutputFile(MainActivity.this, getString(R.string.app_name));
                            if (f != null) {
                                stickerView.save(f);
                                Intent intent = new Intent(MainActivity.this, FullImageActivity.class);
                                intent.putExtra("path", f.getAbsolutePath());
                                intent.putExtra("activity", "1");
                                startActivity(intent);
                                Bundle bundle = new Bundle();
                                bundle.putString("Click", "Save");
                                analytics.logEvent("Main_Image_Save", bundle);
                            } else {
                                Toast.makeText(MainActivity.this, "Can't save blank image", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                        }
                    }
                    if (item.getItemId() == R.id.item_eraser) {
                        onBackPressed();
                    }
                    return false;
                }
            });


        }
        // Asks for write access on launch if either storage permission is missing. The response
        // handler does nothing with the result, so a later tap has to check again.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }
        // The tutorial starts 1000 ms after onCreate, when the target buttons are laid out. The
        // runnable is removed in onDestroy, so it does not fire if the screen closes within that
        // second.
        tutorialHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showTutorial();
            }
        }, 1000);

    }

    /**
     * A loaded interstitial is shown as the screen is destroyed. The pending tutorial runnable is
     * removed before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        tutorialHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * The up arrow also goes to the exit dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 110 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    /**
     * Opens the text editor with number 0, so the returned text is added as a new sticker. Like
     * every bottom-bar handler, it first counts the tap for the interstitial, unlocks stickers and
     * turns pen mode off.
     */
    public void testAddText(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        backgroundList.setVisibility(View.GONE);
        Intent intent = new Intent(this, EditTextActivity.class);
        intent.putExtra("number", 0);
        startActivityForResult(intent, 111);
        Bundle bundle = new Bundle();
        bundle.putString("Click", "Add_text");
        analytics.logEvent("Main_Btn_AddText", bundle);
    }

    /**
     * Toggles the frame list. A hidden list becomes visible with listMode 1; a visible list in
     * mode 1 is hidden; a visible list in another mode stays up and switches to mode 1. A new
     * FrameAdapter is set in all three cases.
     */
    public void testBackground(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);

        Bundle bundle = new Bundle();
        bundle.putString("Click", "Bg");
        analytics.logEvent("Main_Btn_BG", bundle);
        // Tracing from a visible texture list (mode 4): the list stays visible, listMode becomes
        // 1, and the frames replace the textures.
        if (backgroundList.getVisibility() == View.GONE) {
            backgroundList.setVisibility(View.VISIBLE);
            listMode = 1;
        } else if (listMode == 1) {
            backgroundList.setVisibility(View.GONE);
        } else {
            listMode = 1;
        }
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<Integer> imageList = new ArrayList<>(frameIds.length);
        for (int i : frameIds) {
            imageList.add(i);
        }
        FrameAdapter frameAdapter = new FrameAdapter(imageList, this);
        backgroundList.setAdapter(frameAdapter);
    }

    /**
     * Opens the symbol sticker set, which is empty, so the dialog shows no tiles.
     */
    public void testCouple(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        backgroundList.setVisibility(View.GONE);
        showStickerDialog(symbolStickerIds);
        Bundle bundle = new Bundle();
        bundle.putString("Click", "Sticker_Symbol");
        analytics.logEvent("Main_Sticker_Symbol", bundle);

    }

    /**
     * Same pattern as the other sticker handlers, with the cricket array and its own analytics
     * event.
     */
    public void testCricket(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        backgroundList.setVisibility(View.GONE);
        showStickerDialog(cricketStickerIds);
        Bundle bundle = new Bundle();
        bundle.putString("Click", "Sticker_Cricket");
        analytics.logEvent("Main_Sticker_Cricket", bundle);

    }

    /**
     * Same pattern, using the dragon array.
     */
    public void testDragon(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        backgroundList.setVisibility(View.GONE);
        showStickerDialog(dragonStickerIds);
        Bundle bundle = new Bundle();
        bundle.putString("Click", "Sticker_Dragon");
        analytics.logEvent("Main_Sticker_Dragon", bundle);

    }

    /**
     * Same pattern, using the feather array.
     */
    public void testFeater(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        backgroundList.setVisibility(View.GONE);
        showStickerDialog(featherStickerIds);
        Bundle bundle = new Bundle();
        bundle.putString("Click", "Sticker_Feather");
        analytics.logEvent("Main_Sticker_Feather", bundle);

    }


    /**
     * Sets pickMode 3 before the pick, so the crop result fills both the photo view and
     * bgImageView. Without both permissions it only requests write access, and pickMode stays 3
     * for the next pick.
     */
    public void testGallery(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        pickMode = 3;
        Bundle bundle = new Bundle();
        bundle.putString("Click", "Gallery");
        analytics.logEvent("Main_Btn_AddPhoto", bundle);
        backgroundList.setVisibility(View.GONE);
        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 100);
        } else {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
        }

    }

    /**
     * Uses the same toggle as the frame list, but with backgroundIds and GradientAdapter. Sharing
     * listMode 1 means a tap here while frames are showing hides the list, even though the
     * gradient adapter is still set.
     */
    public void testGradiant(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        Bundle bundle = new Bundle();
        bundle.putString("Click", "Gradient");
        analytics.logEvent("Main_Btn_Gradient", bundle);
        if (backgroundList.getVisibility() == View.GONE) {
            backgroundList.setVisibility(View.VISIBLE);
            listMode = 1;
        } else if (listMode == 1) {
            backgroundList.setVisibility(View.GONE);
        } else {
            listMode = 1;
        }
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<Integer> imageList = new ArrayList<>(backgroundIds.length);
        for (int i : backgroundIds) {
            imageList.add(i);
        }
        GradientAdapter gradientAdapter = new GradientAdapter(imageList, this);
        backgroundList.setAdapter(gradientAdapter);

    }

    public void testHeart(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        backgroundList.setVisibility(View.GONE);
        showStickerDialog(heartStickerIds);
        Bundle bundle = new Bundle();
        bundle.putString("Click", "Sticker_Heart");
        analytics.logEvent("Main_Sticker_Heart", bundle);

    }

    /**
     * Turns pen mode on and locks the sticker view so strokes go to the brush page rather than
     * moving stickers. Pen mode stays on even when this tap hides the list, until another handler
     * turns it off.
     */
    public void testMagicBrush(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("Click", "Brush");
        analytics.logEvent("Main_Btn_Brush", bundle);
        if (backgroundList.getVisibility() == View.GONE) {
            backgroundList.setVisibility(View.VISIBLE);
            listMode = 6;
        } else if (listMode == 6) {
            backgroundList.setVisibility(View.GONE);
        } else {
            listMode = 6;
        }
        stickerView.setLocked(true);
        brushPage.setPenModeSelected(true);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<Integer> imageList = new ArrayList<>(brushPenIds.length);
        for (int i : brushPenIds) {
            imageList.add(i);
        }

        BrushAdapter brushAdapter = new BrushAdapter(imageList, this);
        backgroundList.setAdapter(brushAdapter);

    }

    /**
     * Opens the main sticker grid with its 65 drawables.
     */
    public void testSticker(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        backgroundList.setVisibility(View.GONE);
        showStickerDialog(stickerIds);
        Bundle bundle = new Bundle();
        bundle.putString("Click", "Sticker");
        analytics.logEvent("Main_Btn_Sticker", bundle);

    }

    /**
     * Same pattern, using the stroke array.
     */
    public void testStroke(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        backgroundList.setVisibility(View.GONE);
        showStickerDialog(strokeStickerIds);
        Bundle bundle = new Bundle();
        bundle.putString("Click", "Sticker_Stroke");
        analytics.logEvent("Main_Sticker_Stroke", bundle);

    }

    /**
     * The texture panel opens only when the current sticker is text. Otherwise the list is hidden
     * and a toast asks the user to select text. The toggle uses listMode 4.
     */
    public void testTexture(View view) {
        clickCount++;
        if (clickCount % HomeActivity.paramValue == 0) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }

        stickerView.setLocked(false);
        brushPage.setPenModeSelected(false);
        if (stickerView.getCurrentSticker() instanceof TextSticker) {
            Bundle bundle = new Bundle();
            bundle.putString("Click", "Texture");
            analytics.logEvent("Main_Btn_Texture", bundle);
            if (backgroundList.getVisibility() == View.GONE) {
                backgroundList.setVisibility(View.VISIBLE);
                listMode = 4;
            } else if (listMode == 4) {
                backgroundList.setVisibility(View.GONE);
            } else {
                listMode = 4;
            }
            backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            List<Integer> imageList = new ArrayList<>(textureIds.length);
            for (int i : textureIds) {
                imageList.add(i);
            }
            TextureAdapter textureAdapter = new TextureAdapter(imageList, this);
            backgroundList.setAdapter(textureAdapter);
        } else {
            backgroundList.setVisibility(View.GONE);
            Toast.makeText(MainActivity.this, "Please Select Text..", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Lists textures in the backgrount_item layout. The overrides hand off to createHolder and
     * bindHolder, and the list is never changed after construction, so positions map straight to
     * textureIds indices.
     */
    class TextureAdapter extends RecyclerView.Adapter<TextureAdapter.TextureHolder> {
        private final List<Integer> items;
        private final Context context;
        private final LayoutInflater inflater;


        TextureAdapter(List<Integer> items, Context context) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }


        public TextureHolder createHolder(ViewGroup parent, int viewType) {
            return new TextureHolder(inflater.inflate(R.layout.backgrount_item, parent, false));
        }

        public void bindHolder(TextureHolder holder, int position) {
            holder.image.setImageDrawable(ContextCompat.getDrawable(context, itemAt(position)));
        }

        private int itemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public TextureHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(TextureHolder textureHolder, int i) {
            bindHolder(textureHolder, i);
        }

        class TextureHolder extends RecyclerView.ViewHolder {
            ImageView image;

            TextureHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.sticker_image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getAdapterPosition();
                        // A negative index from getAdapterPosition() is ignored. The same guard is
                        // in every holder below.
                        if (index >= 0) {

                            // Index 0 sets pickMode 4 and opens the gallery, and the crop result
                            // later becomes the texture. Any other index decodes that drawable and
                            // applies it right away. selectedIndex and editFlag are updated even
                            // when no text sticker is current.
                            if (stickerView.getCurrentSticker() instanceof TextSticker) {

                                if (stickerView.getCurrentSticker() != null) {
                                    if (index == 0) {
                                        pickMode = 4;

                                        if (ContextCompat.checkSelfPermission(MainActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            startActivityForResult(pickPhoto, 100);
                                        } else {
                                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 110);
                                        }

                                    } else {
                                        // For example, tapping index 5 decodes texture5 and sets
                                        // it on the current text sticker.
                                        final Bitmap myBitmap = BitmapFactory.decodeResource(MainActivity.this.getResources(), items.get(index));

                                        ((TextSticker) stickerView.getCurrentSticker()).setTexture(myBitmap);
                                        stickerView.invalidate();
                                    }

                                } else {
                                    Toast.makeText(MainActivity.this, "Please Select Text", Toast.LENGTH_SHORT).show();
                                }
                            }
                            selectedIndex = index;
                            editFlag = 0;
                        }
                    }
                });
            }

        }
    }

    /**
     * Fills the sticker dialog grid using the raw_item layout, with one tile per drawable id.
     */
    class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
        private final List<Integer> items;
        private final Context context;
        private final LayoutInflater inflater;


        StickerAdapter(List<Integer> items, Context context) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }


        public StickerHolder createHolder(ViewGroup parent, int viewType) {
            return new StickerHolder(inflater.inflate(R.layout.raw_item, parent, false));
        }

        public void bindHolder(StickerHolder holder, int position) {
            holder.image.setImageDrawable(ContextCompat.getDrawable(context, itemAt(position)));
        }

        private int itemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public StickerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(StickerHolder stickerHolder, int i) {
            bindHolder(stickerHolder, i);
        }

        class StickerHolder extends RecyclerView.ViewHolder {
            ImageView image;

            StickerHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.sticker_image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getAdapterPosition();
                        if (index >= 0) {
                            // The dialog is dismissed before the sticker is added, so the new
                            // sticker appears on a visible canvas.
                            stickerDialog.dismiss();
                            addSticker(itemAt(index));
                        }
                    }
                });
            }
        }
    }

    /**
     * Brush tiles use the backgrount_item layout. A tap hands the tile's resource id to the brush
     * page as its pen and sets the brush size to 100.
     */
    class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.BrushHolder> {
        private final List<Integer> items;
        private final Context context;
        private final LayoutInflater inflater;


        BrushAdapter(List<Integer> items, Context context) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }


        public BrushHolder createHolder(ViewGroup parent, int viewType) {
            return new BrushHolder(inflater.inflate(R.layout.backgrount_item, parent, false));
        }

        public void bindHolder(BrushHolder holder, int position) {
            holder.image.setImageDrawable(ContextCompat.getDrawable(context, itemAt(position)));
        }

        private int itemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public BrushHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(BrushHolder brushHolder, int i) {
            bindHolder(brushHolder, i);
        }

        class BrushHolder extends RecyclerView.ViewHolder {
            ImageView image;

            BrushHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.sticker_image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getAdapterPosition();
                        if (index >= 0) {

                            brushPage.setPenArray(items.get(index));
                            brushPage.setPenBrushSize(100);
                        }
                    }
                });
            }
        }
    }

    /**
     * Background tiles for the background layer. A tap clears that view's image so only the tapped
     * drawable shows as its background; tapping the third tile sets b2.
     */
    class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.GradientHolder> {
        private final List<Integer> items;
        private final Context context;
        private final LayoutInflater inflater;


        GradientAdapter(List<Integer> items, Context context) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }


        public GradientHolder createHolder(ViewGroup parent, int viewType) {
            return new GradientHolder(inflater.inflate(R.layout.backgrount_item, parent, false));
        }

        public void bindHolder(GradientHolder holder, int position) {
            holder.image.setImageDrawable(ContextCompat.getDrawable(context, itemAt(position)));
        }

        private int itemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public GradientHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(GradientHolder gradientHolder, int i) {
            bindHolder(gradientHolder, i);
        }

        class GradientHolder extends RecyclerView.ViewHolder {
            ImageView image;

            GradientHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.sticker_image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getAdapterPosition();
                        if (index >= 0) {

                            // Clearing the URI removes any image set earlier, which would
                            // otherwise be drawn over the new background.
                            backgroundGround.setImageURI(null);
                            backgroundGround.setBackgroundResource(items.get(index));
                        }
                    }
                });
            }
        }
    }

    /**
     * Frame tiles for the frame layer. A tap clears an image set through pickMode 2 and sets the
     * tapped frame as the background; the seventh tile restores the starting frames7.
     */
    class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
        private final List<Integer> items;
        private final Context context;
        private final LayoutInflater inflater;


        FrameAdapter(List<Integer> items, Context context) {
            this.items = items;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }


        public FrameHolder createHolder(ViewGroup parent, int viewType) {
            return new FrameHolder(inflater.inflate(R.layout.backgrount_item, parent, false));
        }

        public void bindHolder(FrameHolder holder, int position) {
            holder.image.setImageDrawable(ContextCompat.getDrawable(context, itemAt(position)));
        }

        private int itemAt(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public FrameHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        @Override
        public void onBindViewHolder(FrameHolder frameHolder, int i) {
            bindHolder(frameHolder, i);
        }

        class FrameHolder extends RecyclerView.ViewHolder {
            ImageView image;

            FrameHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.sticker_image);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = getAdapterPosition();
                        if (index >= 0) {

                            // Without clearing the image first, a cropped photo loaded into this
                            // view would cover the new frame.
                            backgroundImage.setImageURI(null);
                            backgroundImage.setBackgroundResource(items.get(index));
                        }
                    }
                });
            }
        }
    }


}
