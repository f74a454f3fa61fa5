/*
 * Shows a text page from the server, chosen by the "pageKey" intent extra. The keys "about",
 * "user_agreement" and "privacy_agreement" get their own titles, and any other key keeps the
 * activity's default title. The same key is used as the page path in requestCzInfo, whose
 * "content" field is rendered as HTML into the TextView.
 */
package wireless.forum.web;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;

public class HtmlWebActivity extends CzinfoBaseActivity {
    public TextView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_web);
        ButterKnife.bind(this);
        initView();
        // One extra drives both the title and the URL, so the caller decides the page with that
        // single value.
        String pageKey = getIntent().getStringExtra("pageKey");
        if("about".equals(pageKey)){
            setTitle("关于我们");
        }else if("user_agreement".equals(pageKey)){
            setTitle("用户协议");
        }else if("privacy_agreement".equals(pageKey)){
            setTitle("隐私协议");
        }
        // The request goes out whether or not the key matched one of the known titles.
        requestCzInfo(pageKey);
    }

    /**
     * Substitutes the key into the page path, so "about" requests .../api/v1/page/about. Only a
     * successful result updates the TextView.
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
