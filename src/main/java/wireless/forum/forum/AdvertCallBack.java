/*
 * Single-method callback that passes one boolean flag, isShownAdvert, after an advert load.
 */
package wireless.forum.forum;

public interface AdvertCallBack {

    void onLoadAdvertCallBack(boolean isShownAdvert);

}
