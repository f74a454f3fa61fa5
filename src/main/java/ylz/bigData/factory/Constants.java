/*
 * String names for encryption types and parameter keys; CallUtils chooses only AES.
 */
package ylz.bigData.factory;

public class Constants {

    //自定义加密方式
    public final static String PARAMTYPE = "paramType";

    //自定义解密方式
    public final static String PARAMDECODETYPE = "paramDecodeType";


    public final static String RSA="rsa";

    public final static String AES="aes";


}
