/*
 * Shows the summary text that AgregarCuentasFavoritas passes as CuerpoMensaje, and offers a way
 * back to ConsultarTasas.
 */
package blue.develops.mangobit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class AgregarCuentasFavoritasConfirmacion extends AppCompatActivity {
    /**
     * CLEAR_TOP removes activities stacked above an existing ConsultarTasas instead of adding
     * another copy, and finish closes this screen.
     */
    public void Volver_ConsultarTasas(View view) {
        Intent intent = new Intent(this, ConsultarTasas.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agregar_cuentas_favoritas_confirmacion);
        Bundle bundle = getIntent().getExtras();
        // Without extras this stays null and the TextView shows no text.
        String strtext = null;
        if (bundle != null) {
            strtext = bundle.getString("CuerpoMensaje");
        }

        TextView textoConfirmacion = (TextView) findViewById(R.id.textView);
        textoConfirmacion.setText(strtext);
    }

}
