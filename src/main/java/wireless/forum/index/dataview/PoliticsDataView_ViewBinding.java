/*
 * Looks up PoliticsDataView's two row layouts, two text views and two pictures by id in the
 * inflated source and assigns them to its fields. A missing id or a wrong view type fails in the
 * lookup. unbind clears all six fields and the target reference, and a second call throws
 * IllegalStateException.
 */
package wireless.forum.index.dataview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.duohuo.core.fresco.FrescoImageView;

import wireless.forum.R;

public class PoliticsDataView_ViewBinding implements Unbinder {
    private PoliticsDataView target;

    public PoliticsDataView_ViewBinding(PoliticsDataView target, View source) {
        this.target = target;

        // layout1 and layout2 are fetched as plain View because the target only toggles their
        // visibility.
        target.layout1 = Utils.findRequiredView(source, R.id.layout1, "field 'layout1'");
        target.layout2 = Utils.findRequiredView(source, R.id.layout2, "field 'layout2'");
        target.text1V = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1V'", TextView.class);
        target.text2V = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2V'", TextView.class);
        target.pic1V = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1V'", FrescoImageView.class);
        target.pic2v = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2v'", FrescoImageView.class);
    }

    @Override
    public void unbind() {
        PoliticsDataView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout1 = null;
        target.layout2 = null;
        target.text1V = null;
        target.text2V = null;
        target.pic1V = null;
        target.pic2v = null;
    }
}
