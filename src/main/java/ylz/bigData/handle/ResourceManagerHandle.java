/*
 * Adds a gateway call that also carries a data type. It appends access_token and resourceId as
 * query parameters to the resource URL and wraps the parameter map and type in a RequestEntity. It
 * then posts that as UTF-8 JSON through HttpUtil and parses the reply into a ResponseEntity. Every
 * failure, parsing included, is rethrown as ResourceException, which CallUtils turns into a
 * failure ResultVo.
 */
package ylz.bigData.handle;

import com.fenbetor.bigdata.client.ResourceManager;
import com.fenbetor.bigdata.client.exception.ResourceException;
import com.fenbetor.bigdata.common.RequestEntity;
import com.fenbetor.bigdata.common.ResponseEntity;
import com.fenbetor.bigdata.common.util.JsonUtil;
import com.fenbetor.bigdata.common.util.HttpUtil;

import java.util.Map;

/**
 * 网关接口管理资源处理类
 *
 */
public class ResourceManagerHandle extends ResourceManager {
    /**
     * 请求资源路由
     * @return ResponseEntity 返回数据
     */
    
    public ResponseEntity getResource(String resUrl, String accessToken, String resId, String dataType, Map params){
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(resUrl).append("?access_token=").append(accessToken)
                    .append("&resourceId=").append(resId);
            RequestEntity req = new RequestEntity();
            req.setParams(params);
            req.setDatatype(dataType);
            String reqJson = JsonUtil.toJson(req);
            String resultJson = HttpUtil.sendHttp(serverUrl(sb.toString()), HttpUtil.CONTENTTYPE_JSON, HttpUtil.ACCEPT_JSON, reqJson, "UTF-8");
            return JsonUtil.toObject(resultJson, ResponseEntity.class);
        } catch (Exception ex) {
            throw new ResourceException(ex);
        }

    }
}
