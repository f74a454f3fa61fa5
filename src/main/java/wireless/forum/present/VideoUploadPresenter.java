/*
 * Uploads a video file with its upload_source and gives the callback the aliyun_url string found
 * in the response. It shows a progress message during the upload and a toast when the result
 * arrives.
 */
package wireless.forum.present;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.aliyunplayer.util.ToastUtils;

import java.io.File;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;

import wireless.forum.czinfo.presenter.impl.ISimpleCallBackView;

public class VideoUploadPresenter{

    private ISimpleCallBackView mCallBackView;
    private Context mContext;

    public VideoUploadPresenter(Context context,ISimpleCallBackView callBackView) {
        mCallBackView = callBackView;
        mContext = context;
    }

    public void request(File file, String upload_source) {
        Net net = new Net();
        net.setUrl("https://news-api.example/api/v1/video/upload");
        net.progressMsg("上传中");
        net.showProgress(true);
        net.param("file",file);
        net.param("upload_source",upload_source);
        net.upload(new Task() {
            @Override
            public void onResult(Object result) {
                String id = null;
                if (result instanceof Result && ((Result) result).jo != null) {
                    // The URL is read from data.data.aliyun_url, two nested data objects deep, and
                    // is passed to the callback as the value named id.
                    JSONObject r = ((Result) result).jo;
                    JSONObject userJo = SafeJsonUtil.getJSONObject(r, "data");
                    JSONObject data = SafeJsonUtil.getJSONObject(userJo, "data");
                    id = SafeJsonUtil.getString(data,"aliyun_url");
                }
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.show(mContext,"上传失败");
                    return;
                }
                ToastUtils.show(mContext,"上传成功");
                if(mCallBackView != null){
                    mCallBackView.success(id);
                }

            }
        });

    }


}
