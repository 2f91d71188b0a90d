package blue.develops.mangobit;

import com.google.android.gms.tasks.OnSuccessListener;

class UrlDescargaListener implements OnSuccessListener<b.b.b.f.E.a_2> {
   EnviarFormulario formulario;
   b.b.b.f.j tarea;
   /**
    * Keeps the task so the follow-up can be attached once the upload succeeds.
    */
   UrlDescargaListener(final EnviarFormulario formulario, final b.b.b.f.j tarea){
    this.formulario = formulario;
       this.tarea = tarea;
   }

    @Override
    public void onSuccess(b.b.b.f.E.a_2 taskSnapshot) {
        // The follow-up on tarea is handled by ImageDownloadUrlListener.
        tarea.b().addOnSuccessListener(new ImageDownloadUrlListener(this));
    }
}
