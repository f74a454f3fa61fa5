/*
 * Static helpers for the forum UI: input checks, relative and formatted time text, binding JSON
 * tag fields to TextViews, a click debounce, a font scale setting and HTML stripping. The share
 * methods build a ShareBean and a CzSharePop from a JSON model. They wire a callback that writes
 * collect and like state back into that same model object, so the caller's JSON reflects what the
 * user did in the popup.
 */
package wireless.forum.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.CzinfoApplication;
import wireless.forum.R;
import wireless.forum.bean.ShareBean;
import wireless.forum.czinfo.share.CzSharePop;
import wireless.forum.czinfo.share.IShareCallBack;
import wireless.forum.views.pop.CollectListener;

public class CZUtil {
    public static boolean isRealPhone(EditText et_phone) {

        // Only the trimmed length is checked: any 11 characters pass, digits or not.
        return et_phone.getText().toString().trim().length() == 11;

    }

    //录音文件
    public static File getVideoCacheDir(Context context) {
        // The directory is only named, not created here.
        return new File(context.getExternalCacheDir(), "audio-cache");
    }
    /**
     * timestamp is in milliseconds. A time from an earlier calendar day shows the full date. One
     * from the same day shows HH:mm when over an hour old, whole minutes when over 60 seconds old,
     * and "刚刚" otherwise. For example, 30 minutes ago gives timeGap 1800 and so "30分钟前", and 90
     * minutes ago gives 5400 and so a clock time.
     */
    public static String converTime(long timestamp) {
        long timeGap = (System.currentTimeMillis() - timestamp) / 1000;// 与现在时间相差秒数
        Date d1 = new Date(System.currentTimeMillis());
        Date d2 = new Date(timestamp);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        // The day-of-year fields are compared, and a different year also counts as an earlier day.
        int day = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
        String timeStr;
        if (day >= 1 || c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            timeStr = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(timestamp));
        } else if (timeGap > 3600) {
            timeStr = new SimpleDateFormat("HH:mm").format(new java.util.Date(timestamp));
        } else if (timeGap > 60) {
            timeStr = timeGap / 60 + "分钟前";// 1分钟~1小时
        } else {
            timeStr = "刚刚";
        }
        return timeStr;
    }

    public static String converTimeByStr(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");//注意月份是MM
        long times =0;
        try {
            // If parsing fails, the exception is only printed and times stays 0, so the epoch runs
            // through the same branches below.
            times = simpleDateFormat.parse(str).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestamp=times;
        long timeGap = (System.currentTimeMillis() - timestamp) / 1000;// 与现在时间相差秒数
        Date d1 = new Date(System.currentTimeMillis());
        Date d2 = new Date(timestamp);
        Calendar c1 = Calendar.getInstance();
        c1.setTime(d1);
        Calendar c2 = Calendar.getInstance();
        c2.setTime(d2);
        int day = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
        String timeStr;
        if (day >= 1 || c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)) {
            timeStr = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(timestamp));
        } else if (timeGap > 3600) {
            timeStr = new SimpleDateFormat("HH:mm").format(new java.util.Date(timestamp));
        } else if (timeGap > 60) {
            timeStr = timeGap / 60 + "分钟前";// 1分钟~1小时
        } else {
            timeStr = "刚刚";
        }
        return timeStr;
    }

    /**
     * The seconds value is multiplied by 1000 before formatting; for example, 60 becomes 60000 ms.
     */
    public static String formatTime(long timestamp, String style) {

        //timestamp为秒级时间戳
        String time = new SimpleDateFormat(style).format(new Date(timestamp * 1000));//样式化时间
        return time;
    }
    /**
     * 1 and 2 map to fixed text and every other value to "未知". A null argument throws while
     * unboxing for the comparison.
     */
    public static String getGenderText(Integer gender) {
        if (1 == gender) {
            return "男";
        } else if (2 == gender) {
            return "女";
        } else {
            return "未知";
        }
    }
    public static boolean checkPswd(String pswd) {
        // Each lookahead rejects a string made of only uppercase, only lowercase, only digits or
        // only other symbols, and \S+ forbids whitespace. So "abc123" passes, while "abcdef" and
        // "ab 12" fail.
        String regex = "^(?![A-Z]*$)(?![a-z]*$)(?![0-9]*$)(?![^a-zA-Z0-9]*$)\\S+$";
        Pattern p = Pattern.compile(regex);//在Pattern对象的帮助下初始化Matcher对象
        Matcher m = p.matcher(pswd);
        return m.matches();
    }
    public static boolean checkPswdlength(String pswd) {
        // The bounds are inclusive and apply to the trimmed text, so 6 to 30 characters pass.
        return pswd.trim().length() >= 6 && pswd.trim().length() <= 30;
    }

    /**
     * Static, so one timestamp is shared by every caller of isFastClick across all screens.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        boolean flag;
        long currentClickTime = System.currentTimeMillis();
        long timeInterval = currentClickTime - lastClickTime;
        if (timeInterval < MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            flag = false;
        }
        // Updated even when the click counts as fast. With calls at 0, 500 and 1000 ms, the second
        // and third both return true, since each gap is 500 ms.
        lastClickTime = currentClickTime;
        return flag;
    }
    public static void setCzTagInfo(TextView textView, JSONObject jo, Context mContext) {
        JSONObject tag_json = SafeJsonUtil.getJSONObject(jo, "system_tag");
        JSONArray tag_list = SafeJsonUtil.getJSONArray(tag_json, "data");
        if (tag_list == null || tag_list.size() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            // Only the first tag in system_tag.data is used. The color below is applied even when
            // the title is empty and the view is hidden.
            JSONObject tag_info = tag_list.getJSONObject(0);
            if (TextUtils.isEmpty(SafeJsonUtil.getString(tag_info, "title"))) {
                textView.setVisibility(View.GONE);
            }else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(SafeJsonUtil.getString(tag_info, "title"));
            }
            // When attr.color is present, it must be a string Color.parseColor accepts. Otherwise
            // the grey resource color is used.
            String tag_color = SafeJsonUtil.getString(tag_info, "attr.color");
            if (TextUtils.isEmpty(tag_color)) {
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_9c));
            } else {
                textView.setTextColor(Color.parseColor(tag_color));
            }

        }
    }
    public static void setKczTagInfo(TextView textView, JSONObject jo, Context mContext) {
        if (!TextUtils.isEmpty(SafeJsonUtil.getString(jo, "tag_str"))) {
            textView.setText(SafeJsonUtil.getString(jo, "tag_str"));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled view does not keep an old tag.
            textView.setText("");
        }
        String tag_color = SafeJsonUtil.getString(jo, "tag_style");
        if (TextUtils.isEmpty(tag_color)) {
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_9c));
        } else {
            // tag_style may come without its hash sign, so "ff0000" is turned into "#ff0000"
            // before parsing.
            if (!tag_color.startsWith("#")) {
                tag_color = "#" + tag_color;
            }
            textView.setTextColor(Color.parseColor(tag_color));
        }

    }
    public static void setKczSourceInfo(TextView textView, JSONObject jo) {
        JSONObject tag_json = SafeJsonUtil.getJSONObject(jo, "media_account");
        JSONObject tag_list = SafeJsonUtil.getJSONObject(tag_json, "data");
        String tag_str = SafeJsonUtil.getString(tag_list, "title");
        if (TextUtils.isEmpty(tag_str)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
        // The text is set even when empty, so a hidden view does not keep earlier text.
        textView.setText(tag_str);
    }
    /**
     * Share data comes from the model's top-level linkurl, title, des and picurl fields. The
     * article id is the userId argument, and the popup is always shown.
     */
    public static CzSharePop shareThread(JSONObject model, int sharesource, Activity mActivity, int followCacheType, CollectListener collect,String userId, int... removeItem) {
        ShareBean mShareBean;
        CzSharePop sharePop;
        mShareBean = new ShareBean(SafeJsonUtil.getString(model, "linkurl"), SafeJsonUtil.getString(model, "title"),
                SafeJsonUtil.getString(model, "des"), SafeJsonUtil.getString(model, "picurl"));
        sharePop = new CzSharePop(mActivity);
        sharePop.setJo(model);
        sharePop.setCallBack(new IShareCallBack() {
            @Override
            public void share(SHARE_MEDIA share_media) {
                // With no title or no link, a toast is shown instead of starting a share.
                if (TextUtils.isEmpty(mShareBean.getTitle()) || TextUtils.isEmpty(mShareBean.getWebUrl())) {
                    Toast.makeText(mActivity, "暂不支持分享", Toast.LENGTH_SHORT).show();
                } else {
                    ShareUtils.shareWeb(mActivity, mShareBean, share_media);
                }
            }

            @Override
            public void refresh() {

            }

            @Override
            public void collect(boolean status) {
                // Source 0 keeps its flags on the model itself. Every other source keeps them in
                // the nested reader_status object.
                if (sharesource == 0) {
                    model.put("is_faved", status ? 1 : 0);
                } else {
                    JSONObject reader_status = SafeJsonUtil.getJSONObject(model, "reader_status");
                    reader_status.put("collect_status", status ? 1 : 0);
                }
                if (collect != null) {
                    collect.collect(model);
                }
            }

            @Override
            public void like(boolean status) {
                if (sharesource == 0) {
                    // For source 0 the flag is inverted: liking stores like_limit 0, and unliking
                    // stores 1.
                    model.put("like_limit", status ? 0 : 1);
                } else {
                    JSONObject reader_status = SafeJsonUtil.getJSONObject(model, "reader_status");
                    reader_status.put("like_status", status ? 1 : 0);
                }
            }

        });
        // The popup's starting collect state is read from the same place the callback writes to,
        // so the two stay consistent.
        boolean status;
        if (sharesource == 0) {
            status = SafeJsonUtil.getInteger(model, "is_faved") == 1;
        } else {
            status = SafeJsonUtil.getInteger(SafeJsonUtil.getJSONObject(model, "reader_status"), "collect_status") == 1;
        }
        sharePop.setIsCollect(status);
        sharePop.setType(sharesource);
        sharePop.setReportType(followCacheType);
        sharePop.setArticleId(userId);
        sharePop.setTitle(SafeJsonUtil.getString(model, "title"));
        sharePop.removeItem(removeItem);
        sharePop.show();
        return sharePop;
    }
    /**
     * Same wiring as shareThread, but the share data comes from the model's share_config object,
     * with a success callback URL added. With show false, the popup is built and returned without
     * being displayed.
     */
    public static CzSharePop share(boolean show, JSONObject model, int sharesource, Activity mActivity, int followCacheType, CollectListener collect, int... removeItem) {
        ShareBean mShareBean;
        CzSharePop sharePop;
        JSONObject shareConfig = SafeJsonUtil.getJSONObject(model, "share_config");
        mShareBean = new ShareBean(SafeJsonUtil.getString(shareConfig, "share_link"), SafeJsonUtil.getString(shareConfig, "title"),
                SafeJsonUtil.getString(shareConfig, "summary"), SafeJsonUtil.getString(shareConfig, "share_img"));
        mShareBean.setSuccessUrl(SafeJsonUtil.getString(shareConfig,"succ_callback"));
        sharePop = new CzSharePop(mActivity);
        sharePop.setJo(model);
        sharePop.setCallBack(new IShareCallBack() {
            @Override
            public void share(SHARE_MEDIA share_media) {
                if (TextUtils.isEmpty(mShareBean.getTitle()) || TextUtils.isEmpty(mShareBean.getWebUrl())) {
                    Toast.makeText(mActivity, "暂不支持分享", Toast.LENGTH_SHORT).show();
                } else {
                    ShareUtils.shareWeb(mActivity, mShareBean, share_media);
                }
            }

            @Override
            public void refresh() {

            }

            @Override
            public void collect(boolean status) {
                if (sharesource == 0) {
                    model.put("is_faved", status ? 1 : 0);
                } else {
                    JSONObject reader_status = SafeJsonUtil.getJSONObject(model, "reader_status");
                    reader_status.put("collect_status", status ? 1 : 0);
                }
                if (collect != null) {
                    collect.collect(model);
                }
            }

            @Override
            public void like(boolean status) {
                if (sharesource == 0) {
                    model.put("like_limit", status ? 0 : 1);
                } else {
                    JSONObject reader_status = SafeJsonUtil.getJSONObject(model, "reader_status");
                    reader_status.put("like_status", status ? 1 : 0);
                }
            }

        });
        boolean status;
        if (sharesource == 0) {
            status = SafeJsonUtil.getInteger(model, "is_faved") == 1;
        } else {
            status = SafeJsonUtil.getInteger(SafeJsonUtil.getJSONObject(model, "reader_status"), "collect_status") == 1;
        }
        boolean status2;
        if (sharesource == 0) {
            // Mirrors the like callback. For source 0 anything but like_limit 1 counts as liked;
            // for other sources the dotted path reads reader_status.like_status.
            status2 = SafeJsonUtil.getInteger(model, "like_limit") != 1;
        } else {
            status2 =SafeJsonUtil.getInteger(model, "reader_status.like_status") == 1;
        }
        sharePop.setIsLike(status2);
        sharePop.setIsCollect(status);
        sharePop.setType(sharesource);
        sharePop.setReportType(followCacheType);
        // Source 0 identifies the article by "id", and other sources by "hash_id".
        if (sharesource==0){
            sharePop.setArticleId(SafeJsonUtil.getString(model, "id"));
        }else {
            sharePop.setArticleId(SafeJsonUtil.getString(model, "hash_id"));
        }
        sharePop.setTitle(SafeJsonUtil.getString(model, "title"));
        sharePop.removeItem(removeItem);
        if (show) {
            sharePop.show();
        }
        return sharePop;
    }

    /**
     * Convenience form that always shows the popup.
     */
    public static CzSharePop share(JSONObject model, int sharesource, Activity mActivity, int followCacheType, CollectListener collect, int... removeItem) {
        return share(true, model, sharesource, mActivity, followCacheType, collect, removeItem);
    }

    /**
     * Threshold for isFastClick: taps less than 800 ms apart count as fast.
     */
    private static final int MIN_CLICK_DELAY_TIME = 800;

    /**
     * 数字为0或无法解析时隐藏，否则展示
     */
    public static void setCountView(TextView tv) {
        // Any non-zero value, including a negative one such as "-1", keeps the view visible.
        try {
            int num = Integer.parseInt(tv.getText().toString());
            if (num == 0) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            tv.setVisibility(View.GONE);
        }
    }
    /**
     * Returns an empty string when the package lookup fails.
     */
    public static String getVerName(Context mContext) {
        String verName = "";
        try {
            PackageInfo mPackageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            verName = mPackageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;

    }

    /**
     * Takes a seconds timestamp as text and returns an empty string for null, empty or the literal
     * "null". The default pattern is "MM-dd HH:mm".
     */
    public static String timeStamp2Date(String timestampString, String formats) {
        if (timestampString == null || timestampString.isEmpty() || timestampString.equals("null")) {
            return "";
        }
        if (formats == null || formats.isEmpty()) {
            formats = "MM-dd HH:mm";
        }
        // Appending three zeros turns seconds into milliseconds as text; for example, "5" becomes
        // "5000". The input must therefore be all digits for Long.valueOf to parse it.
        String timestamp = timestampString + "000";
        return new SimpleDateFormat(formats).format(new Date(Long.valueOf(timestamp)));
    }

    /**
     * Maps the stored size setting to a percentage: small 90, normal 100, heavy 110, super 120.
     * Any other or missing value gives 100.
     */
    public static int getTextZoom() {
        String configFont = (String) SharedPreferencesUtils.get(CzinfoApplication.mContext, "htmlContentSize", "normal");//super、heavy、normal、small
        if (configFont.equals("small")) {
            return 90;
        }
        if (configFont.equals("normal")) {
            return 100;
        }
        if (configFont.equals("heavy")) {
            return 110;
        }
        if (configFont.equals("super")) {
            return 120;
        }
        return 100;
    }
    public static String delHtmlTags(String htmlStr) {
        //定义script的正则表达式
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        //定义style的正则表达式
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";

        //定义HTML标签的正则表达式
        String regEx_html = "<[^>]+>";

        // 过滤script标签
        Pattern p_script = Pattern.compile(regEx_script);
        Matcher m_script = p_script.matcher(htmlStr);
        // Script and style blocks are removed with their contents before the generic tag pass.
        // Otherwise only their tags would go and their code text would remain.
        htmlStr = m_script.replaceAll("");

        // 过滤style标签
        Pattern p_style = Pattern.compile(regEx_style);
        Matcher m_style = p_style.matcher(htmlStr);
        htmlStr = m_style.replaceAll("");

        Pattern p_html = Pattern.compile(regEx_html);
        Matcher m_html = p_html.matcher(htmlStr);
        // 过滤html标签
        htmlStr = m_html.replaceAll("");

        // This pattern removes every whitespace character, including the spaces between words, so
        // "a b" becomes "ab". The empty matches of \s* replace nothing with nothing.
        String regEx_space = "\\s*|\t|\r|\n";//定义空格回车换行符
        Pattern p_space = Pattern.compile(regEx_space);
        Matcher m_space = p_space.matcher(htmlStr);
        htmlStr = m_space.replaceAll("");// 过滤空格回车标签

        return htmlStr.trim(); // 返回文本字符串
    }

}
