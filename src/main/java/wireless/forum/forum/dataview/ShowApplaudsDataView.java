/*
 * Shows a ShowDetail's applauds as clickable spannable text capped at four lines, with an arrow
 * icon that expands or collapses it. bindView sets the text and then posts a Runnable, because
 * getLineCount is only meaningful once the TextView has been laid out. That Runnable shows the
 * arrow only when there are more than four lines and restores the open or closed state stored on
 * the ShowDetail. onSwich flips the same isOpen flag, so the state survives rebinding the same
 * model. CustomMovementMethod is a singleton movement method with the same span lookup as the
 * touch listener.
 */
package wireless.forum.forum.dataview;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.common.dataview.model.ShowDetail;

import wireless.forum.R;

public class ShowApplaudsDataView extends DataView<ShowDetail> {
    @BindView(R.id.applauds)
    TextView applaudsV;
    @BindView(R.id.applaud_more_icon)
    ImageView applaudMoreV;

    public ShowApplaudsDataView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.include_showdetail_applauds, null);
        setView(view);
    }


    @Override
    public void bindView(final ShowDetail data) {
        // A null model returns early and leaves the views as last bound.
        if (data==null) {
            return;
        }
        // With no applauds the text view is hidden and its text is left unchanged.
        if (data.getApplaudCount() > 0) {
            applaudsV.setVisibility(View.VISIBLE);
            // LinkMovementMethod lets the spans in the applaud text respond; the touch listener
            // set after setText handles touches that land on a span.
            applaudsV.setMovementMethod(LinkMovementMethod.getInstance());
            applaudsV.setText(data.getApplaudSpannable());
            applaudsV.setOnTouchListener(new LinkMovementMethodOverride());
        } else {
            applaudsV.setVisibility(View.GONE);
        }
        // The view starts collapsed at four lines; the posted Runnable compares getLineCount
        // against the same limit of four.
        applaudsV.setMaxLines(4);
        applaudsV.post(new Runnable() {
            @Override
            public void run() {
                // The arrow appears only when there are applauds and the text needs more than four
                // lines; e.g. 6 lines show it, 4 lines hide it.
                applaudMoreV.setVisibility(data.getApplaudCount() > 0 && applaudsV.getLineCount() > 4 ? View.VISIBLE : View.GONE);
                // The open state expands to the full line count with an up arrow, and the closed
                // state keeps four lines with a down arrow.
                if (data.isOpen()) {
                    applaudsV.setMaxLines(applaudsV.getLineCount());
                    applaudMoreV.setImageResource(R.drawable.arrow_small_up);
                } else {
                    applaudsV.setMaxLines(4);
                    applaudMoreV.setImageResource(R.drawable.arrow_small_down);
                }
            }
        });


    }

    @OnClick(R.id.applaud_more_icon)
    public void onSwich() {
        // The stored flag is read before it is toggled: open collapses to four lines, closed
        // expands to getLineCount(). The flag is flipped last so the next bind of the same
        // ShowDetail restores this state.
        if (getData().isOpen()) {
            applaudsV.setMaxLines(4);
            applaudMoreV.setImageResource(R.drawable.arrow_small_down);
        } else {
            applaudsV.setMaxLines(applaudsV.getLineCount());
            applaudMoreV.setImageResource(R.drawable.arrow_small_up);
        }
        getData().setOpen(!getData().isOpen());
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

                // Only DOWN and UP are examined; MOVE and CANCEL fall through to return false.
                if (action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    // Removes padding and adds scroll so the touch point is in the layout's
                    // coordinate space and the offset lookup matches the drawn text.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);

                    ClickableSpan[] link = buffer.getSpans(off, off,
                            ClickableSpan.class);

                    // A DOWN on a span is consumed without action, and the first span found gets
                    // onClick on the UP.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }

            return false;
        }
    }


    /**
     * A singleton movement method that fires the first ClickableSpan under an UP touch; unlike the
     * listener, it returns true for every event, so the TextView consumes all touches while it is
     * set.
     */
    public static class CustomMovementMethod extends BaseMovementMethod {


        private static CustomMovementMethod customMovementMethod;

        /**
         * Creates the instance on the first call; the null check is repeated inside the class lock
         * so two threads racing on the first call construct only one.
         */
        public static CustomMovementMethod getInstance() {
            if (customMovementMethod == null) {
                synchronized (CustomMovementMethod.class) {
                    if (customMovementMethod == null) {
                        customMovementMethod = new CustomMovementMethod();
                    }
                }
            }

            return customMovementMethod;
        }

        /**
         * The constructor is private, so instances come only from getInstance.
         */
        private CustomMovementMethod() {
            super();
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                }
            }
            // Returns true whatever the action and whether or not a span was hit, consuming the
            // event.
            return true;
        }
    }

}
