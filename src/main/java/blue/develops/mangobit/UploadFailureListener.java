package blue.develops.mangobit;

import android.content.Intent;
import android.util.Log;

/**
 * Always makes the dialog cancelable; navigates to confirmation only when progress had reached
 * exactly 100, and otherwise tells the user as SubidaFalladaListener does.
 */
class UploadFailureListener implements b.b.a.a.g.f {
    final EnviarFormulario form;

    UploadFailureListener(EnviarFormulario form) {
        this.form = form;
    }

    @Override
    public void a(Exception e) {
        Log.d("uploadFail", "" + e);
        this.form.progressDialog.setCancelable(true);
        if (this.form.pendingCount == 100) {
            this.form.progressDialog.dismiss();
            Intent intent = new Intent(this.form, PantallaConfirmacion.class);
            intent.putExtra("CuerpoMensaje", this.form.solicitudDetails);
            this.form.startActivity(intent);
        } else {
            new SubidaFalladaListener(this.form).a(e);
        }

    }
}
