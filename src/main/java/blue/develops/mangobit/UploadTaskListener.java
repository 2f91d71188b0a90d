package blue.develops.mangobit;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * After the upload completes, requests dataRef.b() and passes the result on to
 * PdfDownloadUrlListener.
 */
class UploadTaskListener implements OnSuccessListener<b.b.b.f.E.a_2> {
        final EnviarFormulario formulario;

        // References

        final b.b.b.f.j dataRef;

        UploadTaskListener(EnviarFormulario enviarFormulario, b.b.b.f.j datosRef) {
            formulario = enviarFormulario;
            dataRef = datosRef;
        }

        @Override
        public void onSuccess(b.b.b.f.E.a_2 taskSnapshot) {

            // Cuando el upload se completa, hago esto
            Task<Uri> downloadUrl = dataRef.b();
            // Gets this listener so it can reach formulario.
            downloadUrl.addOnSuccessListener(new PdfDownloadUrlListener(this));
        }
    }
