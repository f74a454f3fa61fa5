/*
 * Shows the account-cancellation notice and lets the user go on to verification or back out.
 * onCreate inflates the layout and binds the TextView in initView. requestCzInfo then fetches the
 * page keyed "cancellation_notice" and renders its "content" field as HTML. The next button passes
 * the "phone" extra this screen was started with on to AccountVerificationActivity, with type 1,
 * and closes this screen. The cancel button only closes it.
 */
package wireless.forum.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.user.account.AccountVerificationActivity;

public class CancleAccountWebActivity extends CzinfoBaseActivity {
    public TextView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancle_account_web);
        ButterKnife.bind(this);
        // initView has to run before the request is sent, because the response callback writes
        // into webview.
        initView();
        setTitle("注销须知");
        requestCzInfo("cancellation_notice");
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getIntent().getStringExtra("phone");
                Intent intent = new Intent(getActivity(), AccountVerificationActivity.class);
                intent.putExtra("phone",phone);
                intent.putExtra("type",1);
                startActivity(intent);
                // Finishing here means that pressing back on the verification screen skips this
                // notice.
                finish();
            }
        });
        findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds the URL by putting the key into the page path, so "cancellation_notice" gives
     * .../api/v1/page/cancellation_notice. Only a successful result touches the TextView. On
     * failure it keeps whatever the layout gave it.
     */
    public void requestCzInfo(String key){
        Net net = new Net();
        net.setUrl(String.format("https://app.example/api/v1/page/%s",key));
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    JSONObject jo = result.getRData();
                    webview.setText(Html.fromHtml(SafeJsonUtil.getString(jo,"content")));
                }
            }
        });
    }
    public void initView() {
        webview = findViewById(R.id.webview);
    }

}
