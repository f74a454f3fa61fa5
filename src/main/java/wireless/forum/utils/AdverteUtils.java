/*
 * Keeps the ad configuration as a JSON array shared through one process-wide instance, loaded from
 * preferences at creation and written back on every setData. getAdData finds the entry whose "key"
 * field matches. getAdDataForIndex adds a per-day display cap on top of that lookup, with counters
 * kept in preferences.
 */
package wireless.forum.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.CzinfoApplication;

public class AdverteUtils {
    private static AdverteUtils mInstance;
    private JSONArray dataList;
    public static AdverteUtils getInstance(){
        // The instance is created on the first call, which also reads the cached array from
        // preferences.
        if(mInstance==null){
            mInstance=new AdverteUtils();
        }
        return mInstance;
    }
    private AdverteUtils(){
        // Reads the array cached under "AdverteData", with an empty string as the default when
        // nothing is stored.
        dataList=SafeJsonUtil.parseJSONArray((String)SharedPreferencesUtils.get(CzinfoApplication.mContext,"AdverteData",""));
    }
    public void setData(JSONArray data){
        this.dataList=data;
        // data must not be null, because it is serialized right away for the cache.
        SharedPreferencesUtils.put(CzinfoApplication.mContext,"AdverteData",data.toJSONString());
    }
    public JSONObject getAdData(String key){
        if(dataList==null||TextUtils.isEmpty(key)){
            return new JSONObject();
        }
        // The first entry with a matching key wins. An empty object, never null, comes back when
        // nothing matches.
        for(int i=0;i<dataList.size();i++){
            JSONObject data=SafeJsonUtil.getJSONObjectFromArray(dataList,i);
            if(key.equals(SafeJsonUtil.getString(data,"key"))){
                return data;
            }
        }
        return new JSONObject();
    }
    /**
     * Returns the ad and counts one display, or returns null once today's cap is reached. With
     * display_times 3, the first three calls on one day store counts 1, 2 and 3 and return the ad,
     * and the fourth returns null. When no ad matches, the cap reads as 0, so the result is always
     * null.
     */
    public JSONObject getAdDataForIndex(String key){
        JSONObject ad=getAdData(key);
        String id=SafeJsonUtil.getString(ad,"id");
        int count=(int)SharedPreferencesUtils.get(CzinfoApplication.mContext,key+id,0);
        String adDate= (String) SharedPreferencesUtils.get(CzinfoApplication.mContext,key+"date","");//展示次数每日清空
        String nowDay=getDay(System.currentTimeMillis());
        // The stored day only changes when the date rolls over, so the count restarts at 0 once
        // per calendar day.
        if(!nowDay.equals(adDate)){
            SharedPreferencesUtils.put(CzinfoApplication.mContext,key+"date",nowDay);
            count=0;
        }
        if(count>=SafeJsonUtil.getInteger(ad,"advInfo.0.display_times",0)){
            return null;
        }
        SharedPreferencesUtils.put(CzinfoApplication.mContext,key+id,++count);
        return ad;
    }
    public static String getDay(long millis) {
        // Only month and day are kept, so the same day in different years compares equal.
        SimpleDateFormat format = new SimpleDateFormat("MM.dd");
        Date date = new Date(millis);
        return format.format(date);
    }
}
