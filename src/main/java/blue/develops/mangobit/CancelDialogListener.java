/*
 * Dialog button handler that cancels the dialog it was clicked in, whichever button was pressed.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;

class CancelDialogListener implements  DialogInterface.OnClickListener {
    final ConsultarTasas activity;

    CancelDialogListener(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
