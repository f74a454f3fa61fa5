/*
 * One tab of the bottom bar: its label, the remote selected/unselected icons (empty when the tab
 * uses the bundled drawables selectRes/unSelectRes) and the fragment class the tab shows.
 */
package wireless.forum.bean;

import androidx.fragment.app.Fragment;

public class SystemIconBean {

    private String title;
    private String selectUrl;
    private String unSelectUrl;
    private int selectRes;
    private int unSelectRes;
    private Class<? extends Fragment> fragmentClass;

    public SystemIconBean(String title, String selectUrl, String unSelectUrl, int selectRes, int unSelectRes,
                          Class<? extends Fragment> fragmentClass) {
        this.title = title;
        this.selectUrl = selectUrl;
        this.unSelectUrl = unSelectUrl;
        this.selectRes = selectRes;
        this.unSelectRes = unSelectRes;
        this.fragmentClass = fragmentClass;
    }

    public String getTitle() {
        return title;
    }

    public String getSelectUrl() {
        return selectUrl;
    }

    public String getUnSelectUrl() {
        return unSelectUrl;
    }

    public int getSelectRes() {
        return selectRes;
    }

    public int getUnSelectRes() {
        return unSelectRes;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }
}
