/*
 * Renders a list of hot comments into one container. Each bind clears the box, then creates a
 * CommentDataView per comment that shares this view's adapter, and appends its root view. The
 * header appears only for a non-empty list.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.dataview.DataView;

import wireless.forum.R;
import wireless.forum.forum.model.Comment;

public class ShowHotCommentDataView extends DataView<List<Comment>> {


    @BindView(R.id.comment_box)
    LinearLayout commentBoxV;

    @BindView(R.id.comment_navi)
    TextView commentNaviV;

    @BindView(R.id.padding)
    View paddingV;




    public ShowHotCommentDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.comment_hot_item, null));
    }

    @Override
    public void bindView(List<Comment> commentList) {
        // Clearing first keeps a rebind from stacking old comment rows under the new ones.
        commentBoxV.removeAllViews();
        if (commentList != null && !commentList.isEmpty()) {
            paddingV.setVisibility(View.VISIBLE);
            commentNaviV.setVisibility(View.VISIBLE);
            for (int i = 0; i < commentList.size(); i++) {
                CommentDataView commentDataView = new CommentDataView(context);
                commentDataView.setAdapter(getAdapter());
                commentDataView.setData(commentList.get(i));
                commentBoxV.addView(commentDataView.getRootView());
            }
        } else {
            // For a null or empty list the header and the padding are both hidden.
            paddingV.setVisibility(View.GONE);
            commentNaviV.setVisibility(View.GONE);
        }
    }

}
