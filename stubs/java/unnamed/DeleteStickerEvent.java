package unnamed;

import android.view.MotionEvent;

import com.xiaopo.flying.sticker.StickerView;

/**
 * Stands in for the sticker library's delete icon event: lifting the finger deletes the current sticker.
 */
public class DeleteStickerEvent implements StickerIconEvent {
    @Override
    public void onTouch(StickerView view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.delete();
        }
    }
}
