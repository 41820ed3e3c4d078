package server;

/**
 * Orders of the replacement server: course check, order creation, payment and the order list.
 */
public final class OrderApi {

    OrderApi(ApiServer server) {
    }
}
