/*
 * Turns each progress snapshot into a percentage in form.uploadProgress, which
 * UploadFailureListener also reads, and shows it in form.progressDialog. When c() over 1024
 * exceeds 2000, it calls uploader.f(), shows a toast, dismisses the dialog and re-enables both
 * images and form.imagePreview.
 */
package blue.develops.mangobit;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

class UploadProgressListener implements b.b.b.f.f<b.b.b.f.E.a_2> {
    final EnviarFormulario form;
    final b.b.b.f.E uploader;
    final ImageView firstImage;
    final ImageView secondImage;

    UploadProgressListener(EnviarFormulario form, b.b.b.f.E uploader, ImageView firstImage, ImageView secondImage) {
        this.form = form;
        this.uploader = uploader;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public void a(b.b.b.f.E.a_2 snapshot) {
        // Multiplying by 100L before dividing keeps the result exact: b() 512 over c() 2048 gives
        // 25, whereas dividing first would give 0.
        form.uploadProgress = (int) (100L * snapshot.b() / snapshot.c());
        Log.e("WTF", "Tamanio " + snapshot.c() / 1024L);
        // Cancela la subida si el archivo pasa de 2000 KB
        if (snapshot.c() / 1024L > 2000L) {
            uploader.f();
            Context context = this.form.getApplicationContext();
            Toast.makeText(context, "PDF muy pesado para ser un comprobante...  Verifica el PDF... ó sube una captura de pantalla... ", Toast.LENGTH_LONG).show();
            this.form.progressDialog.dismiss();
            firstImage.setEnabled(true);
            this.form.imagePreview.setEnabled(true);
            secondImage.setEnabled(true);
        }

        Log.e("Progress", "Porcentaje ---" + this.form.uploadProgress);
        this.form.progressDialog.setProgress(this.form.uploadProgress);
        // Above 99 means the percentage reached 100, the value at which UploadFailureListener
        // opens PantallaConfirmacion.
        if (this.form.uploadProgress > 99) {
            this.form.progressDialog.setCancelable(true);
        }

    }
}
