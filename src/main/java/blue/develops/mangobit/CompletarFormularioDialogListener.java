/*
 * Shows a short "Falta completar el formulario" toast through the form's application context
 * whenever the dialog button it is set on is clicked.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

class CompletarFormularioDialogListener implements DialogInterface.OnClickListener { EnviarFormulario formulario;
    CompletarFormularioDialogListener(final EnviarFormulario formulario){
        this.formulario = formulario;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(formulario.getApplicationContext(), "Falta completar el formulario", Toast.LENGTH_SHORT).show();
    }
}
