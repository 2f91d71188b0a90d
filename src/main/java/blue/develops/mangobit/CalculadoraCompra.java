/*
 * Lets the user type an amount, checks it against a minimum for the currency and multiplies it by
 * the rate from the rates screen to show a total in pesos. onCreate reads the rate, currency code
 * and start time from the intent. CalcularMonto validates the amount, sets montoValido and fills
 * montoTotal. GoTo_EnviarFormulario forwards those values only when montoValido is true. Both
 * actions give up once 300 seconds have passed since the start time and send the user back to
 * ConsultarTasas.
 */
package blue.develops.mangobit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class CalculadoraCompra extends android.support.v7.app.AppCompatActivity {
	/**
	 * Total as text with two decimals and a dot separator, set by CalcularMonto and forwarded as
	 * strMontoTotal.
	 */
	String montoTotal;
	String tasaElegida;
	/**
	 * Display name, either "Dólares" or "Reais", chosen in onCreate from the USD or BRS code;
	 * CalcularMonto checks a minimum only for these two names.
	 */
	String moneda ;
	String monto = "";
	String passwordMail;
	/**
	 * Only CalcularMonto sets this to true; until it accepts an amount, GoTo_EnviarFormulario
	 * shows a minimum-amount toast instead of moving on.
	 */
	boolean montoValido = false;
	/**
	 * Minimum for Reais; the minimum of 20 for dollars is written into the code separately.
	 */
	int montoMinimo = 200;
	long timestampInicio;
	public void CalcularMonto(View view){
		TextView montoTotalText = findViewById(R.id.montoTotal);
		EditText textMonto = findViewById(R.id.Monto);

		// Replacing the comma lets "150,5" parse as 150.5; "1.000,50" becomes "1.000.50", which
		// fails to parse and shows the format dialog.
		monto = textMonto.getText().toString();
		monto = monto.replace(',','.');

        try {
            float montocontrol = Float.parseFloat(monto);

            // Example: 150 Reais is below 200, so the field turns red and montoValido is false;
            // 200 or more is accepted.
            if (moneda.equals("Reais")) {
                if (montocontrol < montoMinimo) {
                    Toast.makeText(getApplicationContext(), "El Monto Mínimo a transferir son " + montoMinimo + " " + moneda, Toast.LENGTH_SHORT).show();
                    textMonto.setTextColor(getResources().getColor(R.color.colorRed));
                    montoValido = false;
                } else {
                    montoValido = true;
                    textMonto.setTextColor(getResources().getColor(R.color.colorBlack));
                }
            }
            if (moneda.equals("Dólares")) {
                if (montocontrol < 20.0F) {
                    Toast.makeText(getApplicationContext(), "El Monto Mínimo a transferir son 20 " + moneda, Toast.LENGTH_SHORT).show();
                    textMonto.setTextColor(getResources().getColor(R.color.colorRed));
                    montoValido = false;
                } else {
                    montoValido = true;
                    textMonto.setTextColor(getResources().getColor(R.color.colorBlack));
                }
            }

        }catch(Exception e){
                // An empty field throws on parsing, so this dialog appears and the rest of the
                // method does not run.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(CalculadoraCompra.this);
                builder.setTitle("Formato No Valido");
                builder.setMessage("Es necesario indicar el monto a calcular y/o enviar");
                builder.setCancelable(true);
                builder.setNeutralButton("Ok",new AmountPromptListener(this));
                builder.show();
                return;
            }

            try {
                float montoInt = Float.parseFloat(monto);
            } catch (NumberFormatException nfe) {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(CalculadoraCompra.this);
                builder.setTitle("Formato No Valido");
                builder.setMessage("Es necesario indicar el monto a calcular y/o enviar");
                builder.setCancelable(true);
                builder.setNeutralButton("Ok",new AmountDialogListener(this));
                builder.show();
                return;
            }
		// Dividing by 1000 gives seconds, to match timestampInicio; a start at 1000 and a current
		// value of 1301 give 301, which is past the limit.
		long tiempoFinal = System.currentTimeMillis();
		long TimeStampFinal = (tiempoFinal / 1000);
		long segundosTranscurridos = TimeStampFinal - timestampInicio;

		if (segundosTranscurridos>300){
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(CalculadoraCompra.this);
			builder.setTitle("Tiempo de espera excedido");
			builder.setMessage("Has excedido el tiempo de espera, por favor vuelve a iniciar");
			builder.setCancelable(true);
			builder.setNeutralButton("Ok",new CalculatorTimeoutListener(this));
			builder.show();
			startActivity (new Intent (CalculadoraCompra.this, ConsultarTasas.class)); // vuelve a ConsultarTasas
			return;
		}

        String nuevaTasa = "";
		// The rate is read from the intent again on each call rather than from tasaElegida, and
		// passwordMail is taken here so GoTo_EnviarFormulario can forward it.
		Bundle extras = getIntent().getExtras();
		if(extras != null){
            nuevaTasa = extras.getString("strTasa");
			passwordMail = extras.getString("passwordMail");
		}

		if (nuevaTasa!=null) {

			nuevaTasa = nuevaTasa.replace(',','.');
			// Example: amount 150.5 and rate 3.2 give about 481.6, formatted as "481.60";
			// String.format uses the default locale, which may write a comma, so the comma is
			// replaced before display.
			float montototal = (Float.parseFloat(monto) * Float.parseFloat(nuevaTasa));
			montoTotal = String.format("%.2f",montototal);
			montoTotal = montoTotal.replace(',','.');

			montoTotalText.setText( montoTotal + " Pesos");
		}

	}

	/**
	 * Finishing first takes the calculator off the back stack, so leaving the account list does
	 * not return here.
	 */
	public void GoTo_CuentasDepositar(View view){
		Intent nuevaActividad = new Intent (this, DatosCuentasBancarias.class);
		finish();
		startActivity (nuevaActividad);
	}

	public void GoTo_EnviarFormulario(View VIEW){

		if (montoValido) {
			// This local shadows the field: it holds the raw code from the Moneda extra, such as
			// BRS, and EnviarFormulario receives that code.
			String moneda = null;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				moneda = extras.getString("Moneda");
			}

			long tiempoFinal = System.currentTimeMillis();
			long TimeStampFinal = (tiempoFinal / 1000);
			long segundosTranscurridos = TimeStampFinal - timestampInicio;

			if (segundosTranscurridos > 300) {
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(CalculadoraCompra.this);
				builder.setTitle("Tiempo de espera excedido");
				builder.setMessage("Has excedido el tiempo de espera, por favor vuelve a iniciar");
				builder.setCancelable(true);
				builder.setNeutralButton("Ok", new CalculatorSessionListener(this));
				builder.show();
				startActivity(new Intent(CalculadoraCompra.this, ConsultarTasas.class)); // vuelve a ConsultarTasas
				return;
			}

			try {
				float montoInt = Float.parseFloat(monto);
			} catch (NumberFormatException nfe) {
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(CalculadoraCompra.this);
				builder.setTitle("Formato No Valido");
				builder.setMessage("olvidaste completar algunos montos?");
				builder.setCancelable(true);
				builder.setNeutralButton("Ok", new SplitAmountsListener(this));
				builder.show();
				return;
			}

			// Sends the original amount, computed total, chosen rate, start time and passwordMail,
			// so the next screen can keep the same deadline.
			Intent nuevaActividad = new Intent(this, EnviarFormulario.class);
			nuevaActividad.putExtra("Moneda", moneda);
			nuevaActividad.putExtra("strMontoTotal", montoTotal);
			nuevaActividad.putExtra("strMontoOriginal", monto);
			nuevaActividad.putExtra("TimeStampInicio", timestampInicio);
			nuevaActividad.putExtra("strTasaElegida", tasaElegida);
			nuevaActividad.putExtra("passwordMail", passwordMail);
			Toast.makeText(getApplicationContext(), "Recuerda realizar el deposito primero!", Toast.LENGTH_SHORT).show();

			startActivity(nuevaActividad); // inicia
		}else{
			// Shows the same minimum that CalcularMonto applies: 20 for dollars, montoMinimo
			// otherwise.
			Toast.makeText(getApplicationContext(), "Monto Mínimo " + ("Dólares".equals(moneda) ? 20 : montoMinimo) + " " + moneda, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculadora_compra);

		Bundle extras = getIntent().getExtras();
		String codMoneda = "";
	EditText textMonto = findViewById(R.id.Monto);
	TextView TasaElegidatV = findViewById(R.id.tasaElegida);
		// Any exception here, such as a missing strTasa that leaves tasaElegida null, finishes
		// this screen and opens ConsultarTasas.
		try {

			if (extras != null) {
				tasaElegida = extras.getString("strTasa");
				codMoneda = extras.getString("Moneda");
				timestampInicio = extras.getLong("TimeStampInicio");
			}

			tasaElegida = tasaElegida.replace(',','.');

			if ((codMoneda!=null) && (codMoneda.equals("USD"))) {
				TasaElegidatV.setText(tasaElegida + " BsS/Dólar");
				textMonto.setHint("Ingrese Monto en Dólares:");
				moneda = "Dólares";

			}
			if ((codMoneda!=null) && (codMoneda.equals("BRS"))) {
				TasaElegidatV.setText(tasaElegida + " Pesos/Reais");
				textMonto.setHint("Ingrese Monto en Reais:");
				moneda = "Reais";
			}
		}catch (Exception e){
			Intent nuevaActividad = new Intent (this, ConsultarTasas.class); // vuelve a ConsultarTasas
			finish();
			startActivity (nuevaActividad); // inicia

		}

		textMonto.addTextChangedListener(new MontoTextWatcher(this));
	}

}
