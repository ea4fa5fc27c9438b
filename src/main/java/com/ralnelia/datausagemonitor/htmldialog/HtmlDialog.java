/*
 * Shows a dialog whose message is HTML read from a raw resource, with an optional positive button.
 * Builder fills the fragment's argument Bundle and stores the listener and FragmentManager on the
 * dialog. onCreateDialog reads those arguments back, and show() uses the stored manager, so the
 * dialog must be made through Builder.
 */
package com.ralnelia.datausagemonitor.htmldialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Scanner;

public class HtmlDialog extends DialogFragment {
    private HtmlDialogListener listener;
    private FragmentManager fm;

    public void show() {
        show(fm, "HtmlDialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle a = getArguments();
        // The \A delimiter makes the whole stream a single token, and an empty resource yields "".
        // The "html" id must be set, since an absent key reads as 0.
        Scanner s = new Scanner(getResources().openRawResource(a.getInt("html")), "UTF-8").useDelimiter("\\A");
        AlertDialog.Builder b = new AlertDialog.Builder(requireContext())
                .setTitle(a.getString("title"))
                .setMessage(Html.fromHtml(s.hasNext() ? s.next() : ""));
        // Unless setShowPositiveButton(true) is called, the flag reads false and no button is
        // added.
        if (a.getBoolean("positive")) b.setPositiveButton(a.getString("positiveText"), (d, w) -> {
            if (listener != null) listener.onPositiveButtonPressed();
        });
        return b.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // A back press or a touch outside the dialog reaches the listener here, separately from
        // the positive button.
        if (listener != null) listener.onDialogCancel();
    }

    public static class Builder {
        private final HtmlDialog d = new HtmlDialog();
        private final Bundle a = new Bundle();

        public Builder(FragmentManager fm) {
            d.fm = fm;
            d.setArguments(a);
        }

        public Builder setListener(HtmlDialogListener listener) {
            d.listener = listener;
            return this;
        }

        public Builder setHtmlResId(int rawId) {
            a.putInt("html", rawId);
            return this;
        }

        public Builder setTitle(String title) {
            a.putString("title", title);
            return this;
        }

        public Builder setShowPositiveButton(boolean show) {
            a.putBoolean("positive", show);
            return this;
        }

        public Builder setPositiveButtonText(String text) {
            a.putString("positiveText", text);
            return this;
        }

        public HtmlDialog build() {
            return d;
        }
    }
}
