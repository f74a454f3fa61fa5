/*
 * Builds a task row with a title, a description and an action button, filled from XML attributes
 * or setters. The button's tag, set through setAction, selects what a click does. It can open the
 * system notification settings, open the user-info screen, or return to the main tab screen and
 * close the current activity. setButtonComplete and setButtonNoComplete switch the button's look
 * between done and to-do.
 */
package wireless.forum.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import wireless.forum.IndexTabActivity;
import wireless.forum.R;
import wireless.forum.user.account.UserInfoActivity;

public class MenuRelativeLayout extends RelativeLayout {

    private TextView titleTv;
    private TextView contentTv;
    private TextView button;
    private Context mContext;

    public MenuRelativeLayout(Context context) {
        this(context, null);
    }

    public MenuRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflating with a null root means the layout's own root layout params are ignored. The
        // tree is attached by addView at the end of init.
        View view = View.inflate(context, R.layout.view_menu_item, null);
        titleTv = view.findViewById(R.id.title_tv);
        contentTv = view.findViewById(R.id.title_content);
        button = view.findViewById(R.id.button);

        // A missing attribute yields null, and setText(null) shows an empty view.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MenuRelativeLayout);
        // Styleable indices: 2 = title, 1 = content, 0 = button text
        String title = array.getString(2);
        String content = array.getString(1);
        String buttonText = array.getString(0);
        array.recycle();
        titleTv.setText(title);
        contentTv.setText(content);
        button.setText(buttonText);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag comes from setAction, and this dispatch runs on its string value.
                String tag = view.getTag().toString();
                if ("mission_open_push".equals(tag)) { //推送
                    gotoSet();
                } else if ("mission_complate_info".equals(tag)) { //完善信息
                    // Completing info and identity verification both lead to the same screen.
                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                    mContext.startActivity(intent);
                } else if ("mission_complate_idverify".equals(tag)) { //实名认证
                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                    mContext.startActivity(intent);
                } else {
                    // Any other tag returns to IndexTabActivity with from=sign and finishes the
                    // host. The cast requires mContext to be an Activity.
                    Intent intent = new Intent(mContext, IndexTabActivity.class);
                    intent.putExtra("from", "sign");
                    mContext.startActivity(intent);
                    ((Activity) mContext).finish();
                }
            }
        });
        addView(view);
    }

    public void setAction(String action) {
        button.setTag(action);
    }


    public void setTextTitle(String text) {
        titleTv.setText(text);
    }

    public String getTextTitle() {
        String textTitle = "";
        // Returns "" rather than the raw text when the title is empty. The two getters below
        // follow the same rule.
        if (!TextUtils.isEmpty(titleTv.getText().toString()))
            textTitle = titleTv.getText().toString();
        return textTitle;
    }

    public void setTextContent(String text) {
        contentTv.setText(text);
    }

    public String getTextContent() {
        String textContent = "";
        if (!TextUtils.isEmpty(contentTv.getText().toString()))
            textContent = contentTv.getText().toString();

        return textContent;
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE, despite the parameter name.
     */
    public void setButtonVisibility(int gone) {
        button.setVisibility(gone);

    }

    public void setButtonComplete() {
        button.setBackgroundResource(R.drawable.btn_sign_grey);
        button.setText("已完成");
        // Disabling clicks stops the tag dispatch from running for a finished task.
        button.setClickable(false);
        button.setTextColor(getResources().getColor(R.color.sign_grey));
    }


    public void setButtonNoComplete() {
        button.setBackgroundResource(R.drawable.bg_btn_radius22_gradients_red);
        button.setText("去完成");
        button.setClickable(true);
        button.setTextColor(Color.parseColor("#ffffff"));
    }

    public String getButtonText() {
        String buttonText = "";
        if (!TextUtils.isEmpty(button.getText().toString()))
            buttonText = button.getText().toString();
        return buttonText;
    }

    /**
     * 前往设置界面
     */
    private void gotoSet() {
        Intent intent = new Intent();
        // API 26 and later use the public package extra. API 21–25 pass app_package and app_uid to
        // the same action. Older versions fall back to the app details screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", mContext.getPackageName());
            intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        }
        // NEW_TASK allows starting the activity even when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

}
