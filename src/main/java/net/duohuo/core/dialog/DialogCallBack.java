/*
 * Told which button closed a dialog: DialogInterface.BUTTON_POSITIVE (-1) or BUTTON_NEGATIVE (-2).
 */
package net.duohuo.core.dialog;

public interface DialogCallBack {
    void onClick(int which);
}
