package blue.develops.mangobit;

import android.net.Uri;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * After the upload completes, requests storageRef.b() and passes the result on to
 * PdfDownloadUrlListener.
 */
class UploadTaskListener implements OnSuccessListener<b.b.b.f.E.a_2> {
        final EnviarFormulario formulario;

        // References

        final b.b.b.f.j storageRef;

        UploadTaskListener(EnviarFormulario enviarFormulario, b.b.b.f.j storageReference) {
            formulario = enviarFormulario;
            storageRef = storageReference;
        }

        @Override
        public void onSuccess(b.b.b.f.E.a_2 taskSnapshot) {

            // Cuando el upload se completa, hago esto
            Task<Uri> downloadUrl = storageRef.b();
            // Gets this listener so it can reach formulario.
            downloadUrl.addOnSuccessListener(new PdfDownloadUrlListener(this));
        }
    }
