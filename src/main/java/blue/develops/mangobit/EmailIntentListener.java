/*
 * Dialog button handler that opens a chooser of apps that can send a prefilled email to a fixed
 * address. If that launch throws, it logs the cause and message, copies the address to the
 * clipboard and tells the user with a long toast. Unlike the contact handler, it does not cancel
 * the dialog itself.
 */
package blue.develops.mangobit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

class EmailIntentListener implements  DialogInterface.OnClickListener {
    final ConsultarTasas activity;

    EmailIntentListener(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            // ACTION_SENDTO with a mailto URI limits the offered apps to email clients, and the
            // subject and text extras prefill the message.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "contacto@estudio.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Consulta por Aplicacion Android como CambioFacil");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Hola que tal? Acabo de usar CambioFacil, y me gustaría cotizar para una app similar!");
            // createChooser wraps the intent so the user picks the sending app each time.
            activity.startActivity(Intent.createChooser(emailIntent, "Send email..."));
        } catch (Exception e) {
            Log.e("fallo", "fallo intent de gmail" + e.getCause() + e.getMessage());
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", "contacto@estudio.example");
            clipboard.setPrimaryClip(clip);
            Toast toastRegistro = Toast.makeText(activity.getApplicationContext(), "Se ha copiado contacto@estudio.example, envíanos un mail con tu consulta!  ", Toast.LENGTH_LONG);
            toastRegistro.show();
        }
    }
}
