/*
 * Dialog click listener that finishes the ConsultarTasas screen it was built with, whatever button
 * id it receives.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;

/**
 * "Sí" handler of the exit dialog: closes the start screen.
 */
class ExitConfirmListener implements  DialogInterface.OnClickListener {
    final ConsultarTasas activity;

    ExitConfirmListener(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }
}
