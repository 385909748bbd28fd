/* Part of the backend stand-in (see StandInServer): the /Index and /Indexs (home, search, categories, product detail) family. */
package server;

class IndexApi extends Api {

    IndexApi(Store store) {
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
