package blue.develops.mangobit;

import com.google.android.gms.tasks.OnSuccessListener;

class UrlDescargaListener implements OnSuccessListener<b.b.b.f.E.a_2> {
   EnviarFormulario formulario;
   b.b.b.f.j referencia;
   /**
    * Keeps the storage reference so the follow-up can be attached once the upload succeeds.
    */
   UrlDescargaListener(final EnviarFormulario formulario, final b.b.b.f.j referencia){
    this.formulario = formulario;
       this.referencia = referencia;
   }

    @Override
    public void onSuccess(b.b.b.f.E.a_2 taskSnapshot) {
        // The follow-up on referencia is handled by ImageDownloadUrlListener.
        referencia.b().addOnSuccessListener(new ImageDownloadUrlListener(this));
    }
}
