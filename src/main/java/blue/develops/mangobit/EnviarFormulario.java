/*
 * Runs a transfer-request form: it shows the rate and deposit amount passed in by the launching
 * intent, lets the user attach a receipt photo or PDF, and on submit runs a chain of checks before
 * saving the favourite account and handing the request and receipt to the upload code. Receipt
 * state travels through shared fields: onActivityResult fills filePath, originalUri, scaledUri or
 * pdfUri, which validateForm, uploadImage and uploadPdf read later. validateForm must run before
 * finishSubmission, since it builds solicitudId and solicitudDetails. Up to three favourite
 * accounts persist as one JSON object in the private file hello_file, loaded in onCreate.
 */
package blue.develops.mangobit;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import b.b.b.b.f_2;
import b.b.b.b.h_2;
import b.b.b.f.E;
import b.b.b.f.c_2;
import b.b.b.f.j;
import b.b.b.f.w;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form and receipt state lives in instance fields, none of it written to the saved-instance
 * bundle, so recreating the activity resets it.
 */
public class EnviarFormulario extends AppCompatActivity  {



        /**
         * Multi-line summary of the request, built by validateForm only after every check passes;
         * saveToDatabase sends it under "DatosSolicitud", so it stays empty until a valid
         * submission.
         */
        String solicitudDetails ="";

        Uri photoUri;
        Uri receiptUri;
        /**
         * Absolute path of the most recent camera temp file, written by createImageFile.
         */
        String photoPath;

        /**
         * Raw rate string from the "strTasaElegida" extra; tasaElegida receives the same value and
         * is the one parsed as a float in loadIntentData.
         */
        String tasaText;
        String tasaElegida;
        /**
         * "TasaUSD" or "TasaARS" depending on the currency extra; any other currency leaves it
         * empty.
         */
        String tasaLabel ="";
        /**
         * Both bitmaps live only while onActivityResult scales a receipt; they are recycled and
         * set to null right after the scaled copy is stored, so full-size pixels are not kept
         * between results.
         */
        Bitmap originalBitmap,scaledBitmap;

        /**
         * Position of the MediaStore DATA column in the gallery query, used to read the picked
         * image's filesystem path.
         */
        int columnIndex;
        ImageView imagePreview, sendMailView, azulButton, termsButton,sendMailButton,headerImage;
        Uri originalUri,scaledUri;
        /**
         * imageHeight and imageWidth come from loadImageSize's header-only decode and drive the 20
         * percent scaling in onActivityResult.
         */
        int measuredHeight,measuredWidth,imageHeight,imageWidth,uploadProgress;
        /**
         * Replaced by each upload call; the PDF upload makes its dialog non-cancelable.
         */
        ProgressDialog progressDialog;
        /**
         * A non-empty value is what validateForm treats as an attached image receipt; a cancelled
         * camera result resets it to null.
         */
        String filePath;
        /**
         * Copy of the email field, taken only when validateForm succeeds.
         */
        String emailText;

        /**
         * Unit texts appended to the displayed rate and deposit amount; both stay empty for
         * currencies other than USD and ARS.
         */
        String tasaUnit ="";
        String currencySuffix ="";

        //PDF
        Uri pdfUri;
        String downloadUrl;
        /**
         * True selects the PDF path: validateForm then skips the image-path check and
         * finishSubmission calls uploadPdf. It is cleared by finishSubmission before uploading and
         * by any cancelled activity result.
         */
        Boolean pdfSelected = false;


        /**
         * Sixteen hex characters derived from a random UUID in validateForm; every request field
         * and the upload name are keyed by it.
         */
        String solicitudId;
        float rateValue=0;
        float defaultRate = 2;
        /**
         * From the "TimeStampInicio" extra; Inicio_EnviarMail compares it with the current time in
         * seconds, so it must be in epoch seconds for the 15-minute limit to work.
         */
        long startTimestamp;
        String mailPassword = "";

        /**
         * formInvalid is recomputed by every validateForm call; termsAccepted mirrors the checkbox
         * state set in onCheckboxClicked.
         */
        boolean formInvalid =false, termsAccepted = false;

        /**
         * internetAvailable is refreshed by the connectivity check in Inicio_EnviarMail.
         * internetWarningShown makes the no-connection warning appear once per activity instance;
         * after it has shown, a later tap goes on to validation even while offline.
         */
        boolean internetAvailable=false,internetWarningShown=false ;

        //Variables Cuentas

    String favoriteAccount1 = "", nombre1 = "", cedula1 = "", correo1 = "", numeroCuenta1 = "" ;

    /**
     * Bank and account type of slot 1 are spinner positions, not labels, matching what
     * saveAccounts stores.
     */
    int bank1 = 0,accountType1 = 0;

    /**
     * Slot 2 fields, same layout as slot 1; an empty title means the slot is unused.
     */
    String favoriteAccount2 = "", nombre2 = "", cedula2 = "", correo2 = "", numeroCuenta2 = "" ;

    /**
     * Slot 2 spinner positions, 0 until loaded from hello_file.
     */
    int bank2= 0,accountType2 = 0;

    /**
     * Slot 3 fields; saveAccounts overwrites this slot when all three slots are in use.
     */
    String favoriteAccount3 = "", nombre3 = "", cedula3 = "", correo3 = "", numeroCuenta3 = "" ;

    /**
     * Slot 3 spinner positions, 0 until loaded from hello_file.
     */
    int bank3 = 0,accountType3 = 0;


    //variables firebase
        h_2 database = h_2.a();
        /**
         * saveToDatabase chains each request field from this object, keyed first by solicitudId,
         * and attaches FormDataListener to it directly.
         */
        f_2 operacionesRef = database.a("Operaciones");


//-------------------------------------------subir pdf


