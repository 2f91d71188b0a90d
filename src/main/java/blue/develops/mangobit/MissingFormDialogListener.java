/*
 * Shows a short toast that the form still has fields to fill when a dialog button is clicked,
 * using the form's application context.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

class MissingFormDialogListener implements DialogInterface.OnClickListener{
    final EnviarFormulario form;
    MissingFormDialogListener(EnviarFormulario formulario){
        form= formulario;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(form.getApplicationContext(), "Falta completar el formulario", Toast.LENGTH_SHORT).show();
    }
}
