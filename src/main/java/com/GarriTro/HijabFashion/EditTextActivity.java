/*
 * Runs the caption editor. For an edit, it first loads the text, colour and shared shader from the
 * launching intent and MainActivity's statics. It then builds a row of five font samples and a row
 * of twenty colour swatches. Taps on these rows only change fontId, colorId and how the field
 * looks. Nothing goes back until Done, which returns the typed text, the font index, the colour
 * index, a colour code and the mode. A colour tap also clears the field's shader and sets the
 * static MainActivity.editFlag, so the caller can tell a new colour was chosen.
 */
package com.GarriTro.HijabFashion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text editor started by MainActivity under request code 111: "number" 0 adds a caption, 1 edits
 * the one given by "textEdit" and "colorEdit".
 */
public class EditTextActivity extends Activity {

    // Assets font0.ttf .. font4.ttf
    private static final int FONTS = 5;
    /**
     * Swatch order fixes the colour index that is sent back. Tapping the sixth swatch sends
     * extra_color_id 5, which stands for R.color.color6.
     */
    private static final int[] colors = new int[]{
            R.color.color1, R.color.color2, R.color.color3, R.color.color4, R.color.color5,
            R.color.color6, R.color.color7, R.color.color8, R.color.color9, R.color.color10,
            R.color.color11, R.color.color12, R.color.color13, R.color.color14, R.color.color15,
            R.color.color16, R.color.color17, R.color.color18, R.color.color19, R.color.color20};

    private EditText editText;
    private int number;
    /**
     * Stays 0 unless a sample is tapped, so Done then reports font 0, whatever typeface the field
     * was showing.
     */
    private int fontId = 0;
    // -1 until a colour is picked
    private int colorId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        number = getIntent().getIntExtra("number", 0);
        editText = findViewById(R.id.edit_text);
        editText.setTypeface(MainActivity.typeface);
        if (number == 1) {
            editText.setText(getIntent().getStringExtra("textEdit"));
            editText.setTextColor(getIntent().getIntExtra("colorEdit", 0));
            // For an edit, the caption's texture is copied onto the field's paint so the preview
            // matches it. A later colour tap clears it.
            if (MainActivity.shader != null) {
                editText.getPaint().setShader(MainActivity.shader);
            }
        }

        // 48 dp in pixels. It is the side of each swatch, and a quarter of it pads each font
        // sample: at density 2.0 that gives 96 px swatches and 24 px padding.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout fontRow = findViewById(R.id.font_row);
        for (int i = 0; i < FONTS; i++) {
            final int id = i;
            // Loaded once per sample and captured by that sample's listener, so a tap reuses the
            // same Typeface for the preview.
            final Typeface font = Typeface.createFromAsset(getAssets(), "font" + i + ".ttf");
            TextView item = new TextView(this);
            item.setText("Aa");
            item.setTextSize(24);
            item.setTypeface(font);
            item.setPadding(size / 4, 0, size / 4, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fontId = id;
                    editText.setTypeface(font);
                }
            });
            fontRow.addView(item);
        }

        LinearLayout colorRow = findViewById(R.id.color_row);
        for (int i = 0; i < colors.length; i++) {
            final int id = i;
            final int color = getResources().getColor(colors[i], null);
            View item = new View(this);
            item.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(2, 2, 2, 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorId = id;
                    // MainActivity then drops an edited caption's texture
                    MainActivity.editFlag = 1;
                    // Cleared before the colour is set, because while a paint has a shader the
                    // shader, not the colour, fills the glyphs.
                    editText.getPaint().setShader(null);
                    editText.setTextColor(color);
                }
            });
            colorRow.addView(item, params);
        }

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On an edit with no colour picked, the original colour goes back as eight-digit
                // ARGB hex. For example, 0xFF112233 becomes "#FF112233". A new caption, or any
                // picked colour, sends an empty code.
                String colorCode = "";
                if (number == 1 && colorId < 0) {
                    colorCode = String.format("#%08X", getIntent().getIntExtra("colorEdit", 0));
                }
                Intent data = new Intent();
                data.putExtra("extra_text_sticker_id", editText.getText().toString());
                data.putExtra("extra_font_id", fontId);
                // A colorId of -1 (none picked) is clamped to 0, so the index alone can't tell
                // "none" from the first swatch. For edits, the colour code above carries that
                // difference.
                data.putExtra("extra_color_id", Math.max(colorId, 0));
                data.putExtra("extra_color_code", colorCode);
                data.putExtra("number_id", number);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
