/*
 * Fetches a gateway token for a client id and secret, creating a new ResourceManager for each
 * call.
 */
package ylz.bigData.utils;

import com.fenbetor.bigdata.client.ResourceManager;
import com.fenbetor.bigdata.client.model.Token;

import org.apache.commons.lang3.StringUtils;

import ylz.bigData.constant.IConstant;

/**
 * token获取
 */
public class AccessTokenUtils {
    /**
     * 获取token
     * @param clientId
     * @param clientSecret
     * @param url 认证地址，为空时使用默认地址
     * @return
     */
    public static Token getToken(String clientId,String clientSecret,String url){

        ResourceManager resourceManager = new ResourceManager();
        // Only a null or empty url falls back to IConstant.accessTokenUri; a whitespace-only url
        // is passed through unchanged.
        if(!StringUtils.isNotEmpty(url)){
            url=IConstant.accessTokenUri;
        }
        return resourceManager.getTokenByClientCredit(url, clientId, clientSecret);


    }
}
