/*
 * The base fragment under the name UserDynamicFragment imports; it is the lazy-loading base of the
 * forum tabs (wireless.forum.forum.tab.BaseFragment), which holds the whole behaviour.
 */
package wireless.forum.base;

public class BaseFragment extends wireless.forum.forum.tab.BaseFragment {
}
