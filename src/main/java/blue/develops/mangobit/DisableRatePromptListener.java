/*
 * Handles the rate prompt's No button: it sets DISABLED in the APP_RATER preferences and then
 * closes the dialog.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class DisableRatePromptListener implements DialogInterface.OnClickListener{
    final PantallaConfirmacion.RatePromptDialog rateDialog;
    DisableRatePromptListener(PantallaConfirmacion.RatePromptDialog dialog){
        rateDialog= dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor ed = rateDialog.getRatePreferences(rateDialog.getActivity()).edit();
        // DISABLED makes showRatePromptIfNeeded skip counting and never show again; commit writes
        // synchronously, before dismiss runs.
        ed.putBoolean("DISABLED", true).commit();
        rateDialog.dismiss();
    }
}
