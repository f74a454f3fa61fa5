/*
 * Callbacks for taps and removal on a floating magnet view; each passes the view that raised the
 * event.
 */
package wireless.forum.index.floatview;

public interface MagnetViewListener {
  void onRemove(FloatingMagnetView magnetView);

  void onClick(FloatingMagnetView magnetView);

  void onClickIcon(FloatingMagnetView magnetView);

  void onClickNext(FloatingMagnetView magnetView);

  void onClickStop(FloatingMagnetView magnetView);
  void onClickMenuShrink(FloatingMagnetView magnetView);

}
