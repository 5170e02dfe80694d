package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the uCrop library's entry point: opens UCropActivity for a source and destination
 * Uri under request code 69 and reads the written destination back from its result.
 */
public class UCrop {
    static final String SOURCE = "ucrop.source";
    static final String OUTPUT = "ucrop.output";
    static final String TOOLBAR_COLOR = "ucrop.toolbarColor";
    static final String WIDGET_COLOR = "ucrop.widgetColor";
    static final String STATUS_BAR_COLOR = "ucrop.statusBarColor";
    static final String ACTIVE_COLOR = "ucrop.activeColor";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(SOURCE, source).putExtra(OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.bundle);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(intent.setClass(activity, UCropActivity.class), 69);
    }

    public static Uri getOutput(Intent data) {
        return data.getParcelableExtra(OUTPUT);
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        /** The whole picture is the crop here, so there is no frame to resize. */
        public void setFreeStyleCropEnabled(boolean enabled) {
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt(WIDGET_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            bundle.putInt(STATUS_BAR_COLOR, color);
        }

        public void setActiveWidgetColor(int color) {
            bundle.putInt(ACTIVE_COLOR, color);
        }
    }
}
