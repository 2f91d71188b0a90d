package blue.develops.mangobit;

class CuentasErrorListener implements b.a.a.r.a_2{
    final DatosCuentasBancarias cuentas;

    CuentasErrorListener(DatosCuentasBancarias datosCuentasBancarias) {
        this.cuentas = datosCuentasBancarias;
    }

    @Override
    public void a(b.a.a.w error) {
        // Only prints the trace; the account views keep their text.
        error.printStackTrace();
    }

}
