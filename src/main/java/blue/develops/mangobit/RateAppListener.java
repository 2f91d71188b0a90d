/*
 * Handles the rate prompt's Yes button: it opens the store listing through a market URI, sets
 * DISABLED so showRatePromptIfNeeded stops showing it, and dismisses the dialog.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

class RateAppListener implements DialogInterface.OnClickListener {
    final PantallaConfirmacion.RatePromptDialog rateDialog;

    RateAppListener(PantallaConfirmacion.RatePromptDialog dialog){
        rateDialog= dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rateDialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=APP_PACKAGE_ID")));
        // getActivity supplies the context for the same APP_RATER preferences the check reads.
        SharedPreferences.Editor ed = rateDialog.getRatePreferences(rateDialog.getActivity()).edit();
        ed.putBoolean("DISABLED", true).commit();
        rateDialog.dismiss();
    }
}
