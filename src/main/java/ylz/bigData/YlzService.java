/*
 * Static helpers for getting access tokens and calling a remote resource service with an InputVo.
 * The request-scoped getToken caches the token and its expiry time in the HTTP session under keys
 * prefixed by the app id. It fetches a new token through AccessTokenUtils when either entry is
 * missing, unreadable or past due, and clearToken drops those cached entries. The call overloads
 * validate four required InputVo fields and run ParamSafeUtil's filter before handing the request
 * to CallUtils.doService, returning a failure ResultVo otherwise.
 */
package ylz.bigData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenbetor.bigdata.client.model.Token;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;

import ylz.bigData.constant.IConstant;
import ylz.bigData.entity.InputVo;
import ylz.bigData.entity.ResultVo;
import ylz.bigData.utils.AccessTokenUtils;
import ylz.bigData.utils.CallUtils;
import ylz.bigData.utils.ParamSafeUtil;

public class YlzService {
	
	public static String getToken(String app_id, String secret,String accessTokenUri, HttpServletRequest request) {
		HttpSession session = request.getSession();
		// Keys are the app id plus a fixed suffix; for example, app id a1 gives a1accessToken and
		// a1expiredTime, so several app ids can share one session.
		String token = (String) session.getAttribute(app_id+"accessToken");
		try {
			String expiredTime = (String) session.getAttribute(app_id+"expiredTime");
			// Either key missing counts as no cache and forces a fetch, even if the other is
			// present.
			if( token==null || expiredTime==null ) {
				Token fetchedToken = AccessTokenUtils.getToken(app_id, secret, accessTokenUri);
				// The expiry is stored as a decimal string of epoch milliseconds: expires_in of
				// 7200 seconds fetched at time T stores T + 7,200,000.
				session.setAttribute(app_id+"expiredTime", System.currentTimeMillis()+fetchedToken.getExpires_in()*1000L+"");
				session.setAttribute(app_id+"accessToken", fetchedToken.getAccess_token());
				token = fetchedToken.getAccess_token();
			}else {
				// Strictly before the stored expiry, the cached token is returned without any
				// remote call.
				if( System.currentTimeMillis() < Long.parseLong(expiredTime) ) {
					return token;
				}else {
					Token fetchedToken = AccessTokenUtils.getToken(app_id, secret, accessTokenUri);
					session.setAttribute(app_id+"expiredTime", System.currentTimeMillis()+fetchedToken.getExpires_in()*1000L+"");
					session.setAttribute(app_id+"accessToken", fetchedToken.getAccess_token());
					token = fetchedToken.getAccess_token();
				}
			}
		} catch (ClassCastException e) {
			Token fetchedToken = AccessTokenUtils.getToken(app_id, secret, accessTokenUri);
			session.setAttribute(app_id+"expiredTime", System.currentTimeMillis()+fetchedToken.getExpires_in()*1000L+"");
			session.setAttribute(app_id+"accessToken", fetchedToken.getAccess_token());
			token = fetchedToken.getAccess_token();
		}
		return token;
	}
	
	public static String getToken(String app_id, String secret) {
		String token = null;
		// The two overloads without a session fetch on every call; a ClassCastException leads to
		// one repeat fetch whose own exceptions propagate.
		try {
			Token fetchedToken = AccessTokenUtils.getToken(app_id, secret, IConstant.accessTokenUri);
			token = fetchedToken.getAccess_token();
		} catch (ClassCastException e) {
			Token fetchedToken = AccessTokenUtils.getToken(app_id, secret, IConstant.accessTokenUri);
			token = fetchedToken.getAccess_token();
		}
		return token;
	}
	
	public static String getToken(String app_id, String secret, String accessTokenUri) {
		String token = null;
		try {
			Token fetchedToken = AccessTokenUtils.getToken(app_id, secret, accessTokenUri);
			token = fetchedToken.getAccess_token();
		} catch (ClassCastException e) {
			Token fetchedToken = AccessTokenUtils.getToken(app_id, secret, accessTokenUri);
			token = fetchedToken.getAccess_token();
		}
		return token;
	}
	
	public static ResultVo call(InputVo inputVo) {
		// Checks run in this order and the first blank field decides the message; blank covers
		// null, empty and whitespace-only strings.
		if( StringUtils.isBlank(inputVo.getAccessToken()) ) {
			return ResultVo.getFailureResultVoObject("accessToken不能为空");
		}
		if( StringUtils.isBlank(inputVo.getChannel()) ) {
			return ResultVo.getFailureResultVoObject("channel不能为空");
		}
		if( StringUtils.isBlank(inputVo.getResourceId()) ) {
			return ResultVo.getFailureResultVoObject("resourceId不能为空");
		}
		if( StringUtils.isBlank(inputVo.getArea()) ) {
			return ResultVo.getFailureResultVoObject("area不能为空");
		}
		
		// The request is sent only when ParamSafeUtil.doPowerFilter returns true; this overload
		// always uses IConstant.resourceUrl and no encryption key.
		boolean inputSafe = ParamSafeUtil.doPowerFilter(inputVo);
		if( inputSafe ) {
			return CallUtils.doService(inputVo, IConstant.resourceUrl, null);
		}else {
			return ResultVo.getFailureResultVoObject("入参校验失败，请检查入参");
		}
	}
	
