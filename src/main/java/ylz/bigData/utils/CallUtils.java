/*
 * Runs one gateway call for an InputVo and turns the reply into a ResultVo, then logs the call in
 * the background. doService decides whether encryption details are passed on. execute sends the
 * request through the shared ResourceManagerHandle, encrypting the parameters first when a key is
 * present, and converts the reply with ResultTran. Afterwards it submits a timing and outcome
 * record to the gateway's log resource on a short-lived background thread. A ResourceException
 * from the request is returned as a failure ResultVo instead of being thrown.
 */
package ylz.bigData.utils;

import com.alibaba.fastjson.JSON;
import com.fenbetor.bigdata.client.exception.ResourceException;
import com.fenbetor.bigdata.common.ResponseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;

import ylz.bigData.constant.IConstant;
import ylz.bigData.entity.InputVo;
import ylz.bigData.entity.ResultVo;
import ylz.bigData.factory.AbstoryEnAndDeFactory;
import ylz.bigData.factory.Constants;
import ylz.bigData.factory.EnAndDeSampleFactory;
import ylz.bigData.handle.ResourceManagerHandle;

/**
 * 统一进行接口调用工具类
 *
 */
public class CallUtils {

    //网关管理实例
    private static final ResourceManagerHandle resourceManagerHandle = new ResourceManagerHandle();


    /**
     * 服务请求与结果封装
     * @param inputVo
     * @return
     */
    public static ResultVo doService(InputVo inputVo, String resourceUrl, String encryptKey) {
        // When inputParam is null the public key is dropped as well, so the call always takes the
        // unencrypted branch of execute.
        if (inputVo.getInputParam() !=null)
		{
			return execute(inputVo.getAccessToken(), inputVo.getChannel(), inputVo.getResourceId(),
					inputVo.getArea(), StringUtils.isNotBlank(encryptKey) ? encryptKey : inputVo.getPublicKey(), inputVo.getInputParam(),resourceUrl,encryptKey);
		}
		else
		{
			return execute(inputVo.getAccessToken(), inputVo.getChannel(), inputVo.getResourceId(),
					inputVo.getArea(), null, null,resourceUrl,encryptKey);
		}
        
    	
    }

    /**
     * 网关接口调用
     * 组装请求数据，提交请求，把返回数据转换成本方认可的返回对象ResultVo
     * @param accessToken
     * @param channel
     * @param resourceId
     * @param area
     * @param publicKey
     * @param inputParam
     * @return
     */
    private static ResultVo execute(String accessToken,String channel, String resourceId, String area, String publicKey, Map<String, Object> inputParam, String resourceUrl, String encryptKey) {

        /** 最终返回对象ResultVo */
		ResultVo resultVo = null;

		Map<String, Object> param;

		/** 发送请求时的请求参数对象 */
		Map map = new HashMap();
		// Only ResourceException is caught here; it becomes a failure ResultVo with the
		// exception's message, and no log is sent.
		try {
			/** 开始时间 */
			long stime = System.currentTimeMillis();

			// A non-blank publicKey selects encryption. The parameters are serialized to JSON,
			// AES-encrypted to Base64 with that key and sent under "data", with "aes" also sent as
			// the data type. The reply is then decrypted by ResultTran with the same handler and
			// key.
			if (StringUtils.isNotBlank(publicKey)) {
				// 加密方式
				String type = Constants.AES;
				/** 把请求参数对象加密并进行Base加密 */
				AbstoryEnAndDeFactory cryptoHandler = EnAndDeSampleFactory.switchByType(type);

				String encryptedData = cryptoHandler.encoderBase64(com.alibaba.fastjson.JSON
						.toJSONString(inputParam), publicKey);
				map.put("data", encryptedData);
				/** 向网关发送请求，并拿到返回的具体业务数据 */
				ResponseEntity response = resourceManagerHandle.getResource(resourceUrl,accessToken,resourceId, type, map);
				//判断业务数据是否为空，不为空则转换为本地返回对象ResultVo，否则ResultVo返回错误信息响应
				if (null != response) {
				//转换为本地返回对象ResultVo
					resultVo = ResultTran.resultDoDecoder(cryptoHandler, response, publicKey);
			} else {
					// A null response becomes a failure with the timeout message instead of
					// reaching ResultTran.
					resultVo = new ResultVo(IConstant.FAIL,
							"访问可能超时导致未获取到结果");
			}
			} else {
				 // Without a key the raw parameter map is sent, and ResultTran.getResultVo sees
				 // only the first element of the response's datas.
				 param = inputParam;
				/** 向网关发送请求，并拿到返回的具体业务数据 */
				ResponseEntity response = resourceManagerHandle.getResource(resourceUrl,accessToken,resourceId, param);
				//判断业务数据是否为空，不为空则转换为本地返回对象ResultVo，否则ResultVo返回错误信息响应
				if (null != response) {
				//转换为本地返回对象ResultVo
					resultVo = ResultTran.getResultVo(response.getDatas().get(0));
			} else {
					resultVo = new ResultVo(IConstant.FAIL,
							"访问可能超时导致未获取到结果");
			}
			}

			// 判断返回结果中是否有“没有访问权限”的提示，如有，则不记日志
			if (resultVo == null || ("当前clientId没有该资源的访问权限").equals(resultVo.getResultMsg())) {
				// A null result, which resultDoDecoder returns when it is given no handler, or the
				// gateway's no-permission message ends the call here, so no timing or log is
				// produced.
				return resultVo;
			}

			/** 结束时间 */
			long etime = System.currentTimeMillis();
			/** 计算调用时间 */
			long time = etime - stime;
			// 判断是否成功
			String resultCode = resultVo.getResultCode();
			/** 封装请求日志信息 */
			Map<String, Object> logMap = new HashMap<>();
			// 当前时间
			logMap.put("callTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			// The log flag is "0" only when the code equals IConstant.SUCCESS ("200"); every other
			// code, including "1", logs as "1".
			if (IConstant.SUCCESS.equals(resultCode)) {
				// 0：成功；1：失败
				logMap.put("isSuccess", "0");
			} else {
				// 0：成功；1：失败
				logMap.put("isSuccess", "1");
			}
			// 区域
			logMap.put("area", area);
			// 服务ID
			logMap.put("sid", resourceId);
			// 渠道
			logMap.put("channel", channel);
			// 耗时
			logMap.put("time", time + "ms");

			/** 异步提交日志记录服务 */
			/** 创建新开单线程线程池 */
			ExecutorService exc = Executors.newFixedThreadPool(1);
			// Each call creates its own one-thread pool so the log request does not hold up the
			// caller. The log goes to resource ylz.fyw.log.addlog with the same URL and caller
			// token.
			exc.submit(new Runnable() {
				@Override
				public void run() {
					 resourceManagerHandle.getResource(resourceUrl, accessToken, "ylz.fyw.log.addlog", logMap);
				}
			});
			// shutdown lets the submitted log task finish but accepts no further tasks, so the
			// pool's thread ends once the log call returns.
			exc.shutdown();
		} catch (ResourceException e) {
			resultVo = new ResultVo(IConstant.FAIL, e.getMessage());
		}

        return resultVo;
    }
}
