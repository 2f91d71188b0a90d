/*
 * Collects up to three favourite bank accounts and stores them as one JSON object in the private
 * file hello_file. It also passes a text summary to AgregarCuentasFavoritasConfirmacion. onCreate
 * fills the six spinners first and then runs the three load methods. Each load method reads the
 * file through readFile and refills one slot's fields, so saved entries reappear when the screen
 * reopens. Inicio_GuardarCuentasFavoritas checks only the first slot, builds the JSON with spinner
 * positions and the summary with spinner labels, and writes the file. It starts the confirmation
 * screen only after the write succeeded.
 */
package blue.develops.mangobit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AgregarCuentasFavoritas extends AppCompatActivity {
    static void populateBankSpinner(Spinner spinner) {
        // Positions, not labels, are saved, so reordering or inserting entries makes stored
        // selections point at other banks. Position 0 is the prompt, not a bank. EnviarFormulario
        // fills its bank list here too, so both screens read the same positions.
        List<String> ListaDeBancos = new ArrayList<>();
        ListaDeBancos.add("Elegir Banco");
        ListaDeBancos.add("Banco de Venezuela");
        ListaDeBancos.add("Bancaribe");
        ListaDeBancos.add("Banco Banesco Universal");
        ListaDeBancos.add("Banco Provincial");
        ListaDeBancos.add("Banco Mercantil");
        ListaDeBancos.add("Banco Fondo Comun");
        ListaDeBancos.add("Banco del Tesoro");
        ListaDeBancos.add("Banco Caroní");
        ListaDeBancos.add("Banco Exterior");
        ListaDeBancos.add("Banco Venezolano de Credito");
        ListaDeBancos.add("Banco Industrial de Venezuela");
        ListaDeBancos.add("Banco Occidental de Descuento");
        ListaDeBancos.add("Banco Plaza");
        ListaDeBancos.add("Banco Bicentenario");
        ListaDeBancos.add("Banco Nacional de Credito");

        // The context comes from the spinner itself because the method is static and has no
        // activity instance to pass.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(spinner.getContext(),
                android.R.layout.simple_spinner_item, ListaDeBancos);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Account types are also saved by position (0 is the prompt, 1 Corriente, 2 Ahorro). The load
     * methods restore that number with setSelection, so the order of this list must stay fixed.
     */
    private void populateAccountTypeSpinner(Spinner spinner) {
        List<String> TipoCuenta = new ArrayList<>();
        TipoCuenta.add("Elegir Tipo de Cuenta");
        TipoCuenta.add("Corriente");
        TipoCuenta.add("Ahorro");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, TipoCuenta);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Save handler for all three slots: it looks up the seven views of each slot, then validates,
     * serialises, summarises and writes in that order. It returns early on a failed check or a
     * failed write.
     */
    public void Inicio_GuardarCuentasFavoritas(View view) {

        EditText CuentaFavorita1 = findViewById(R.id.ApodoCuentaFavorita1);
        EditText Nombre1 = findViewById(R.id.NombreCompleto1);
        EditText Cedula1 = findViewById(R.id.NumeroCedula1);
        Spinner Banco1 = findViewById(R.id.ListaDeBancos1);
        EditText Correo1 = findViewById(R.id.correoElectronico1);
        EditText NumeroCuenta1 = findViewById(R.id.NumeroCuentaBancaria1);
        Spinner TipoCuenta1 = findViewById(R.id.TipoCuenta1);

        EditText CuentaFavorita2 = findViewById(R.id.ApodoCuentaFavorita2);
        EditText Nombre2 = findViewById(R.id.NombreCompleto2);
        EditText Cedula2 = findViewById(R.id.NumeroCedula2);
        Spinner Banco2 = findViewById(R.id.ListaDeBancos2);
        EditText Correo2 = findViewById(R.id.correoElectronico2);
        EditText NumeroCuenta2 = findViewById(R.id.NumeroCuentaBancaria2);
        Spinner TipoCuenta2 = findViewById(R.id.TipoCuenta2);

        EditText CuentaFavorita3 = findViewById(R.id.ApodoCuentaFavorita3);
        EditText Nombre3 = findViewById(R.id.NombreCompleto3);
        EditText Cedula3 = findViewById(R.id.NumeroCedula3);
        Spinner Banco3 = findViewById(R.id.ListaDeBancos3);
        EditText Correo3 = findViewById(R.id.correoElectronico3);
        EditText NumeroCuenta3 = findViewById(R.id.NumeroCuentaBancaria3);
        Spinner TipoCuenta3 = findViewById(R.id.TipoCuenta3);

        // Las validaciones fallidas lanzan NumberFormatException para caer en el aviso
        try {
            // Only slot 1 is checked. Its alias, both of its spinners and every field of slots 2
            // and 3 may be left empty or on the prompt; these are saved as empty strings or
            // position 0.
            if (TextUtils.isEmpty((Nombre1).getText().toString())) {
                Float.parseFloat("ForzarExcepcion");

            }
            if (TextUtils.isEmpty((Cedula1).getText().toString())) {
                Float.parseFloat("ForzarExcepcion");
            }
            if (TextUtils.isEmpty((Correo1).getText().toString())) {
                Float.parseFloat("ForzarExcepcion");
            }
            if (TextUtils.isEmpty((NumeroCuenta1).getText().toString())) {
                Float.parseFloat("ForzarExcepcion");

            }

            if (!(Correo1).getText().toString().contains("@gmail.com")) {
                Float.parseFloat("ForzarExcepcion");

            }

        } catch (NumberFormatException e) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Formulario Incompleto");
            builder.setMessage("Faltan campos por completar en el formulario, solo se admiten correos Gmail..");
            builder.setCancelable(true);
            builder.setNeutralButton("Ok", new GmailReminderListener(this));
            builder.show();
            // Returning here leaves hello_file untouched and opens nothing, so the previously
            // saved data stays.
            return;
        }

        // Keys are the field name plus the slot number, such as Nombre2 or Banco3. The load
        // methods read exactly these 21 keys, so renaming one here makes that whole slot fail to
        // load.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CuentaFavorita1", CuentaFavorita1.getText().toString());
            jsonObject.put("Nombre1", Nombre1.getText().toString());
            jsonObject.put("Cedula1", Cedula1.getText().toString());
            jsonObject.put("Correo1", Correo1.getText().toString());
            jsonObject.put("NumeroCuenta1", NumeroCuenta1.getText().toString());
            jsonObject.put("Banco1", Banco1.getSelectedItemPosition());
            jsonObject.put("TipoCuenta1", TipoCuenta1.getSelectedItemPosition());

            jsonObject.put("CuentaFavorita2", CuentaFavorita2.getText().toString());
            jsonObject.put("Nombre2", Nombre2.getText().toString());
            jsonObject.put("Cedula2", Cedula2.getText().toString());
            jsonObject.put("Correo2", Correo2.getText().toString());
            jsonObject.put("NumeroCuenta2", NumeroCuenta2.getText().toString());
            jsonObject.put("Banco2", Banco2.getSelectedItemPosition());
            jsonObject.put("TipoCuenta2", TipoCuenta2.getSelectedItemPosition());

            jsonObject.put("CuentaFavorita3", CuentaFavorita3.getText().toString());
            jsonObject.put("Nombre3", Nombre3.getText().toString());
            jsonObject.put("Cedula3", Cedula3.getText().toString());
            jsonObject.put("Correo3", Correo3.getText().toString());
            jsonObject.put("NumeroCuenta3", NumeroCuenta3.getText().toString());
            jsonObject.put("Banco3", Banco3.getSelectedItemPosition());
            jsonObject.put("TipoCuenta3", TipoCuenta3.getSelectedItemPosition());

        } catch (JSONException e) {
            // The exception is only logged and execution continues, so whatever keys were put
            // before it are still saved.
            Log.d("Error Json", "Contenido  " + e.getMessage());
        }


        // The summary uses getSelectedItem labels rather than positions, so a slot left on its
        // prompts shows Elegir Banco and Elegir Tipo de Cuenta. Empty slots 2 and 3 still appear,
        // with blank values.
        String mensaje1 = "Cuenta Favorita: " + CuentaFavorita1.getText().toString() + "\n" +
                "Nombre: " + Nombre1.getText().toString() + "\n" +
                "Cedula: " + Cedula1.getText().toString() + "\n" +
                "Banco: " + Banco1.getSelectedItem().toString() + "\n" +
                "TipoCuenta: " + TipoCuenta1.getSelectedItem().toString() + "\n" +
                "Cuenta: " + NumeroCuenta1.getText().toString() + "\n" +
                "Correo: " + Correo1.getText().toString() + "\n";
        String mensaje2 = "Cuenta Favorita: " + CuentaFavorita2.getText().toString() + "\n" +
                "Nombre: " + Nombre2.getText().toString() + "\n" +
                "Cedula: " + Cedula2.getText().toString() + "\n" +
                "Banco: " + Banco2.getSelectedItem().toString() + "\n" +
                "TipoCuenta: " + TipoCuenta2.getSelectedItem().toString() + "\n" +
                "Cuenta: " + NumeroCuenta2.getText().toString() + "\n" +
                "Correo: " + Correo2.getText().toString() + "\n";
        String mensaje3 = "Cuenta Favorita: " + CuentaFavorita3.getText().toString() + "\n" +
                "Nombre: " + Nombre3.getText().toString() + "\n" +
                "Cedula: " + Cedula3.getText().toString() + "\n" +
                "Banco: " + Banco3.getSelectedItem().toString() + "\n" +
                "TipoCuenta: " + TipoCuenta3.getSelectedItem().toString() + "\n" +
                "Cuenta: " + NumeroCuenta3.getText().toString() + "\n" +
                "Correo: " + Correo3.getText().toString() + "\n";
        // Each slot block already ends with a newline, so the extra newline before each block
        // leaves one blank line between them.
        String mensajeTotal = "\n" + mensaje1 + "\n" + mensaje2 + "\n" + mensaje3;


        Intent intent = new Intent(this, AgregarCuentasFavoritasConfirmacion.class);
        // CuerpoMensaje is the key AgregarCuentasFavoritasConfirmacion reads back with getString.
        intent.putExtra("CuerpoMensaje", mensajeTotal);

        // The three load methods read this same name. MODE_PRIVATE below replaces the whole file
        // on each save, so only the latest three slots are kept.
        String FILENAME = "hello_file";
        String datos = jsonObject.toString();

        FileOutputStream fos = null;
        boolean guardado = false;
        try {
            fos = openFileOutput(FILENAME, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which is UTF-8 on Android and so matches
            // the UTF-8 reader in readFile.
            fos.write(datos.getBytes());
            fos.close();
            // Set only after both the write and the close returned, so an exception at either step
            // leaves it false.
            guardado = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("Error Json", "Contenido  " + e.getMessage());

        } finally {
            try {
                // Closes the stream when an exception skipped the close above. On success this is
                // a second close, which FileOutputStream ignores.
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The confirmation screen opens only when the file was written.
        if (!guardado) {
            Toast.makeText(this, "No se pudieron guardar las cuentas...", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(intent);
    }

    /**
     * Reads a whole app-private file line by line, appending a newline after each line. It returns
     * an empty string when the file is missing or reading fails. For the one-line JSON written by
     * the save handler, the result is that JSON plus a trailing newline, which JSONObject accepts.
     */
    public String readFile(Context context, String file) {
        String ret = "";
        try {
            FileInputStream inputStream = context.openFileInput(file);

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString;
            StringBuilder stringBuilder = new StringBuilder();

            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
                stringBuilder.append("\n");
            }
            bufferedReader.close();

            ret = stringBuilder.toString();
        } catch (FileNotFoundException e) {
            // Sin archivo guardado: se devuelve vacío
        } catch (UnsupportedEncodingException e) {
            Log.d("Error Read File", "UnsupportedEncodingException  " + e.getMessage());

        } catch (IOException e) {
            Log.d("Error Read File", "IOException  " + e.getMessage());

        }

        return ret;
    }

    /**
     * Restores slot 1 from hello_file. It must run after the spinners have adapters, because
     * setSelection picks a position in the adapter's list.
     */
    public void loadFavoriteAccount1() {
        Log.d("INTENTOAAA", "INTENTOAAAINTENTOAAAINTENTOAAAINTENTOAAAINTENTOAAA");
        Context context = this;
        String FileContent = readFile(context, "hello_file");

        try {
            // On first launch readFile returns an empty string, so this constructor throws and the
            // catch below leaves slot 1 blank.
            JSONObject PrueLeer = new JSONObject(FileContent);
            // All seven values are read before any view is touched, so a missing or wrongly typed
            // key leaves the whole slot unchanged rather than half filled.
            String CuentaFavorita1_Reload = PrueLeer.getString("CuentaFavorita1");
            String Nombre1_Reload = PrueLeer.getString("Nombre1");
            String Cedula1_Reload = PrueLeer.getString("Cedula1");
            String Correo1_Reload = PrueLeer.getString("Correo1");
            String NumeroCuenta1_Reload = PrueLeer.getString("NumeroCuenta1");
            int Banco1_Reload = PrueLeer.getInt("Banco1");
            int TipoCuenta1_Reload = PrueLeer.getInt("TipoCuenta1");
            EditText CuentaFavorita1 = findViewById(R.id.ApodoCuentaFavorita1);
            EditText Nombre1 = findViewById(R.id.NombreCompleto1);
            EditText Cedula1 = findViewById(R.id.NumeroCedula1);
            Spinner Banco1 = findViewById(R.id.ListaDeBancos1);
            EditText Correo1 = findViewById(R.id.correoElectronico1);
            EditText NumeroCuenta1 = findViewById(R.id.NumeroCuentaBancaria1);
            Spinner TipoCuenta1 = findViewById(R.id.TipoCuenta1);
            CuentaFavorita1.setText(CuentaFavorita1_Reload);
            Nombre1.setText(Nombre1_Reload);
            Cedula1.setText(Cedula1_Reload);
            Banco1.setSelection(Banco1_Reload);
            Correo1.setText(Correo1_Reload);
            NumeroCuenta1.setText(NumeroCuenta1_Reload);
            TipoCuenta1.setSelection(TipoCuenta1_Reload);

            Log.d("111111111", "Contenido cargado");
        } catch (Throwable t) {
            // Any failure is logged and swallowed, so onCreate still goes on to the next slot.
            Log.e("11111111", "CNOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO");
        }
    }

    /**
     * Same steps as loadFavoriteAccount1, with the keys and views ending in 2. It reads the file
     * again instead of sharing the earlier read.
     */
    public void loadFavoriteAccount2() {
        Log.d("INTENTOAAA", "INTENTOAAAINTENTOAAAINTENTOAAAINTENTOAAAINTENTOAAA");
        Context context = this;
        String FileContent = readFile(context, "hello_file");

        try {
            JSONObject PrueLeer = new JSONObject(FileContent);
            String CuentaFavorita2_Reload = PrueLeer.getString("CuentaFavorita2");
            String Nombre2_Reload = PrueLeer.getString("Nombre2");
            String Cedula2_Reload = PrueLeer.getString("Cedula2");
            String Correo2_Reload = PrueLeer.getString("Correo2");
            String NumeroCuenta2_Reload = PrueLeer.getString("NumeroCuenta2");
            int Banco2_Reload = PrueLeer.getInt("Banco2");
            int TipoCuenta2_Reload = PrueLeer.getInt("TipoCuenta2");
            EditText CuentaFavorita2 = findViewById(R.id.ApodoCuentaFavorita2);
            EditText Nombre2 = findViewById(R.id.NombreCompleto2);
            EditText Cedula2 = findViewById(R.id.NumeroCedula2);
            Spinner Banco2 = findViewById(R.id.ListaDeBancos2);
            EditText Correo2 = findViewById(R.id.correoElectronico2);
            EditText NumeroCuenta2 = findViewById(R.id.NumeroCuentaBancaria2);
            Spinner TipoCuenta2 = findViewById(R.id.TipoCuenta2);
            CuentaFavorita2.setText(CuentaFavorita2_Reload);
            Nombre2.setText(Nombre2_Reload);
            Cedula2.setText(Cedula2_Reload);
            Banco2.setSelection(Banco2_Reload);
            Correo2.setText(Correo2_Reload);
            NumeroCuenta2.setText(NumeroCuenta2_Reload);
            TipoCuenta2.setSelection(TipoCuenta2_Reload);

            Log.d("2222222", "Contenido cargado");
        } catch (Throwable t) {
            Log.e("2222222", "CNOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO");
        }
    }

    /**
     * Same steps for slot 3, using the keys and views ending in 3.
     */
    public void loadFavoriteAccount3() {
        Log.d("INTENTOAAA", "INTENTOAAAINTENTOAAAINTENTOAAAINTENTOAAAINTENTOAAA");
        Context context = this;
        String FileContent = readFile(context, "hello_file");

        try {
            JSONObject PrueLeer = new JSONObject(FileContent);
            String CuentaFavorita3_Reload = PrueLeer.getString("CuentaFavorita3");
            String Nombre3_Reload = PrueLeer.getString("Nombre3");
            String Cedula3_Reload = PrueLeer.getString("Cedula3");
            String Correo3_Reload = PrueLeer.getString("Correo3");
            String NumeroCuenta3_Reload = PrueLeer.getString("NumeroCuenta3");
            int Banco3_Reload = PrueLeer.getInt("Banco3");
            int TipoCuenta3_Reload = PrueLeer.getInt("TipoCuenta3");
            EditText CuentaFavorita3 = findViewById(R.id.ApodoCuentaFavorita3);
            EditText Nombre3 = findViewById(R.id.NombreCompleto3);
            EditText Cedula3 = findViewById(R.id.NumeroCedula3);
            Spinner Banco3 = findViewById(R.id.ListaDeBancos3);
            EditText Correo3 = findViewById(R.id.correoElectronico3);
            EditText NumeroCuenta3 = findViewById(R.id.NumeroCuentaBancaria3);
            Spinner TipoCuenta3 = findViewById(R.id.TipoCuenta3);
            CuentaFavorita3.setText(CuentaFavorita3_Reload);
            Nombre3.setText(Nombre3_Reload);
            Cedula3.setText(Cedula3_Reload);
            Banco3.setSelection(Banco3_Reload);
            Correo3.setText(Correo3_Reload);
            NumeroCuenta3.setText(NumeroCuenta3_Reload);
            TipoCuenta3.setSelection(TipoCuenta3_Reload);

            Log.d("333333333", "Contenido cargado");
        } catch (Throwable t) {
            Log.e("3333333", "CNOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOOO");
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or every lookup below returns null.
        setContentView(R.layout.activity_agregar_cuentas_favoritas);

        Spinner ListaDeBancos1 = (Spinner) findViewById(R.id.ListaDeBancos1);
        Spinner TipoCuenta1 = (Spinner) findViewById(R.id.TipoCuenta1);
        Spinner ListaDeBancos2 = (Spinner) findViewById(R.id.ListaDeBancos2);
        Spinner TipoCuenta2 = (Spinner) findViewById(R.id.TipoCuenta2);
        Spinner ListaDeBancos3 = (Spinner) findViewById(R.id.ListaDeBancos3);
        Spinner TipoCuenta3 = (Spinner) findViewById(R.id.TipoCuenta3);

        // Adapters are attached before the load calls, so the saved positions restored by
        // setSelection exist in each list.
        populateBankSpinner(ListaDeBancos1);
        populateAccountTypeSpinner(TipoCuenta1);
        populateBankSpinner(ListaDeBancos2);
        populateAccountTypeSpinner(TipoCuenta2);
        populateBankSpinner(ListaDeBancos3);
        populateAccountTypeSpinner(TipoCuenta3);

        // Each load method catches its own failures, so an empty or partial file never stops the
        // screen from opening.
        loadFavoriteAccount1();
        loadFavoriteAccount2();
        loadFavoriteAccount3();

    }

}
