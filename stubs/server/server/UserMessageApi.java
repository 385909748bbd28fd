/* Part of the backend stand-in (see StandInServer): the /UserMessage (messages) family. */
package server;

class UserMessageApi extends Api {

    UserMessageApi(Store store) {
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
