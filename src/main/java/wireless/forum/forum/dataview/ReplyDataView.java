/*
 * Binds one ReplyModel into an inflated reply_item row. ReplyDataView_ViewBinding fills the
 * TextView fields from that view. bindView copies the model's text into them and hands the model's
 * pictures to the pic box. Touches on the content text go through LinkMovementMethodOverride so
 * tapped spans fire, and a tap on reply_layout opens the model's link through UrlScheme.toUrl.
 * That click reads getData(), so it relies on data having been set first.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.util.TextFaceUtil;

import wireless.forum.R;
import wireless.forum.forum.model.ReplyModel;

public class ReplyDataView extends DataView<ReplyModel> {

    /**
     * Wraps the pic_box child of this row; it is created once in the constructor and reused by
     * every bindView.
     */
    private final PicBoxDataView picBoxDataView;

    @BindView(R.id.reply_info)
    TextView replyInfoV;
    @BindView(R.id.reply_content)
    TextView replyContentV;
    @BindView(R.id.content)
    TextView  contentV;
    @BindView(R.id.timeTips)
    TextView timeTipsV;
    @BindView(R.id.fromName)
    TextView fromNameV;

    public ReplyDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.reply_item, null);
        setView(view);
        picBoxDataView = new PicBoxDataView(context, view.findViewById(R.id.pic_box));
        // The pic box width is the display width minus 110dp as converted by IUtil.dip2px; e.g. if
        // dip2px gives 330 on a 1080px display, the width is 750.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 110f));
    }


    @Override
    public void bindView(ReplyModel data) {
        // A null model returns early and leaves the row showing whatever the previous bind set.
        if (data==null) {
            return;
        }
        this.replyInfoV.setText(data.replyInfo);
        this.replyContentV.setText(data.replyContent);
        // The content is parsed by TextFaceUtil before display; the movement method and touch
        // listener set next make the resulting spans tappable.
        this.contentV.setText(TextFaceUtil.parseImgFaceLink(data.getContent()));
        contentV.setMovementMethod(LinkMovementMethod.getInstance());
        contentV.setOnTouchListener(new LinkMovementMethodOverride());
        // Visibility is judged on the raw content, not the parsed text, so null or empty content
        // hides the view even though setText has run.
        contentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
        picBoxDataView.setData(data.pics);
        timeTipsV.setText(data.pubdateStr);
        fromNameV.setText(data.forumName);
    }

    @OnClick(R.id.reply_layout)
    public void replyLayoutClick() {
        // Opens the link of the currently bound model; it depends on getData() returning the model
        // set before the click.
        UrlScheme.toUrl(context, getData().getLink());
    }

    // Handles clicks on ClickableSpans and consumes touches that land on one.
    public class LinkMovementMethodOverride implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;

                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Moves the touch point from view coordinates into layout coordinates by
                    // removing padding and adding scroll; e.g. a touch at x=50 with 16px left
                    // padding and no scroll maps to x=34.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    // This is the character offset under the touch, so getSpans(off, off) returns
                    // only spans that cover that character.
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = buffer.getSpans(off, off,
                            ClickableSpan.class);

                    // A DOWN on a span is consumed without action so the matching UP arrives here
                    // too; only the UP fires onClick, and only on the first span found.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }

            // Other actions, non-Spanned text or touches off a span return false, so the TextView
            // handles the event itself.
            return false;
        }
    }
}
