/*
 * Callback for a row click, passing the clicked view and its position.
 */
package teldevio.mbit.lyricsvideostatus.CommonClass;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int position);
}
