/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area sales tools (products, variants, prices, schemes, accessories, documents, banks, insurers, localities, user lists ...).
 * The routes are added by the jobs of this area.
 */
package crmserver;

public final class ToolsHandler {

    private ToolsHandler() {
    }

    public static void register(Router r) {
        // routes of this area go here
    }
}
