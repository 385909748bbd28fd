/* Part of the backend stand-in (see StandInServer): the /BuyOrder (purchase orders and payments) family. */
package server;

class BuyOrderApi extends Api {

    BuyOrderApi(Store store) {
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
