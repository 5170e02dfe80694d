package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Stands in for the sticker library's zoom icon event: the finger scales and turns the current sticker.
 */
public class ZoomStickerEvent implements StickerIconEvent {
    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        view.zoom(event);
    }
}
