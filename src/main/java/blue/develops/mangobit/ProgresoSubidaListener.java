/*
 * Callback for the form's upload progress: it stores 100 × b() / c() as a whole percentage in
 * uploadProgress, so 50 and 200 give 25. It then moves the progress dialog to that value and keeps
 * the dialog non-cancelable.
 */
package blue.develops.mangobit;

import android.util.Log;

class ProgresoSubidaListener implements b.b.b.f.f<b.b.b.f.E.a_2> {
    EnviarFormulario formulario;
    ProgresoSubidaListener(final EnviarFormulario formulario){
        this.formulario = formulario;
    }

    @Override
    public void a(b.b.b.f.E.a_2 taskSnapshot) {
        formulario.uploadProgress = (int) ((100 * taskSnapshot.b())
                / taskSnapshot.c());
        Log.e("Progress","Porcentaje ---"+formulario.uploadProgress);
        formulario.progressDialog.setProgress(formulario.uploadProgress);
        formulario.progressDialog.setCancelable(false);

    }
}
