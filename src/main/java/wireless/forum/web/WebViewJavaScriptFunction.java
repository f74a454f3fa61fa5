/*
 * Single-method callback receiving a tag string; implementers decide what each tag triggers.
 */
package wireless.forum.web;

/**
 * <p>Description: js回调接口（用于处理js回调）</p>
 */
public interface WebViewJavaScriptFunction {

    void onJsFunctionCalled(String tag);

}
