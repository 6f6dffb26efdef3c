/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area follow-ups (create, update, call follow-ups, recordings ...).
 * The routes are added by the jobs of this area.
 */
package crmserver;

public final class FollowUpHandler {

    private FollowUpHandler() {
    }

    public static void register(Router r) {
        // routes of this area go here
    }
}
