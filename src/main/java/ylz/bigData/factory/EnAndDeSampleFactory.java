/*
 * Picks the encryption handler for a type name from Constants: "aes" or "rsa"; any other type
 * gives null, which ResultTran treats as "no handler".
 */
package ylz.bigData.factory;

import ylz.bigData.factory.baseHandle.AESBaseHandle;
import ylz.bigData.factory.baseHandle.RSABaseHandle;

public class EnAndDeSampleFactory {

    public static AbstoryEnAndDeFactory switchByType(String type) {
        if (Constants.AES.equals(type)) {
            return new AESBaseHandle();
        }
        if (Constants.RSA.equals(type)) {
            return new RSABaseHandle();
        }
        return null;
    }
}
