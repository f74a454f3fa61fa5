/*
 * fastjson reader for TypeBean fields and lists (registered globally at start-up): each JSON
 * object becomes a TypeBean whose type is its "_type" and whose data is parsed into the class
 * registered for that type, else kept as the JSONObject.
 */
package net.duohuo.core.dataview;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;

import java.lang.reflect.Type;

public class TypeBeanDeserializer implements ObjectDeserializer {

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject jo = parser.parseObject();
        return jo == null ? null : (T) TypeBean.of(jo, JSONObject.class);
    }

    @Override
    public int getFastMatchToken() {
        return JSONToken.LBRACE;
    }
}
