/*
 * Success callback for the uploaded file's download URL, reached through UploadTaskListener, whose
 * formulario holds the shared state. It saves the URI string, makes the progress dialog cancelable
 * and passes a one-entry map to operacionesRef.a. When uploadProgress is exactly 100, it finishes
 * formulario and opens PantallaConfirmacion with solicitudDetails. An exception in those steps
 * takes the catch path, which opens the confirmation whatever the progress.
 */
package blue.develops.mangobit;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores the uploaded file's uri string under the request's ImagenAdjunta key. It then may close
 * the progress dialog and open the confirmation screen.
 */
class PdfDownloadUrlListener implements OnSuccessListener<Uri>  {
        /**
         * Sole route to formulario; no other state is kept here.
         */
        final UploadTaskListener owner;

        PdfDownloadUrlListener(UploadTaskListener uploadTaskListener) {
            this.owner = uploadTaskListener;
        }

        @Override
        public void onSuccess(Uri uri) {
            Log.d("ASDASDAS", "onSuccess: uri= "+ uri.toString());
            // Set before the try, so downloadUrl holds the URI even when later steps throw.
            owner.formulario.downloadUrl = uri.toString();

            try {
            // From here the dialog can be cancelled, even when it stays open.
            owner.formulario.progressDialog.setCancelable(true);
            Map<String, Object> postValues = new HashMap<String,Object>();
            // With solicitudId "42" the key is "/42/ImagenAdjunta".
            postValues.put("/" + owner.formulario.solicitudId + "/ImagenAdjunta" , owner.formulario.downloadUrl);
            Log.d("PREUPDATE", "");
            owner.formulario.operacionesRef .a(postValues);

            // Only an exact uploadProgress of 100 closes the dialog and moves on. Any other value
            // leaves the dialog showing.
            if (owner.formulario.uploadProgress == 100) {
                owner.formulario.progressDialog.dismiss();
                Intent intent = new Intent(owner.formulario, PantallaConfirmacion.class);
                intent.putExtra("CuerpoMensaje", owner.formulario.solicitudDetails);
                // Finishing first still lets the new screen start.
                owner.formulario.finish();
                owner.formulario.startActivity(intent);
            }


        } catch (Exception e) {
            // On any exception the confirmation still opens, but formulario is not finished.
            Log.e("fallo", "lalala");
            // Dismissed here even if the exception came before the progress check.
            owner.formulario.progressDialog.dismiss();
            Intent intent = new Intent(owner.formulario, PantallaConfirmacion.class);
            intent.putExtra("CuerpoMensaje", owner.formulario.solicitudDetails);
            owner.formulario.startActivity(intent);
        }
        }

    }
