/*
 * Watches the amount field of CalculadoraCompra and clears montoValido on every change, including
 * changes made by setText.
 */
package blue.develops.mangobit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Any edit of the amount voids the last calculation, so sending waits for CalcularMonto again.
 */
class MontoTextWatcher implements TextWatcher {
    /**
     * The calculator whose montoValido flag this watcher resets; set once.
     */
    final CalculadoraCompra calculator;

    MontoTextWatcher(CalculadoraCompra compra) {
        calculator = compra;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        calculator.montoValido = false;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
