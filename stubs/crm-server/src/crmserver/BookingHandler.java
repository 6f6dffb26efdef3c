/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area booking (booking store/update, discount approvals, cancellation ...).
 * The routes are added by the jobs of this area.
 */
package crmserver;

public final class BookingHandler {

    private BookingHandler() {
    }

    public static void register(Router r) {
        // routes of this area go here
    }
}
