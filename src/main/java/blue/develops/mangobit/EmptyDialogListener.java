/*
 * Dialog button handler whose onClick has an empty body, so pressing its button runs no code here.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;

class EmptyDialogListener implements  DialogInterface.OnClickListener {
    final ConsultarTasas activity;

    EmptyDialogListener(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
