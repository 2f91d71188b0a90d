/*
 * After a successful upload, stores taskSnapshot.d() as the form's receiptUri and passes
 * operacionesRef.a a one-entry map that puts that value, as text, under the request's
 * ImagenAdjunta child.
 */
package blue.develops.mangobit;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.HashMap;
import java.util.Map;

class UrlImagenListener implements OnSuccessListener<b.b.b.f.E.a_2> {
    EnviarFormulario formulario;
    UrlImagenListener(final EnviarFormulario formulario){
        this.formulario = formulario;
    }

    @Override
    public void onSuccess(b.b.b.f.E.a_2 taskSnapshot) {
        formulario.receiptUri = taskSnapshot.d();

        Map<String, Object> childUpdates = new HashMap<>();
        // Example: a solicitudId of "abc" gives the key "/abc/ImagenAdjunta".
        childUpdates.put("/" + formulario.solicitudId + "/" + "ImagenAdjunta", formulario.receiptUri.toString());
        Log.d("PREUPDATE","");
        formulario.operacionesRef.a(childUpdates);


    }
}
