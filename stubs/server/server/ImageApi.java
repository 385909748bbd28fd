/* Part of the backend stand-in (see StandInServer): serves the seed's pictures (stubs/server/img) and the images that the app uploaded (HTTP_IMAGE_URL). */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;

class ImageApi implements HttpHandler {

    private final Store store;

    ImageApi(Store store) {
        this.store = store;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] img = store.images.get(ex.getRequestURI().getPath());
        ex.sendResponseHeaders(img == null ? 404 : 200, img == null ? -1 : img.length);
        if (img != null) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(img);
            }
        }
        ex.close();
    }
}
