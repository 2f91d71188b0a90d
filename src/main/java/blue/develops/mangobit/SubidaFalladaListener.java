/*
 * Failure callback for the form's upload, also reached through ImagenSubidaFalladaListener; it
 * logs the exception, shows a long toast, closes the progress dialog and re-enables three buttons
 * and the image preview.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;

class SubidaFalladaListener implements OnFailureListener {
    EnviarFormulario formulario;
    SubidaFalladaListener(final EnviarFormulario formulario){
        this.formulario = formulario;
    }
    @Override
    public void onFailure(Exception exception) {
        // Tells the user and gives the buttons back, so the form can be sent again.
        Log.d("uploadFail", "" + exception);
        Toast.makeText(formulario.getApplicationContext(), "No se pudo cargar el comprobante... Intenta de nuevo...", Toast.LENGTH_LONG).show();
        // ProgresoSubidaListener makes the dialog non-cancelable, so it has to be closed here in
        // code.
        formulario.progressDialog.dismiss();
        formulario.findViewById(R.id.LeerTerminosyCondiciones).setEnabled(true);
        formulario.findViewById(R.id.BotonEnviarMail).setEnabled(true);
        formulario.findViewById(R.id.buttonAzul).setEnabled(true);
        formulario.imagePreview.setEnabled(true);
    }
}
