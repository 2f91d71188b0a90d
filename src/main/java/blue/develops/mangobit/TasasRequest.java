/*
 * Volley string request tied to the rates screen that passes its method, URL and both callbacks
 * unchanged to StringRequest.
 */
package blue.develops.mangobit;

import java.util.HashMap;
import java.util.Map;

class TasasRequest extends com.android.volley.toolbox.StringRequest {

    final ConsultarTasas activity;

    TasasRequest(ConsultarTasas Tasas, int metodo, String server_json, com.android.volley.Response.Listener<String> tasasResponseListener, com.android.volley.Response.ErrorListener tasasErrorListener) {
        super(metodo, server_json, tasasResponseListener, tasasErrorListener);
        this.activity = Tasas;
    }

    /**
     * Returning an empty map sends no form parameters with the request.
     */
    @Override
    protected Map<String, String> getParams() {
        return new HashMap<String, String>();
    }
}
