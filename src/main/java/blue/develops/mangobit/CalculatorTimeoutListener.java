/*
 * Shows a short toast telling the user the wait time ran out and to start again; the calculator is
 * held only to supply the application context.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

class CalculatorTimeoutListener implements DialogInterface.OnClickListener{
    final CalculadoraCompra calculator;
    CalculatorTimeoutListener(CalculadoraCompra compra){
        calculator= compra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(calculator.getApplicationContext(), "Has excedido el tiempo de espera, por favor vuelve a iniciar", Toast.LENGTH_SHORT).show();
    }

}
