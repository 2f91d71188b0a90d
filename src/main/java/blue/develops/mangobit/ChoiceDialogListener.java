package blue.develops.mangobit;

import android.content.DialogInterface;

/**
 * Runs the option picked in the form's choice dialog: image, photo or PDF.
 */
class ChoiceDialogListener implements DialogInterface.OnClickListener{
    final EnviarFormulario form;
    ChoiceDialogListener(EnviarFormulario formulario){
        form= formulario;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the tapped item in the dialog's list. Any index other than 0, 1 or
        // 2 does nothing.
        switch (which){
            case 0:
                form.pickImage();
                break;
            case 1:
                form.takePhoto();
                break;
            case 2:
                // Only the PDF option sets pdfSelected, and it is set before pickPdf runs.
                form.pdfSelected = true;
                form.pickPdf();
                break;
        }
    }
}
