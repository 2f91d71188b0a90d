/*
 * Shows a popup activity sized to the screen. onCreate loads the layout, registers
 * PopPreDrawListener on the description image, and sets the window to a fixed share of the display
 * width. The button handlers close the popup or open FAQ or DatosCuentasBancarias on top of it.
 */
package blue.develops.mangobit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class Pop extends Activity {
    ImageView descriptionImage;

    int imageHeight;
    int imageWidth;

    public void Entendido(View view) {
        finish();
    }

    public void Iniciar_FAQ(View view){
        // Started without finish, so returning from FAQ lands back on this popup.
        Intent VolverFAQ = new Intent(this, FAQ.class );
        startActivity(VolverFAQ);}

    public void Iniciar_MostrarCuentas(View view){
        Intent MostrarCuentas = new Intent(this, DatosCuentasBancarias.class );
        startActivity(MostrarCuentas);}


    public void QuitarPopUp(View view){
        finish();}

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popupwindow);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int mDisplayWidth = size.x;
        int mDisplayHeight = size.y;

        descriptionImage= (ImageView) findViewById(R.id.DescripcionPopUp);

        ViewTreeObserver viewTreeObserver = descriptionImage.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new PopPreDrawListener(this)); // Aquí se declara la función que redimensiona las imagenes de acuerdo a las dimensiones del dispositivo

        // Calcular el ancho y alto del Pop
        double anchoPopUp= 0.80;
        double altoPopUp= 1.389;

        int finalWidth = (int) (mDisplayWidth*anchoPopUp);
        // Height comes from the display width, not its height, so the shape stays fixed: a 1080 px
        // wide screen gives a width of 864 and a height of (int)(1080*0.8*1.389) = 1200.
        int finalHeight = (int) (mDisplayWidth*anchoPopUp*altoPopUp);


        getWindow().setLayout(finalWidth, finalHeight);
    }
}
