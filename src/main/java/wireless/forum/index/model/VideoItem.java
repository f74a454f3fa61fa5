/*
 * Serializable model that carries one raw fastjson object in its show field.
 */
package wireless.forum.index.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class VideoItem implements Serializable{

    public JSONObject show;
}
