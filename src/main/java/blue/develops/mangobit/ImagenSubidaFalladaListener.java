package blue.develops.mangobit;

import android.util.Log;

class ImagenSubidaFalladaListener implements b.b.a.a.g.f {
    EnviarFormulario formulario;
    ImagenSubidaFalladaListener(final EnviarFormulario formulario){
        this.formulario = formulario;
    }

    @Override
    public void a(Exception exception) {
        // The failure is only logged; the form gets no notice.
        Log.d("uploadFail", "" + exception);
    }
}
