/*
 * One gateway call as the caller describes it: the access token, the calling channel, the
 * resource id, the area, an optional AES key (publicKey) and the resource's parameters.
 */
package ylz.bigData.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * 接口调用入参
 */
public class InputVo implements Serializable {

    /** 网关访问令牌 */
    private String accessToken;
    /** 渠道 */
    private String channel;
    /** 服务ID */
    private String resourceId;
    /** 区域 */
    private String area;
    /** 加密密钥，为空时不加密 */
    private String publicKey;
    /** 业务参数 */
    private Map<String, Object> inputParam;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public Map<String, Object> getInputParam() {
        return inputParam;
    }

    public void setInputParam(Map<String, Object> inputParam) {
        this.inputParam = inputParam;
    }
}
