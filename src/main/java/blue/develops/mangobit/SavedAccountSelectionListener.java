/*
 * Fills the transfer form from a saved favorite account when the user picks one in the favorites
 * spinner. On each selection it finds the form's fields again and clears them when the first entry
 * is chosen. On a match it copies nombre, cedula, correo, numeroCuenta, bank and accountType from
 * one of the form's three saved slots. The spinner's background shows the state: the prompt
 * drawable when cleared, green when filled.
 */
package blue.develops.mangobit;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

class SavedAccountSelectionListener implements AdapterView.OnItemSelectedListener  {
    final EnviarFormulario form;
    SavedAccountSelectionListener(EnviarFormulario formulario){
        form= formulario;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        EditText CampoNombreCompleto= (EditText) form.findViewById(R.id.NombreCompleto);
        EditText CampoNumeroCedula= (EditText) form.findViewById(R.id.NumeroCedula);
        Spinner CampoBancoATransferir= (Spinner) form.findViewById(R.id.ListaDeBancos);
        EditText CampoEmail= (EditText) form.findViewById(R.id.correoElectronico);
        EditText CampoNumeroDeCuenta= (EditText) form.findViewById(R.id.NumeroCuentaBancaria);
        Spinner CampoTipoDeCuenta= (Spinner) form.findViewById(R.id.TipoCuenta);
        Spinner CampoListaDeCuentasFavoritas= (Spinner) form.findViewById(R.id.ListaDeCuentasFavoritas);

        // Matching uses the item's text, not its position, against favoriteAccount1 to 3.
        String eleccion= CampoListaDeCuentasFavoritas.getSelectedItem().toString();
        Log.e("ELECCION", "LAAAAAAAAAAAAAAAA "+ position);

        // Position 0 empties every text field, returns both spinners to their first item, and
        // gives the favorites spinner its prompt drawable instead of the green color.
        if(position==0){
            CampoNombreCompleto.setText("");
            CampoNumeroCedula.setText("");
            CampoEmail.setText("");
            CampoNumeroDeCuenta.setText("");
            CampoBancoATransferir.setSelection(0);
            CampoTipoDeCuenta.setSelection(0);
            CampoListaDeCuentasFavoritas.setBackground( form.getResources().getDrawable(R.drawable.elegircuentabancaria));
        }


        // The three checks are separate ifs, so when two slots hold the same name the later slot
        // wins, e.g. favoriteAccount2 equal to favoriteAccount3 fills from slot 3; with no match
        // the fields keep their values.
        if (eleccion.equals(form.favoriteAccount1)){
            CampoNombreCompleto.setText(form.nombre1);
            CampoNumeroCedula.setText(form.cedula1);
            CampoEmail.setText(form.correo1);
            CampoNumeroDeCuenta.setText(form.numeroCuenta1);
            // bank1 and accountType1 are used as spinner positions, so they must be valid indexes
            // in the bank and account-type lists.
            CampoBancoATransferir.setSelection(form.bank1);
            CampoTipoDeCuenta.setSelection(form.accountType1);
            CampoListaDeCuentasFavoritas.setBackgroundColor(form.getResources().getColor(R.color.colorGreenMB));
        }
        if (eleccion.equals(form.favoriteAccount2)){
            CampoNombreCompleto.setText(form.nombre2);
            CampoNumeroCedula.setText(form.cedula2);
            CampoEmail.setText(form.correo2);
            CampoNumeroDeCuenta.setText(form.numeroCuenta2);
            CampoBancoATransferir.setSelection(form.bank2);
            CampoTipoDeCuenta.setSelection(form.accountType2);
            CampoListaDeCuentasFavoritas.setBackgroundColor(form.getResources().getColor(R.color.colorGreenMB));
        }
        if (eleccion.equals(form.favoriteAccount3)){
            CampoNombreCompleto.setText(form.nombre3);
            CampoNumeroCedula.setText(form.cedula3);
            CampoEmail.setText(form.correo3);
            CampoNumeroDeCuenta.setText(form.numeroCuenta3);
            CampoBancoATransferir.setSelection(form.bank3);
            CampoTipoDeCuenta.setSelection(form.accountType3);
            CampoListaDeCuentasFavoritas.setBackgroundColor(form.getResources().getColor(R.color.colorGreenMB));
        }
    }

    /**
     * Nothing is cleared here, so the fields keep their last values.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
