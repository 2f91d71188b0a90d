/*
 * A Volley string request created for DatosCuentasBancarias. It keeps a reference to that screen,
 * while the method, URL and both listeners behave as in StringRequest.
 */
package blue.develops.mangobit;

/**
 * The bank accounts request, like TasasRequest; constructor arguments go to the superclass
 * unchanged, in the same order.
 */
class CuentasRequest extends com.android.volley.toolbox.StringRequest {

    /**
     * Stored for the owning screen; nothing in this class reads it.
     */
    final DatosCuentasBancarias activity;

    CuentasRequest(DatosCuentasBancarias cuentas, int metodo, String server_json, com.android.volley.Response.Listener<String> cuentasResponseListener, com.android.volley.Response.ErrorListener cuentasErrorListener) {
        super(metodo, server_json, cuentasResponseListener, cuentasErrorListener);
        this.activity = cuentas;
    }
}
