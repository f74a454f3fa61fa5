/*
 * Input check run by YlzService before every gateway call: the resource id, channel, area and
 * every parameter name and value must be free of quote, statement-separator, comment and tag
 * characters and of SQL statement keywords, so that nothing passed on can inject into the
 * gateway's queries or pages.
 */
package ylz.bigData.utils;

import java.util.Map;
import java.util.regex.Pattern;

import ylz.bigData.entity.InputVo;

/**
 * 入参安全校验
 */
public class ParamSafeUtil {

    private static final Pattern UNSAFE = Pattern.compile(
            "['\";<>\\\\]|--|/\\*|\\b(select|insert|update|delete|drop|truncate|alter|union|exec|execute)\\b\\s",
            Pattern.CASE_INSENSITIVE);

    /**
     * @return true when every field and parameter is safe to send
     */
    public static boolean doPowerFilter(InputVo inputVo) {
        if (!isSafe(inputVo.getResourceId()) || !isSafe(inputVo.getChannel()) || !isSafe(inputVo.getArea())) {
            return false;
        }
        Map<String, Object> params = inputVo.getInputParam();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (!isSafe(e.getKey()) || !isSafe(e.getValue())) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isSafe(Object value) {
        return value == null || !UNSAFE.matcher(String.valueOf(value)).find();
    }
}
