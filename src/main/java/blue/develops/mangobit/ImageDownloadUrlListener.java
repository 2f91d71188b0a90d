/*
 * Success callback for a download-URL lookup, reached through a UrlDescargaListener whose
 * formulario holds all shared state. It saves the URI string in formulario.downloadUrl and passes
 * a one-entry map with it to operacionesRef.a. Only when uploadProgress is exactly 100 does it
 * dismiss the progress dialog and start PantallaConfirmacion with solicitudDetails as
 * CuerpoMensaje.
 */
package blue.develops.mangobit;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the returned URI under the request and, once progress reached 100, opens the
 * confirmation screen.
 */
class ImageDownloadUrlListener implements OnSuccessListener<Uri> {
    /**
     * Route to formulario; this class keeps no other state.
     */
    final UrlDescargaListener holder;

    ImageDownloadUrlListener(UrlDescargaListener holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess(Uri uri) {
        Log.d("ASDASDAS", "onSuccess: uri= " + uri.toString());
        this.holder.formulario.downloadUrl = uri.toString();

        try {
            Log.d("PREUPDATE", "YaSeSubiooo");
            Map<String, Object> map = new HashMap<>();
            // Nests the URL under the request id: id 42 gives "/42/ImagenAdjunta".
            map.put("/" + this.holder.formulario.solicitudId + "/ImagenAdjunta", this.holder.formulario.downloadUrl);
            Log.d("PREUPDATE", "");
            this.holder.formulario.operacionesRef.a(map);
            // Unlike the PDF path, formulario is not finished here, so it stays behind the
            // confirmation screen.
            if (this.holder.formulario.uploadProgress == 100) {
                this.holder.formulario.progressDialog.dismiss();
                Intent intent = new Intent(this.holder.formulario, PantallaConfirmacion.class);
                intent.putExtra("CuerpoMensaje", this.holder.formulario.solicitudDetails);
                this.holder.formulario.startActivity(intent);
            }

        } catch (Exception e) {
            // Any exception here skips navigation and is only logged.
            Log.e("fallo", "lalala");
        }
    }
}
