/*
 * Declares a nested listener that reports an item click with its index, owner and view.
 */
package app.effect.badge;

import android.view.View;

public interface ClickCallbacks {
    interface ItemClickListener {
        void onItemClick(int index, ClickCallbacks viewBundle, View view);
    }
}
