package com.valviro.shokrgozari.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import com.valviro.shokrgozari.R;

/**
 * Asks whether to leave the app. Exit closes the dialog and runs the callback; Cancel cancels it,
 * as back does, so the owner's OnCancelListener runs.
 */
public class ExitDialog extends Dialog {

    private Runnable onExit;

    public ExitDialog(Context context, Runnable onExit) {
        super(context);
        this.onExit = onExit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, after which the window's features can no longer change.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);

        findViewById(R.id.btn_exit).setOnClickListener(v -> {
            // dismiss, not cancel, so the owner's OnCancelListener does not run on exit.
            dismiss();
            // Runs after dismiss so the dialog is closed before the owner acts, for example by
            // finishing.
            onExit.run();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> cancel());
    }
}
