package blue.develops.mangobit;

import android.util.Log;

class SubidaFalladaListener implements b.b.a.a.g.f {
    EnviarFormulario formulario;
    SubidaFalladaListener(final EnviarFormulario formulario){
        this.formulario = formulario;
    }
    @Override
    public void a(Exception exception) {
        // The failure is only logged; no dialog or retry follows.
        Log.d("uploadFail", "" + exception);
    }
}
