/*
 * Turns the first entry of a gateway ResponseEntity into a ResultVo. resultDoDecoder handles
 * encrypted calls: it parses the entry as a Result and decrypts the body's "data" entry with the
 * handler and key CallUtils used for the request. getResultVo handles plain calls, where the entry
 * is either a Map describing a gateway error or a JSON string whose code 1 means success. Both
 * report the problems they catch as ResultVo code "1" instead of throwing.
 */
package ylz.bigData.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.fenbetor.bigdata.common.ResponseEntity;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import ylz.bigData.constant.IConstant;
import ylz.bigData.entity.Result;
import ylz.bigData.entity.ResultVo;
import ylz.bigData.factory.AbstoryEnAndDeFactory;

/**
 * 返回结果参数转换工具类
 *
 */
public class ResultTran {
    /**
     * 对返回结果集合进行解密转换
     *
     * @param responseEntity
     * @param key
     * @return
     */
    public static ResultVo resultDoDecoder(AbstoryEnAndDeFactory cryptoHandler, ResponseEntity responseEntity, String key) {
        //设置访问失败默认信息与编码
        ResultVo resultVo;

        if (responseEntity == null) {
            return ResultVo.getFailureResultVoObject("无结果返回");
        }

//        实际结果集合
        List datas = responseEntity.getDatas();

//        当实际结果不为空时，进行转换
        if (datas != null && datas.size() > 0) {
            // Stays null when cryptoHandler is null, and that null is returned; CallUtils then
            // returns early without logging.
            resultVo = null;
            try {
//                获取第一个返回结果
                String result = (String) datas.get(0);
                //接口返回值包装类
                Result gatewayResult = JSON.parseObject(result, Result.class);
                if (cryptoHandler != null) {

                    //将返回具体结果进行解密
                    String decrypted = cryptoHandler.decoderBase64((String) gatewayResult.getBodyAttr(Result.KEY_DATA), key);
                    resultVo = new ResultVo(IConstant.SUCCESS, "success");
                    // The decrypted text is read through fastjson as a String value and stored as
                    // the result object, with code "200".
                    resultVo.setResultObject(com.alibaba.fastjson.JSON.parseObject(decrypted, String.class));
                }
            } catch (NullPointerException | ClassCastException e) {
                //  判断异常产生的原因:com.google.gson.internal.LinkedTreeMap cannot be cast to java.lang.String
                if ("com.google.gson.internal.LinkedTreeMap cannot be cast to java.lang.String".equals(e.getMessage())) {
                    // That exact Gson map-to-String cast message is reported as the service having
                    // no key set; any other NullPointerException or ClassCastException passes its
                    // own message through.
                    resultVo = new ResultVo(IConstant.FAIL, "该服务未设置密钥,请联系网关管理员或请勿设置密钥");
                } else {
                    resultVo = new ResultVo(IConstant.FAIL, e.getMessage());
                }
            }

        } else {
            return ResultVo.getFailureResultVoObject("无结果返回");
        }
        return resultVo;
    }

    /**
     * 根据接口管理返回值类型判断转换
     *
     * @param entry
     * @return
     */
    public static ResultVo getResultVo(Object entry) {

        ResultVo resultVo = new ResultVo();
        /**
         * 服务 不存在为json格式
         */
        if (entry instanceof Map) {
            // A Map entry is a gateway error. Its "result" text is parsed as a Result to get the
            // message; if that text is not valid JSON, the map's "message" is used instead. The
            // code is "1" either way.
            Map m = (Map) entry;
            try {
                Result errorResult = JSON.parseObject(String.valueOf(m.get("result")), Result.class);
                resultVo.setResultCode(IConstant.FAIL);
                resultVo.setResultMsg(errorResult.getResultMsg());
            } catch (JSONException | NullPointerException e) {
                resultVo.setResultCode(IConstant.FAIL);
                resultVo.setResultMsg((String) m.get("message"));
            }
        }

        /**
         * 服务存在为String
         */
        if (entry instanceof java.lang.String) {

            String resultStr = String.valueOf(entry);

            if (resultStr != null && !StringUtils.isBlank(resultStr)) {
                // Code 1 means success. For example, {"resultCode":1,"resultBody":{"data":...}}
                // gives code "200" with the result object read from data, while any other code,
                // such as 21, gives code "1" with the gateway's message.
                Result gatewayResult;
                try {
                    gatewayResult = JSON.parseObject(resultStr, Result.class);
                } catch (JSONException e) {
                    return new ResultVo(IConstant.FAIL, e.getMessage());
                }
                //返回编码为1时为访问成功，然后取出数据
                if (gatewayResult.getResultCode() == Result.CODE_SUCCESS) {
                    //转换为map
                    Map<String, Object> tran = gatewayResult.getResultBody();


                    String data;
                    try {
                        // A reply without a body leaves tran null, so this get throws
                        // NullPointerException, which is handled below.
                        data = (String) tran.get(Result.KEY_DATA);

                        resultVo = new ResultVo(IConstant.SUCCESS, "success");
                        resultVo.setResultObject(com.alibaba.fastjson.JSON.parseObject(data, String.class));

                    } catch (NullPointerException | ClassCastException e) {
                        // The parsed Result is re-read as a ResultVo through a JSON round trip,
                        // then marked failed with a fixed message.
                        resultVo = JSON.parseObject(JSON.toJSONString(gatewayResult), ResultVo.class);
                        resultVo.setResultCode(IConstant.FAIL);
                        resultVo.setResultMsg("接口调用成功，但是网关结果转换失败!");
                    }


                } else {
                    //网关统一返回错误异常，可能是业务不存在或者连接超时
                    resultVo.setResultCode(IConstant.FAIL);
                    resultVo.setResultMsg(gatewayResult.getResultMsg());
                }
            } else {
                // An empty or blank string is treated as a timeout.
                return new ResultVo(IConstant.FAIL, "访问可能超时导致未获取到结果");
            }
        }

        // Any other type of entry returns the no-argument ResultVo, whose code and message are still
        // null.
        return resultVo;
    }
}
