/*
 * Shows a single circle entry. bindView hides the box when given null, and otherwise fills the
 * icon, name and description from the CircleItem. A click on the item view opens the item's link
 * through UrlScheme.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.CircleItem;

import wireless.forum.R;

public class ShowDetailHeadCircleDataView extends DataView<CircleItem> {
    @BindView(R.id.pic)
    FrescoImageView pic;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.connect)
    TextView connectV;
    @BindView(R.id.circle_box)
    View boxV;

    public ShowDetailHeadCircleDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_detail_head_circle_item, null));
    }

    @Override
    public void bindView(CircleItem data) {
        if (data == null) {
            // Null hides the box rather than clearing the fields, so earlier text and image stay
            // behind it.
            boxV.setVisibility(View.GONE);
            return;
        }
        boxV.setVisibility(View.VISIBLE);
        pic.loadView(data.getIconSmall(), R.color.image_def);
        titleV.setText(data.getName());
        connectV.setText(data.getDes());
    }

    @OnClick({R.id.item})
    public void moreClick() {
        // Only a null link is skipped; an empty string is still handed to UrlScheme.toUrl.
        if (getData().getLink() != null) {
            UrlScheme.toUrl(context, getData().getLink());
        }
    }
}
