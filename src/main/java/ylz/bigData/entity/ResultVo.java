/*
 * Response object returned to callers of CallUtils: a string code (IConstant.SUCCESS "200" or
 * IConstant.FAIL "1"), a message and any result object. Static helpers build success or failure
 * instances, either as objects or already serialized to JSON by fastjson through the bean getters.
 */
package ylz.bigData.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import ylz.bigData.constant.IConstant;

public class ResultVo implements Serializable {
    /**
     * 业务处理状态代码
     * 约定为：200正常，1业务异常
     */
    private String resultCode;

    /**
     * 描述
     */
    private String resultMsg;

    /**
     * 返回码值实体
     */
    private Object resultObject;



    public ResultVo(String resultCode, String resultMsg) {
        this.resultCode = resultCode;
        this.resultMsg = resultMsg;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public Object getResultObject() {
        return resultObject;
    }

    public void setResultObject(Object resultObject) {
        this.resultObject = resultObject;
    }
    /**
     * ResultTran needs this no-argument constructor to rebuild a ResultVo with JSON.parseObject;
     * the fields stay null until they are set.
     */
    public ResultVo(){}

    @Override
    public String toString() {
        return JSONObject.toJSONString(this);
    }

    /**
     * Same as getSuccessObject, but returns the JSON text instead of the object.
     */
    public static String getSuccessResultVoObject(Object obj) {
        ResultVo resultVo = new ResultVo(IConstant.SUCCESS, "成功");
        resultVo.setResultObject(obj);
        return resultVo.toJSONString();
    }
    public static ResultVo getSuccessObject(Object obj) {
        ResultVo resultVo = new ResultVo(IConstant.SUCCESS, "成功");
        resultVo.setResultObject(obj);
        return resultVo;
    }

    public static String getSuccessResultVo(String desc) {
        // StringUtils.isEmpty treats only null and "" as empty, so a blank " " is kept as the
        // message; getSuccessResultVo(null) gives code "200" with the default text.
        ResultVo resultVo = new ResultVo(IConstant.SUCCESS, StringUtils.isEmpty(desc)?"操作成功":desc);

        return resultVo.toJSONString();
    }

    public static String getFailureResultVo(String desc) {
        ResultVo resultVo = new ResultVo(IConstant.FAIL, StringUtils.isEmpty(desc)?"操作失败":desc);

        return resultVo.toJSONString();
    }

    public static ResultVo getFailureResultVoObject(String desc) {
        return new ResultVo(IConstant.FAIL, StringUtils.isEmpty(desc)?"操作失败":desc);
    }



    public String toJSONString() {
        return JSONObject.toJSONString(this);
    }
}
