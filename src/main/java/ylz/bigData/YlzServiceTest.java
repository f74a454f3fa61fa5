package ylz.bigData;

import ylz.bigData.entity.InputVo;
import ylz.bigData.entity.ResultVo;
import ylz.bigData.utils.AccessTokenUtils;

/**
 * 如果需要不同的appId 和 secret即 appKey 和 appSecret
 * 则调用此类的相关方法
 */
public class YlzServiceTest {
	
	/**
	 * 根据不同的appKey 和 appSecret 获取Token
	 * @param appKey
	 * @param appSecret
	 * @param accessTokenUri
	 * @return	
	 */
	public static String getToken(String appKey, String appSecret, String accessTokenUri) {
		return AccessTokenUtils.getToken(appKey, appSecret, accessTokenUri).getAccess_token();
	}
	
	/**
	 * 
	 * @param  inputVo	解析入参之后的InputVo
	 * @param  resourceUrl   接口地址，为空时使用默认地址
	 * @param  encryptKey   加密密钥，可以为null
	 * @return   返回出参结果解析对象
	 */
	public static ResultVo call(InputVo inputVo, String resourceUrl, String encryptKey) {
		return YlzService.call(inputVo, resourceUrl, encryptKey);
	}

}
