/*
 * Shows a short toast asking the user to choose a savings or checking account type when a dialog
 * button is clicked, using the form's application context.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

class AccountTypeReminderListener implements DialogInterface.OnClickListener {
    final EnviarFormulario form;

    AccountTypeReminderListener(EnviarFormulario formulario){
        form= formulario;
    }

    @Override
    public void onClick(DialogInterface dialogo, int i) {
        Toast.makeText(form.getApplicationContext(), "Elegir tipo de cuenta ahorro o corriente...", Toast.LENGTH_SHORT).show();
    }
}
