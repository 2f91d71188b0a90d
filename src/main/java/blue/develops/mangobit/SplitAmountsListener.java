/*
 * Shows a short toast asking the user to assign each user's amount when a dialog button is
 * clicked, using the calculator's application context.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

class SplitAmountsListener implements DialogInterface.OnClickListener{
    final CalculadoraCompra calculator;
    SplitAmountsListener(CalculadoraCompra compra){
        calculator= compra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(calculator.getApplicationContext(), "Asignar los montos de cada usuario..", Toast.LENGTH_SHORT).show();
    }
}
