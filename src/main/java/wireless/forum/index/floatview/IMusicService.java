/*
 * Service-side view of the current track and the player, read when building notifications.
 */
package wireless.forum.index.floatview;

import com.alibaba.fastjson.JSONObject;

public interface IMusicService {

   JSONObject getObject();

   IMusicBinder getMusicBinder();

  boolean isPlaying();
}
