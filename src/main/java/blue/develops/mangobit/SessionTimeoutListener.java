/*
 * Shows a short toast saying the wait time was exceeded and to start again when a dialog button is
 * clicked, using the form's application context.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

class SessionTimeoutListener implements DialogInterface.OnClickListener {
    final EnviarFormulario form;

    SessionTimeoutListener(EnviarFormulario formulario){
        form= formulario;
    }

    @Override
    public void onClick(DialogInterface dialogo, int i) {
        Toast.makeText(form.getApplicationContext(), "Has excedido el tiempo de espera, por favor vuelve a iniciar", Toast.LENGTH_SHORT).show();
    }
}
