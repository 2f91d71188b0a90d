/*
 * Shows a short toast telling the user to try again once they have internet when a dialog button
 * is clicked, using the form's application context.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

class InternetReminderListener implements DialogInterface.OnClickListener {
    final EnviarFormulario form;

    InternetReminderListener(EnviarFormulario formulario){
        form= formulario;
    }

    @Override
    public void onClick(DialogInterface dialogo, int i) {
        Toast.makeText(form.getApplicationContext(), "Vuelve a intentar cuando tengas internet...", Toast.LENGTH_SHORT).show();
    }
}
