/*
 * Turns server-supplied redirect descriptions and shared-link paths into Android activity
 * launches. A redirect JSON object goes through go, which hands any non-empty "redirect_url" to
 * UrlScheme and otherwise lets goV3 branch on "redirect_type" and "redirectable_type" to pick a
 * target activity and fill its extras. shareGo and shareGoWx take a slash-prefixed type and an id
 * and start a two-screen stack with NewWelcomeActivity underneath the target. Most paths write the
 * static API.type before launching, so the opened screen runs with 0 or 1 depending on the branch,
 * and CZUtil.isFastClick gates the tap-driven entry points.
 */
package wireless.forum.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.UrlScheme;

import wireless.forum.API;
import wireless.forum.IndexTabActivity;
import wireless.forum.NewWelcomeActivity;
import wireless.forum.czinfo.details.FollowDetailsActivity;
import wireless.forum.index.AudioPlayActivity;
import wireless.forum.index.ListenAudioAcitivity;
import wireless.forum.index.PhotosActivity;
import wireless.forum.index.SpecialActivity;
import wireless.forum.index.VideoList2Activity;
import wireless.forum.index.VideoPlayActivity;
import wireless.forum.index.WatchTvActivity;
import wireless.forum.user.question.QuestionIndexActivity;
import wireless.forum.web.NomalWeb1Activity;
import wireless.forum.web.NormalWebActivity;
import wireless.forum.web.OutHtmlWebActivity;

/**
 * Stateless holder of static launch helpers; every method needs a Context that can start
 * activities, and none returns a result, so the only outcome is which screen, if any, gets opened.
 */
public class JumpUtil {

    /**
     * Plain type names, without the leading slash that shareGo expects. Arrays.asList gives a
     * fixed-size list, so set works but add and remove throw. goV3 declares a local String with
     * this same name, which shadows this field there, so its branches compare against the JSON
     * value and never consult this list.
     */
    public static List<String> redirectableType = Arrays.asList("gallery",
            "czh_gallery", "czh_live", "czh_outlink", "czh_video", "czh_mini",
            "czh_topic", "article", "special", "czh_article", "video",
            "mini_video", "audio", "ask_politics", "czh", "xuanyan_module", "home_module", "my_module",
            "channel_audio", "channel_tv", "live_module", "channel_audio_module", "ask_politics_module",
            "activity_module","ask_politics","czh_module","service_module");

    /**
     * Overload with no share configuration, so the external branch in goV3 never adds the "data"
     * extra.
     */
    public static void go(Context context, JSONObject redirectJo) {
        go(context, redirectJo, null);
    }

    /**
     * A non-empty "redirect_url" takes precedence over "redirect_type": an object carrying both is
     * routed by URL scheme and never reaches goV3. shareJo is passed on unchanged to whichever
     * path runs.
     */
    public static void go(Context context, JSONObject redirectJo, JSONObject shareJo) {
        // TextUtils.isEmpty treats both null and "" as empty, so a null or blank URL value falls
        // through to goV3.
        if (!TextUtils.isEmpty(SafeJsonUtil.getString(redirectJo, "redirect_url"))) {
            UrlScheme.toUrl(context, SafeJsonUtil.getString(redirectJo, "redirect_url"), redirectJo, shareJo);
        }else {
            goV3(context, redirectJo, shareJo);
        }
    }

