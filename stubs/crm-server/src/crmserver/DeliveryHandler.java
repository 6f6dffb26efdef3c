/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area delivery and receipts (delivery store/update, delivery approval, receipts, receipt reasons ...).
 * The routes are added by the jobs of this area.
 */
package crmserver;

public final class DeliveryHandler {

    private DeliveryHandler() {
    }

    public static void register(Router r) {
        // routes of this area go here
    }
}
