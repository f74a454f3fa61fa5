/*
 * RSA handler that delegates to CryptoUtils. Any exception is printed and turned into a null
 * return, so callers must check for null rather than catch.
 */
package ylz.bigData.factory.baseHandle;

import ylz.bigData.factory.AbstoryEnAndDeFactory;
import ylz.bigData.utils.RSA.CryptoUtils;

public class RSABaseHandle extends AbstoryEnAndDeFactory{

    @Override
    public String encoderBase64(String json, String key) {
        try {
            return CryptoUtils.encryptStrByPri(json,key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String decoderBase64(String json, String key) {
        try {
            return CryptoUtils.decryptStrByPri(json, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
