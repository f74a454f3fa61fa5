/*
 * Receives callbacks from the WeChat open SDK and turns them into navigation or login results.
 * onNewIntent hands each new intent to the application's shared IWXAPI, which calls back onReq for
 * messages launched from WeChat and onResp for results of requests the app sent. onReq reads
 * routing data from the message's extension JSON and opens the matching screen over the tab
 * activity. onResp passes share results to the superclass and handles the rest as login
 * authorization.
 */
package wireless.forum.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.UrlScheme;

import wireless.forum.CzinfoApplication;
import wireless.forum.IndexTabActivity;
import wireless.forum.index.ListenAudioAcitivity;
import wireless.forum.index.WatchTvActivity;
import wireless.forum.utils.JumpUtil;
import wireless.forum.web.NomalWeb1Activity;
import wireless.forum.web.OutHtmlWebActivity;

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";

    public IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so getIntent on the next line returns this new one
        // rather than the one that first started the activity.
        setIntent(intent);
        CzinfoApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e(TAG, "onReq");
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            if (req instanceof ShowMessageFromWX.Req) {
                WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) req).message;
                String extInfo = wxMsg.messageExt;
                System.out.println("extInfo::"+extInfo);
                // messageExt is treated as a JSON object; its scheme_url key, when non-empty,
                // takes precedence over path-based routing.
                JSONObject obj = JSONObject.parseObject(extInfo);
                if(!TextUtils.isEmpty(SafeJsonUtil.getString(obj, "scheme_url"))){
                    UrlScheme.toUrl(this, SafeJsonUtil.getString(obj, "scheme_url"));
                }else{
                    String path = SafeJsonUtil.getString(obj, "path");
                    if("/watchTv".equals(path)){
                        // Each branch starts a two-entry stack with IndexTabActivity underneath,
                        // so pressing back from the opened screen lands on the tabs.
                        Intent[] intents = {
                                new Intent(WXEntryActivity.this,IndexTabActivity.class),
                                new Intent(WXEntryActivity.this, WatchTvActivity.class),
                        };
                        // The JSON key date is passed on under the extra name checkData; the watch
                        // and listen branches pass the same three extras.
                        intents[1].putExtra("channelId",SafeJsonUtil.getString(obj, "channelId"));
                        intents[1].putExtra("checkData",SafeJsonUtil.getString(obj, "date"));
                        intents[1].putExtra("programId",SafeJsonUtil.getString(obj, "programId"));
                        startActivities(intents);
                    }else if("/listenAudio".equals(path)){
                        Intent[] intents = {
                                new Intent(WXEntryActivity.this,IndexTabActivity.class),
                                new Intent(WXEntryActivity.this, ListenAudioAcitivity.class),
                        };
                        intents[1].putExtra("channelId",SafeJsonUtil.getString(obj, "channelId"));
                        intents[1].putExtra("checkData",SafeJsonUtil.getString(obj, "date"));
                        intents[1].putExtra("programId",SafeJsonUtil.getString(obj, "programId"));
                        startActivities(intents);
                    }else if("/openWebview".equals(path)){
                        Intent[] intents = {
                                new Intent(WXEntryActivity.this,IndexTabActivity.class),
                                new Intent(WXEntryActivity.this, NomalWeb1Activity.class),
                        };
                        // This branch ignores the JSON beyond path and always opens a fixed page
                        // with isInfoDetail false.
                        intents[1].putExtra("url","https://media.example/components/index.html#/index/entry");
                        intents[1].putExtra("isInfoDetail",false);
                        startActivities(intents);
                    }else if("/openOutLink".equals(path)){
                        Intent[] intents = {
                                new Intent(WXEntryActivity.this,IndexTabActivity.class),
                                new Intent(WXEntryActivity.this, OutHtmlWebActivity.class),
                        };
                        intents[1].putExtra("url",SafeJsonUtil.getString(obj, "webUrl"));
                        startActivities(intents);
                    }else{
                        // Reached for any other path: with neither id nor path present the tabs
                        // open alone; otherwise both values, either possibly empty, go to
                        // JumpUtil.shareGoWx.
                        if(TextUtils.isEmpty(SafeJsonUtil.getString(obj, "id"))
                                && TextUtils.isEmpty(SafeJsonUtil.getString(obj, "path"))){
                            startActivity(new Intent(WXEntryActivity.this,IndexTabActivity.class));
                        }else{
                            String id =  SafeJsonUtil.getString(obj, "id");
                            JumpUtil.shareGoWx(WXEntryActivity.this, SafeJsonUtil.getString(obj, "path"),id);
                        }
                    }
                }
                // Runs after every ShowMessageFromWX branch, so this entry activity does not stay
                // on the stack behind the screens it launched.
                finish();
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Share results are left to the superclass; every other response type goes on to the
        // login-result switch below.
        if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
            super.onResp(resp);
            return;
        }
        Log.e(TAG + "-----", "errStr: " + resp.errStr);
        Log.e(TAG + "-----", "openId: " + resp.openId);
        Log.e(TAG + "-----", "errCode: " + resp.errCode);
        Log.e(TAG + "-----", "getType: " + resp.getType());

        // Error codes other than these three match no case, so the activity neither shows a toast
        // nor finishes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, "用户拒绝授权登录", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(this, "用户取消授权登录", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The cast assumes a successful non-share response is a SendAuth.Resp; the
                // authorization code is then published as the get_wx_login_code event for whatever
                // listens on the EventBus.
                String wx_code = ((SendAuth.Resp) resp).code;
                Log.e(TAG + "-----", "wx_code received");
                Ioc.get(EventBus.class).fireEvent("get_wx_login_code",wx_code);
                finish();
                break;
        }
    }
}
