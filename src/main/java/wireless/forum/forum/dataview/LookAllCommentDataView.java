/*
 * Shows or hides a look-all-comments row according to its Boolean item. A tap fires the clickAll
 * event through the EventBus taken from Ioc, so any subscriber to that name reacts.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;

import wireless.forum.R;

public class LookAllCommentDataView extends DataView<Boolean>{

    @BindView(R.id.allCommentLayout)
    View allCommentLayoutV;

    public LookAllCommentDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.look_all_item, null));
    }

    @Override
    public void bindView(Boolean data) {
        // true shows the row; false uses GONE, so the row takes no space.
        if(data){
            allCommentLayoutV.setVisibility(View.VISIBLE);
        }else {
            allCommentLayoutV.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.allCommentLayout)
    public void allCommentLayoutClick(){
        Ioc.get(EventBus.class).fireEvent("clickAll");
    }
}
