/*
 * Main screen. On creation it checks for a network. With one, it queues a Volley request whose
 * results go to TasasResponseListener or TasasErrorListener; without one, it shows a dialog. It
 * then attaches a pre-draw scaler to each icon, opens Pop for result 173 and, from Android M on,
 * asks for storage and camera permissions. When Pop returns, onActivityResult runs the tutorial.
 * The other methods that take a View open the calculator, accounts, FAQ and favorites screens,
 * external links and a share sheet; the share and calculator actions read the rate in tasaArs.
 */
package blue.develops.mangobit;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

public class ConsultarTasas extends android.support.v7.app.AppCompatActivity {

    ImageView imagenAgregarCuentas;
    ImageView imagenSolicitarCuentas;
    ImageView imagenFaq;
    ImageView imagenFaqSecundaria;
    ImageView imagenCompartir;

    String tasaVenta;
    String tasaCompra;
    /**
     * Read when sharing and when opening the calculator; if it is null there, the calculator's
     * onCreate fails and returns to this screen.
     */
    String tasaArs;
    String versionApp;
    String mensajeDiario;
    String fechaActualizacion;
    /**
     * Both values are logged together in onRestart.
     */
    int versionLocal = 5;
    int versionOnline;
    int altoMedido;
    int anchoMedido;
    /**
     * An instance field, so it starts true again for each new instance, including one rebuilt
     * after a configuration change; onCreate clears it once the popup is started.
     */
    boolean mostrarPopup = true;
    boolean tasasCargadas = false;
    /**
     * Volley.newRequestQueue creates and starts a new queue on each call, so each connection check
     * builds its own queue.
     */
    final void descargarMensajeDiario(){

        TasasRequest requestTasas = new TasasRequest(this, com.android.volley.Request.Method.GET, "https://mensajes.example/MensajeDiario.json", new TasasResponseListener(this), new TasasErrorListener(this));

        com.android.volley.toolbox.Volley.newRequestQueue(ConsultarTasas.this).add(requestTasas);
    }

