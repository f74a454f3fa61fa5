/*
 * Horizontal strip of special topics in a "special_exp" feed row: each widget item is shown as a
 * card with its image and title, and a tap hands the item to the listener. Same cards as the card
 * strip.
 */
package wireless.forum.index.adapter;

import android.content.Context;

public class CzSpecialListAdapter extends CardListAdapter {

    public CzSpecialListAdapter(Context context) {
        super(context);
    }
}
