/*
 * Dialog button listener for EnviarFormulario: a click on the button it is attached to shows a
 * short toast, through the form's application context, saying the form is incomplete.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

class CompletarFormularioAlertListener implements DialogInterface.OnClickListener { EnviarFormulario formulario;
    CompletarFormularioAlertListener(final EnviarFormulario formulario){
        this.formulario = formulario;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(formulario.getApplicationContext(), "Falta completar el formulario", Toast.LENGTH_SHORT).show();
    }
}
