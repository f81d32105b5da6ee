/*
 * Key listener for StartActivity's rate dialog. Any key event dismisses the dialog, and only the
 * back key is reported as consumed.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.rentatro.nighrcamhdphotovidnew.activities.StartActivity;

public class StartDialogKeyListener implements DialogInterface.OnKeyListener {

    public final StartActivity activity;

    public StartDialogKeyListener(StartActivity host) {
        activity = host;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        activity.rateDialog.dismiss();
        // Returning true for back stops the dialog's own back handling, while other keys still
        // reach it after the dismiss.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
