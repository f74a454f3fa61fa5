/*
 * Lets the user pick a text size and previews it in a web page. Choosing a level broadcasts it as
 * a FontChange event and stores it under htmlContentSize. It then applies the zoom from
 * CZUtil.getTextZoom() to the preview web view, whose settings are prepared once in initView.
 */
package wireless.forum.user;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;

import wireless.forum.CzinfoApplication;
import wireless.forum.R;
import wireless.forum.base.CzinfoBaseActivity;
import wireless.forum.utils.CZUtil;
import wireless.forum.utils.SharedPreferencesUtils;
import wireless.forum.views.TextSizeSelector;

public class ChangeFontSizeActivity extends CzinfoBaseActivity{

    @BindView(R.id.textselector)
    TextSizeSelector textselector;
    /**
     * Found with findViewById in initView rather than bound by ButterKnife.
     */
    public BridgeWebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_font);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitle("设置字号");
        // The listener reads webview only when a level is chosen, which is after initView has
        // assigned it below.
        textselector.setOnTextSizeLeveClickListener(new TextSizeSelector.Leve() {
            @Override
            public void textSizeLeve(String textSize) {
                Ioc.get(EventBus.class).fireEvent("FontChange", textSize);
                // Stored before the zoom is read on the next line.
                SharedPreferencesUtils.put(CzinfoApplication.mContext, "htmlContentSize", textSize);
                webview.getSettings().setTextZoom(CZUtil.getTextZoom());
            }
        });
        webview = (BridgeWebView) ChangeFontSizeActivity.this.findViewById(R.id.webview);
        WebSettings webSet = webview.getSettings();
        webSet.setDomStorageEnabled(true);//支持使用localStorage和sessionStorage
        webview.setDefaultHandler(new DefaultHandler());
        webview.setWebChromeClient(new WebChromeClient());

        // The starting zoom is applied before the page loads.
        webSet.setTextZoom(CZUtil.getTextZoom());
        webview.setBackgroundColor(Color.parseColor("#ffffff"));

        String userAgentString = webSet.getUserAgentString();
        // Appends a fixed suffix to the default user agent rather than replacing it.
        webSet.setUserAgentString(userAgentString + " citynews");
        webview.loadUrl("https://h5.citynews.example/czH5/#other/previewFont");
    }
}
