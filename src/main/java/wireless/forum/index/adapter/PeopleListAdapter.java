/*
 * Horizontal strip of people in a "people_list" feed row: each widget item is shown as a card
 * with its image and title, and a tap hands the item to the listener. Same cards as the card strip.
 */
package wireless.forum.index.adapter;

import android.content.Context;

public class PeopleListAdapter extends CardListAdapter {

    public PeopleListAdapter(Context context) {
        super(context);
    }
}
