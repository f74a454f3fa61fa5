/*
 * Builds blocks of a page from a configuration array: each element names its row type in "_type"
 * (the keys registered in DataViewType); the registered DataView is created, given the element's
 * data and added to the box in order. Elements of an unknown type are skipped.
 */
package wireless.forum.base.uitl;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dataview.TypeBeanRegister;

import java.lang.reflect.Constructor;
import java.util.List;

public class DataViewUtil {

    @SuppressWarnings("unchecked")
    public static void addView(ViewGroup box, JSONArray config) {
        if (config == null) {
            return;
        }
        List<TypeBean> beans = (List<TypeBean>) (List<?>) TypeBean.parseList(config.toJSONString(), JSONObject.class);
        for (TypeBean bean : beans) {
            Class<? extends DataView> viewClass = TypeBeanRegister.instance().getDataViewClass(bean.type);
            if (viewClass == null) {
                continue;
            }
            try {
                Constructor<? extends DataView> constructor = viewClass.getDeclaredConstructor(android.content.Context.class);
                constructor.setAccessible(true);
                DataView dataView = constructor.newInstance(box.getContext());
                dataView.setData(bean.data);
                box.addView(dataView.getRootView());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + viewClass.getName(), e);
            }
        }
    }
}