	public static ResultVo call(InputVo inputVo, String resourceUrl ) {
		// A blank URL falls back to IConstant.resourceUrl, so passing null behaves like the
		// one-argument overload.
		if( StringUtils.isBlank(resourceUrl) ) {
			resourceUrl = IConstant.resourceUrl;
		}
		if( StringUtils.isBlank(inputVo.getAccessToken()) ) {
			return ResultVo.getFailureResultVoObject("accessToken不能为空");
		}
		if( StringUtils.isBlank(inputVo.getChannel()) ) {
			return ResultVo.getFailureResultVoObject("channel不能为空");
		}
		if( StringUtils.isBlank(inputVo.getResourceId()) ) {
			return ResultVo.getFailureResultVoObject("resourceId不能为空");
		}
		if( StringUtils.isBlank(inputVo.getArea()) ) {
			return ResultVo.getFailureResultVoObject("area不能为空");
		}
		
		boolean inputSafe = ParamSafeUtil.doPowerFilter(inputVo);
		if( inputSafe ) {
			return CallUtils.doService(inputVo, resourceUrl, null);
		}else {
			return ResultVo.getFailureResultVoObject("入参校验失败，请检查入参");
		}
	}
	
	/**
	 * Runs the same checks as the overloads above; encryptKey is passed to CallUtils.doService
	 * unchanged and may be null.
	 */
	public static ResultVo call(InputVo inputVo,String resourceUrl, String encryptKey) {
		if( StringUtils.isBlank(resourceUrl) ) {
			resourceUrl = IConstant.resourceUrl;
		}
		if( StringUtils.isBlank(inputVo.getAccessToken()) ) {
			return ResultVo.getFailureResultVoObject("accessToken不能为空");
		}
		if( StringUtils.isBlank(inputVo.getChannel()) ) {
			return ResultVo.getFailureResultVoObject("channel不能为空");
		}
		if( StringUtils.isBlank(inputVo.getResourceId()) ) {
			return ResultVo.getFailureResultVoObject("resourceId不能为空");
		}
		if( StringUtils.isBlank(inputVo.getArea()) ) {
			return ResultVo.getFailureResultVoObject("area不能为空");
		}
		
		boolean inputSafe = ParamSafeUtil.doPowerFilter(inputVo);
		if( inputSafe ) {
			return CallUtils.doService(inputVo, resourceUrl, encryptKey);
		}else {
			return ResultVo.getFailureResultVoObject("入参校验失败，请检查入参");
		}
	}
	
	
	public static void clearToken(HttpServletRequest request) {
		HttpSession session = request.getSession();
		// Collections.list copies the names into a list first, so removing attributes inside the
		// loop does not disturb the enumeration being read.
		for (String name : java.util.Collections.list(session.getAttributeNames())) {
			// Suffix matching clears the cached entries of every app id at once, along with any
			// other attribute whose name ends in either suffix.
			if (name.endsWith("accessToken") || name.endsWith("expiredTime")) {
				session.removeAttribute(name);
			}
		}
	}
	
	public static void main(String[] args) {
		String responseStrFlag = "{\n" + 
				"    \"resultCode\": \"200\",\n" + 
				"    \"resultMsg\": \"成功\",\n" + 
				"    \"resultObject\": [\n" + 
				"        {\n" + 
				"            \"bmbm\": \"34000010170000000000\",\n" + 
				"            \"createTime\": \"2020-09-23 10:12:47\",\n" + 
				"            \"fwyh\": \"95588\",\n" + 
				"            \"klb\": \"1\",\n" + 
				"            \"lxsj\": \"13800000000\",\n" + 
				"            \"projid\": \"3400000022009231000387\",\n" + 
				"            \"qhbm\": \"340000000000\",\n" + 
				"            \"sjgsjg\": \"34000100\",\n" + 
				"            \"sjgsjgmc\": \"安徽省\",\n" + 
				"            \"sjrdh\": \"13800000000\",\n" + 
				"            \"sjrxm\": \"李明\",\n" + 
				"            \"transactResult\": \"批准办结\",\n" + 
				"            \"transactResultCode\": \"0501\",\n" + 
				"            \"transactUsername\": \"赵刚\",\n" + 
				"            \"txdz\": \"安徽省示例市示例路１号\",\n" + 
				"            \"unid\": \"dad8bd15e6fc4bc09bfe8be6787c4ed2\",\n" + 
				"            \"xm\": \"李明\",\n" + 
				"            \"zjhm\": \"340000199001010000\",\n" + 
				"            \"zjlx\": \"0\",\n" + 
				"            \"zzjgdm\": \"002986547\"\n" + 
				"        }\n" + 
				"    ]\n" + 
				"}";
		
		// Parses a sample service response and checks the success code. It then reparses
		// resultObject through its string form as a JSON array and prints a marker when the array
		// has elements.
		ResultVo resultVo = JSON.parseObject(responseStrFlag,ResultVo.class);
		if( resultVo!=null && IConstant.SUCCESS.equals(resultVo.getResultCode()) ) {
			if( resultVo.getResultObject()!=null ) {
				JSONArray arr = JSON.parseArray(resultVo.getResultObject().toString());
				if( arr.size()>0 ) {
					System.out.println("111111111");
				}
			}
		}
	}

}
