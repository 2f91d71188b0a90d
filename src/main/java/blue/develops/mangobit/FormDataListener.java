/*
 * Callback for interface b.b.b.b.r. One overload of a logs a debug line, and the other passes the
 * result of its argument's b() to an error log.
 */
package blue.develops.mangobit;

import android.util.Log;

class FormDataListener implements b.b.b.b.r{
    final EnviarFormulario formulario;

    FormDataListener(EnviarFormulario enviarFormulario) {
        formulario = enviarFormulario;
    }

    @Override
    public void a(b.b.b.b.a_2 dataSnapshot) {
        Log.d("DatosFB", "Inicio BD - DataChanged");
    }

    @Override
    public void a(b.b.b.b.b_2 databaseError) {
        Log.e("FallaDatosFB", "Carga Cancelada en FB", databaseError.b());
    }

}