    private void uploadPdf() {

        // The three buttons and the preview are disabled so the user cannot resubmit or swap the
        // receipt while the upload runs; nothing in this method turns them back on, and the
        // progress listener receives two of them.
        ImageView mostrarTerminos = (ImageView) findViewById(R.id.LeerTerminosyCondiciones);
        ImageView botonEnviarMail = (ImageView) findViewById(R.id.BotonEnviarMail);
        ImageView azulBoton = (ImageView) findViewById(R.id.buttonAzul);

        // Desactiva los botones
        mostrarTerminos.setEnabled(false);
        botonEnviarMail.setEnabled(false);
        azulBoton.setEnabled(false);
        imagePreview.setEnabled(false);


        // The horizontal bar starts at 0; setCancelable(false) stops back presses from dismissing
        // it while the PDF upload is in progress.
        progressDialog = new ProgressDialog(EnviarFormulario.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(  "Cargando PDF..." );
        progressDialog.setProgress(0);
        progressDialog.show();
        progressDialog.setCancelable(false);

        j storage = c_2.b().a("gs://storage-bucket.example/");
                // The receipt is named "Solicitud " plus solicitudId, the same name uploadImage
                // uses, so either kind of receipt can be matched to the request fields written
                // under solicitudId.
                j referenceImage = storage.a("Solicitud " + solicitudId);

        // The PDF is sent exactly as chosen; unlike images it is never scaled, so uriScaled is
        // just the picker's URI.
        Uri uriScaled = pdfUri;

        Log.d("FileFBST","UriAuxFBST "+solicitudId);

                E uploadTask =referenceImage.a(uriScaled);

                // A second object with the same name is built for the success listener rather than
                // reusing referenceImage.
                j storageImages = storage.a("Solicitud " + solicitudId);
        // Success, failure and progress listeners all hang off the one task returned for this
        // upload.
        uploadTask.a_8(new UploadTaskListener(this, storageImages));


        // Si la subida del archivo fallo
        uploadTask.a_7(new UploadFailureListener(this));

        // Agrega el listener de progreso de la subida
      uploadTask.a(new UploadProgressListener(this,uploadTask,azulBoton,botonEnviarMail));
    }
        //-------------------------------------------subir pdf fin



    private void loadImageSize(Uri myUri) {



    // inJustDecodeBounds makes decodeFile read only the header, so it fills outWidth and outHeight
    // without allocating pixels; on a decode error both are -1. The path comes from
    // myUri.getPath(), so the URI must be a file: URI naming a real file.
    BitmapFactory.Options o2 = new BitmapFactory.Options();
    o2.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(new File(myUri.getPath()).getAbsolutePath(), o2);


         // Example: a 4000x3000 photo gives imageWidth 4000 and imageHeight 3000, which
         // onActivityResult scales to 800x600.
         imageHeight = o2.outHeight;
         imageWidth = o2.outWidth;
        Log.d("Tamanio", "tamanio getDropboxIMGSize  H" + imageHeight + " W" + imageWidth);


    }

    /**
     * Checks the fields in a fixed order and stops at the first failure: receipt, name, document,
     * email, account number present, account number length, email domain. formInvalid is reset
     * first so a form that failed earlier can pass once corrected, and solicitudId and
     * solicitudDetails are only rebuilt when every check passes.
     */
    private void validateForm(){
        //Asignar IDs a campos del formulario

        formInvalid =false;



        EditText Nombre = (EditText) findViewById(R.id.NombreCompleto);
        EditText Cedula = (EditText) findViewById(R.id.NumeroCedula);
        Spinner Banco = (Spinner) findViewById(R.id.ListaDeBancos);
        EditText correoElectronico = (EditText) findViewById(R.id.correoElectronico);
        EditText NumeroCuenta = (EditText) findViewById(R.id.NumeroCuentaBancaria);
        Spinner TipoCuenta = (Spinner) findViewById(R.id.TipoCuenta);
        TextView MontoDepositar = (TextView) findViewById(R.id.MontoDepositar);
        // This local TextView shadows the field of the same name; only its displayed text is used,
        // inside solicitudDetails.
        TextView tasaElegida = (TextView) findViewById(R.id.tasaElegida);
        TextView montoEnBolivares = (TextView) findViewById(R.id.MontoEnBolivares);

        try {

            //Incorporando PDF en validacion
                    String checkIMG = pdfSelected ? "esPDF":filePath ;
                    // With a PDF chosen, checkIMG is the non-empty placeholder "esPDF", so the
                    // receipt check passes without an image path; otherwise a null or empty
                    // filePath fails it.
                    if (TextUtils.isEmpty(checkIMG)) {

                        // Every incomplete-form branch follows the same pattern: a cancelable
                        // dialog with one Ok button and its own listener, then formInvalid = true
                        // and an early return.
                        AlertDialog.Builder builderCP = new AlertDialog.Builder(EnviarFormulario.this);

                        builderCP.setTitle("Formulario Incompleto");

                        builderCP.setMessage("Falta cargar el comprobante...");

                        builderCP.setCancelable(true);

                        builderCP.setNeutralButton("Ok", new CompletarFormularioListener(this));

                        builderCP.show();


                        //marca el formulario como incompleto
                        formInvalid = true;

                        Log.e("ZZZZZZZZZZZ", "#ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ ");

                        return;

                    } else if (TextUtils.isEmpty(Nombre.getText().toString())) {



                        AlertDialog.Builder builderEF = new AlertDialog.Builder(EnviarFormulario.this);

                        builderEF.setTitle("Formulario Incompleto");

                        builderEF.setMessage("Falta indicar el nombre del titular de la cuenta en Venezuela");

                        builderEF.setCancelable(true);

                        builderEF.setNeutralButton("Ok", new CompletarFormularioAlertListener(this));

                        builderEF.show();


                        //marca el formulario como incompleto
                        formInvalid = true;

                        Log.e("ZZZZZZZZZZZ", "#ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ ");

                        return;
                    } else if (TextUtils.isEmpty(Cedula.getText().toString())) {


                        AlertDialog.Builder builderCC = new AlertDialog.Builder(EnviarFormulario.this);

                        builderCC.setTitle("Formulario Incompleto");

                        builderCC.setMessage("Falta indicar el numero de documento del titular de la cuenta");

                        builderCC.setCancelable(true);

                        builderCC.setNeutralButton("Ok", new CompletarFormularioDialogListener(this));

                        builderCC.show();


                        //marca el formulario como incompleto
                        formInvalid = true;

                        Log.e("ZZZZZZZZZZZ", "#ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ ");

                        return;

                    }else if (TextUtils.isEmpty(correoElectronico.getText().toString()))
                    {

                        AlertDialog.Builder builderCC = new AlertDialog.Builder(EnviarFormulario.this);

                        builderCC.setTitle("Formulario Incompleto");

                        builderCC.setMessage("Falta indicar el correo electronico");

                        builderCC.setCancelable(true);

                        builderCC.setNeutralButton("Ok", new CompletarFormularioOkListener(this));

                        builderCC.show();


                        //marca el formulario como incompleto
                        formInvalid = true;

                        Log.e("ZZZZZZZZZZZ", "#ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ ");

                        return;
                    }
                    else
                    {
                        Log.e("ZZZZZZZZZZZ", "#NumeroCuenta.getText().toString().length() " +NumeroCuenta.getText().toString().length());

                        // An empty account number gets its own message before the length check, so
                        // the user is told it is missing rather than incomplete.
                        if (TextUtils.isEmpty(NumeroCuenta.getText().toString())) {

                            AlertDialog.Builder builderNC = new AlertDialog.Builder(EnviarFormulario.this);

                            builderNC.setTitle("Formulario Incompleto");

                            builderNC.setMessage("Falta indicar el numero de cuenta bancaria de Venezuela");

                            builderNC.setCancelable(true);

                            builderNC.setNeutralButton("Ok", new CompletarFormularioConfirmListener(this));

                            builderNC.show();


                            //marca el formulario como incompleto
                            formInvalid = true;

                            Log.e("ZZZZZZZZZZZ", "#ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ ");

                            return;

                        }else if(NumeroCuenta.getText().toString().length()!=22){

                            // Any length other than exactly 22 characters fails, for example 20 or
                            // 23; nothing here checks that the characters are digits.
                            AlertDialog.Builder builderCI = new AlertDialog.Builder(EnviarFormulario.this);

                            builderCI.setTitle("Formulario Incompleto");

                            builderCI.setMessage("Numero de Cuenta Bancaria Incompleto");

                            builderCI.setCancelable(true);

                            builderCI.setNeutralButton("Ok", new MissingFormListener(this));

                            builderCI.show();


                            //marca el formulario como incompleto
                            formInvalid = true;

                            Log.e("ZZZZZZZZZZZ", "#ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ ");

                            return;
                        }
                        else {



                            //Cuenta correcta
                            if (correoElectronico.getText().toString().toLowerCase().contains("@gmail.com")) {

                                //Toda validacion ok!

                            }else {

                                //Error email
                                AlertDialog.Builder buildermail = new AlertDialog.Builder(EnviarFormulario.this);

                                // Reached when the lowercased email lacks the required domain;
                                // because of the lowercasing an upper-case domain still passes,
                                // and contains() accepts the domain anywhere in the text.
                                buildermail.setTitle("Formulario Incompleto");

                                buildermail.setMessage("Verifica el correo electronico, sólo se admiten correos @gmail.com");

                                buildermail.setCancelable(true);

                                buildermail.setNeutralButton("Ok", new MissingFormDialogListener(this));

                                buildermail.show();


                                //marca el formulario como incompleto
                                formInvalid = true;

                                Log.e("ZZZZZZZZZZZ", "#ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ ");

                                return;
                            }



                        }

                    }



        }catch (NumberFormatException e) {

            // Shows a generic message covering the receipt and email cases, and sets formInvalid
            // like the other branches.
            AlertDialog.Builder builder = new AlertDialog.Builder(EnviarFormulario.this);

            builder.setTitle("Formulario Incompleto");

            builder.setMessage("Faltan campos por completar en el formulario, cargar comprobante ó un correo Gmail válido..");

            builder.setCancelable(true);

            builder.setNeutralButton("Ok", new MissingFormAlertListener(this));


            builder.show();


            //marca el formulario como incompleto
            formInvalid=true;

            Log.e("ZZZZZZZZZZZ", "#ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ ");

            return;
        }


        // Set only on success, since every failing branch above has already returned.
        emailText = correoElectronico.getText().toString(); //asignando email

        //Asignando solicitudId, clave de la solicitud en Firebase
       solicitudId = String.valueOf(UUID.randomUUID());
        // A UUID string has hyphens at indexes 8 and 13 within its first 18 characters, so
        // removing them leaves 16 hex characters, e.g. 123e4567-e89b-12d3 becomes
        // 123e4567e89b12d3.
        solicitudId = solicitudId.substring(0, 18);
        solicitudId = solicitudId.replace("-", "");


        // The three read-only texts are copied as displayed, with the labels loadIntentData gave
        // them; from the email line on, parts are joined by a newline plus a space. Bank and
        // account type are stored as spinner labels here, not positions.
        solicitudDetails = "Identificador Solicitud: "+solicitudId+"\n"+"Nombre: " + Nombre.getText().toString()+"\n"+"Documento: "+Cedula.getText().toString()+"\n"+"Banco: " + Banco.getSelectedItem().toString()+"\n"+"TipoCuenta: " + TipoCuenta.getSelectedItem().toString()+"\n"+"Cuenta: " + NumeroCuenta.getText().toString()+"\n"+"Correo: " + correoElectronico.getText().toString() + "\n " + MontoDepositar.getText().toString() + "\n " + tasaElegida.getText().toString() + "\n " + montoEnBolivares.getText().toString()+"\n";

        Log.d("cargando", "Se inicio loading");

    }
        /**
         * Runs only after validateForm succeeded. Accounts are saved and the request fields sent
         * before the upload starts, and the toast appears before the upload finishes. pdfSelected
         * is cleared before uploadPdf, so the next submission uses the image path unless it is set
         * again.
         */
        private void finishSubmission() {
            saveAccounts();
            saveToDatabase();

            Toast.makeText(getApplicationContext(), "Datos enviados correctamente...", Toast.LENGTH_SHORT).show();

            if (pdfSelected) {
                pdfSelected = false;
                uploadPdf();
            } else {
                uploadImage();
            }
        }



        //carga datos intent

        private void loadIntentData(){

            // Reads the currency, amount, start time, rate and another string from the launching
            // intent, fills the rate and amount labels, and shows the amount converted with the
            // rate.
            String strMontoOriginal= null;

            //obtener parametros enviados en intent
            String Moneda = null;

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                Moneda = extras.getString("Moneda");
                strMontoOriginal = extras.getString("strMontoOriginal");
            }

            // TimeStampInicio is read with getLong, so it must have been put as a long; a missing
            // key gives 0.
            startTimestamp = extras.getLong("TimeStampInicio");
            tasaText = extras.getString("strTasaElegida");
            mailPassword = extras.getString("passwordMail");

            // Only USD and ARS set the labels; any other currency leaves unit and suffix empty, so
            // the rate line reads just "TasaAplicable: " plus the rate.
            if (Moneda != null && Moneda.equals("USD")) {
                tasaLabel="TasaUSD";
                tasaUnit =" BsS/USD";
                currencySuffix =" USD";
            }

            if (Moneda != null && Moneda.equals("ARS")) {
                tasaLabel="TasaARS";
                tasaUnit =" BsS/ARS";
                currencySuffix =" ARS";
            }

            tasaElegida  = tasaText; //Tasa elegida en consulta de tasas

            //Displaying tasa y montoOriginal y montoEnBolivares
            TextView Tasa = (TextView) findViewById(R.id.tasaElegida);
            Tasa.setText("TasaAplicable: " +tasaElegida+  tasaUnit);


            TextView montoIntent = (TextView) findViewById(R.id.MontoDepositar);
            // strMontoOriginal is shown as received; a missing extra concatenates as the text
            // null.
            montoIntent.setText("Monto depositado: " + strMontoOriginal + currencySuffix);


            //Conversion del monto depositado a bolivares con la tasa elegida
            float MontoEnBs = Float.parseFloat(tasaElegida) * Float.parseFloat(strMontoOriginal);
            // MontoEnBs is rate times amount, both parsed with Float.parseFloat, so each extra
            // must use a point as decimal mark. Example: 35.5 and 100 give 3550.0, formatted as
            // 3550.00; String.format follows the default locale, and replace turns a comma decimal
            // such as 3550,00 into 3550.00.
            String strMontoEnBs = String.format("%.2f", MontoEnBs).replace(',','.');

            //Displaying montoEnBolivares
            TextView montoEnBolivares = (TextView) findViewById(R.id.MontoEnBolivares);
            montoEnBolivares.setText("Enviar a Venezuela: " + strMontoEnBs + " BsS");

        }


