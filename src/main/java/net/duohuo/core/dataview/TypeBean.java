/*
 * A list element with its row type: type is the element's "_type" (null when it has none) and data
 * the element parsed into the class registered for that type in TypeBeanRegister, else into the
 * class the caller names (a JSONObject stays the element itself).
 */
package net.duohuo.core.dataview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TypeBean {

    public String type;
    public Object data;

    TypeBean(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /** Wraps one element; defaultClass is used when its type has no registered data class. */
    static TypeBean of(Object element, Class<?> defaultClass) {
        if (!(element instanceof JSONObject)) {
            return new TypeBean(null, element);
        }
        JSONObject jo = (JSONObject) element;
        String type = jo.getString("_type");
        Class<?> dataClass = TypeBeanRegister.instance().getDataClass(type);
        if (dataClass == null) {
            dataClass = defaultClass;
        }
        Object data = dataClass == null || dataClass.isInstance(jo) ? jo : jo.toJavaObject(dataClass);
        return new TypeBean(type, data);
    }

    /**
     * Parses a JSON array into TypeBeans. The list is declared with the element class for the
     * callers' convenience, but its elements are always TypeBean.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        List<Object> list = new ArrayList<>();
        JSONArray array = JSON.parseArray(json);
        if (array != null) {
            for (Object element : array) {
                list.add(of(element, clazz));
            }
        }
        return (List<T>) list;
    }
}