    /**
     * Asks for Chrome first; if Chrome is not installed, ActivityNotFoundException is caught and
     * the package is cleared, so any app that handles the link can open it.
     */
    public void AbrirRedesSociales(View VIEW) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/perfil.example/"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setPackage(null);
            startActivity(intent);
        }


    }

    /**
     * The dialog is cancelable; its positive button goes to EmailIntentListener and its negative
     * button to ContactIntentListener.
     */
    public void Dialog_BlueDevelops(View VIEW) {

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(ConsultarTasas.this);
        builder.setTitle("Contacto Estudio Ejemplo");
        builder.setMessage("\n " +
                "Mail: contacto@correo.example \n" +
                "\n " +
                "  ó\n" +
                "\n " +
                "WhatsApp: +5491155550100"+
                "\n");
        builder.setCancelable(true);
        builder.setPositiveButton("Enviar Mail",new EmailIntentListener(this));
        builder.setNegativeButton("Guardar WhatsApp",new ContactIntentListener(this));
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * These navigation methods start a new screen without finishing this one, so back returns
     * here.
     */
    public void Iniciar_FAQ(View VIEW) {

        Intent nuevaActividad = new Intent(this, FAQ.class);
        startActivity(nuevaActividad); // inicia
    }

    public void Iniciar_MostrarCuentas(View VIEW) {

        Intent nuevaActividad = new Intent(this, DatosCuentasBancarias.class);
        startActivity(nuevaActividad);
    }

    /**
     * Uses the same Chrome-then-any-handler fallback as AbrirRedesSociales, for the terms page.
     */
    public void Iniciar_TerminosyCondiciones(View VIEW) {

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://terminos.example/"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setPackage(null);
            startActivity(intent);
        }

    }

    public void Inicio_Agregar_Cuentas(View VIEW) {

        Intent nuevaActividad = new Intent(this, AgregarCuentasFavoritas.class);
        startActivity(nuevaActividad);
    }

    /**
     * From Lollipop on, the text goes through a chooser, and EXTRA_REPLACEMENT_EXTRAS holds a
     * bundle keyed by one package name, so that target gets the store link instead of the rate
     * text; older versions send the rate text straight to one fixed messaging package without a
     * chooser.
     */
    public void Inicio_CompartirTasaWhatsapp(View VIEW) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Intent waIntent2 = new Intent(Intent.ACTION_SEND);
            waIntent2.setType("text/plain");
            Intent waIntent = Intent.createChooser(waIntent2, getString(R.string.StringCompartir));

            String textoWPre;
            String textoWPost;

            textoWPre = getString(R.string.CompartirWhatsapp_PreTasas);
            textoWPost = getString(R.string.CompartirWhatsapp_PostTasas);
            waIntent2.putExtra(Intent.EXTRA_TEXT, textoWPre + "\n1 Peso = " + tasaArs + " BsS " + "\n\n" + textoWPost);

            Bundle textoShare = new Bundle();
            Bundle shareBundle = new Bundle();

            textoShare.putString(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=org.example.cambio");
            shareBundle.putBundle("com.facebook.katana",textoShare);
            waIntent.putExtra(Intent.EXTRA_REPLACEMENT_EXTRAS,shareBundle);

            // The new-task flag is set on the chooser intent itself, not on the send intent it
            // wraps.
            waIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(waIntent);

        } else {

            String textoWPre;
            String textoWPost;

            textoWPre = getString(R.string.CompartirWhatsapp_PreTasas);
            textoWPost = getString(R.string.CompartirWhatsapp_PostTasas);

            Intent waIntent = new Intent();
            waIntent.setAction(Intent.ACTION_SEND);
            waIntent.putExtra(Intent.EXTRA_TEXT, textoWPre + "\n1 Peso = " + tasaArs + " BsS " + "\n\n" + textoWPost);
            waIntent.setType("text/plain");
            waIntent.setPackage("com.whatsapp");

            startActivity(waIntent);
        }
    }

    /**
     * The start time is kept in seconds; CalculadoraCompra divides its own clock the same way and
     * gives up after 300 seconds. The BRS code makes the calculator work in Reais.
     */
    public void Inicio_boton_EnviarARS(View VIEW) {


        long tiempoInicio = System.currentTimeMillis();
        long TimeStampInicio = (tiempoInicio / 1000);

        Intent nuevaActividad = new Intent(this, CalculadoraCompra.class);
        nuevaActividad.putExtra("strTasa", tasaArs);
        nuevaActividad.putExtra("Moneda", "BRS");
        nuevaActividad.putExtra("TimeStampInicio", TimeStampInicio);
        startActivity(nuevaActividad);
    }

    /**
     * Called from onActivityResult after Pop returns; it looks up the three views the tutorial
     * steps point at, and the caller swallows any exception it throws.
     */
    public void mostrarTutorial(){

        TextView tasaARS = findViewById(R.id.tasaARS);
        TextView MensajeDiario = findViewById(R.id.MensajeDiario);
        ImageView solicitarCuentas1 = findViewById(R.id.solicitarCuentas1);
        Log.d("Notific","INVOCO notifff");

        int edgePadding = -150;

        c.a.a.a.r configuration = new c.a.a.a.r();
        configuration.a(150L);
        configuration.a(android.support.v4.content.ContextCompat.getColor(this, R.color.colorDeepBlueTransparent));
        configuration.b(edgePadding);
        c.a.a.a.j sequence = new c.a.a.a.j(ConsultarTasas.this,"51");
        sequence.a(configuration);


        sequence.a(MensajeDiario, "Mensaje Diario", "Indicaremos Novedades, Bancos Disponibles, Estado del Servicio", "Ok!");

        c.a.a.a.n.a_2 ImageBuilder = new c.a.a.a.n.a_2(ConsultarTasas.this);
        ImageBuilder.a(tasaARS);
        ImageBuilder.c("Tasa de Reais a Pesos");
        ImageBuilder.a("Elige esta opción enviar Reais!");
        ImageBuilder.b("OK!");
        ImageBuilder.c(android.support.v4.content.ContextCompat.getColor(this, R.color.colorDeepBlueTransparent));
        ImageBuilder.b(android.support.v4.content.ContextCompat.getColor(this, R.color.colorWhite));
        ImageBuilder.a(android.support.v4.content.ContextCompat.getColor(this, R.color.colorWhite));
        ImageBuilder.d(10);
        ImageBuilder.b();

        sequence.a(ImageBuilder.a());

        c.a.a.a.n.a_2 ImageBuilder2 = new c.a.a.a.n.a_2(ConsultarTasas.this);
        ImageBuilder2.a(solicitarCuentas1);
        ImageBuilder2.c("Cuentas Bancarias");
        ImageBuilder2.a("Acá encontrarás nuestras cuentas para depositar o transferir!");
        ImageBuilder2.b("Estoy listo para transferir!");
        ImageBuilder2.c(android.support.v4.content.ContextCompat.getColor(this, R.color.colorDeepBlueTransparent));
        ImageBuilder2.b(android.support.v4.content.ContextCompat.getColor(this, R.color.colorWhite));
        ImageBuilder2.d(0);
        ImageBuilder2.b();

        sequence.a(ImageBuilder2.a());

        sequence.b();
    }

    /**
     * With an active network, the message download starts whatever the Wi-Fi and mobile checks
     * find, because those flags only drive logging; with none, a cancelable dialog asks about
     * Internet and nothing is downloaded.
     */
    public void verificarConexion(){

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Both lookups reach the same system service; getActiveNetworkInfo returns null when no
        // network is active.
        NetworkInfo ni = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        if (ni != null) {

            NetworkInfo networkInfo4 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo networkInfo5 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            boolean isWifiConn = false;
            boolean isMobileConn = false;

            // A device without Wi-Fi or a mobile radio has no NetworkInfo for that type.
            if (networkInfo4 != null && networkInfo4.isConnected()) {
                isWifiConn = true;
                Log.e("WIFI", "Conetado WIFI");
            }
            if (networkInfo5 != null && networkInfo5.isConnected()) {
                Log.e("4G", "Conetado 4G");
                isMobileConn = true;
            }
            if (isWifiConn || isMobileConn) {
                Log.e("Internet", "Conetado!!!!");
            }

            descargarMensajeDiario();
        } else{
            android.support.v7.app.AlertDialog.Builder alertDialog2 = new android.support.v7.app.AlertDialog.Builder(
                    ConsultarTasas.this);

            alertDialog2.setTitle("¿Tienes Internet?");

            alertDialog2.setMessage("Estoy intentando obtener las tasas y no puedo conectarme...");

            alertDialog2.setCancelable(true);

            alertDialog2.setNeutralButton("Ok",new EmptyDialogListener(this));

            // Mostramos el Alerta
            alertDialog2.show();
        }

    }

    /**
     * Request code 173 matches the startActivityForResult in onCreate, so the tutorial runs once
     * Pop closes, whatever its result code; both try blocks log or ignore failures, so none
     * propagates out of this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try{
        super.onActivityResult(requestCode, resultCode, data);
            Log.e("AAxD","laakakasdhadahjd---" + requestCode + " " + resultCode);
    if (requestCode== 173)  {

        try {
            mostrarTutorial();
        }catch (Exception e) {

        }

        Log.e("AAxD","laakakasdhadahjd");

    }}catch (Exception e){ Log.e("AAxD","fallocarevergaa"); }


}

    /**
     * The dialog is not cancelable, so back and outside taps cannot dismiss it: the user must pick
     * Sí, handled by ExitConfirmListener, or No, handled by CancelDialogListener.
     */
    @Override
    public void onBackPressed() {

        android.support.v7.app.AlertDialog.Builder alertDialog2 = new android.support.v7.app.AlertDialog.Builder(ConsultarTasas.this);

        alertDialog2.setTitle("Cerrar CambioSur?");

        alertDialog2.setMessage("Selecciona sí para salir...");

        alertDialog2.setCancelable(false);

        alertDialog2.setPositiveButton("Sí",new ExitConfirmListener(this));

        alertDialog2.setNegativeButton("No",new CancelDialogListener(this));

// Mostramos el Dialog
        alertDialog2.create().show();


    }

    /**
     * The connection check runs right after the layout is set, so the request may still be in
     * flight while the popup and permission prompt appear.
     */
    @Override
       protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultar_tasas);
        verificarConexion();
        // Each icon gets a pre-draw listener. FAQ1 is looked up twice, so TasasFaqScaler and
        // TasasFaqSecundariaScaler both attach to the same view.
        imagenAgregarCuentas = (ImageView) findViewById(R.id.agregarCuentasfavoritas1);
        ViewTreeObserver vto10 = imagenAgregarCuentas.getViewTreeObserver();
        vto10.addOnPreDrawListener(new TasasAgregarCuentasScaler(this));

        imagenSolicitarCuentas = (ImageView) findViewById(R.id.solicitarCuentas1);
        ViewTreeObserver vto11 = imagenSolicitarCuentas.getViewTreeObserver();
        vto11.addOnPreDrawListener(new TasasSolicitarCuentasScaler(this));

        imagenFaq = (ImageView) findViewById(R.id.FAQ1);
        ViewTreeObserver vto12 = imagenFaq.getViewTreeObserver();
        vto12.addOnPreDrawListener(new TasasFaqScaler(this));

        imagenFaqSecundaria = (ImageView) findViewById(R.id.FAQ1);
        ViewTreeObserver vto13 = imagenFaqSecundaria.getViewTreeObserver();
        vto13.addOnPreDrawListener(new TasasFaqSecundariaScaler(this));

        imagenCompartir = (ImageView) findViewById(R.id.compartirTasaWhatsapp);
        ViewTreeObserver vto14 = imagenCompartir.getViewTreeObserver();
        vto14.addOnPreDrawListener(new TasasCompartirScaler(this));

        if (mostrarPopup) {
            mostrarPopup = false;

            // 173 is the request code that onActivityResult checks before showing the tutorial.
            startActivityForResult(new Intent(ConsultarTasas.this,Pop.class),173);
            Log.e("axasda","asijdaisjd");

            mostrarPopup = false;



        }

        //Permisos Almacenamiento y Camara, en una sola solicitud: mientras una corre, otra se descarta
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // The three permissions are requested together under request code 1.
            this.requestPermissions(
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
                    ,1);
        }



    }

    /**
     * Re-inflating replaces every view, so tasaARS is looked up again and set to the loading text
     * while verificarConexion starts a new download.
     */
    @Override
    public void onRestart(){
        super.onRestart();
        setContentView(R.layout.activity_consultar_tasas);
        verificarConexion();
        TextView tasaARS = findViewById(R.id.tasaARS);
        tasaARS.setText(getResources().getString(R.string.StringCargando));
        Log.e("VERSIONCODE","VERSIONCODE" + versionLocal + "ONLINE " + versionOnline);
    }


}
