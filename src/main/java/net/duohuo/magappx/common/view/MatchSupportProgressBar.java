/*
 * One vote option drawn as a bar: "A. option text" on the left, the option's votes and share on
 * the right, and the share filled in from the left. The frame is drawn when asked, the colours
 * follow the light or dark page, an expired vote is greyed, and the option the user voted for
 * (stateBeSupported, or the checked flag given with the share) is filled in the main colour.
 * mProgressRadio is the corner radius in pixels.
 */
package net.duohuo.magappx.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.duohuo.core.util.IUtil;

import java.util.ArrayList;

public class MatchSupportProgressBar extends View {

    /** True when the user voted for this option. */
    public boolean stateBeSupported;
    public int mProgressRadio;

    private boolean drawFrame;
    private boolean darkColor;
    private boolean expired;
    private int total;
    private String option = "";
    private String optionText = "";
    private float percent;
    private String count = "0";
    private boolean noVotes = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MatchSupportProgressBar(Context context) {
        this(context, null);
    }

    public MatchSupportProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressRadio = IUtil.dip2px(context, 6);
        paint.setTextSize(IUtil.dip2px(context, 14));
    }

    public void setDrawframe(boolean drawFrame) {
        this.drawFrame = drawFrame;
        invalidate();
    }

    public void setDarkColor(boolean darkColor) {
        this.darkColor = darkColor;
        invalidate();
    }

    /** Votes cast on the whole vote. */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
        invalidate();
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText == null ? "" : optionText;
        invalidate();
    }

    /** The option's letter (A, B, …). */
    public void setOption(String option) {
        this.option = option == null ? "" : option;
        invalidate();
    }

    /** The option's share in percent, its votes and whether the user chose it (first entries). */
    public void setPercentState(ArrayList<String> percents, ArrayList<String> counts, ArrayList<Boolean> checked, boolean noVotes) {
        this.percent = percents == null || percents.isEmpty() ? 0 : Float.parseFloat(percents.get(0));
        this.count = counts == null || counts.isEmpty() ? "0" : counts.get(0);
        if (checked != null && !checked.isEmpty() && checked.get(0)) {
            stateBeSupported = true;
        }
        this.noVotes = noVotes;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        int textColor = darkColor ? Color.WHITE : Color.parseColor("#333333");
        int fillColor = expired ? Color.parseColor(darkColor ? "#55ffffff" : "#e5e5e5")
                : stateBeSupported ? Color.parseColor("#ffb3b5") : Color.parseColor(darkColor ? "#44ffffff" : "#f0f0f0");
        if (drawFrame) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor(darkColor ? "#88ffffff" : "#dddddd"));
            rect.set(1, 1, w - 1, h - 1);
            canvas.drawRoundRect(rect, mProgressRadio, mProgressRadio, paint);
        }
        if (!noVotes && total > 0 && percent > 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            rect.set(0, 0, w * Math.min(percent, 100f) / 100f, h);
            canvas.drawRoundRect(rect, mProgressRadio, mProgressRadio, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(expired ? Color.parseColor("#999999") : textColor);
        float baseline = h / 2 - (paint.descent() + paint.ascent()) / 2;
        float pad = IUtil.dip2px(getContext(), 10);
        canvas.drawText(option + ". " + optionText, pad, baseline, paint);
        String right = count + "票 " + String.format("%.1f%%", noVotes ? 0f : percent);
        canvas.drawText(right, w - pad - paint.measureText(right), baseline, paint);
    }
}
