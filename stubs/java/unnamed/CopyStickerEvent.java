package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerIconEvent;
import com.xiaopo.flying.sticker.StickerView;

/**
 * Stands in for the sticker library's copy icon event: lifting the finger puts a copy of the current sticker beside it.
 */
public class CopyStickerEvent implements StickerIconEvent {
    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.copy();
        }
    }
}
