/*
 * AES handler. It rejects a null or empty key with a RuntimeException before delegating to
 * AesUtils. CallUtils uses it with the caller's publicKey as the key, after first checking that
 * the key is not blank.
 */
package ylz.bigData.factory.baseHandle;

import org.apache.commons.lang3.StringUtils;

import ylz.bigData.factory.AbstoryEnAndDeFactory;
import ylz.bigData.utils.AES.AesUtils;

public class AESBaseHandle extends AbstoryEnAndDeFactory {


    @Override
    public String encoderBase64(String json, String key) {
        if (StringUtils.isEmpty(key)){
            throw new RuntimeException("加密密钥不能为空！");
        }
        return AesUtils.encodeToBase64(json, key);
    }

    @Override
    public String decoderBase64(String json, String key) {
        if (StringUtils.isEmpty(key)){
            throw new RuntimeException("解密密钥不能为空！");
        }
        return  AesUtils.decryptBase64ToString(json,key);
    }
}
