/*
 * Shows a place's name and vicinity in a two-line row that reuses the selectable-position item
 * layout.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;

import wireless.forum.R;
import wireless.forum.forum.model.GooglePositionItem;

public class ShowPositionDataView extends DataView<GooglePositionItem> {
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.address)
    TextView addressV;



    public ShowPositionDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_post_select_position_item, null));
    }

    @Override
    public void bindView(GooglePositionItem object) {
        // A null item returns early and leaves whatever text an earlier bind set.
        if(object == null){
            return;
        }
        nameV.setText(object.getName());
        // The address line shows the place's vicinity string, not a full formatted address.
        addressV.setText(object.getVicinity());


    }
}
