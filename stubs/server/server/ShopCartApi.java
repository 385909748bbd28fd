/* Part of the backend stand-in (see StandInServer): the /ShopCart (purchase list, quick purchase, orders, addresses) family. */
package server;

class ShopCartApi extends Api {

    ShopCartApi(Store store) {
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
