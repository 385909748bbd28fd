/* Part of the backend stand-in (see StandInServer): the /Invoice (invoices) family. */
package server;

class InvoiceApi extends Api {

    InvoiceApi(Store store) {
        super(store);
    }

    @Override
    Object route(Req r) {
        switch (r.method + " " + r.action + " " + r.n()) {
            default:
                return null;
        }
    }
}
