package blue.develops.mangobit;

class ImagenSubidaFalladaListener implements b.b.a.a.g.f {
    EnviarFormulario formulario;
    ImagenSubidaFalladaListener(final EnviarFormulario formulario){
        this.formulario = formulario;
    }

    @Override
    public void a(Exception exception) {
        // Same notice as the first attempt's failure.
        new SubidaFalladaListener(formulario).a(exception);
    }
}
