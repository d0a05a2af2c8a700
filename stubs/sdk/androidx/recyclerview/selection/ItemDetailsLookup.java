// Stand-in for androidx.recyclerview:recyclerview-selection (not on Maven Central).
package androidx.recyclerview.selection;

import android.view.MotionEvent;
import androidx.annotation.NonNull;

public abstract class ItemDetailsLookup<K> {
    /**
     * Lacks the real class's inDragRegion and inSelectionHotspot.
     */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract K getSelectionKey();
    }

    public abstract ItemDetails<K> getItemDetails(@NonNull MotionEvent e);
}
