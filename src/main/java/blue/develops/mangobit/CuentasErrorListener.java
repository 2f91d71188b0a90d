package blue.develops.mangobit;

class CuentasErrorListener implements com.android.volley.Response.ErrorListener{
    final DatosCuentasBancarias cuentas;

    CuentasErrorListener(DatosCuentasBancarias datosCuentasBancarias) {
        this.cuentas = datosCuentasBancarias;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Only prints the trace; the account views keep their text.
        error.printStackTrace();
    }

}
