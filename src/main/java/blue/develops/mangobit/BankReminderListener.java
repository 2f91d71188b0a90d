/*
 * Shows a short toast asking the user to pick a bank from the drop-down list when a dialog button
 * is clicked, using the form's application context.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

class BankReminderListener implements DialogInterface.OnClickListener {
    final EnviarFormulario form;

    BankReminderListener(EnviarFormulario formulario){
        form= formulario;
    }

    @Override
    public void onClick(DialogInterface dialogo, int i) {
        Toast.makeText(form.getApplicationContext(), "Elige un banco de la lista desplegable...", Toast.LENGTH_SHORT).show();
    }
}
