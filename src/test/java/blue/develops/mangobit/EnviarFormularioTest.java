/*
 * Robolectric tests for the EnviarFormulario transfer form, from the amounts it gets in its intent
 * to the send. The send writes an operation record, uploads the receipt to the local server and
 * opens PantallaConfirmacion. The nested Media provider maps each content Uri to a cache file, so
 * gallery picks, camera output and PDF picks are real files the form can read. Helpers drive the
 * UI in order: attach answers the picker dialog, fill and choose set the fields, and acceptAndSend
 * clears queued intents and ticks the terms before sending. Tests then check the stored upload,
 * the record and the saved-accounts file hello_file.
 */
package blue.develops.mangobit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EnviarFormularioTest {
    /**
     * 22 digits; the rules test shows a 3-digit number rejected as incomplete while this one is
     * accepted.
     */
    static final String ACCOUNT = "0102030405060708091011";

    /** Stands for the device's media store (Robolectric has none): item N is the file cache/mediaN. */
    public static class Media extends ContentProvider {
        /**
         * A static counter shared by insert and by the helpers that build Uris, so every item gets
         * its own cache file; it starts at 100, clear of the fixed id 7 in the gallery test.
         */
        static int next = 100;

        static File file(Uri uri) {
            return new File(RuntimeEnvironment.getApplication().getCacheDir(), "media" + uri.getLastPathSegment());
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 1; }
        /**
         * Each insert returns a fresh id, so a scaled copy the form saves lands in its own cache
         * file, and Media.file can read it back through scaledUri.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return Uri.withAppendedPath(uri, "" + next++); }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Only the DATA column is offered, holding the cache file's path, and that path is
            // what the form keeps in filePath.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {file(uri).getPath()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The caller's mode string is parsed, so reads and writes both reach the same cache
            // file.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }
    }

    EnviarFormulario form;

    @Before
    public void start() {
        server.LocalServer.start();
        Robolectric.setupContentProvider(Media.class, "media");
        // Each test gets a fresh form started at the current time, so its session is valid.
        form = open(System.currentTimeMillis() / 1000);
    }

    /** EnviarFormulario as the calculator starts it (250 Reais at 0.3515). */
    static EnviarFormulario open(long startedSeconds) {
        // 250 at 0.3515 is 87.875, passed already rounded as 87.88; the start time is in seconds,
        // matching the callers' division by 1000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnviarFormulario.class)
                .putExtra("Moneda", "BRS").putExtra("strMontoOriginal", "250").putExtra("strMontoTotal", "87.88")
                .putExtra("strTasaElegida", "0.3515").putExtra("TimeStampInicio", startedSeconds);
        return Robolectric.buildActivity(EnviarFormulario.class, intent).setup().get();
    }

    String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    void fill(String name, String document, String mail, String account) {
        ((EditText) form.findViewById(R.id.NombreCompleto)).setText(name);
        ((EditText) form.findViewById(R.id.NumeroCedula)).setText(document);
        ((EditText) form.findViewById(R.id.correoElectronico)).setText(mail);
        ((EditText) form.findViewById(R.id.NumeroCuentaBancaria)).setText(account);
    }

    void choose(int id, int position) throws Exception {
        ((Spinner) form.findViewById(id)).setSelection(position);
        // Called with an always-true condition for the looper pass that delivers the spinner's
        // selection before the next step.
        TestSupport.idleUntil(() -> true);
    }

    /** Taps the attach button and the dialog item; returns the picker's intent (request item + 1). */
    Intent attach(int item) {
        form.findViewById(R.id.buttonAzul).performClick();
        ((AlertDialog) TestSupport.latestDialog()).getListView().performItemClick(null, item, item);
        IntentForResult started;
        do {
            // The dialog item maps to a request code: gallery item 0 gives request 1, camera item
            // 1 gives request 2, PDF item 2 gives request 3.
            started = shadowOf(form).getNextStartedActivityForResult(); // skips permission requests
        } while (started.requestCode != item + 1);
        return started.intent;
    }

    /** With a camera app installed, taps "Abrir la cámara"; returns the capture intent. */
    Intent camera() {
        // FileProvider keeps its roots in a static cache, and each test has new app folders.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        // The capture intent resolves only when the component has an ACTION_IMAGE_CAPTURE filter
        // with CATEGORY_DEFAULT, because implicit activity intents match only filters that carry
        // that category.
        shadowOf(form.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(form.getPackageManager()).addIntentFilterForActivity(camera, capture);
        return attach(1);
    }

    /** A PDF of the given size, returned by the document picker. */
    Uri pickPdf(int bytes) throws Exception {
        // Taking the id from Media.next keeps this Uri apart from the ids the provider hands out
        // on insert.
        Uri pdf = Uri.parse("content://media/external/file/" + Media.next++);
        // The file is zero-filled bytes of the given length; the tests check only its size and
        // content, not any PDF structure.
        Files.write(Media.file(pdf).toPath(), new byte[bytes]);
        // The request from attach(2) is answered as if the picker had returned this Uri.
        shadowOf(form).receiveResult(attach(2), Activity.RESULT_OK, new Intent().setData(pdf));
        return pdf;
    }

    static void jpeg(OutputStream out) throws Exception {
        // The stream is closed even if compressing throws, so the file is complete before any
        // result is delivered.
        try (out) {
            // A blank 400 by 300 bitmap at quality 90 gives a real JPEG the form can decode and
            // scale.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    void send() {
        form.findViewById(R.id.BotonEnviarMail).performClick();
    }

    /** Drops the pickers' intents, accepts the terms and presses send. */
    void acceptAndSend() {
        // Empties the started-activity queue so that the only intent left after sending is the one
        // the send itself starts.
        while (shadowOf(form).getNextStartedActivity() != null) {
            // drop the pickers' intents
        }
        // The checkbox toggles, so clicking it when it is already ticked would untick it.
        if (!form.termsAccepted) {
            form.findViewById(R.id.checkBox).performClick();
        }
        send();
    }

    /** Sends a valid form and waits for the confirmation screen; returns its intent. */
    Intent sendAndConfirm() throws Exception {
        acceptAndSend();
        // The poll uses peek, which leaves the intent in the queue for the next line to return.
        TestSupport.idleUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        return shadowOf(form).getNextStartedActivity();
    }

    /** Operaciones/<id> read through the database's own API. */
    static JSONObject operation(String id) throws Exception {
        // A one-slot array, because the anonymous callback can only write through an effectively
        // final variable.
        String[] json = new String[1];
        b.b.b.b.h_2.a().a("Operaciones").a(id).a(new b.b.b.b.r() {
            @Override public void a(b.b.b.b.a_2 snapshot) { json[0] = snapshot.toString(); }
            // Errors are ignored, so json[0] stays null and the wait below keeps polling.
            @Override public void a(b.b.b.b.b_2 error) { }
        });
        TestSupport.idleUntil(() -> json[0] != null);
        // The snapshot's toString output is parsed as JSON so the assertions can read its keys.
        return new JSONObject(json[0]);
    }

    static byte[] stored(String id) throws Exception {
        // The local server keeps each upload as a file named "Solicitud " plus the request id; the
        // space shows as %20 in the ImagenAdjunta link.
        return Files.readAllBytes(new File("target/server/Solicitud " + id).toPath());
    }

    /** On a Wi-Fi-only device: amounts shown, a photo from the camera, a valid send: account saved, database, upload, confirmation. */
    @Test
    public void sendsPhotoReceipt() throws Exception {
        TestSupport.wifiOnly();
        assertEquals("Monto depositado: 250", text(R.id.MontoDepositar));
        assertEquals("TasaAplicable: 0.3515", text(R.id.tasaElegida));
        // 250 times 0.3515 is 87.875, and the screen shows the 87.88 passed in with the BsS
        // suffix.
        assertEquals("Enviar a Venezuela: 87.88 BsS", text(R.id.MontoEnBolivares));

        Intent shot = camera();
        Uri output = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("blue.develops.mangobit.fileprovider", output.getAuthority());
        // Writing through the FileProvider Uri puts the JPEG where the form expects the camera's
        // output.
        jpeg(form.getContentResolver().openOutputStream(output)); // the camera writes through the Uri
        shadowOf(form).receiveResult(shot, Activity.RESULT_OK, null);
        // The attach button is hidden once a receipt is held.
        assertEquals(View.GONE, form.findViewById(R.id.buttonAzul).getVisibility());
        assertNotNull(form.imagePreview.getDrawable());

        // Bank position 3 appears in the details as Banco Banesco Universal, and type position 1
        // as Cuenta Corriente.
        choose(R.id.ListaDeBancos, 3);
        choose(R.id.TipoCuenta, 1);
        fill("Ana Perez", "V123", "ana@gmail.com", ACCOUNT);
        Intent confirmation = sendAndConfirm();

        String id = form.solicitudId;
        assertEquals(PantallaConfirmacion.class.getName(), confirmation.getComponent().getClassName());
        assertEquals(form.solicitudDetails, confirmation.getStringExtra("CuerpoMensaje"));
        assertTrue(form.solicitudDetails.contains("Banco: Banco Banesco Universal\nTipoCuenta: Cuenta Corriente\nCuenta: " + ACCOUNT));
        // A progress of 100 shows the upload ran to the end before the confirmation opened.
        assertEquals(100, form.progressDialog.getProgress());
        JSONObject op = operation(id);
        assertEquals("Iniciado", op.getString("Estado"));
        assertEquals(form.solicitudDetails, op.getString("DatosSolicitud"));
        assertEquals("ana@gmail.com", op.getString("CorreoElectronico"));
        assertFalse(op.getString("FechaHora").isEmpty());
        assertEquals("https://storage-bucket.example/Solicitud%20" + id, op.getString("ImagenAdjunta"));
        // The uploaded bytes equal the scaled copy, not the file the camera wrote.
        assertArrayEquals(Files.readAllBytes(Media.file(form.scaledUri).toPath()), stored(id));
        // The send saved the new account as slot 1 of hello_file: the label joins the name and the
        // bank, and Banco holds the spinner position.
        JSONObject saved = new JSONObject(form.readFileContents(form, "hello_file"));
        assertEquals("Ana Perez Banco Banesco Universal", saved.getString("CuentaFavorita1"));
        assertEquals(ACCOUNT, saved.getString("NumeroCuenta1"));
        assertEquals(3, saved.getInt("Banco1"));
    }

    /** Saved accounts fill the form; a PDF receipt is sent; a known account is not saved again. */
    @Test
    public void savedAccountFillsFormAndPdfIsSent() throws Exception {
        // Slots 1 and 2 hold accounts, and slot 3 has empty strings with zero indexes.
        JSONObject slots = new JSONObject();
        for (int i = 1; i <= 3; i++) {
            boolean used = i < 3;
            // Each account number keeps ACCOUNT's 22 characters: its last 21 plus the slot digit,
            // for example slot 2 ends in 2.
            slots.put("CuentaFavorita" + i, used ? "Cuenta " + i : "").put("Nombre" + i, used ? "Nombre " + i : "")
                    .put("Cedula" + i, used ? "C" + i : "").put("Correo" + i, used ? "n" + i + "@gmail.com" : "")
                    .put("NumeroCuenta" + i, used ? ACCOUNT.substring(1) + i : "")
                    .put("Banco" + i, used ? i : 0).put("TipoCuenta" + i, used ? i : 0);
        }
        // Written before the form opens so that the new form reads these slots.
        try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("hello_file", Context.MODE_PRIVATE)) {
            out.write(slots.toString().getBytes());
        }
        form = open(System.currentTimeMillis() / 1000);
        Spinner saved = form.findViewById(R.id.ListaDeCuentasFavoritas);
        // Three entries for two saved accounts, because position 0 is the blank choice, so slot N
        // sits at position N.
        assertEquals(3, saved.getCount());
        assertEquals("Cuenta 2", saved.getItemAtPosition(2));

        choose(R.id.ListaDeCuentasFavoritas, 2);
        assertEquals("Nombre 2", text(R.id.NombreCompleto));
        assertEquals("C2", text(R.id.NumeroCedula));
        assertEquals("n2@gmail.com", text(R.id.correoElectronico));
        assertEquals(ACCOUNT.substring(1) + 2, text(R.id.NumeroCuentaBancaria));
        assertEquals(2, ((Spinner) form.findViewById(R.id.ListaDeBancos)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) form.findViewById(R.id.TipoCuenta)).getSelectedItemPosition());
        // None of the saved personal data may appear in the log.
        TestSupport.assertNotLogged("Nombre 1", "Nombre 2", "n2@gmail.com", ACCOUNT.substring(1));
        // The favourites spinner turns green once a saved account is chosen.
        assertEquals(form.getResources().getColor(R.color.colorGreenMB), ((ColorDrawable) saved.getBackground()).getColor());
        // Choosing position 0 empties the fields and resets the bank spinner to its first
        // position.
        choose(R.id.ListaDeCuentasFavoritas, 0);
        assertEquals("", text(R.id.NombreCompleto) + text(R.id.NumeroCuentaBancaria));
        assertEquals(0, ((Spinner) form.findViewById(R.id.ListaDeBancos)).getSelectedItemPosition());
        // Slot 1 is chosen for the send; its account is already saved, so the loop below finds
        // hello_file unchanged.
        choose(R.id.ListaDeCuentasFavoritas, 1);

        Uri pdf = pickPdf(3000);
        assertEquals(pdf, form.pdfUri);
        // For a PDF the preview shows the pdf drawable instead of the file's content.
        assertEquals(R.drawable.pdf, shadowOf(form.imagePreview.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, form.findViewById(R.id.buttonAzul).getVisibility());
        sendAndConfirm();
        // The PDF is uploaded byte for byte, with no scaling.
        assertArrayEquals(new byte[3000], stored(form.solicitudId));
        JSONObject after = new JSONObject(form.readFileContents(form, "hello_file"));
        for (String key : new String[] {"CuentaFavorita1", "NumeroCuenta1", "CuentaFavorita2", "CuentaFavorita3"}) {
            assertEquals(slots.get(key), after.get(key));
        }
    }

    /** Both screens share one bank list: a favourite saved with "Banco Plaza" (13) is chosen with that bank. */
    @Test
    public void favouriteKeepsItsBankOnTheForm() throws Exception {
        AgregarCuentasFavoritas favourites = AgregarCuentasFavoritasTest.fillSlot1("ana@gmail.com");
        ((Spinner) favourites.findViewById(R.id.ListaDeBancos1)).setSelection(13);
        CalculadoraCompraTest.click(favourites, "Guardar");
        form = open(System.currentTimeMillis() / 1000);
        // Slot 1 sits at position 1, after the blank choice.
        choose(R.id.ListaDeCuentasFavoritas, 1);
        assertEquals("Banco Plaza", ((Spinner) form.findViewById(R.id.ListaDeBancos)).getSelectedItem());
    }

    /** Gallery pick (request 1): the MediaStore path is read and the scaled copy shown. */
    @Test
    public void galleryImageIsScaledAndShown() throws Exception {
        Intent pick = attach(0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://media/external/images/media/7");
        // The file cache/media7 exists before the result arrives, so the form can read and scale
        // it.
        jpeg(new FileOutputStream(Media.file(image)));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        // filePath comes from the DATA column that Media.query returns.
        assertEquals(Media.file(image).getPath(), form.filePath);
        // The scaled copy was inserted through the Media provider, hence the "media" authority.
        assertEquals("media", form.scaledUri.getAuthority());
        assertNotNull(form.imagePreview.getDrawable());
        assertEquals(View.GONE, form.findViewById(R.id.buttonAzul).getVisibility());
    }

    /** Terms, session, placeholders, one offline warning, then each validateForm failure: nothing is sent. */
    @Test
    public void sendRulesStopTheSend() throws Exception {
        // The checks run in order: terms, account type, bank, network, then the form fields; each
        // step fixes one problem and sends again to reach the next.
        send();
        assertEquals("Debes aceptar los terminos y condiciones", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.checkBox).performClick();
        send();
        // The default spinner positions are rejected; choosing type 2 and then bank 1 gets past
        // both checks.
        assertEquals("Tipo de Cuenta Invalido", TestSupport.dialogTitle());
        choose(R.id.TipoCuenta, 2);
        send();
        assertEquals("El Banco elegido no es valido", TestSupport.dialogTitle());
        choose(R.id.ListaDeBancos, 1);
        // The network stays null from here on, yet the later sends still reach the field checks.
        shadowOf((ConnectivityManager) form.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send();
        assertEquals("¿Tienes Internet?", TestSupport.dialogTitle());

        // A cancelled PDF pick leaves pdfSelected false, so the receipt is still missing.
        shadowOf(form).receiveResult(attach(2), Activity.RESULT_CANCELED, null);
        assertFalse(form.pdfSelected);
        incomplete("Falta cargar el comprobante...");
        shadowOf(form).receiveResult(camera(), Activity.RESULT_CANCELED, null); // no photo taken
        incomplete("Falta cargar el comprobante...");
        // A 10-byte PDF is enough to pass the receipt check.
        pickPdf(10);
        incomplete("Falta indicar el nombre del titular de la cuenta en Venezuela");
        fill("Ana", "", "", "");
        incomplete("Falta indicar el numero de documento del titular de la cuenta");
        fill("Ana", "V1", "", "");
        incomplete("Falta indicar el correo electronico");
        // A hotmail address passes the empty check but fails the @gmail.com rule, which is checked
        // last.
        fill("Ana", "V1", "ana@hotmail.com", "");
        incomplete("Falta indicar el numero de cuenta bancaria de Venezuela");
        fill("Ana", "V1", "ana@hotmail.com", "123");
        // A 3-digit number is rejected as incomplete, while ACCOUNT's 22 digits pass.
        incomplete("Numero de Cuenta Bancaria Incompleto");
        fill("Ana", "V1", "ana@hotmail.com", ACCOUNT);
        incomplete("Verifica el correo electronico, sólo se admiten correos @gmail.com");
        // No progress dialog was created, so no upload ever began.
        assertNull(form.progressDialog);

        // A start time 901 seconds in the past is rejected as expired; with empty fields and
        // default spinners, the expiry dialog still comes first once the terms are ticked.
        form = open(System.currentTimeMillis() / 1000 - 901);
        form.findViewById(R.id.checkBox).performClick();
        send();
        assertEquals("Tiempo de espera excedido", TestSupport.dialogTitle());
        // On expiry the form sends the user back to ConsultarTasas.
        assertEquals(ConsultarTasas.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    void incomplete(String message) {
        send();
        assertEquals("Formulario Incompleto", TestSupport.dialogTitle());
        assertEquals(message, TestSupport.dialogMessage());
        // A null solicitudId shows that no request was created.
        assertNull(form.solicitudId);
    }

    /** Sends the filled form and runs the main looper until this toast shows. */
    void sendUntilToast(String toast) throws Exception {
        acceptAndSend();
        // Toasts are matched by text, so a toast shown earlier would end the wait at once;
        // failedUploadTellsTheUser resets them for that reason.
        TestSupport.idleUntil(() -> ShadowToast.showedToast(toast));
    }

    /** A PDF over 2000 KB: the upload is cancelled with its toast, nothing is stored and the buttons work again. */
    @Test
    public void heavyPdfIsCancelled() throws Exception {
        // 2100 times 1024 is 2,150,400 bytes, above 2000 times 1024, which is 2,048,000.
        pickPdf(2100 * 1024);
        choose(R.id.ListaDeBancos, 1);
        choose(R.id.TipoCuenta, 1);
        fill("Ana Perez", "V123", "ana@gmail.com", ACCOUNT);
        sendUntilToast("PDF muy pesado para ser un comprobante...  Verifica el PDF... ó sube una captura de pantalla... ");
        // The cancellation also raises the generic upload failure toast.
        TestSupport.idleUntil(() -> ShadowToast.showedToast(UPLOAD_FAILED)); // the cancelled task fails
        assertFalse(form.progressDialog.isShowing());
        // Send, attach and preview are enabled again, so the user can retry.
        for (int view : new int[] {R.id.BotonEnviarMail, R.id.buttonAzul, R.id.imagenId}) {
            assertTrue(form.findViewById(view).isEnabled());
        }
        // The storage stand-in runs uploads one at a time on its worker: wait until none is left.
        Future<?> drained = ReflectionHelpers.<ExecutorService>getStaticField(b.b.b.f.c_2.class, "WORKER").submit(() -> { });
        TestSupport.idleUntil(drained::isDone);
        // After the worker has drained, no file for this request id exists on the server.
        assertFalse(new File("target/server/Solicitud " + form.solicitudId).exists());
        // No confirmation screen was opened.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    static final String UPLOAD_FAILED = "No se pudo cargar el comprobante... Intenta de nuevo...";

    /** With the server down, an image and a PDF: the toast, and the form can be sent again. */
    @Test
    public void failedUploadTellsTheUser() throws Exception {
        // With the server down, the upload fails for both receipt kinds.
        server.LocalServer.stop();
        try {
            for (boolean pdf : new boolean[] {false, true}) {
                // A fresh form each round keeps the first round's receipt and state out of the
                // second.
                form = open(System.currentTimeMillis() / 1000);
                if (pdf) {
                    pickPdf(10);
                } else {
                    Uri image = Uri.parse("content://media/external/images/media/" + Media.next++);
                    jpeg(new FileOutputStream(Media.file(image)));
                    shadowOf(form).receiveResult(attach(0), Activity.RESULT_OK, new Intent().setData(image));
                }
                choose(R.id.ListaDeBancos, 1);
                choose(R.id.TipoCuenta, 1);
                fill("Ana Perez", "V123", "ana@gmail.com", ACCOUNT);
                // Clears the first round's toasts so that the wait below only sees this round's.
                ShadowToast.reset();
                sendUntilToast(UPLOAD_FAILED);
                assertFalse(form.progressDialog.isShowing());
                assertTrue(form.findViewById(R.id.BotonEnviarMail).isEnabled());
                assertNull(shadowOf(form).getNextStartedActivity());
            }
        } finally {
            // The server is restarted even when an assertion fails.
            server.LocalServer.start();
        }
    }
}
