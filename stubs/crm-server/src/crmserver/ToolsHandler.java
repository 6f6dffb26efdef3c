/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area sales tools (products, variants, prices, schemes, accessories, documents, banks, insurers, localities, user lists ...).
 * The routes are added by the jobs of this area.
 */
package crmserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ToolsHandler {

    private ToolsHandler() {
    }

    public static void register(Router r) {
        r.get("/product/schemes", ToolsHandler::schemes);
        r.get("/variant/{id}/accessories", ToolsHandler::accessories);
        r.post("/brokerage/store", ToolsHandler::storeBrokerage);
        r.post("/brokerage/{id}/update", ToolsHandler::updateBrokerage);
        r.get("/brokerage/{id}/delete", ToolsHandler::deleteBrokerage);
        r.get("/document/search", ToolsHandler::documents);
        r.post("/document/send", ToolsHandler::sendDocuments);
        // the Step2 booking/delivery bank spinner reads a bare array of {id, name}
        r.get("/bank/listall", req -> Store.get().all("banks"));
        r.get("/product/prices/configeditablefields", ToolsHandler::editableFields);
        r.get("/product/{variant}/prices", ToolsHandler::prices);
    }

    /**
     * GET /product/{variant}/prices (Step4 quotation): the variant's price list, data.prices; its
     * rows are the default price group the quotation screens read (price_group "default"), each
     * named for its part (Ex-showroom, Insurance ...).
     */
    static Object prices(Request req) {
        Map<String, Object> variant = Store.get().find("variants", req.var("variant"));
        if (variant == null) {
            return Reply.fail0("No such variant: " + req.var("variant"));
        }
        List<Object> prices = new ArrayList<>();
        for (Map<String, Object> price : Store.get().where("prices", "variant_id", variant.get("id"))) {
            price.put("part", price.get("price_group"));
            price.put("price_group", "default");
            price.put("organization_id", req.user().get("organization_id"));
            prices.add(price);
        }
        return Reply.ok(Json.obj("variant_id", variant.get("id"), "prices", prices));
    }

    /** GET /product/prices/configeditablefields: the price rows (optional ones) and schemes whose amount may be edited. */
    static Object editableFields(Request req) {
        Set<Object> price = new java.util.LinkedHashSet<>();
        for (Map<String, Object> row : Store.get().all("prices")) {
            if (!"mandatory".equals(row.get("applicability"))) {
                price.add(row.get("name"));
            }
        }
        Set<Object> scheme = new java.util.LinkedHashSet<>();
        for (Map<String, Object> row : Store.get().all("schemes")) {
            scheme.add(row.get("name"));
        }
        return Reply.ok(Json.obj("price", new ArrayList<>(price), "scheme", new ArrayList<>(scheme)));
    }

    /** The schemes of a variant as SchemesFragment reads them; the amount is both mrp and cost. */
    static Object schemes(Request req) {
        Store store = Store.get();
        Map<String, Object> variant = store.find("variants", req.param("variant_id"));
        if (variant == null) {
            return Reply.error("No such variant: " + req.param("variant_id"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : store.where("schemes", "variant_id", variant.get("id"))) {
            out.add(Json.obj("id", s.get("id"), "variant_id", s.get("variant_id"),
                    "color_variant_id", s.get("color_variant_id"), "scheme_name", s.get("name"),
                    "scheme_type", s.get("scheme_type"), "scheme_mrp", s.get("amount"),
                    "scheme_cost", s.get("amount"), "status", "active"));
        }
        return Reply.ok(out);
    }

    /** The accessories of the variant's product, priced as AccessoriesFragment reads them. */
    static Object accessories(Request req) {
        Store store = Store.get();
        Map<String, Object> variant = store.find("variants", req.var("id"));
        if (variant == null) {
            return Reply.error("No such variant: " + req.var("id"));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : store.where("accessories", "product_id", variant.get("product_id"))) {
            out.add(Json.obj("id", a.get("id"), "variant_id", variant.get("id"), "name", a.get("name"),
                    "price", a.get("price"), "price_mrp", a.get("price"), "original_cost", a.get("price"),
                    "price_group", "accessories", "accessories_master_id", a.get("id"),
                    "organization_id", req.user().get("organization_id"), "image", a.get("image")));
        }
        return Reply.ok(out);
    }

    /** A new brokerage of a lead the user works on. */
    static Object storeBrokerage(Request req) {
        Map<String, Object> lead = visibleLead(req, req.param("lead_id"));
        if (lead == null) {
            return Reply.error("No such lead: " + req.param("lead_id"));
        }
        Map<String, Object> values = brokerageValues(req);
        if (values == null) {
            return Reply.error("Broker name, mobile and amount are required");
        }
        values.put("lead_id", lead.get("id"));
        values.put("created_by", req.user().get("id"));
        return Reply.ok(Store.get().insert("brokerages", values));
    }

    static Object updateBrokerage(Request req) {
        Map<String, Object> row = Store.get().find("brokerages", req.var("id"));
        if (row == null || visibleLead(req, row.get("lead_id")) == null) {
            return Reply.error("No such brokerage: " + req.var("id"));
        }
        Map<String, Object> values = brokerageValues(req);
        if (values == null) {
            return Reply.error("Broker name, mobile and amount are required");
        }
        return Reply.ok(Store.get().update("brokerages", row.get("id"), values));
    }

    static Object deleteBrokerage(Request req) {
        Map<String, Object> row = Store.get().find("brokerages", req.var("id"));
        if (row == null || visibleLead(req, row.get("lead_id")) == null) {
            return Reply.error("No such brokerage: " + req.var("id"));
        }
        Store.get().delete("brokerages", row.get("id"));
        return Reply.ok(Json.obj("id", row.get("id")));
    }

    private static Map<String, Object> brokerageValues(Request req) {
        String name = req.param("broker_name", "").trim();
        String mobile = req.param("broker_mobile", "").trim();
        double amount;
        try {
            amount = Double.parseDouble(req.param("broker_amount", ""));
        } catch (NumberFormatException e) {
            return null;
        }
        if (name.isEmpty() || mobile.isEmpty() || amount <= 0) {
            return null;
        }
        return Json.obj("broker_name", name, "broker_mobile", mobile, "broker_amount", amount,
                "broker_city", req.param("broker_city", ""));
    }

    /** The documents of the user's outlets, paged; ?search= matches the name or file name. */
    static Object documents(Request req) {
        Set<Long> outlets = Store.get().outletIds(req.user());
        String search = req.param("search", "").trim().toLowerCase();
        List<Map<String, Object>> rows = Store.get().select("documents",
                d -> outlets.contains(Store.toLong(d.get("organization_id")))
                        && (String.valueOf(d.get("document_name")).toLowerCase().contains(search)
                        || String.valueOf(d.get("file_name")).toLowerCase().contains(search)));
        return Reply.ok(Reply.page(req, rows, 50));
    }

    /**
     * Sends documents by SMS (sendsms: numbers) or email (sendemail: addresses): one stored share
     * per recipient. The reply is a JSON array with one status entry, as the callers read it.
     */
    static Object sendDocuments(Request req) {
        String channel = req.has("sendsms") ? "sms" : req.has("sendemail") ? "email" : null;
        List<Object> documentIds = new ArrayList<>();
        Set<Long> outlets = Store.get().outletIds(req.user());
        for (String id : req.param("document_ids", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Map<String, Object> doc = Store.get().find("documents", id.trim());
            if (doc == null || !outlets.contains(Store.toLong(doc.get("organization_id")))) {
                return List.of(Reply.error("No such document: " + id.trim()));
            }
            documentIds.add(doc.get("id"));
        }
        List<String> recipients = new ArrayList<>();
        if (channel != null) {
            for (String to : req.param("sms".equals(channel) ? "sendsms" : "sendemail").split(",")) {
                if (!to.trim().isEmpty() && !"null".equals(to.trim())) {
                    recipients.add(to.trim());
                }
            }
        }
        if (documentIds.isEmpty()) {
            return List.of(Reply.error("Select at least one document"));
        }
        if (recipients.isEmpty()) {
            return List.of(Reply.error("No mobile number or email to send to"));
        }
        List<Object> shares = new ArrayList<>();
        for (String to : recipients) {
            shares.add(Store.get().insert("document_shares", Json.obj("channel", channel, "recipient", to,
                    "lead_name", req.param("lead_name"), "document_ids", documentIds, "sent_by", req.user().get("id"))));
        }
        return List.of(Reply.ok(shares));
    }

    /** A lead the signed-in user works on (Store.visibleLeads), or null. */
    private static Map<String, Object> visibleLead(Request req, Object id) {
        for (Map<String, Object> lead : Store.get().visibleLeads(req.user())) {
            if (Store.same(lead.get("id"), id)) {
                return lead;
            }
        }
        return null;
    }
}
