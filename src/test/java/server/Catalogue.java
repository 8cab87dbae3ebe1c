package server;

/** The backend's operator for tests: a change to the stand-in's catalogue, as its admin would make it. */
public final class Catalogue {

    private Catalogue() {
    }

    public static void retitle(ShopServer server, String itemId, String title) {
        synchronized (server.store) {
            server.store.productById.get(itemId).title = title;
        }
    }
}
