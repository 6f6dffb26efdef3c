/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area reports (reports/getviews, dashboard reports, trackers ...).
 * The routes are added by the jobs of this area.
 */
package crmserver;

public final class ReportsHandler {

    private ReportsHandler() {
    }

    public static void register(Router r) {
        // routes of this area go here
    }
}
