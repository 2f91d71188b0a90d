/*
 * Requests bank-account data as soon as the screen is created: onCreate calls InicioCargarTasas,
 * which builds a GET CuentasRequest, handled by CuentasResponseListener or CuentasErrorListener,
 * and adds it to a new Volley queue.
 */
package blue.develops.mangobit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class DatosCuentasBancarias extends android.support.v7.app.AppCompatActivity {

    TextView textoCuenta;
    String cuentaTitular;
    String cuentaBanco;
    String cuentaNumero;

    private void cargarCuentas(){

            CuentasResponseListener responseListener = new CuentasResponseListener(this);

            final CuentasRequest requestCuentas =
                    new CuentasRequest(this, com.android.volley.Request.Method.GET, "https://mensajes.example/MensajeDiario.json", responseListener, new CuentasErrorListener(this));
        com.android.volley.toolbox.Volley.newRequestQueue(DatosCuentasBancarias.this).add(requestCuentas);

    }

    public void InicioCargarTasas(View view) { cargarCuentas(); }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_cuentas_bancarias);

        textoCuenta = (TextView)findViewById(R.id.Cuenta_1) ;

        // InicioCargarTasas ignores its argument; passing textoCuenta only fills the View
        // parameter.
        InicioCargarTasas (textoCuenta);



    }

}
