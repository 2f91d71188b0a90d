package blue.develops.mangobit;

import android.net.Uri;

/**
 * After the upload completes, requests dataRef.b() and passes the result on to
 * UploadSuccessListener2.
 */
class UploadTaskListener implements b.b.a.a.g.g<b.b.b.f.E.a_2> {
        final EnviarFormulario formulario;

        // References

        final b.b.b.f.j dataRef;

        UploadTaskListener(EnviarFormulario enviarFormulario, b.b.b.f.j datosRef) {
            formulario = enviarFormulario;
            dataRef = datosRef;
        }

        @Override
        public void a(b.b.b.f.E.a_2 taskSnapshot) {

            // Cuando el upload se completa, hago esto
            b.b.a.a.g.h<Uri> downloadUrl = dataRef.b();
            // Gets this listener so it can reach formulario.
            downloadUrl.a(new UploadSuccessListener2(this));
        }
    }
