package blue.develops.mangobit;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Always makes the dialog cancelable; navigates to confirmation only when progress had reached
 * exactly 100, and otherwise tells the user as SubidaFalladaListener does.
 */
class UploadFailureListener implements OnFailureListener {
    final EnviarFormulario form;

    UploadFailureListener(EnviarFormulario form) {
        this.form = form;
    }

    @Override
    public void onFailure(Exception e) {
        Log.d("uploadFail", "" + e);
        this.form.progressDialog.setCancelable(true);
        if (this.form.uploadProgress == 100) {
            this.form.progressDialog.dismiss();
            Intent intent = new Intent(this.form, PantallaConfirmacion.class);
            intent.putExtra("CuerpoMensaje", this.form.solicitudDetails);
            this.form.startActivity(intent);
        } else {
            new SubidaFalladaListener(this.form).onFailure(e);
        }

    }
}
