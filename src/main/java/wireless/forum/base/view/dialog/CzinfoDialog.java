/*
 * The app's IDialog (bound in CzinfoApplication.init): toasts, two-button confirm dialogs and the
 * progress dialog, as the framework's DialogImpl shows them.
 */
package wireless.forum.base.view.dialog;

import net.duohuo.core.dialog.DialogImpl;

public class CzinfoDialog extends DialogImpl {
}
