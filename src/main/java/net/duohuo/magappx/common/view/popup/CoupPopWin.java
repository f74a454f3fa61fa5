/*
 * Shows a popup from coup_layout near a stored point and forwards taps on its coup button to the
 * callback given to setOnClickCallback, which must be set before the button is tapped. show places
 * the popup relative to an anchor view.
 */
package net.duohuo.magappx.common.view.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import wireless.forum.R;

public class CoupPopWin extends PopupWindow {

    Context mContext ;

    int X;

    int Y;

    int mHeight;

    int mWidth;

    View btn;

    public CoupPopWin(Context context , int X , int Y) {
        super(LayoutInflater.from(context).inflate(R.layout.coup_layout, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContext = context;
        this.X = X;
        this.Y = Y;

        getContentView().measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mHeight = getContentView().getMeasuredHeight();   //获取测量后的高度
        mWidth = getContentView().getMeasuredWidth();    //获取测量后的宽度

        btn = getContentView().findViewById(R.id.coup);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCallback.onClic();
            }
        });

        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void show(View view){
        // Offsets are relative to the anchor's bottom-left corner. With X=300 and mWidth=200 the x
        // offset is 300-100-100=100. With a 500 px tall anchor, Y=200 and mHeight=80 the y offset
        // is -(500-200)-80-180=-560, which lifts the popup above the anchor.
        showAsDropDown(view , X - mWidth / 2  - 100, 0- ( view.getHeight() - Y )- mHeight - 180 );
    }

    public interface OnClickCallback{

        public void onClic();
    }

    OnClickCallback onClickCallback;

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }
}
