/*
 * Shows the FAQ layout, resizes its image through FaqImageScaler before the first draw, and offers
 * a way back to ConsultarTasas.
 */
package blue.develops.mangobit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class FAQ extends android.support.v7.app.AppCompatActivity {

    int altoImagen;
    int anchoImagen;

    ImageView imagenFaq;

    public void Volver_ConsultarTasas(View view) {

        Intent nuevaActividad = new Intent(this, ConsultarTasas.class); // vuelve a ConsultarTasas
        // CLEAR_TOP clears the screens above an existing ConsultarTasas in the task instead of
        // stacking another copy on top.
        nuevaActividad.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        finish();
        startActivity(nuevaActividad); // inicia

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq);

        imagenFaq = (ImageView) findViewById(R.id.imageView2);
        ViewTreeObserver vto100 = imagenFaq.getViewTreeObserver();
        vto100.addOnPreDrawListener(new FaqImageScaler(this));

    }
}
