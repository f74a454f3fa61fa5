/*
 * Callback for a request that yields a list of T or an error message.
 */
package wireless.forum.czinfo.presenter.impl;

import java.util.List;

/**
 * 简单的列表数据
 *
 * @Class: ISimpleListCallBackView
 */
public interface ISimpleListCallBackView<T> {

    void success(List<T> data);

    void error(String message);
}
