/*
 * Handles the rate prompt's Remind Later button by only dismissing it; the stored counters stay as
 * saved, so a later check can show it again.
 */
package blue.develops.mangobit;

import android.content.DialogInterface;

class RemindLaterListener implements DialogInterface.OnClickListener{
    final PantallaConfirmacion.RatePromptDialog rateDialog;
    RemindLaterListener(PantallaConfirmacion.RatePromptDialog dialog){
        rateDialog= dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rateDialog.dismiss();
    }
}
