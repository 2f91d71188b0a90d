package blue.develops.mangobit;

import java.util.HashMap;
import java.util.Map;

/**
 * Constructor arguments go to the superclass unchanged, in the same order.
 */
class TasasRequest extends b.a.a.a.m {

    final ConsultarTasas activity;

    TasasRequest(ConsultarTasas Tasas, int umbralLocalPermitido, String server_json, b.a.a.r.b_2<String> tasasResponseListener, b.a.a.r.a_2 tasasErrorListener) {
        super(umbralLocalPermitido, server_json, tasasResponseListener, tasasErrorListener);
        this.activity = Tasas;
    }

    /**
     * A fresh empty map on every call.
     */
    @Override
    protected Map<String, String> q() {
        return new HashMap<String, String>();
    }
}
