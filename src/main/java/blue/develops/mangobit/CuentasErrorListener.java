/*
 * Volley error callback for the bank-account request. It prints the stack trace and writes a fixed
 * error message into both account text views, leaving the screen's stored account strings
 * untouched.
 */
package blue.develops.mangobit;

import android.widget.TextView;

class CuentasErrorListener implements com.android.volley.Response.ErrorListener{
    final DatosCuentasBancarias cuentas;

    CuentasErrorListener(DatosCuentasBancarias datosCuentasBancarias) {
        this.cuentas = datosCuentasBancarias;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Shows the same error text as a reply without the account keys.
        error.printStackTrace();
        ((TextView) cuentas.findViewById(R.id.Cuenta_1)).setText("Error recuperando las cuentas bancarias");
        ((TextView) cuentas.findViewById(R.id.Cuenta_2)).setText("Error recuperando las cuentas bancarias");
    }

}
