/* Part of the backend stand-in (see StandInServer): the /ProductWarehouse (stock, purchase requests) family. */
package server;

class ProductWarehouseApi extends Api {

    ProductWarehouseApi(Store store) {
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