        /**
         * Runs only on versions above KitKat; on M and later it first asks for read and write
         * storage with request codes 1 and 2. Permission requests are asynchronous, so the picker
         * opens without waiting for the answer, and the chosen document comes back to
         * onActivityResult under request code 3.
         */
        final void pickPdf(){

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);

                }

                // Intent para elegir un archivo PDF
                Intent pickPdf = new Intent();
                pickPdf.setType("application/pdf");
                pickPdf.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(pickPdf, 3);

            }else {

                Toast.makeText(getApplicationContext(),"No disponible para tu version de Android..",Toast.LENGTH_SHORT).show();
            }
        }


    /**
     * Sends five fields under solicitudId: status "Iniciado", the request summary, the email read
     * again from the field, the date as Date.toString() in the device's default time zone, and a
     * placeholder text for the attachment. Any exception is logged and swallowed, so
     * finishSubmission still goes on to the upload.
     */
    private void saveToDatabase() {

        try {

            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            sdf.format(new Date());
            EditText correoElectronico = (EditText) findViewById(R.id.correoElectronico);
            String emailData = correoElectronico.getText().toString();

            operacionesRef.a(String.valueOf(solicitudId)).a("Estado").a((Object) "Iniciado");
            operacionesRef.a(String.valueOf(solicitudId)).a("DatosSolicitud").a((Object) solicitudDetails);
            operacionesRef.a(String.valueOf(solicitudId)).a("CorreoElectronico").a((Object) emailData);
            operacionesRef.a(String.valueOf(solicitudId)).a("FechaHora").a((Object) String.valueOf(date));
            operacionesRef.a(String.valueOf(solicitudId)).a("ImagenAdjunta").a((Object) "Cargando Imagen");

            Log.d("#####", "Inicio BD ===========" + solicitudId);

            // FormDataListener is attached to operacionesRef itself, not to the child built for
            // this request.
            operacionesRef.a(new FormDataListener(this));

        } catch(Exception e){

            Log.e("FallaDatosFB","Falla Carga en FB " + e.getMessage());
        }

    }


       /**
        * Launches the camera with request code 2, telling it to write into a new temp file shared
        * through FileProvider. Nothing happens if no camera app resolves the intent or the file
        * cannot be created. filePath, originalUri and scaledUri are set right after the launch,
        * before any result, and onActivityResult clears filePath if the camera is cancelled.
        */
       final void takePhoto() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }


        Intent imageTakeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // setFlags replaces any existing flags, then addFlags adds write access, so the camera app
        // may both read and write the output URI.
        imageTakeIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        imageTakeIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);



        if (imageTakeIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }

            // The authority is the package name plus ".fileprovider"; it must match the provider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            String auth = getApplicationContext().getPackageName() +".fileprovider";
            Log.e("XXXXAAA", "FILE PROVIDER " + auth);


            if (photoFile != null) {

                Uri photoURI = FileProvider.getUriForFile(this,
                        auth, photoFile);


                imageTakeIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(imageTakeIntent, 2);
                Log.e("XXXXAAA", "FILEDENTROOOOOOOOOO  222 " + photoURI.toString());

                  filePath = photoFile.toString();
                originalUri = Uri.fromFile(photoFile);
                scaledUri = Uri.fromFile(photoFile);
                Log.e("Compress", "compress " + scaledUri);

                Log.e("XXXXAAA", "FILEDENTROOOOOOOOOO  333 " + photoFile.toString());
            }
        }




    }

       /**
        * Opens the gallery picker for external images with request code 1; onActivityResult
        * resolves the picked item's filesystem path under that code.
        */
       final void pickImage() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

        }

        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);


    }


    private void loadBankSpinner() {

        Spinner Banco = (Spinner) findViewById(R.id.ListaDeBancos);

        // The favourite-accounts screen's list: saved accounts refer to banks by index. Index 0 is a
        // placeholder; Inicio_EnviarMail rejects it by comparing its exact text.
        AgregarCuentasFavoritas.populateBankSpinner(Banco);
    }


    private void loadAccountTypeSpinner() {

        Spinner TipoCuenta= (Spinner) findViewById(R.id.TipoCuenta);

        // Position 0 is a placeholder that Inicio_EnviarMail rejects by its exact text; saved
        // accounts store positions, so 1 means Cuenta Corriente and 2 Caja de Ahorro. Changing the
        // order or the placeholder text breaks both.
        List<String> spinnerTipoCuenta = new ArrayList<String>();

        spinnerTipoCuenta.add("Elegir Tipo de Cuenta");
        spinnerTipoCuenta.add("Cuenta Corriente");
        spinnerTipoCuenta.add("Caja de Ahorro");


        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerTipoCuenta);

        dataAdapter2.setDropDownViewResource(

                android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to TipoCuenta
        TipoCuenta.setAdapter(dataAdapter2);



    }

    /**
     * metodo para crear el archivo donde la camara guarda la foto
     */

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile inserts random digits between prefix and suffix, giving names such as
        // JPEG_<timestamp>_<digits>.jpg, so two shots in the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir gives the app's own pictures directory; if it returns null,
        // createTempFile falls back to the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );


        String imageFilePath = image.getAbsolutePath();
        // photoPath keeps the absolute path, while takePhoto works with the returned File itself.
        photoPath = imageFilePath;
        return image;
    }


    /**
     * Offers gallery, camera and file in that order; setItems reports the tapped position, 0, 1 or
     * 2, to ChoiceDialogListener, so reordering the labels changes what each choice does.
     */
    private void  showAttachDialog (){

        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(EnviarFormulario.this);
        builder.setTitle("Elige la Aplicacion:");

        String[] opciones = {"Elegir la foto de la Galería","Abrir la cámara","Elegir Archivo"};

        builder.setItems(opciones, new ChoiceDialogListener(this));

        // creando el dialog
        builder.show();


    }

    /**
     * Disables the controls, shows a progress bar and sends the scaled image under the same name
     * uploadPdf uses. If anything in the first attempt throws synchronously, for example scaledUri
     * being null, the catch retries once with originalUri and a different pair of listeners,
     * without a progress listener. Failures reported later go to the failure listener, not to this
     * catch.
     */
    private void uploadImage (){

        ImageView mostrarTerminos = (ImageView) findViewById(R.id.LeerTerminosyCondiciones);
        ImageView botonEnviarMail = (ImageView) findViewById(R.id.BotonEnviarMail);
        ImageView azulBoton = (ImageView) findViewById(R.id.buttonAzul);

        // Desactiva los botones
            mostrarTerminos.setEnabled(false);
            botonEnviarMail.setEnabled(false);
            azulBoton.setEnabled(false);
            imagePreview.setEnabled(false);


        progressDialog = new ProgressDialog(EnviarFormulario.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("Cargando Imagen..");

        progressDialog.setProgress(0);

        progressDialog.show();


        try{

            Log.d("FileFBST","Iniciando Upload a FB Storage ");



        j storage = c_2.b().a("gs://storage-bucket.example/");


        // scaledUri holds the stored scaled copy from onActivityResult, or for a camera shot the
        // raw temp file URI when scaling did not complete.
        Uri uriScaled = scaledUri;

        Log.d("FileFBST","Uri " + uriScaled.getPath());

                j storageReference = storage.a("Solicitud " + solicitudId);

        Log.d("FileFBST","UriAuxFBST "+solicitudId);


        w uploadTask = storageReference.a(uriScaled);

          j storageRef = storage.a("Solicitud " + solicitudId);

          uploadTask.a_8(new UrlDescargaListener(this, storageRef));


        // Si la subida del archivo fallo
        uploadTask.a_7(new SubidaFalladaListener(this));

        // Agrega el listener de progreso de la subida
        uploadTask.a(new ProgresoSubidaListener(this));

        // termina intento FB a imagen escalada

        }catch(Exception e) {

            //inicia segundo intento
            Log.d("FileFBST-Fail", "Segundo Intento upload a FB Storage (pesado)");

            j storage = c_2.b().a("gs://storage-bucket.example/");

            // originalUri is the gallery content URI or the camera temp file URI, so this attempt
            // sends the full-size image.
            Uri uriOriginal = originalUri;

            Log.d("FileFBST", "Uri " + uriOriginal.getPath());

            j storageReference = storage.a("Solicitud " + solicitudId);

            Log.d("FileFBST", "UriAuxFBST ");

            Log.d("FileFBST", "UriAuxFBST " + solicitudId);

            w uploadTask = storageReference.a(uriOriginal);

            uploadTask.a_7(new ImagenSubidaFalladaListener(this));



            uploadTask.a_8(new UrlImagenListener(this));

            Log.d("FBStorage", "Fallo carga Firebase" + e.getMessage());

        }

    }

    /**
     * Layout click handler for the attach button; it only opens the source chooser.
     */
    public void Inicio_CargarImagenyUpdateTasa(View view) {

        showAttachDialog();

    }

    /**
     * Submit handler. It first refreshes internetAvailable, then checks in order: terms accepted,
     * session age, account type, bank, the one-time connection warning, and finally validateForm;
     * only when all pass does finishSubmission run. Each failing check shows a message and
     * returns.
     */
    public void Inicio_EnviarMail(View view){

        /**
         *  Verificar conexion a internet
         *
         */

        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network clears internetAvailable; with an active network the flag is set
        // only if Wi-Fi or mobile is connected, so any other network type leaves it at its
        // previous value.
        if (connManager.getActiveNetworkInfo() != null) {

            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            boolean bWifiConnected = false;
            boolean btempMobileConected = false;

            // A device without Wi-Fi or a mobile radio has no NetworkInfo for that type.
            if (mWifi != null && mWifi.isConnected()) {
                bWifiConnected = true;
                Log.e("WIFI","Conetado WIFI");
            }
            if (mMobile != null && mMobile.isConnected()) {
                btempMobileConected = true;
                Log.e("4G","Conetado 4G");
            }


            if ((bWifiConnected) || (btempMobileConected) ) {

                internetAvailable = true;
                Log.e("Internet","Conetado!!!!");
            }

        } else {
            internetAvailable = false;
            Log.e("Internet","NAAADAAAA");
        }



        if (termsAccepted) {

            Spinner TipoCuenta= (Spinner) findViewById(R.id.TipoCuenta);

            Spinner Banco = (Spinner) findViewById(R.id.ListaDeBancos);

            String cuentaTipo = TipoCuenta.getSelectedItem().toString();
            String banco = Banco.getSelectedItem().toString();

            //TimeStampInicio
            Long timeStampActual = System.currentTimeMillis()/1000;
            Long timeSessionLimit = 15*60L;
            if  ( (timeStampActual - startTimestamp) > timeSessionLimit )
            {
                AlertDialog.Builder builderSession = new AlertDialog.Builder(EnviarFormulario.this);

                builderSession.setTitle("Tiempo de espera excedido");
                builderSession.setMessage("Has excedido el tiempo de espera, por favor vuelve a iniciar");
                builderSession.setCancelable(true);

                builderSession.setNeutralButton("Ok", new SessionTimeoutListener(this));

                builderSession.show();

                //redirigir a inicio por timeout
                Intent intentInicio = new Intent(EnviarFormulario.this, ConsultarTasas.class);
                // ConsultarTasas starts right away rather than when Ok is pressed, and this
                // activity is not finished here.
                startActivity(intentInicio);

                return;
            }


            // Compares with the placeholder text at position 0 of loadAccountTypeSpinner's list.
            if (cuentaTipo.equals("Elegir Tipo de Cuenta")) {



                AlertDialog.Builder builderAlertTipoCuenta = new AlertDialog.Builder(EnviarFormulario.this);

                builderAlertTipoCuenta.setTitle("Tipo de Cuenta Invalido");
                builderAlertTipoCuenta.setMessage("Elige un tipo de cuenta valido.");
                builderAlertTipoCuenta.setCancelable(true);

                builderAlertTipoCuenta.setNeutralButton("Ok", new AccountTypeReminderListener(this));

                builderAlertTipoCuenta.show();

                return;

                    }
         else if (banco.equals("Elegir Banco")) {


            AlertDialog.Builder builderAlertBanco = new AlertDialog.Builder(EnviarFormulario.this);

            builderAlertBanco.setTitle("El Banco elegido no es valido");
            builderAlertBanco.setMessage("Elige un banco de la lista desplegable.");
            builderAlertBanco.setCancelable(true);

            builderAlertBanco.setNeutralButton("Ok", new BankReminderListener(this));

            builderAlertBanco.show();

            return;
        }

            else if (!internetWarningShown && (!internetAvailable)) {

            AlertDialog.Builder builderAlertaInternet = new AlertDialog.Builder(EnviarFormulario.this);

            builderAlertaInternet.setTitle("¿Tienes Internet?");
            builderAlertaInternet.setMessage("Me parece que no tienes buena señal, la solicitud podría no enviarse... \nAsí que si no recibes un correo con tu solicitud en 15min, probablemente debas volver a realizarla..");
            builderAlertaInternet.setCancelable(true);

            builderAlertaInternet.setNeutralButton("Ok", new InternetReminderListener(this));

            builderAlertaInternet.show();

            // Setting the flag before returning means the user's next tap skips this branch and
            // goes on to validateForm.
            internetWarningShown = true;
            return;}

                  else {

            //Verifica que el formulario esté debidamente completado
            validateForm();

            //Si el formulario está debidamente completado procede a enviar los datos
            if (!formInvalid){

                // When formInvalid is true validateForm has already shown its own dialog, so
                // nothing further is reported here.
                Log.e("ENVIARMAILXX", "#ENVIARMAILXXENVIARMAILXX ");



                finishSubmission();

            }

        }

        }else {

            // Without the checkbox ticked nothing else is checked, not even the session age.
            Toast.makeText(getApplicationContext(), "Debes aceptar los terminos y condiciones", Toast.LENGTH_SHORT).show();

            }


    }


    /**
     * Opens the terms page with a VIEW intent, first pinned to one browser package; if that
     * package is missing, startActivity throws ActivityNotFoundException and the intent is resent
     * with no package so the system picks a handler. FLAG_ACTIVITY_NEW_TASK starts the browser in
     * its own task.
     */
    public void LeerTerminosCondiciones(View view){

        //  Abre los terminos y condiciones en el navegador
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("https://terms.example/")
        );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Open the Browser
        try {
            intent.setPackage("com.android.chrome");
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Chrome browser presumably not installed so allow user to choose instead
            intent.setPackage(null);
            startActivity(intent);
        }

    }

    /**
     * Stores the bitmap through MediaStore.Images.Media.insertImage with the fixed title "Title",
     * so each scaled receipt is added to the shared image collection, and returns the content URI
     * string that insertImage reports, parsed into a Uri.
     */
    public Uri saveBitmapToMediaStore(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Method reading data from stored file
     *
     * @param context  The context to use
     * @param fileName The name of the file to open; can not contain path separators
     * @return The string content
     */
    public String readFileContents(Context context, String fileName) {
        // Reads an app-private file line by line and appends a newline after every line, so
        // non-empty content always ends with one. A missing file returns an empty string, which
        // makes new JSONObject fail in the callers and leaves their defaults in place.
        try {
            FileInputStream fis = context.openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader bufferedReader = new BufferedReader(isr);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            bufferedReader.close();

            return sb.toString();
        } catch (FileNotFoundException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            Log.e("Excepcion", "UnsupportedEncodingException: " + e.getMessage());
            return "";
        } catch (IOException e) {
            Log.e("Excepcion", "IOException: read_file " + e.getMessage());
            return "";
        }
    }



    /**
     * Loads three numbered slots from hello_file, each in its own try block, so a slot with a
     * missing key leaves its remaining fields at their defaults without affecting the other slots;
     * fields read before the failing key keep their new values. It then builds the favourites
     * spinner and attaches SavedAccountSelectionListener.
     */
    public void loadSavedAccounts(){

        String masterJobj = readFileContents(this, "hello_file");

        try {

            // Parsing the same text once per slot keeps each slot's failure separate; an empty or
            // absent file throws here for every slot.
            JSONObject jsonObject = new JSONObject(masterJobj);

            //Desearializacion de datos guardados
             favoriteAccount1 = jsonObject.getString("CuentaFavorita1");
             nombre1 = jsonObject.getString("Nombre1");
             cedula1 = jsonObject.getString("Cedula1");
             correo1 = jsonObject.getString("Correo1");
             numeroCuenta1 = jsonObject.getString("NumeroCuenta1");
             bank1 = jsonObject.getInt("Banco1");
             accountType1 = jsonObject.getInt("TipoCuenta1");

            Log.d("LoadCuentas", "Contenido cargado");
             }

    catch (Throwable t) {
            Log.e("LoadCuentas", "Fallo carga cuenta 1");
        }

        try {

            JSONObject jsonObject = new JSONObject(masterJobj);

            //Desearializacion de datos guardados
            favoriteAccount2 = jsonObject.getString("CuentaFavorita2");
            nombre2 = jsonObject.getString("Nombre2");
            cedula2 = jsonObject.getString("Cedula2");
            correo2 = jsonObject.getString("Correo2");
            numeroCuenta2= jsonObject.getString("NumeroCuenta2");
            bank2 = jsonObject.getInt("Banco2");
            accountType2 = jsonObject.getInt("TipoCuenta2");


            Log.d("LoadCuentas", "Contenido cargado");
        }

        catch (Throwable t) {
            Log.e("LoadCuentas", "Fallo carga Cuenta 2");
        }

        try {

            JSONObject jsonObject = new JSONObject(masterJobj);

            //Desearializacion de datos guardados
            favoriteAccount3 = jsonObject.getString("CuentaFavorita3");
            nombre3 = jsonObject.getString("Nombre3");
            cedula3 = jsonObject.getString("Cedula3");
            correo3 = jsonObject.getString("Correo3");
            numeroCuenta3 = jsonObject.getString("NumeroCuenta3");
            bank3 = jsonObject.getInt("Banco3");
            accountType3 = jsonObject.getInt("TipoCuenta3");

            Log.d("LoadCuentas", "Contenido cargado");
        }

        catch (Throwable t) {
            Log.e("LoadCuentas", "Fallo carga cuenta 3");
        }


        //Instancia la Lista Desplegable CuentaFavorita (id Spinner) que agregaremos cuentas guardadas
            Spinner cuentaFavorita = (Spinner) findViewById(R.id.ListaDeCuentasFavoritas);

        List<String> spinnerCuentasGuardadas = new ArrayList<String>();
        // Position 0 is a blank entry, and titles are appended only for non-empty slots, so
        // positions match slot numbers only when the earlier slots are filled. Example: slot 1
        // empty and slot 2 titled puts slot 2 at position 1.
        spinnerCuentasGuardadas.add(" ");
            if (!TextUtils.isEmpty(favoriteAccount1)) {
                spinnerCuentasGuardadas.add(favoriteAccount1);
            }
            if (!TextUtils.isEmpty(favoriteAccount2)) {
                spinnerCuentasGuardadas.add(favoriteAccount2);
            }

            if (!TextUtils.isEmpty(favoriteAccount3)) {
                spinnerCuentasGuardadas.add(favoriteAccount3);
            }
            // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinnerCuentasGuardadas);

        dataAdapter.setDropDownViewResource(

                android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter "spinnerCuentasGuardadas"
        cuentaFavorita.setAdapter(dataAdapter);


        cuentaFavorita.setOnItemSelectedListener(new SavedAccountSelectionListener(this));

    }
/**
 * Rewrites the whole of hello_file from the in-memory slots plus the current form. If the entered
 * account number equals any slot's number, all slots are written back unchanged; otherwise the
 * form goes into the first slot with an empty title, and when all three are used it replaces slot
 * 3. Banks and account types are stored as spinner positions.
 */
public void saveAccounts(){

    //Asignar IDs a campos del formulario
    EditText Nombre = (EditText) findViewById(R.id.NombreCompleto);
    EditText Cedula = (EditText) findViewById(R.id.NumeroCedula);
    Spinner Banco = (Spinner) findViewById(R.id.ListaDeBancos);
    EditText correoElectronico = (EditText) findViewById(R.id.correoElectronico);
    EditText NumeroCuenta = (EditText) findViewById(R.id.NumeroCuentaBancaria);
    Spinner TipoCuenta = (Spinner) findViewById(R.id.TipoCuenta);

    String accountTitle = Nombre.getText().toString() + " " +  Banco.getSelectedItem().toString();

    JSONObject jsonObject = new JSONObject();
try{
    // Called only after validateForm, so the form number has exactly 22 characters and never
    // matches an unused slot's empty string.
    if ((numeroCuenta1.equals(NumeroCuenta.getText().toString()))||(numeroCuenta2.equals(NumeroCuenta.getText().toString()))||numeroCuenta3.equals(NumeroCuenta.getText().toString())) {
        jsonObject.put("CuentaFavorita3", favoriteAccount3);
        jsonObject.put("Nombre3", nombre3);
        jsonObject.put("Cedula3", cedula3);
        jsonObject.put("Correo3", correo3);
        jsonObject.put("NumeroCuenta3", numeroCuenta3);
        jsonObject.put("Banco3", bank3);
        jsonObject.put("TipoCuenta3", accountType3);

        jsonObject.put("CuentaFavorita2", favoriteAccount2);
        jsonObject.put("Nombre2", nombre2);
        jsonObject.put("Cedula2", cedula2);
        jsonObject.put("Correo2", correo2);
        jsonObject.put("NumeroCuenta2", numeroCuenta2);
        jsonObject.put("Banco2", bank2);
        jsonObject.put("TipoCuenta2", accountType2);

        jsonObject.put("CuentaFavorita1", favoriteAccount1);
        jsonObject.put("Nombre1", nombre1);
        jsonObject.put("Cedula1", cedula1);
        jsonObject.put("Correo1", correo1);
        jsonObject.put("NumeroCuenta1", numeroCuenta1);
        jsonObject.put("Banco1", bank1);
        jsonObject.put("TipoCuenta1", accountType1);

   } else {

        //Serializacion de datos, segun sea el caso de registro se ubican los datos
       if (TextUtils.isEmpty((favoriteAccount1))) {
          // Slot 1 is free: the form fills slot 1, and slots 2 and 3 are copied from memory.
          Log.d("KKKKKKKKKKK", "GUARDANDO CUENTAS AAAAAAA");
           // The title shown in the favourites list is the name plus the bank label, e.g.
           // "<Nombre> Banco Provincial".
           jsonObject.put("CuentaFavorita1", accountTitle);
           jsonObject.put("Nombre1", Nombre.getText().toString());
           jsonObject.put("Cedula1", Cedula.getText().toString());
           jsonObject.put("Correo1", correoElectronico.getText().toString());
           jsonObject.put("NumeroCuenta1", NumeroCuenta.getText().toString());
           jsonObject.put("Banco1", Banco.getSelectedItemPosition());
           jsonObject.put("TipoCuenta1", TipoCuenta.getSelectedItemPosition());

           jsonObject.put("CuentaFavorita2", favoriteAccount2);
           jsonObject.put("Nombre2", nombre2);
           jsonObject.put("Cedula2", cedula2);
           jsonObject.put("Correo2", correo2);
           jsonObject.put("NumeroCuenta2", numeroCuenta2);
           jsonObject.put("Banco2", bank2);
           jsonObject.put("TipoCuenta2", accountType2);

           jsonObject.put("CuentaFavorita3", favoriteAccount3);
           jsonObject.put("Nombre3", nombre3);
           jsonObject.put("Cedula3", cedula3);
           jsonObject.put("Correo3", correo3);
           jsonObject.put("NumeroCuenta3", numeroCuenta3);
           jsonObject.put("Banco3", bank3);
           jsonObject.put("TipoCuenta3", accountType3);



        } else if ((TextUtils.isEmpty((favoriteAccount2)))){
           // Slot 1 is used and slot 2 is free: the form fills slot 2, the other slots are copied.
           Log.d("KKKKKKKKKKK", "GUARDANDO CUENTAS BBBBBBB");
           jsonObject.put("CuentaFavorita2", accountTitle);
           jsonObject.put("Nombre2", Nombre.getText().toString());
           jsonObject.put("Cedula2", Cedula.getText().toString());
           jsonObject.put("Correo2", correoElectronico.getText().toString());
           jsonObject.put("NumeroCuenta2", NumeroCuenta.getText().toString());
           jsonObject.put("Banco2", Banco.getSelectedItemPosition());
           jsonObject.put("TipoCuenta2", TipoCuenta.getSelectedItemPosition());

           jsonObject.put("CuentaFavorita1", favoriteAccount1);
           jsonObject.put("Nombre1", nombre1);
           jsonObject.put("Cedula1", cedula1);
           jsonObject.put("Correo1", correo1);
           jsonObject.put("NumeroCuenta1", numeroCuenta1);
           jsonObject.put("Banco1", bank1);
           jsonObject.put("TipoCuenta1", accountType1);

           jsonObject.put("CuentaFavorita3", favoriteAccount3);
           jsonObject.put("Nombre3", nombre3);
           jsonObject.put("Cedula3", cedula3);
           jsonObject.put("Correo3", correo3);
           jsonObject.put("NumeroCuenta3", numeroCuenta3);
           jsonObject.put("Banco3", bank3);
           jsonObject.put("TipoCuenta3", accountType3);



       } else {
           // Slots 1 and 2 are used: the form always lands in slot 3, replacing whatever slot 3
           // held.
           Log.d("KKKKKKKKKKK", "GUARDANDO CUENTAS CCCCCC");
           jsonObject.put("CuentaFavorita3", accountTitle);
           jsonObject.put("Nombre3", Nombre.getText().toString());
           jsonObject.put("Cedula3", Cedula.getText().toString());
           jsonObject.put("Correo3", correoElectronico.getText().toString());
           jsonObject.put("NumeroCuenta3", NumeroCuenta.getText().toString());
           jsonObject.put("Banco3", Banco.getSelectedItemPosition());
           jsonObject.put("TipoCuenta3", TipoCuenta.getSelectedItemPosition());

           jsonObject.put("CuentaFavorita2", favoriteAccount2);
           jsonObject.put("Nombre2", nombre2);
           jsonObject.put("Cedula2", cedula2);
           jsonObject.put("Correo2", correo2);
           jsonObject.put("NumeroCuenta2", numeroCuenta2);
           jsonObject.put("Banco2", bank2);
           jsonObject.put("TipoCuenta2", accountType2);

           jsonObject.put("CuentaFavorita1", favoriteAccount1);
           jsonObject.put("Nombre1", nombre1);
           jsonObject.put("Cedula1", cedula1);
           jsonObject.put("Correo1", correo1);
           jsonObject.put("NumeroCuenta1", numeroCuenta1);
           jsonObject.put("Banco1", bank1);
           jsonObject.put("TipoCuenta1", accountType1);


       }
   }
}catch (JSONException e){
    Log.e("GUARDACUENT", "Fallo guardando cuentas " + e.getMessage());
    e.printStackTrace();
}

    // Converting JSON to String
    String jsonString = jsonObject.toString();
    // MODE_PRIVATE truncates and replaces the file; getBytes uses the platform default charset,
    // UTF-8 on Android, which matches the UTF-8 reader in readFileContents.
    try {
        FileOutputStream outputStream = openFileOutput("hello_file", Context.MODE_PRIVATE);
        outputStream.write(jsonString.getBytes());
        outputStream.close();
    } catch (FileNotFoundException e)
    {Log.d("Excepcion","FileNotFoundException");
    } catch (IOException e){e.printStackTrace();
    }
    Log.d("Excepcion","IO Exception");
}

public void loadMemoryAccounts (){

    // Reads keys without a slot suffix. The values are not used, and no field is assigned.
    Log.d("LoadMemoria", "Cargando Cuentas de Memoria Inicio");

    // saveAccounts writes only numbered keys, so with such a file the first unsuffixed getString
    // throws and the catch logs the failure.
    String masterJobj = readFileContents(this, "hello_file");

    try {

        JSONObject jsonObject = new JSONObject(masterJobj);

        //Desearializacion de datos guardados
        String savedNombre = jsonObject.getString("Nombre");
        String savedCedula = jsonObject.getString("Cedula");
        String savedCorreo = jsonObject.getString("Correo");
        String savedNumeroCuenta = jsonObject.getString("NumeroCuenta");
        String savedBanco = jsonObject.getString("Banco");
        String savedTipoCuenta = jsonObject.getString("TipoCuenta");

        Log.d("LoadMemoria", " Cargando Cuentas de Memoria Contenido cargado");

    } catch (Throwable t) {
        Log.e("LoadMemoria", "Cargando Cuentas de Memoria Fallo");
    }


}




        // -------------------------Resultado de galeria, camara y PDF-----------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Handles request codes 1 (gallery), 2 (camera) and 3 (PDF), as launched by pickImage,
        // takePhoto and pickPdf.
        super.onActivityResult(requestCode, resultCode, data);

        //Si canceló el intent
        if (resultCode==RESULT_CANCELED) {
            // Any cancelled result clears pdfSelected, so validation falls back to needing an
            // image path, and returns before any code-specific handling.
            pdfSelected = false;
            // A cancelled camera leaves the file that takePhoto named empty.
            if (requestCode == 2) {
                filePath = null;
            }
            return;
        }



        if (requestCode == 1) {

                if (data != null) {

                 // originalUri becomes the picked content URI, used to load the full bitmap and as
                 // the fallback upload source.
                 originalUri = data.getData();

                Uri uriComprobante = null;

                try {

                    final Uri imageUri = data.getData();
                    String[] filePathColumnASFS = { MediaStore.Images.Media.DATA };

                    // The DATA column gives the image's filesystem path, which loadImageSize needs
                    // because it decodes from a file path rather than a content URI.
                    Cursor c = getContentResolver().query(imageUri, filePathColumnASFS, null, null, null);
                    c.moveToFirst();
                    columnIndex = c.getColumnIndex(filePathColumnASFS[0]);

                    Log.d("CargaFoto1", "ColumIndex" + String.valueOf(columnIndex));

                    filePath = c.getString(columnIndex);

                     uriComprobante = photoUri = Uri.parse("file://" + filePath);

                    Log.d("CargaFoto1", "Uri  " +  filePath );

                    c.close();

                    //Inicio de comprobacion tamano imagen

                    try {

                        loadImageSize(uriComprobante);

                        Log.d("CargaFoto1", "InicioConversionBitMap Camara  " );

                        originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUri);

                        // Scale the bitmap to a smaller size
                        int targetWidth = (int) (imageWidth * 0.2);
                        // Each side becomes 20 percent of the original unless either would fall
                        // under 200 px, in which case the original size is kept. Example:
                        // 4000x3000 gives 800x600; 800x600 would give 160x120, so it stays
                        // 800x600.
                        int targetHeigth = (int) (imageHeight * 0.2);

                        if ((targetHeigth < 200 ) || (targetWidth < 200 )){

                            targetWidth = imageWidth;
                            targetHeigth =imageHeight;

                        }

                        scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeigth, true);

                        // Cambiando imagen Uri
                        Uri imageScaled = scaledUri = saveBitmapToMediaStore(this, scaledBitmap);

                    Log.d("CargaFoto1", "imageScaled  " +  imageScaled.toString()  );
                    Log.e("NewHe", "tamanio clasicooo"+imagePreview.getHeight() + "xxxx2" +imagePreview.getWidth());

                    // Liberar los bitmaps originales y escalados para liberar memoria
                    originalBitmap.recycle();
                    // recycle frees the pixel memory at once; nulling the fields keeps later code
                    // from touching a recycled bitmap.
                    originalBitmap = null;
                    scaledBitmap.recycle();
                    scaledBitmap = null;

                    //Mostrar Imagen rotada y terminar
                    imagePreview.setImageURI(imageScaled);
                    // The 90 degree rotation affects only the preview; the stored scaled copy is
                    // not rotated.
                    imagePreview.setRotation(90);

                        ImageView azulIcon = (ImageView ) findViewById(R.id.buttonAzul);
                        // buttonAzul is hidden once a receipt is shown; the camera and PDF
                        // branches do the same.
                        azulIcon.setVisibility(View.GONE);


                    } catch (Exception e) {
                        // Errors from sizing, scaling or storing the copy are logged here, and
                        // scaledUri keeps whatever value it held before.
                        Log.e("CargaFoto1","Fallo Carga Foto - UriScaled" + filePath );
                }

                } catch (Exception e) {

                    Log.e("CargaFoto1","Fallo Carga Foto - Uri Aux" + filePath );
                }


            }
        }



   // Camera result: takePhoto already pointed originalUri and scaledUri at the temp file the
   // camera wrote, so no intent data is read.
   if (requestCode == 2) {

       Uri imageUri = scaledUri;

       try{

           Log.d("CargaFoto2","Probando contenido de uriScaled  "+ scaledUri );
           loadImageSize(originalUri);
           Log.e("NewHe", "tamanio clasicooo"+imagePreview.getHeight() + "xxxx2" +imagePreview.getWidth());

   }catch (Exception e){

           Log.e("CargaFoto2","Fallo Carga Foto - UriAux " + originalUri );
       }

       try {
           // Cargar el bitmap desde el Uri de la foto tomada con la camara
           originalBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

           // Escalar el bitmap original para reducir su tamaño
           int targetWidth = (int) (imageWidth * 0.2);
           // Same 20 percent rule with a 200 px floor as the gallery branch.
           int targetHeigth = (int) (imageHeight * 0.2);

           if ((targetHeigth < 200 ) || (targetWidth < 200 )){

               targetWidth = imageWidth;
               targetHeigth =imageHeight;

           }
           scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeigth, true);

           // Convertir el bitmap escalado en un Uri
           Uri imageScaled = scaledUri = saveBitmapToMediaStore(this, scaledBitmap);

           //Liberar los bitmaps originales y escalados para liberar memoria
           originalBitmap.recycle();
           originalBitmap = null;
           scaledBitmap.recycle();
           scaledBitmap = null;

           // Mostrar la imagen escalada en el ImageView
           imagePreview.setImageURI(imageScaled);
           imagePreview.setRotation(90);

           ImageView azulIcon = (ImageView ) findViewById(R.id.buttonAzul);
           azulIcon.setVisibility(View.GONE);



       }catch (IOException e){


           // Only IOException is caught here; on that failure scaledUri still names the unscaled
           // temp file, which uploadImage then sends.
           Log.e("Fallo Compress","Fallo compress");
           e.printStackTrace();

       }

    }

    if (requestCode == 3){

                    // resultCode is checked again here; null data leaves pdfUri unchanged.
                    if ((resultCode == RESULT_OK) && (null != data)) {

                        try {
                            pdfUri = data.getData();

                            // Mostrar icono de PDF en el ImageView
                            imagePreview.setImageDrawable(getResources().getDrawable(R.drawable.pdf) );
                            // The preview shows a fixed PDF icon instead of the document itself.
                            ImageView azulIcon = (ImageView ) findViewById(R.id.buttonAzul);
                            azulIcon.setVisibility(View.GONE);

                        }catch (Exception e){

                            Log.e("Archivo","Fallo Carga Archivo - UriAux " + originalUri );
                        }
                    }}



        }





    // checkbox handler
    public void onCheckboxClicked(View view) {

        // is the checkbox now checked?
        boolean checked = ((CheckBox) findViewById(R.id.checkBox)).isChecked();

        // The state is read from the checkBox view by id rather than from the clicked view;
        // termsAccepted gates the whole submit path in Inicio_EnviarMail.
        if(checked){

            termsAccepted = true;
            Toast.makeText(getApplicationContext(), "Ha aceptado los terminos y condiciones", Toast.LENGTH_SHORT).show();

        } else{

            termsAccepted = false;


        }

    }



    /**
     * Sets up the screen in order: layout, preview and send views, intent data, the two spinners,
     * then saved accounts, so the bank and type spinners already have items when loadSavedAccounts
     * builds the favourites list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enviar_formulario);


        // imagePreview must be found here, before any result arrives, since onActivityResult and
        // both upload methods use it directly.
        imagePreview = (ImageView ) findViewById(R.id.imagenId);
        sendMailView = (ImageView ) findViewById(R.id.BotonEnviarMail);



        // Obtener parametros intent enviados desde la anterior actividad
        loadIntentData();

        loadBankSpinner();

        loadAccountTypeSpinner();

        loadMemoryAccounts(); //carga las cuentas de memoria ubicadas en (hello_file)

        loadSavedAccounts(); //crea una lista desplegable con las cuentas guardadas

       // Inicio - Verificar permisos
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                != PackageManager.PERMISSION_GRANTED) {

            // Runs only if write access is missing; the two requests use codes 1 and 2, the same
            // codes pickPdf uses for its requests.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        }



        headerImage = (ImageView)findViewById(R.id.imageView2);
        final ViewTreeObserver vto1 = headerImage.getViewTreeObserver();


                    // Each of the four views gets its own pre-draw listener; pre-draw callbacks
                    // run after layout, when view sizes are known, just before drawing.
                    vto1.addOnPreDrawListener(new LayoutScaleListener(this));


        azulButton = (ImageView)findViewById(R.id.buttonAzul);
        final ViewTreeObserver vto2 = azulButton.getViewTreeObserver();


                    vto2.addOnPreDrawListener(new AzulButtonScaler(this));



        termsButton = (ImageView)findViewById(R.id.LeerTerminosyCondiciones);
        final ViewTreeObserver vto3 = termsButton.getViewTreeObserver();

                    vto3.addOnPreDrawListener(new TermsButtonScaler(this));



        sendMailButton = (ImageView)findViewById(R.id.BotonEnviarMail);
        final ViewTreeObserver vto4 = sendMailButton.getViewTreeObserver();

                    vto4.addOnPreDrawListener(new SendMailButtonScaler(this));





    }
}
