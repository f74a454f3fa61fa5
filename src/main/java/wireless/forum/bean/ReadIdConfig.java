/*
 * Keeps a set of read item ids in a JSON array that is loaded from the SharedPreferences key
 * ReadId and written back whenever an id is added. A single shared instance holds the application
 * context.
 */
package wireless.forum.bean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.utils.SharedPreferencesUtils;

public class ReadIdConfig {

    private JSONArray mJSONArray;
    private Context mContext;
    private ReadIdConfig(Context context){
         mContext = context;
        initData();
    }
    private static ReadIdConfig mInstance;
    public static ReadIdConfig getInstance(Context context){
        if(mInstance == null)
            mInstance = new ReadIdConfig(context.getApplicationContext());
          return mInstance;
    }
    public void addRead(String id)
    {
        if(mJSONArray == null)
        {
            initData();
        }
        // Null or empty ids are ignored and duplicates are not added, so each id is stored once.
        if(TextUtils.isEmpty(id))
        {
            return;
        }
        if(mJSONArray.contains(id))
            return;
        mJSONArray.add(id);
        saveRead();
    }

    private void initData()
    {
        // Falls back to an empty array when nothing is stored yet.
        mJSONArray = SafeJsonUtil.parseJSONArray((String)SharedPreferencesUtils.get(mContext, "ReadId","[]"));
    }
    private void saveRead()
    {
        SharedPreferencesUtils.put(mContext, "ReadId",mJSONArray.toJSONString());
    }
    public boolean isRead(String id)
    {
        if(TextUtils.isEmpty(id))
            return false;
        return mJSONArray.contains(id);
    }
}
