/* Part of the backend stand-in (see StandInServer): the /ControlMagage (channel control) family. */
package server;

class ControlMagageApi extends Api {

    ControlMagageApi(Store store) {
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
