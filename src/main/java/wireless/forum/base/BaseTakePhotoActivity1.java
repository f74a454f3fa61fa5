/*
 * The photo-taking base under the name OutHtmlWebActivity extends; that screen sets up its own
 * title bar and status bar, and otherwise relies on the same behaviour as BaseTakePhotoActivity.
 */
package wireless.forum.base;

public class BaseTakePhotoActivity1 extends BaseTakePhotoActivity {
}
