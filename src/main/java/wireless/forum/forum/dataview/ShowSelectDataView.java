/*
 * Inflates the same row layout as the position view and declares its two text fields, but bindView
 * writes nothing. Each row therefore shows the layout's own content.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;

import wireless.forum.R;

/**
 * The data type is plain Object, so any item can be handed to bindView.
 */
public class ShowSelectDataView extends DataView<Object> {
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.address)
    TextView addressV;


    public ShowSelectDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_post_select_position_item, null));
    }

    @Override
    public void bindView(Object object) {

    }
}
