/* Part of the backend stand-in (see StandInServer): the /Thorder (returns and exchanges) family. */
package server;

class ThorderApi extends Api {

    ThorderApi(Store store) {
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
