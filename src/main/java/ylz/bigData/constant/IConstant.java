/*
 * Holds the gateway token and resource addresses, the application licence key, and the string
 * result codes that ResultVo and CallUtils compare against.
 */
package ylz.bigData.constant;

/**
 * 系统级静态参数
 */
public class IConstant {
	
	//认证地址
	public static String accessTokenUri="http://192.168.3.138:12091/oauth-server/oauth/token";
	//资源服务地址
	public static String resourceUrl="http://192.168.3.138:12091/rs";
	//应用id（请填写申请的应用id）
	public static String licenseKey = "YOUR_LICENSE_KEY";
	
	
	
	 public static final String SUCCESS="200";

	 public static final String FAIL="1";

}
