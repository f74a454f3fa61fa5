/*
 * Envelope parsed from the gateway's JSON reply: an int code, a message and a body map that is
 * created lazily. Static factories build the usual code and message pairs. The paging and data
 * accessors store entries of the body map under fixed keys and cast them back when read. Accessors
 * marked serialize=false are skipped by fastjson, so serialized output carries only resultCode,
 * resultMsg and resultBody. ResultTran reads the body's "data" entry after parsing.
 */
package ylz.bigData.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求返回结果
 *
 */
public class Result implements Serializable{
	
	private static final long serialVersionUID = 3103957257121661311L;
	
	
	/** 成功响应编码 */
	public static final int CODE_SUCCESS = 1;
	/** 结果为空编码 */
	public static final int CODE_NO_RESULT = 2;
	/** 用户未登录响应编码 */
	public static final int CODE_USER_NOT_LOGIN = 20;
	/** 无效操作编码 */
	public static final int CODE_INVALID = 21;
	/** 失败响应编码 */
	public static final int CODE_ERROR = 0;
	
	/** 访问无权限返回编码 */
	public static final int CODE_FORBIDDEN = 403;
	
	/**
	 * Keys used inside resultBody by the accessors below; KEY_DATA is also the entry ResultTran
	 * decrypts or unwraps from a parsed reply.
	 */
	public static final String KEY_OFFSET="offset";
	public static final String KEY_LIMIT="limit";
	public static final String KEY_TOTAL_PAGE="totalPage";
	public static final String KEY_TOTAL_COUNT="total";
	public static final String KEY_DATA="data";
	
	/**
	 * Rows have their own key, separate from data: setDataList stores under "rows" and setData
	 * under "data".
	 */
	public static final String KEY_ROWS="rows";
	
	/** 服务器异常消息 */
	public static final String MSG_SERVER_EXCEPTION="服务器异常，请稍候再试！"; 
	/** 用户未登录提示信息 */
	public static final String MSG_USER_NOT_LOGIN="尚未登录或登录已超时，请重新登录！";

	/** 无权限提示信息 */
	public static final String MSG_FORBIDDEN="无法操作，权限不足";
	
	
	/** 无效操作内容 */
	public static final String MSG_INVALID="无效操作，请稍后再试！";
	/** 没有查询到数据提示信息 */
	public static final String MSG_NO_RESULT = "没有查询到数据";
	

	/** 处理结果编码 */
	private int resultCode;
	/** 错误消息 */
	private String resultMsg;
	/** 结果数据对象 */
	private Map<String,Object> resultBody;
	
	/**
	 * 构造方法
	 */
	public Result() {
		super();
	}
	
	/**
	 * 构造方法
	 * @param statusCode
	 * @param errorMsg
	 */
	public Result(int statusCode, String errorMsg) {
		super();
		this.resultCode = statusCode;
		this.resultMsg = errorMsg;
	}

	/**
	 * Returns null both when no body map exists yet and when the key is absent, so callers cannot
	 * tell the two cases apart.
	 */
	@JSONField(serialize=false)
	public Object getBodyAttr(String key){
		if(resultBody==null)
			return null;
		
		return resultBody.get(key);
	}
	
	public void setBodyAttr(String key,Object value){
		// The body map is made on first write, so a Result from any factory here has a null body
		// until something is stored.
		if(resultBody==null){
			resultBody = new HashMap<String,Object>();
		}
		resultBody.put(key, value);
	}

	
	
	/**
	 * 返回-成功
	 * @return
	 */
	public static Result successResult(){
		return new Result(CODE_SUCCESS, "成功");
	}
	
	
	/**
	 * 返回-成功
	 * @return
	 */
	public static Result successResult(String successMsg){
		return new Result(CODE_SUCCESS, successMsg);
	}
	
	/**
	 * 返回-失败
	 * @return
	 */
	public static Result errorResult(String errorMsg){
		return new Result(CODE_ERROR, errorMsg);
	}
	
	/**
	 * 返回-无效操作
	 * @return
	 */
	public static Result invalidResult(){
		// Passing null selects MSG_INVALID, so invalidResult() and invalidResult(null) give the
		// same code 21 result.
		return invalidResult(null);
	}
	
	/**
	 * 返回-无效操作
	 * @return
	 */
	public static Result invalidResult(String message){
		return new Result(CODE_INVALID, message==null?MSG_INVALID:message);
	}
	
	/**
	 * 返回-无对应数据返回
	 * @return
	 */
	public static Result noResult(String message){
		// Only null falls back to MSG_NO_RESULT; an empty string is kept as the message.
		return new Result(CODE_NO_RESULT, message==null?MSG_NO_RESULT:message);
	}
	
	
	/**
	 * 返回-用户登录超时
	 * @return
	 */
	public static Result timeoutResult(){
		return new Result(CODE_USER_NOT_LOGIN, MSG_USER_NOT_LOGIN);
	}
	
	/**
	 * 返回-无权限
	 * @return
	 */
	public static Result permDeniedResult(){
		return new Result(CODE_FORBIDDEN,MSG_FORBIDDEN);
	}
	
	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public Map<String, Object> getResultBody() {
		return resultBody;
	}

	public void setResultBody(Map<String, Object> resultBody) {
		this.resultBody = resultBody;
	}

	/**
	 * Excluded from serialization so each value appears only once, inside resultBody; the getter
	 * casts the stored entry, so a value of another type under the same key throws
	 * ClassCastException.
	 */
	@JSONField(serialize=false)
	public Integer getOffset() {
		return (Integer)getBodyAttr(KEY_OFFSET);
	}

	/**
	 * Setters box to the types their getters cast to: offset and limit as Integer, totalPage and
	 * total as Long. For example, setTotalCount(25) stores Long 25 under "total".
	 */
	public void setOffset(int offset) {
		this.setBodyAttr(KEY_OFFSET, offset);
	}

	@JSONField(serialize=false)
	public Integer getLimit() {
		return (Integer)getBodyAttr(KEY_LIMIT);
	}

	public void setLimit(Integer limit) {
		this.setBodyAttr(KEY_LIMIT, limit);
	}

	@JSONField(serialize=false)
	public Long getTotalPage() {
		Object value = getBodyAttr(KEY_TOTAL_PAGE);
		return value==null?null:((Number)value).longValue();
	}

	public void setTotalPage(long totalPage) {
		this.setBodyAttr(KEY_TOTAL_PAGE, totalPage);
	}

	@JSONField(serialize=false)
	public Long getTotalCount() {
		Object value = getBodyAttr(KEY_TOTAL_COUNT);
		return value==null?null:((Number)value).longValue();
	}

	public void setTotalCount(long totalCount) {
		this.setBodyAttr(KEY_TOTAL_COUNT, totalCount);
	}

	@JSONField(serialize=false)
	public List<?> getDataList(){
		return (List<?>)getBodyAttr(KEY_ROWS);
	}
	
	public void setDataList(List<?> dataList) {
		this.setBodyAttr(KEY_ROWS, dataList);
	}
	
	/**
	 * Casts to List although setData accepts any Object, so it works only when the stored value is
	 * a List or null.
	 */
	@JSONField(serialize=false)
	public List<?> getData(){
		return (List<?>)getBodyAttr(KEY_DATA);
	}
	
	public void setData(Object data) {
		this.setBodyAttr(KEY_DATA, data);
	}

	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultMsg=" + resultMsg + ", resultBody=" + resultBody + "]";
	}
	
}
