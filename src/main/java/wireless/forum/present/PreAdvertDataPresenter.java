/*
 * Loads every ad position with its ads in one GET and stores the list in the AdverteUtils
 * singleton, where other code can read it. The raw response body is also logged.
 */
package wireless.forum.present;

import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;

import wireless.forum.utils.AdverteUtils;

public class PreAdvertDataPresenter {
    public void request() {

        Net net = new Net();
        net.setUrl("https://news-api.example/api/v1/all-pos-with-adv");
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                AdverteUtils.getInstance().setData(result.getList());
                LogUtil.e("PreAdvertDataPresenter",result.plain());
            }
        });
    }

}
