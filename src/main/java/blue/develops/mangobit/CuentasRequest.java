package blue.develops.mangobit;

import java.util.HashMap;
import java.util.Map;

/**
 * The bank accounts request; constructor arguments go to the superclass unchanged, in the same
 * order.
 */
class CuentasRequest extends com.android.volley.toolbox.StringRequest {

    final DatosCuentasBancarias activity;

    CuentasRequest(DatosCuentasBancarias cuentas, int metodo, String server_json, com.android.volley.Response.Listener<String> cuentasResponseListener, com.android.volley.Response.ErrorListener cuentasErrorListener) {
        super(metodo, server_json, cuentasResponseListener, cuentasErrorListener);
        this.activity = cuentas;
    }

    /**
     * A fresh empty map on every call.
     */
    @Override
    protected Map<String, String> getParams() {
        return new HashMap<String, String>();
    }
}
