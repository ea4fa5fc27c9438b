/*
 * Callbacks for an HTML dialog's two buttons; overriding the cancel callback is optional.
 */
package com.ralnelia.datausagemonitor.htmldialog;

public abstract class HtmlDialogListener {
    public abstract void onPositiveButtonPressed();
    public abstract void onNegativeButtonPressed();
    public void onDialogCancel(){}
}
