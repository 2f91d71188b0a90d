/*
 * Failure callback that hands the exception to a new SubidaFalladaListener for the same form, so
 * both failure paths log, show the toast and re-enable controls the same way.
 */
package blue.develops.mangobit;

import com.google.android.gms.tasks.OnFailureListener;

class ImagenSubidaFalladaListener implements OnFailureListener {
    EnviarFormulario formulario;
    ImagenSubidaFalladaListener(final EnviarFormulario formulario){
        this.formulario = formulario;
    }

    @Override
    public void onFailure(Exception exception) {
        // Same notice as the first attempt's failure.
        new SubidaFalladaListener(formulario).onFailure(exception);
    }
}
