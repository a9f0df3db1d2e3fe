// Stand-in for the Pop dialog library (com.vistrav.pop, not served by any registry): a support
// AlertDialog with a title, a positive (Yah) and a negative (Nah) button.
package com.vistrav.pop;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class Pop {

    public interface Yah {
        void clicked(DialogInterface dialog, View view);
    }

    public interface Nah {
        void clicked(DialogInterface dialog, View view);
    }

    private final Activity activity;
    private CharSequence title;
    private boolean cancelable = true;
    private int yahLabel = android.R.string.ok;
    private int nahLabel = android.R.string.cancel;
    private Yah yah;
    private Nah nah;

    private Pop(Activity activity) {
        this.activity = activity;
    }

    public static Pop on(Activity activity) {
        return new Pop(activity);
    }

    public Pop with() {
        return this;
    }

    public Pop title(CharSequence title) {
        this.title = title;
        return this;
    }

    public Pop cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** The positive button, labelled "OK". */
    public Pop when(Yah yah) {
        return when(android.R.string.ok, yah);
    }

    public Pop when(int labelRes, Yah yah) {
        this.yahLabel = labelRes;
        this.yah = yah;
        return this;
    }

    public Pop when(int labelRes, Nah nah) {
        this.nahLabel = labelRes;
        this.nah = nah;
        return this;
    }

    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setCancelable(cancelable);
        if (yah != null) builder.setPositiveButton(yahLabel, (dialog, which) -> yah.clicked(dialog, button(dialog, which)));
        if (nah != null) builder.setNegativeButton(nahLabel, (dialog, which) -> nah.clicked(dialog, button(dialog, which)));
        return builder.show();
    }

    private static View button(DialogInterface dialog, int which) {
        return dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which) : null;
    }
}
