/*
 * Callback for a request that yields one value of type T or an error message.
 */
package wireless.forum.czinfo.presenter.impl;

/**
 * 简单的回调接口
 *
 * @Class: ISimpleCallBackView
 */
public interface ISimpleCallBackView<T> {

    void success(T data);

    void error(String message);
}
