/*
 * Volley success callback for the rates request. It parses the reply as JSON into the screen's
 * message, title, peso-rate, dollar-rate and version fields, then shows the peso rate in the
 * tasaARS view with a regular font. On the first parse failure it calls the screen's
 * descargarMensajeDiario, sets tasasCargadas and returns without touching the message view. On any
 * later failure it stores the error texts. After success or a later failure, it shows tasaCompra
 * in the MensajeDiario view in bold with four lines.
 */
package blue.develops.mangobit;

import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class TasasResponseListener implements com.android.volley.Response.Listener<String> {
    final ConsultarTasas activity;

    TasasResponseListener(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }


    @Override
    public void onResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            activity.tasaCompra = jsonObject.getString("MensajeDiario");
            activity.versionApp = jsonObject.getString("Titulo");
            activity.tasaArs = jsonObject.getString("TasaPesos");
            activity.tasaVenta = jsonObject.getString("TasaDolar");
            // getInt throws JSONException if versionCode is missing or cannot be converted to an
            // int. Fields assigned before the throw keep their new values, and then the catch
            // block overwrites tasaArs and tasaVenta.
            activity.versionOnline = jsonObject.getInt("versionCode");

            TextView tasaArs = activity.findViewById(R.id.tasaARS);

            String fontPathTitulo = "fonts/myriadproregular.ttf";
            // Loading Font Face
            Typeface tfTitulo = Typeface.createFromAsset(activity.getAssets(), fontPathTitulo);
            tasaArs.setTypeface(tfTitulo);
            // Commas become dots, so a rate sent as "1234,50" shows as "1234.50". The leading
            // spaces indent the text inside the view.
            activity.tasaArs = activity.tasaArs.replace(',', '.');
            tasaArs.setText("          " + activity.tasaArs);

        } catch (JSONException e) {
            activity.tasaArs = "Cargando...";
            activity.tasaVenta = "Cargando...";
            // The first failure triggers one descargarMensajeDiario call and leaves the views to
            // its reply. Only a later failure sets the error texts.
            if (!activity.tasasCargadas) {
                activity.descargarMensajeDiario();
                activity.tasasCargadas = true;
                return;
            } else {
                activity.fechaActualizacion = "Error Cargando Tasas";
                activity.mensajeDiario = "Error Cargando Tasas";
                activity.tasaCompra = "La Plataforma de Android CambioFacil actualmente no se encuentra disponible, \n Comunicate por Whatsapp 1100000001 y 1100000002 \n o Instagram @CambioFacil.ar";
            }
        }

        // Runs after success and after a repeated failure, showing whatever tasaCompra holds now.
        TextView tasaCompra = activity.findViewById(R.id.MensajeDiario);
        tasaCompra.setText(activity.tasaCompra);

        LineCounter lineCounter = new LineCounter();
        int lines = LineCounter.countLines(activity.tasaCompra);

        String fontPathTitulo = "fonts/mpbold.otf";
        // Loading Font Face
        Typeface tfTitulo = Typeface.createFromAsset(activity.getAssets(), fontPathTitulo);
        tasaCompra.setTypeface(tfTitulo);

        Log.e("lala", "lineas " + lines);
        tasaCompra.setLines(4);
    }
}
