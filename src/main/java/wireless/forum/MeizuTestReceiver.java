/*
 * Declares a push receiver that takes all its behavior from MeizuPushReceiver and adds none of its
 * own.
 */
package wireless.forum;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
