/*
 * Sends requests through Net for sharing, paid content, collections, daily reading tasks, phone
 * codes, follows and subscriptions, and also holds a few local helpers. Each request method builds
 * a Net on an endpoint, adds parameters and calls get or post, passing the caller's Task to Net so
 * the result arrives later. No state is kept between calls. The local helpers read reading-task
 * durations from SiteConfig, compress images with Luban, and build a display tag list for a feed
 * item. That tag list is cached inside the item's own JSONObject so later calls reuse it.
 */
package net.duohuo.magappx.common.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.dataview.model.CollectionCreateBean;
import net.duohuo.magappx.common.dataview.model.TagBean;
import net.duohuo.magappx.main.login.UserApi;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class OperationHelper {

    /**
     * Reports a finished share and ignores the response. Only contentType 1 adds content_type
     * "show" and the content id, so any other type sends just the title and url.
     */
    public static void shareSuccessCallback(String title, String link, int contentType, String contentId) {
        Net net = Net.url("https://app.example/mag/user/v1/share/successCallBack");
        net.param("title",title);
        net.param("url",link);
        if (contentType == 1) {
            net.param("content_type","show");
            net.param("id",contentId);
        }
        net.showProgress(false);
        net.get(new Task<Result>(){
            @Override
            public void onResult(Result result) {
            }
        });
    }

    public static void checkCopyOrDownload(String contentId, Task<Result> task) {
        Net net = Net.url(API.Show.getContentPrivacy);
        net.param("content_id", contentId);
        net.showProgress(false);
        net.get(task);
    }

    public static void buyContent(Activity activity, String id, Task<Result> task) {
        // The request is built only inside onLogin, so it is sent only after UserApi.afterLogin
        // reports a logged-in user, and the task gets no result before then.
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Net net = Net.url(API.Show.buyContent);
                net.param("id", id);
                net.showProgress(false);
                net.get(task);
            }
        });
    }

    /**
     * Posts the bean's title, description and cover id as a new collection; editCollect sends the
     * same three fields plus the bean id.
     */
    public static void createCollect(CollectionCreateBean bean, Task<Result> task) {
        Net net = Net.url(API.Collection.createCollect);
        net.param("name", bean.collectionTitle);
        net.param("des", bean.collectionDes);
        net.param("cover", bean.coverId);
        net.post(task);
    }

    public static void editCollect(CollectionCreateBean bean, Task<Result> task) {
        Net net = Net.url(API.Collection.editCollect);
        net.param("name", bean.collectionTitle);
        net.param("des", bean.collectionDes);
        net.param("cover", bean.coverId);
        net.param("id", bean.id);
        net.post(task);
    }

    public static void setCollectPrice(String id, String price, Task<Result> task) {
        Net net = Net.url(API.Collection.setCollectPrice);
        net.param("id", id);
        // The price argument is sent under the parameter name "percent".
        net.param("percent",price);
        net.get(task);
    }

    public static void serialOrFinish(String id, String operation, Task<Result> task) {
        Net net = Net.url(API.Collection.serialOrFinish);
        net.param("status", operation);
        net.param("id", id);
        net.get(task);
    }

    public static void collectDelete(String id, Task<Result> task) {
        Net net = Net.url(API.Collection.collectDelete);
        net.param("id", id);
        net.get(task);
    }

    public static void setOrder(String id, Task<Result> task) {
        Net net = Net.url(API.Collection.setOrder);
        net.param("id", id);
        net.get(task);
    }

    public static void saveCollectPostCount(String collectionId, int postCount) {
    }

    public static void saveTopicPostCount(String topicId, int postCount) {
    }

    public static void shareLinkToPost(Activity activity,String title,String link,String referData,String photoUrl) {
    }

    /**
     * Reports that a daily task of the given type is finished, without showing progress.
     */
    public static void dayReadFinish(String type, Task<Result> task) {
        Net net = Net.url(API.User.dayReadFinish);
        net.param("type", type);
        net.showProgress(false);
        net.get(task);
    }

    /**
     * A task type counts as closed only when it is one of the four known types and its configured
     * duration is 0. For example, "watchVideo" with 0 seconds returns true and with 30 seconds
     * returns false, while an unknown type always returns false.
     */
    public static boolean isTaskClose(String type, SiteConfig siteConfig) {
        if ("readContent".equals(type) && siteConfig.getReadContentSecond() == 0) {
            return true;
        } else if ("watchVideo".equals(type) && siteConfig.getWatchVideoSecond() == 0) {
            return true;
        } else if ("watchSmallVideo".equals(type) && siteConfig.getWatchSmallVideoSecond() == 0) {
            return true;
        } else if ("readCircleContent".equals(type) && siteConfig.getReadCircleContentSecond() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the configured seconds for the type and returns them in milliseconds, so 30 seconds
     * gives 30000. An unknown type leaves second at 0 and returns 0.
     */
    public static long getLeftTime(String type, SiteConfig siteConfig) {
        int second = 0;
        if ("readContent".equals(type)) {
            second = siteConfig.getReadContentSecond();
        } else if ("watchVideo".equals(type)) {
            second = siteConfig.getWatchVideoSecond();
        } else if ("watchSmallVideo".equals(type)) {
            second = siteConfig.getWatchSmallVideoSecond();
        } else if ("readCircleContent".equals(type)) {
            second = siteConfig.getReadCircleContentSecond();
        }
        return second * 1000;
    }

    /**
     * Compresses one image asynchronously into the cache directory and reports through the
     * listener. Quality comes from SiteConfig's picture compression ratio, and ignoreBy(100)
     * leaves small files as they are.
     */
    public static void compress (Context context , String filePath, OnCompressListener onCompressListener) {
        Luban.with(context)
                .load(filePath)
                .ignoreBy(100)
                .setCompressQuality(Ioc.get(SiteConfig.class).getPicCompressRatio())
                .setTargetDir(FileUtil.getCacheDir().getAbsolutePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are passed through without compression; lowercasing
                        // first makes ".GIF" match as well.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(onCompressListener).launch();
    }

    public static void checkPhoneCode(String phone, String code, Task<Result> task){
        Net.url("https://app.example/mag/user/v1/user/checkPhoneCode")
                .param("phone",  phone)
                .param("code",  code)
                .post(task);
    }

    private static final String KEY_MAG_ASSEMBLE_TAGS = "key_mag_assemble_tags";

    /**
     * Returns the item's display tags in a fixed order: plain tag strings first, then a circle
     * TagBean, then a collection TagBean. Each TagBean is added only when its name is non-empty.
     * The list is stored back into the item, so the item is changed and a second call returns the
     * same list object.
     */
    public static List<Object> getAssembleTags(JSONObject item) {
        try {
            // If the cached value is not a List, the cast throws and the exception is swallowed.
            // The list is then rebuilt and overwrites the cached value.
            if (item.containsKey(KEY_MAG_ASSEMBLE_TAGS)) {
                return (List<Object>) item.get(KEY_MAG_ASSEMBLE_TAGS);
            }
        } catch (Exception e) {
            //ignore
        }

        List<Object> list = new ArrayList<>();
        // When parsing yields null, no plain tags are added and only the circle and collection
        // tags can appear.
        List<String> tags = SafeJsonUtil.parseList(item.getString("tags"), String.class);
        if (tags != null) {
            list.addAll(tags);
        }
        String circleName = SafeJsonUtil.getString(item, "circle_name");
        if (!TextUtils.isEmpty(circleName)) {
            TagBean tag = new TagBean();
            tag.setLink(SafeJsonUtil.getString(item, "circle_link"));
            tag.setName(circleName);
            tag.setType(TagBean.TYPE_CIRCLE_NAME);
            list.add(tag);
        }
        String collectionName = SafeJsonUtil.getString(item, "collection.name");
        if (!TextUtils.isEmpty(collectionName)) {
            TagBean tag = new TagBean();
            tag.setLink(SafeJsonUtil.getString(item, "collection.link"));
            tag.setName(collectionName);
            tag.setType(TagBean.TYPE_CIRCLE_COLLECTION);
            list.add(tag);
        }
        item.put(KEY_MAG_ASSEMBLE_TAGS, list);
        return list;
    }

    /**
     * Posts the collection id and the current content id to fetch the content that follows it in
     * that collection.
     */
    public static void getContentNextPage(String collectId, String contentId, Task<Result> task) {
        Net.url(API.Collection.getContentNextPage)
                .param("id",  collectId)
                .param("content_id",  contentId)
                .post(task);
    }

    /**
     * Follows a user; the response is checked here but never passed to the caller.
     */
    public static void fansAdd(int userId) {
        Net net = Net.url("https://app.example/mag/user/v1/UserRelation/fansAdd");
        net.param("user_id", userId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                result.success();
            }
        });
    }

    public static void fansRemove(int userId) {
        Net net = Net.url("https://app.example/mag/user/v1/UserRelation/removeRelation");
        // Sends remove_his as true together with the user id.
        net.param("remove_his", true);
        net.param("user_id", userId);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                result.success();
            }
        });
    }

    /**
     * Status "1" sends is_subscribe "-1", and any other non-empty status sends "1". An empty or
     * null status leaves is_subscribe out entirely.
     */
    public static void subscribe(String columnId, String status, Task<Result> task){
        Net net = Net.url("https://app.example/mag/circle/v1/collect/subscribe");
        net.param("id", columnId);
        if(!TextUtils.isEmpty(status)){
            net.param("is_subscribe", "1".equals(status)?"-1":"1");
        }
        net.get(task);
    }

}
