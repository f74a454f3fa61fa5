/*
 * Playback controls that the notification manager calls when its buttons fire.
 */
package wireless.forum.index.floatview;

public interface IMusicBinder {
  /**
   * 开始播放
   */
   void playMusic();

  /**
   * 暂停播放
   */
   void pauseMusic();

  /**
   * 关闭播放
   */
   void stop();

}
