/*
 * Shows the confirmation screen after a request is sent. onCreate reads the message text from the
 * launching intent's extras, and showConfirmationMessage wraps it with a review notice and shows a
 * toast. The nested RatePromptDialog then decides from stored preferences whether to show a rating
 * prompt. The back button and Volver_ConsultarTasas both return to ConsultarTasas with CLEAR_TOP
 * and close this screen. Rating choices go to three listener classes that write to the same
 * APP_RATER preferences.
 */
package blue.develops.mangobit;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class PantallaConfirmacion extends AppCompatActivity {
    String message;
    String failureMessage;

    ImageView confirmationImage;
    float baseValue = 0;
    float scaleFactor = 2;


    public void AbrirRedesSociales(View view) {
        Intent abrirRedesSociales = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example.account/"));
        // NEW_TASK opens the link in its own task, apart from this screen's back stack.
        abrirRedesSociales.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        abrirRedesSociales.setPackage("com.android.chrome");
        // Prefer Chrome, fall back to any app that can open the link
        try {
            startActivity(abrirRedesSociales);
        } catch (ActivityNotFoundException ex) {
            abrirRedesSociales.setPackage(null);
            startActivity(abrirRedesSociales);
        }
    }

    public void Volver_ConsultarTasas(View view){
        Intent VolverMenuTasas = new Intent(this, ConsultarTasas.class);
        // CLEAR_TOP brings an existing ConsultarTasas instance forward and closes every activity
        // stacked above it, so this screen is not left behind it.
        VolverMenuTasas.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(VolverMenuTasas);}

    public void showConfirmationMessage(){
        TextView textViewConfirmation = (TextView) findViewById(R.id.textView);
        TextView textViewInformativo= (TextView) findViewById(R.id.TextoInformativo);
        failureMessage = "fasd";
        // Size 22 overrides the 30 set in onCreate, because this runs right after it.
        textViewInformativo.setTextSize(22);

        // message must already hold the CuerpoMensaje extra; each call adds a leading newline and
        // the notice again, so two calls would show the notice twice.
        message= "\n"+ message+ "\n\n Verifica detalladamente tu solicitud, si existe algún error comunícate con nosotros para eliminarla y que puedas generar una nueva solicitud.. ";
        textViewConfirmation.setText(message);
        textViewConfirmation.setTextSize(22);

        Button btnVolverInicio = (Button) findViewById(R.id.VolverInicio);
        btnVolverInicio.setEnabled(true);

        Toast.makeText(getApplicationContext(), "Solicitud Enviada! Gracias por preferirnos!", Toast.LENGTH_SHORT).show();
    }


    /**
     * super is not called, so back does the same return to ConsultarTasas as the button instead of
     * only finishing.
     */
    @Override
    public void onBackPressed(){
        Intent VolverMenuTasas = new Intent(this, ConsultarTasas.class );
        VolverMenuTasas.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(VolverMenuTasas);
    }


@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pantalla_confirmacion);

    // getExtras returns null when the intent has no extras, so this screen must be started with
    // them; a missing CuerpoMensaje key leaves message null, shown as the text null.
    Bundle bundleSolicitante= getIntent().getExtras();
    message= bundleSolicitante.getString("CuerpoMensaje");
    failureMessage= bundleSolicitante.getString("FallaDeInternet");


    TextView textViewConfirmation = (TextView) findViewById(R.id.textView);
    TextView textViewInformativo=  (TextView) findViewById(R.id.TextoInformativo);
    confirmationImage= (ImageView) findViewById(R.id.imageView);

    textViewInformativo.setTextSize(30);

    // This placeholder is replaced at once by showConfirmationMessage in the same onCreate pass,
    // before anything is drawn.
    textViewConfirmation.setText("Ya casi enviamos tu solicitud!");
                            showConfirmationMessage();

    // This instance only runs the check; when the check passes, it creates and shows a separate
    // dialog instance.
    new RatePromptDialog().showRatePromptIfNeeded(this, getFragmentManager());
}

    /**
     * A Rate This App prompt popup window
     */
    public static class RatePromptDialog extends DialogFragment {


        /**
         * Private APP_RATER file shared by the check and by the three button listeners.
         */
        final SharedPreferences getRatePreferences(Context appContext) {
            return appContext.getSharedPreferences("APP_RATER", MODE_PRIVATE);
        }

        /**
         * showRatePromptIfNeeded
         *
         * @param actContext Activity context to use
         * @param fragManager Fragment manager
         */
        public void showRatePromptIfNeeded(Context actContext, FragmentManager fragManager) {
            SharedPreferences settings = getRatePreferences(actContext);
            SharedPreferences.Editor ed = settings.edit();
            long curMillisec = System.currentTimeMillis();
            long lastTime = settings.getLong("LAST_PROMPT", 0);
            // On the very first check LAST_PROMPT is set to now, so lastTime equals curMillisec
            // and the strict comparison below fails: the first check never shows the prompt.
            if (lastTime == 0) {
                ed.putLong("LAST_PROMPT", curMillisec);
                lastTime = curMillisec;
            }

            boolean show = false;
            // Once the Yes or No button has set DISABLED, launches are no longer counted and show
            // stays false.
            if (!settings.getBoolean("DISABLED", false)) {
                int launchTimes = settings.getInt("LAUNCHES", 0) + 1;
                // The day term is zero, so any later millisecond passes: set at 1000 and checked
                // at 5000, 5000 > 1000 and the prompt shows on the second check.
                if (launchTimes > 0 && curMillisec > lastTime + (0 * DateUtils.DAY_IN_MILLIS)) {
                    show = true;
                }
                ed.putInt("LAUNCHES", launchTimes);
            }
            if (show) {
                // Showing resets LAUNCHES to 0 and LAST_PROMPT to now, so the next check compares
                // against this moment.
                ed.putInt("LAUNCHES", 0).putLong("LAST_PROMPT", System.currentTimeMillis()).commit();
                RatePromptDialog rfrag = new RatePromptDialog();
                rfrag.show(fragManager, null);
            } else {
                // Saves the new count and any LAST_PROMPT set on the first check.
                ed.commit();
            }
        }

        /**
         * Yes opens the store and disables the prompt, Remind Later only dismisses, and No
         * disables; each listener holds this fragment for its preferences and dismiss.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle("¿Que opinas de CambioPlus?")
                    .setMessage("¡Ya tu solicitud fue enviada!\n\nTe gustaría calificarnos?")
                    .setPositiveButton("Sí!", new RateAppListener(this))
                    .setNeutralButton("Recordarme Luego", new RemindLaterListener(this))
                    .setNegativeButton("No", new DisableRatePromptListener(this)).create();
        }
    }
}
