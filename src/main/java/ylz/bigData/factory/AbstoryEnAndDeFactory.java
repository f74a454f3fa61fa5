/*
 * Contract shared by the AES and RSA handlers: Base64 encode and decode text with a key.
 */
package ylz.bigData.factory;

public abstract  class AbstoryEnAndDeFactory {

    public abstract String encoderBase64(String json,String key);

     public abstract String decoderBase64(String json,String key);

}
