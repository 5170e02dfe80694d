/*
 * Unlike the library, which records how far a sequence got and resumes there, this stub saves only
 * completion, so a sequence left partway starts again from its first step.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the tutorial library's sequence: shows its steps one at a time over the activity,
 * and once the last one is dismissed never again for the same id.
 */
public class MaterialShowcaseSequence {

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView view, int index);
    }

    private final Activity activity;
    private final String id;
    private final SharedPreferences prefs;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private final Handler handler = new Handler();
    private OnSequenceItemShownListener listener;
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String id) {
        this.activity = activity;
        this.id = id;
        prefs = activity.getSharedPreferences("tutorial_sequences", Activity.MODE_PRIVATE);
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.listener = listener;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void addSequenceItem(MaterialShowcaseView view) {
        items.add(view);
    }

    public void start() {
        if (!prefs.getBoolean(id, false)) {
            show(0);
        }
    }

    private void show(final int index) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final MaterialShowcaseView view = items.get(index);
                final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                view.dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        decor.removeView(view);
                        if (index + 1 < items.size()) {
                            show(index + 1);
                        } else {
                            prefs.edit().putBoolean(id, true).apply();
                        }
                    }
                });
                decor.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (listener != null) {
                    listener.onShow(view, index);
                }
            }
        }, config.delay);
    }
}
