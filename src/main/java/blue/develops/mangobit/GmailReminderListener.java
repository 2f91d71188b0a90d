/*
 * Click listener for a dialog on the favourites screen. It raises its short toast through the
 * application context rather than the activity.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Dialog button handler whose only effect is a toast asking for a valid Gmail address. No check
 * happens here.
 */
class GmailReminderListener implements DialogInterface.OnClickListener {
    /**
     * Used only to reach getApplicationContext.
     */
    final AgregarCuentasFavoritas favoritesScreen;

    GmailReminderListener(AgregarCuentasFavoritas favoritas){
        favoritesScreen= favoritas;
    }

    @Override
    public void onClick(DialogInterface dialogo, int i) {
        Toast.makeText(favoritesScreen.getApplicationContext(), "Indicar un correo gmail válido", Toast.LENGTH_SHORT).show();

    }
}
