/*
 * Volley error callback for the rates request. It prints the stack trace and stores error texts in
 * the screen's date, daily-message and tasaCompra fields. It then shows the unavailability notice
 * in the MensajeDiario view and the date error in the tasaARS view.
 */
package blue.develops.mangobit;

import android.widget.TextView;

class TasasErrorListener implements com.android.volley.Response.ErrorListener {
    final ConsultarTasas activity;

    TasasErrorListener(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        error.printStackTrace();
        activity.fechaActualizacion = "Error Cargando Tasas";
        activity.mensajeDiario = "Error Cargando Tasas";
        activity.tasaCompra = "La Plataforma de Android CambioFacil actualmente no se encuentra disponible, \n Comunicate por Whatsapp 1100000001 y 1100000002 \n o Instagram @CambioFacil.ar";
        TextView tasaCompra = activity.findViewById(R.id.MensajeDiario);
        tasaCompra.setText(activity.tasaCompra);
        TextView tasaArs = activity.findViewById(R.id.tasaARS);
        tasaArs.setText(activity.fechaActualizacion);
    }
}
