// Part of the backend stand-in (see BackendServer): room service (FAB) and its orders.
package backend;

/**
 * The paths of this area, to be served here:
 * GET delivery/{delivery_id}, get_fab_user, menu/{menu_id}/coupons, menu/{menu_id}/languages,
 * menu/{menu_id}/complete, menu/{menu_id}/unavailable_products, offer/{offer_id}, product/{product_id};
 * POST order/{order_id}/pay, order/{order_id}/delivery, check/order/{order_id}/delivery,
 * order/{order_id}/delivery/cancel, delivery/{delivery_id}/check_open, delivery/{delivery_id}/save_basket.
 */
final class FabArea {

    static void register(BackendServer s) {
    }
}