    /**
     * Branches on "redirect_type": "internal" maps "redirectable_type" to an activity, "external"
     * opens the URL in OutHtmlWebActivity, and "miniprogram" passes the program id and path to
     * ShareUtils. Any other value does nothing beyond resetting API.type.
     */
    public static void goV3(Context context, JSONObject redirectJo, JSONObject shareJo) {
        // Returns before touching API.type or building anything when CZUtil reports a too-fast
        // repeat, so a double tap opens one screen, not two.
        if (CZUtil.isFastClick()) {
            return;
        }
        // Reset on every call so that a 1 left by an earlier jump does not carry over; only
        // branches that write 1 leave it at 1. Example: a "czh" jump sets 1, and a later "gallery"
        // jump still runs with 0 because of this line.
        API.type = 0;
        String redirectType = SafeJsonUtil.getString(redirectJo, "redirect_type");
        // Starts empty and gets its class from setClass later. Several branches replace it with
        // new Intent(context, X) instead, which comes to the same thing because nothing has been
        // put into it yet. The final else sets it to null to mean nothing should start.
        Intent intent = new Intent();
        if ("internal".equals(redirectType)) {
            // Shadows the static list of the same name. The id is forwarded as a string under
            // "id", "hash_id", "channelId" or "articleId", depending on which screen the branch
            // targets.
            String redirectableType = SafeJsonUtil.getString(redirectJo, "redirectable_type");
            String redirectableId = SafeJsonUtil.getString(redirectJo, "redirectable_id");

            // The plain variant sends no "type" extra and leaves API.type at the 0 set above, so
            // PhotosActivity opens with its default.
            if ("gallery".equals(redirectableType)) {//图片库
                intent.setClass(context, PhotosActivity.class);
                intent.putExtra("id", redirectableId);
            } else if ("czh_gallery".equals(redirectableType)) {//图片库
                intent.setClass(context, PhotosActivity.class);
                intent.putExtra("id", redirectableId);
                // The int extra 1 and API.type = 1 together select the other variant of the same
                // screen that the plain "gallery" branch opens.
                intent.putExtra("type", 1);
                API.type=1;
            } else if ("czh_live".equals(redirectableType)) {
                return;
            } else if ("czh_outlink".equals(redirectableType)) {
                return;
            } else if ("czh_video".equals(redirectableType)) {
                // Unlike "video" below, this also passes "type" 1 to VideoList2Activity, but it
                // does not change API.type.
                intent = new Intent(context, VideoList2Activity.class);
                intent.putExtra("id", redirectableId);
                intent.putExtra("type", 1);
            } else if ("czh_mini".equals(redirectableType)) {
                intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("id", redirectableId);
                intent.putExtra("type", 1);
                API.type=1;
            } else if ("czh_topic".equals(redirectableType)) {
                return;
            } else if ("article".equals(redirectableType)) {//kcz详情
                // "article" and "kczDetail" further down build identical NormalWebActivity
                // intents, so both names open the same screen.
                intent.setClass(context, NormalWebActivity.class);
                // The id is appended straight onto the page address's query, and the same id also
                // goes out separately as "articleId" with "isInfoDetail" true.
                intent.putExtra("url", "https://app.example/czH5/#detail/kczDetail?id=" + redirectableId);
                intent.putExtra("isInfoDetail", true);
                intent.putExtra("articleId", redirectableId);
                intent.putExtra("type",0);
            } else if ("special".equals(redirectableType)) {
                intent.setClass(context, SpecialActivity.class);
                intent.putExtra("id", redirectableId);
            } else if ("czh_article".equals(redirectableType)) {//cz详情...
                API.type=1;
                intent.setClass(context, NormalWebActivity.class);
                intent.putExtra("url", "https://app.example/czH5/#detail/entry?id="+ redirectableId);
                intent.putExtra("isInfoDetail", true);
                intent.putExtra("articleId", redirectableId);
                intent.putExtra("type",1);
            } else if ("video".equals(redirectableType)) {//kcz-视屏播放详情
                intent.setClass(context, VideoList2Activity.class);
                intent.putExtra("id", redirectableId);
            } else if ("mini_video".equals(redirectableType)) {//kcz-小视屏播放列表
                intent.setClass(context, VideoPlayActivity.class);
                intent.putExtra("id", redirectableId);
            } else if ("audio".equals(redirectableType)) {//kcz-音乐
                intent.setClass(context, AudioPlayActivity.class);
                intent.putExtra("id", redirectableId);
            } else if ("ask_politics".equals(redirectableType)) {//我有话说详情
                // Question pages send "isInfoDetail" false and no "articleId", which separates
                // them from the article detail branches.
                intent.setClass(context, NormalWebActivity.class);
                intent.putExtra("url", "https://app.example/czH5/#mine/ask?id=" + redirectableId);
                intent.putExtra("isInfoDetail", false);
                intent.putExtra("type",0);
            } else if ("czh".equals(redirectableType)) {//cz号详情
                // The id goes out under "hash_id" rather than "id". FollowDetailsActivity is also
                // the target of "czInfo" further down.
                API.type = 1;
                intent.setClass(context, FollowDetailsActivity.class);
                intent.putExtra("hash_id", redirectableId);
            } else if ("channel_audio".equals(redirectableType)) {
                // Channel targets pass the id under "channelId", the same key that "watchTv" and
                // "listenAudio" use below.
                intent = new Intent(context, ListenAudioAcitivity.class);
                intent.putExtra("channelId", redirectableId);
            } else if ("channel_tv".equals(redirectableType)) {
                intent = new Intent(context, WatchTvActivity.class);
                intent.putExtra("channelId", redirectableId);
            }else if ("live_module".equals(redirectableType)) {
                Intent i = new Intent(context, IndexTabActivity.class);
                i.putExtra("from", "live");
                context.startActivity(i);
                return;
            }else if ("channelList".equals(redirectableType)) {
                Intent i = new Intent(context, IndexTabActivity.class);
                i.putExtra("from", "channelList");
                context.startActivity(i);
                return;
            } else if ("channel_tv_module".equals(redirectableType)){
                // Goes to tab 1 of IndexTabActivity with child tab "1", while the audio module
                // below passes "2".
                jumpLiveFragment(context,"1");
                return;
            } else if ("channel_audio_module".equals(redirectableType)){
                jumpLiveFragment(context,"2");
                return;
            } else if ("ask_politics_module".equals(redirectableType)){
                // Carries no extras, so QuestionIndexActivity opens on its default content.
                intent = new Intent(context, QuestionIndexActivity.class);
            } else if ("activity_module".equals(redirectableType)){
                // Opens a fixed page that needs no id. No "type" extra is sent, unlike the detail
                // branches.
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url",  "https://app.example/czH5/#other/activity");
                intent.putExtra("isInfoDetail", false);
            } else if ("ask_politics".equals(redirectableType)){
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://app.example/czH5/#mine/ask?id=" + redirectableId);
            } else if ("czh_module".equals(redirectableType)){//cz号
                Intent i = new Intent(context, IndexTabActivity.class);
                i.putExtra("from", "czh");
                context.startActivity(i);
                return;
            } else if ("service_module".equals(redirectableType)){//服务
                Intent i = new Intent(context, IndexTabActivity.class);
                i.putExtra("from", "service");
                context.startActivity(i);
                return;
            }else if ("my_module".equals(redirectableType)){//我的
                Intent i = new Intent(context, IndexTabActivity.class);
                i.putExtra("from", "my");
                context.startActivity(i);
                return;
            }else if ("home_module".equals(redirectableType)){//首页
                Intent i = new Intent(context, IndexTabActivity.class);
                i.putExtra("from", "sign");
                context.startActivity(i);
                return;
            }
            else if ("xuanyan_module".equals(redirectableType)){//宣言
                // Targets NomalWeb1Activity, a different web screen from NormalWebActivity, with a
                // fixed page and no id.
                intent = new Intent(context, NomalWeb1Activity.class);
                intent.putExtra("url", "https://app.example/components/index.html#/index/entry");
            } else if ("kczPhotosDetail".equals(redirectableType)){//kcz 图集
                intent = new Intent(context, PhotosActivity.class);
                intent.putExtra("id", redirectableId);
                API.type=0;
            }else if ("czPhotosDetail".equals(redirectableType)){//cz 图集
                intent = new Intent(context, PhotosActivity.class);
                intent.putExtra("id", redirectableId);
                intent.putExtra("type", 1);
                API.type=1;
            }else if ("kczDetail".equals(redirectableType)){//kcz 普通详情
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://app.example/czH5/#detail/kczDetail?id=" + redirectableId);
                intent.putExtra("isInfoDetail", true);
                intent.putExtra("articleId", redirectableId);
                intent.putExtra("type", 0);
                API.type=0;
            }else if ("czDetail".equals(redirectableType)){//cz 普通详情
                API.type=1;
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://app.example/czH5/#detail/entry?id=" + redirectableId);
                intent.putExtra("isInfoDetail", true);
                intent.putExtra("articleId", redirectableId);
                intent.putExtra("type",1);
            }else if ("kczVideoDetail".equals(redirectableType)){//kcz 视频详情
                intent = new Intent(context, VideoList2Activity.class);
                intent.putExtra("id", redirectableId);
                API.type=0;
            }else if ("czVideoDetail".equals(redirectableType)){//cz 视频详情
                intent = new Intent(context, VideoList2Activity.class);
                intent.putExtra("id", redirectableId);
                intent.putExtra("type", 1);
                API.type=1;
            }else if ("kczMiniVideoDetail".equals(redirectableType)){//kcz 短视频详情
                intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("id", redirectableId);
                API.type=0;
            }else if ("czMiniVideoDetail".equals(redirectableType)){//cz 短视频详情
                intent = new Intent(context, VideoPlayActivity.class);
                intent.putExtra("id", redirectableId);
                intent.putExtra("type", 1);
                API.type=1;
            }else if ("kczAudioDetail".equals(redirectableType)){//kcz 音频详情
                intent = new Intent(context, AudioPlayActivity.class);
                intent.putExtra("id", redirectableId);
                API.type=0;
            }else if ("wenzhengDetail".equals(redirectableType)){//问政详情
                intent = new Intent(context, NormalWebActivity.class);
                intent.putExtra("url", "https://app.example/czH5/#mine/ask?id=" + redirectableId);
                intent.putExtra("isInfoDetail", false);
                intent.putExtra("type",0);
            }else if ("czInfo".equals(redirectableType)){//文章详情
                intent = new Intent(context, FollowDetailsActivity.class);
                intent.putExtra("hash_id", redirectableId);
            }else if ("zhuanti".equals(redirectableType)) {//专题详情
                intent = new Intent(context, SpecialActivity.class);
                intent.putExtra("id", redirectableId);
            }else if ("watchTv".equals(redirectableType)){//电视频道
                intent = new Intent(context, WatchTvActivity.class);
                intent.putExtra("channelId", redirectableId);
            }else if ("listenAudio".equals(redirectableType)){//广播电台
                intent = new Intent(context, ListenAudioAcitivity.class);
                intent.putExtra("channelId", redirectableId);
            }else if ("/openWebview".equals(redirectableType)){//视频直播间
                intent = new Intent(context, NomalWeb1Activity.class);
                intent.putExtra("url", "https://app.example/components/index.html#/index/entry");
                intent.putExtra("isInfoDetail", false);
            } else {
                // The IDialog comes from the Ioc container. Setting intent to null makes the
                // launch step below skip this call, so the toast is the only visible effect.
                Ioc.get(IDialog.class).showToastShort(context, "请下载最新版app");
                intent = null;
            }

            // Reached only by branches that fell through without returning; the early-return
            // branches have already launched or deliberately opened nothing.
            if (intent != null) {
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such
                // as an application or service. setFlags replaces any earlier flags, and none are
                // set before this point.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if ("external".equals(redirectType)) {
            String redirectUrl = SafeJsonUtil.getString(redirectJo, "redirect_url");
            // Reuses the empty Intent created above. Unlike the internal path, this branch adds no
            // NEW_TASK flag.
            intent.setClass(context, OutHtmlWebActivity.class);
            intent.putExtra("url", redirectUrl);
            // Share data is forwarded only when shareJo has a "share_config" key, and then the
            // whole object is serialized as JSON text under "data".
            if(shareJo != null && shareJo.containsKey("share_config")){
                intent.putExtra("data", shareJo.toJSONString());
            }
            // The full redirect object is serialized as well, so redirectJo must not be null on
            // this path or toJSONString throws.
            intent.putExtra("redirectJo", redirectJo.toJSONString());
            context.startActivity(intent);
        } else if ("miniprogram".equals(redirectType)) {
            // No activity starts here; ShareUtils receives the program id and path read from the
            // redirect object.
            ShareUtils.openSmallProgram(SafeJsonUtil.getString(redirectJo, "mini_program_id"), SafeJsonUtil.getString(redirectJo, "mini_program_path"));
        }
    }

    /**
     * Type names for shared links, without the leading slash that shareGo and shareGoWx actually
     * compare against.
     */
    public static List<String> sharelinkType = Arrays.asList( "zhuanti", "czInfo", "wenzhengDetail",
            "kczAudioDetail", "czMiniVideoDetail","kczMiniVideoDetail","czVideoDetail","kczVideoDetail",
            "czDetail","kczDetail","czPhotosDetail","kczPhotosDetail","watchTv","listenAudio","openWebview");

    /**
     * Opens a shared-link target on top of NewWelcomeActivity. The type must carry a leading slash.
     * Example: "/czDetail" with id "42" builds NormalWebActivity with "articleId" "42", "type" 1
     * and API.type 1, stacked above NewWelcomeActivity.
     */
    public static void shareGo(Context context, String redirectableType,String redirectableId) {
        if (CZUtil.isFastClick()) {
            return;
        }
        // Null or empty types stop here, before any activity is built or API.type is written.
        if (TextUtils.isEmpty(redirectableType)) {
            return;
        }
        // Slot 0 becomes the bottom of the new back stack and slot 1 the visible screen.
        // startActivities launches them in array order, so pressing back from the target returns
        // to NewWelcomeActivity.
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(context, NewWelcomeActivity.class);
        if("/kczPhotosDetail".equals(redirectableType)){
            intents[1] = new Intent(context, PhotosActivity.class);
            intents[1].putExtra("id", redirectableId);
            API.type=0;
        }else if("/czPhotosDetail".equals(redirectableType)){
            intents[1] = new Intent(context, PhotosActivity.class);
            intents[1].putExtra("id", redirectableId);
            intents[1].putExtra("type", 1);
            API.type=1;
        }else if("/kczDetail".equals(redirectableType)){
            intents[1] = new Intent(context, NormalWebActivity.class);
            intents[1].putExtra("url", "https://app.example/czH5/#detail/kczDetail?id=" + redirectableId);
            intents[1].putExtra("isInfoDetail", true);
            intents[1].putExtra("articleId", redirectableId);
            intents[1].putExtra("type", 0);
            API.type=0;
        }else if("/czDetail".equals(redirectableType)){
            API.type=1;
            intents[1] = new Intent(context, NormalWebActivity.class);
            intents[1].putExtra("url", "https://app.example/czH5/#detail/entry?id=" + redirectableId);
            intents[1].putExtra("isInfoDetail", true);
            intents[1].putExtra("articleId", redirectableId);
            intents[1].putExtra("type", 1);
        }else if("/kczVideoDetail".equals(redirectableType)){
            intents[1] = new Intent(context, VideoList2Activity.class);
            intents[1].putExtra("id", redirectableId);
            API.type=0;
        }else if("/czVideoDetail".equals(redirectableType)){
            intents[1] = new Intent(context, VideoList2Activity.class);
            intents[1].putExtra("id", redirectableId);
            intents[1].putExtra("type", 1);
            API.type=1;
        }else if("/kczMiniVideoDetail".equals(redirectableType)){
            intents[1] = new Intent(context, VideoPlayActivity.class);
            intents[1].putExtra("id", redirectableId);
            API.type=0;
        }else if("/czMiniVideoDetail".equals(redirectableType)){
            intents[1] = new Intent(context, VideoPlayActivity.class);
            intents[1].putExtra("id", redirectableId);
            intents[1].putExtra("type", 1);
            API.type=1;
        }else if("/kczAudioDetail".equals(redirectableType)){
            intents[1] = new Intent(context, AudioPlayActivity.class);
            intents[1].putExtra("id", redirectableId);
            API.type=0;
        }else if ("/wenzhengDetail".equals(redirectableType)){//问政详情
            intents[1] = new Intent(context, NormalWebActivity.class);
            intents[1].putExtra("url", "https://app.example/czH5/#mine/ask?id=" + redirectableId);
            intents[1].putExtra("isInfoDetail", false);
            intents[1].putExtra("type",0);
        }else if ("/czInfo".equals(redirectableType)){//文章详情
            intents[1] = new Intent(context, FollowDetailsActivity.class);
            intents[1].putExtra("hash_id", redirectableId);
        }else if("/zhuanti".equals(redirectableType)){//专题
            intents[1] = new Intent(context, SpecialActivity.class);
            intents[1].putExtra("id", redirectableId);
        }
        if (intents[1] == null) {
            return;
        }
        // One call launches both entries so that they keep the stack order set up above.
        context.startActivities(intents);
    }

    /**
     * Applies the same mapping as shareGo plus "/openWebview". Both methods have to be changed
     * together when a type is added or its extras change.
     */
    public static void shareGoWx(Context context, String redirectableType,String redirectableId){
        if (CZUtil.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(redirectableType)) {
            return;
        }
        Intent[] intents = new Intent[2];
        intents[0] = new Intent(context, NewWelcomeActivity.class);
        if("/kczPhotosDetail".equals(redirectableType)){
            intents[1] = new Intent(context, PhotosActivity.class);
            intents[1].putExtra("id", redirectableId);
            API.type=0;
        }else if("/czPhotosDetail".equals(redirectableType)){
            intents[1] = new Intent(context, PhotosActivity.class);
            intents[1].putExtra("id", redirectableId);
            intents[1].putExtra("type", 1);
            API.type=1;
        }else if("/kczDetail".equals(redirectableType)){
            intents[1] = new Intent(context, NormalWebActivity.class);
            intents[1].putExtra("url", "https://app.example/czH5/#detail/kczDetail?id=" + redirectableId);
            intents[1].putExtra("isInfoDetail", true);
            intents[1].putExtra("articleId", redirectableId);
            intents[1].putExtra("type", 0);
            API.type=0;
        }else if("/czDetail".equals(redirectableType)){
            API.type=1;
            intents[1] = new Intent(context, NormalWebActivity.class);
            intents[1].putExtra("url", "https://app.example/czH5/#detail/entry?id=" + redirectableId);
            intents[1].putExtra("isInfoDetail", true);
            intents[1].putExtra("articleId", redirectableId);
            intents[1].putExtra("type", 1);
        }else if("/kczVideoDetail".equals(redirectableType)){
            intents[1] = new Intent(context, VideoList2Activity.class);
            intents[1].putExtra("id", redirectableId);
            API.type=0;
        }else if("/czVideoDetail".equals(redirectableType)){
            intents[1] = new Intent(context, VideoList2Activity.class);
            intents[1].putExtra("id", redirectableId);
            intents[1].putExtra("type", 1);
            API.type=1;
        }else if("/kczMiniVideoDetail".equals(redirectableType)){
            intents[1] = new Intent(context, VideoPlayActivity.class);
            intents[1].putExtra("id", redirectableId);
            API.type=0;
        }else if("/czMiniVideoDetail".equals(redirectableType)){
            intents[1] = new Intent(context, VideoPlayActivity.class);
            intents[1].putExtra("id", redirectableId);
            intents[1].putExtra("type", 1);
            API.type=1;
        }else if("/kczAudioDetail".equals(redirectableType)){
            intents[1] = new Intent(context, AudioPlayActivity.class);
            intents[1].putExtra("id", redirectableId);
            API.type=0;
        }else if ("/wenzhengDetail".equals(redirectableType)){//问政详情
            intents[1] = new Intent(context, NormalWebActivity.class);
            intents[1].putExtra("url", "https://app.example/czH5/#mine/ask?id=" + redirectableId);
            intents[1].putExtra("isInfoDetail", false);
            intents[1].putExtra("type",0);
        }else if ("/czInfo".equals(redirectableType)) {//文章详情
            intents[1] = new Intent(context, FollowDetailsActivity.class);
            intents[1].putExtra("hash_id", redirectableId);
        }else if("/zhuanti".equals(redirectableType)){//专题
            intents[1] = new Intent(context, SpecialActivity.class);
            intents[1].putExtra("id", redirectableId);
        }else if ("/openWebview".equals(redirectableType)){
            // Only this variant handles "/openWebview"; it opens NormalWebActivity on a fixed page
            // with "isInfoDetail" false.
            intents[1] = new Intent(context, NormalWebActivity.class);
            intents[1].putExtra("url", "https://www.baidu.com");
            intents[1].putExtra("isInfoDetail", false);
        }
        if (intents[1] == null) {
            return;
        }
        context.startActivities(intents);
    }

    // 跳转至稿件详情
    public static void jumpToManuscriptDetatil(Context context, String resourceId, JSONObject pushJo) {
        // Set unconditionally before the type is read, so every branch below runs with API.type 1,
        // including the outlink branch.
        API.type=1;
        int type;
        // "type" takes precedence over "source_type", and pushJo must not be null because
        // containsKey is called on it directly. Example: {"type":4,"source_type":1} opens the
        // video screen.
        if (pushJo.containsKey("type")){
            type=SafeJsonUtil.getInteger(pushJo,"type");
        }else {
            type=SafeJsonUtil.getInteger(pushJo,"source_type");
        }

        // Codes other than 1, 2, 4, 5 and 7 match no branch, so nothing opens. None of these
        // launches sets FLAG_ACTIVITY_NEW_TASK.
        if (1==type){//Article//图文
            //跳转至wv
            Intent intent=new Intent(context, NormalWebActivity.class);
            intent.putExtra("url", "https://app.example/czH5/#detail/entry?id="+resourceId);
            intent.putExtra("isInfoDetail", true);
            intent.putExtra("articleId", resourceId);
            intent.putExtra("type",1);
            context.startActivity(intent);
        }else if (2==type){//gallery//图集
            Intent intent=new Intent(context, PhotosActivity.class);
            intent.putExtra("id", resourceId);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }else if (4==type){//Video//视频
            Intent intent=new Intent(context, VideoList2Activity.class);
            intent.putExtra("id", resourceId);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }else if(5==type){//Outlink//外链
            // The outlink address is read from "out_link" inside the nested "metas" object, not
            // from the top level of pushJo.
            JSONObject metaJo = SafeJsonUtil.getJSONObject(pushJo, "metas");
            String outLink = SafeJsonUtil.getString(metaJo, "out_link");
            Intent intent = new Intent(context, OutHtmlWebActivity.class);
            // As in goV3's external branch, the whole push object is forwarded as "data" only when
            // it has a "share_config" key.
            if(pushJo.containsKey("share_config")){
                intent.putExtra("data", pushJo.toJSONString());
            }
            intent.putExtra("url", outLink);
            context.startActivity(intent);
        }else if (7==type){//MiniVideo//微视频
            Intent intent=new Intent(context, VideoPlayActivity.class);
            intent.putExtra("id", resourceId);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    }

    public static void jumpToQuestion(Context context){
        // Opens a fixed page in NormalWebActivity with no id and "isInfoDetail" false.
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("url", "https://app.example/czH5/#politics/entry");
        intent.putExtra("isInfoDetail", false);
        context.startActivity(intent);
    }

    /**
     * Opens tab 1 of IndexTabActivity and passes the position as a String under "childTab"; goV3
     * calls it with "1" and "2".
     */
    public static void jumpLiveFragment(Context context,String position){
        Intent intent = new Intent(context, IndexTabActivity.class);
        intent.putExtra("tab", 1);
        intent.putExtra("childTab", position);
        context.startActivity(intent);
    }
    public static void jumpIndexFragment(Context context,String position){
        // Same as jumpLiveFragment, except that it selects tab 0.
        Intent intent = new Intent(context, IndexTabActivity.class);
        intent.putExtra("tab", 0);
        intent.putExtra("childTab", position);
        context.startActivity(intent);
    }

}
