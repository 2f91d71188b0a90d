/*
 * Volley success callback for the bank-account request. It parses the reply as JSON, copies three
 * string keys into the screen's account fields and shows the first two of them in its text views.
 */
package blue.develops.mangobit;

import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

class CuentasResponseListener implements com.android.volley.Response.Listener<String>{
    final DatosCuentasBancarias cuentas;

    CuentasResponseListener(DatosCuentasBancarias datosCuentasBancarias) {
        this.cuentas = datosCuentasBancarias;
    }

    @Override
    public void onResponse(String response) {

        // A malformed reply or any missing key throws JSONException, so all three fields then hold
        // the same error text and the views below still receive a value.
        try {
            JSONObject jsonObject = new JSONObject(response);
            cuentas.cuentaTitular = jsonObject.getString("CuentaBancaria_1");
            cuentas.cuentaBanco = jsonObject.getString("CuentaBancaria_2");
            cuentas.cuentaNumero = jsonObject.getString("CuentaBancaria_3");

        } catch (JSONException e) {
            cuentas.cuentaTitular = "Error recuperando las cuentas bancarias";
            cuentas.cuentaBanco = "Error recuperando las cuentas bancarias";
            cuentas.cuentaNumero = "Error recuperando las cuentas bancarias";
        }

        // Seteo la informacion al layout
        TextView cuenta1View = (TextView) cuentas.findViewById(R.id.Cuenta_1);
        cuenta1View.setText(cuentas.cuentaTitular);
        TextView cuenta2View = (TextView) cuentas.findViewById(R.id.Cuenta_2);
        cuenta2View.setText(cuentas.cuentaBanco);

    }
}
