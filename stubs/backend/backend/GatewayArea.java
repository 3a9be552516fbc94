// Part of the backend stand-in (see BackendServer): the card gateway (Viva; RetrofitManager.viva_url / viva_demo_url point its host here).
package backend;

/**
 * The paths of this area, to be served here:
 * POST api/orders, api/cards, api/Transactions.
 */
final class GatewayArea {

    static void register(BackendServer s) {
    }
}
