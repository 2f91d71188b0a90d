/*
 * Dialog button handler that opens the system screen for adding a new contact. If starting that
 * screen throws, it copies a fixed phone number to the clipboard and shows a long toast saying so.
 * The dialog is cancelled in both cases.
 */
package blue.develops.mangobit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.ContactsContract;
import android.widget.Toast;

class ContactIntentListener implements  DialogInterface.OnClickListener {
    final ConsultarTasas activity;

    ContactIntentListener(ConsultarTasas Tasas) {
        this.activity = Tasas;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            Intent intent2 = new Intent(Intent.ACTION_INSERT);
            intent2.setType(ContactsContract.Contacts.CONTENT_TYPE);
            // On API levels above Ice Cream Sandwich, this extra asks the contacts editor to
            // finish once the contact is saved, so the user comes back to this app.
            if(Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                intent2.putExtra("finishActivityOnSaveCompleted", true);
            activity.startActivity(intent2);
        } catch (Exception e) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", "+5491100000000");
            clipboard.setPrimaryClip(clip);
            Toast toastRegistro = Toast.makeText(activity.getApplicationContext(), "Se ha copiado el numero de ExampleSoft.", Toast.LENGTH_LONG);
            toastRegistro.show();
        }
        dialog.cancel();
    }
}
