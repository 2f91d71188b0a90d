/*
 * Shows a short toast asking for an amount to transfer in the calculator's currency; moneda is
 * read on each click, so later changes to it appear.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

class AmountPromptListener implements DialogInterface.OnClickListener{
    final CalculadoraCompra calculator;
    AmountPromptListener(CalculadoraCompra compra){
        calculator= compra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(calculator.getApplicationContext(), "Indica un monto en " + calculator.moneda + "a Transferir.", Toast.LENGTH_SHORT).show();
    }
}
