/*
 * Shows a translucent, untitled progress dialog with an optional message line that is filled in
 * when the dialog is first created. show and dismiss wrap the framework calls, so a finishing
 * Activity, or a failure while showing or hiding, is absorbed instead of propagating.
 */
package net.duohuo.magappx.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import wireless.forum.R;

public class CustomerDialog  extends AlertDialog {
    
    Context mContext;
    TextView contentV;
    CharSequence content;
    
    public CustomerDialog(Context context,CharSequence content) {
        
        super(context, R.style.Translucent_NoTitle);
        mContext=context;
        this.content=content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dialog_progress);
        contentV = (TextView) findViewById(R.id.content);
        // Content is applied only here, so calling setContent after the dialog has been created
        // does not change the text on screen. An empty or null message hides the line.
        if(!TextUtils.isEmpty(content)) {
            contentV.setVisibility(View.VISIBLE);
            contentV.setText(content);
        }else {
            contentV.setVisibility(View.GONE);
        }
    }
    public void show() {
        try {
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                if (activity.isFinishing()) {
                    return;
                }
            }
            super.show();
        } catch (Exception e) {
            System.gc();
        } catch (Error e) {
            System.gc();
        }
    }
    public void dismiss() {
        try {
            // Dismiss is called only on a dialog that is currently showing.
            if(isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            System.gc();
        } catch (Error e) {
            System.gc();
        }
    }
    public void setContent(String content) {
        this.content=content;
    }

}
