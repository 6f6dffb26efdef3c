/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area delivery and receipts (delivery store/update, delivery approval, receipts, receipt reasons ...).
 * The routes are added by the jobs of this area.
 */
package crmserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DeliveryHandler {

    private static final String[] RECEIPT_FIELDS = {"receipt_no", "date", "type", "amount", "payment_mode", "permitted_by"};
    private static final String[] REASON_FIELDS = {"reason", "pending_amount", "expected_date", "agent_no", "agent_name",
            "permitted_by"};

    private DeliveryHandler() {
    }

    public static void register(Router r) {
        r.get("/receipts/{lead}", req -> Reply.ok(Store.get().where("receipts", "lead_id", req.var("lead"))));
        r.post("/receipts/store", DeliveryHandler::storeReceipt);
        r.post("/receipts/{id}/update", req -> updateRow(req, "receipts", RECEIPT_FIELDS));
        r.get("/receipts_reason/{lead}", req -> Reply.ok(Store.get().where("receipt_reasons", "lead_id", req.var("lead"))));
        r.post("/receipts_reason/store", DeliveryHandler::storeReason);
        r.post("/receipts_reason/{id}/update", req -> updateRow(req, "receipt_reasons", REASON_FIELDS));
        r.post("/delivery/store", DeliveryHandler::storeDelivery);
        r.post("/delivery/{id}/update", DeliveryHandler::updateDelivery);
        r.get("/delivery/{id}/showdeliveryapproval", DeliveryHandler::showApproval);
        r.post("/delivery/{id}/deliveryapproval", DeliveryHandler::requestApproval);
        r.get("/delivery/{id}/deliveryapprovalresponse", DeliveryHandler::answerApproval);
        r.get("/delivery/{id}/sendthankyounote", DeliveryHandler::sendThankYouNote);
        r.get("/insurance/listall", req -> Reply.ok(Store.get().all("insurers")));
    }

    /** POST /delivery/store: a delivery for a lead the user works on, with what the form sent. */
    static Object storeDelivery(Request req) {
        Map<String, Object> lead = visibleLead(req, req.param("lead_id"));
        if (lead == null) {
            return Reply.error("No such lead");
        }
        Map<String, Object> values = deliveryValues(req, null, new ArrayList<>());
        values.put("lead_id", Store.id(lead));
        values.putIfAbsent("status", "pending");
        return Reply.ok(deliveryJson(lead, Store.get().insert("deliveries", values)));
    }

    /** POST /delivery/{id}/update (form or multipart): the fields sent, uploaded files added to its documents. */
    @SuppressWarnings("unchecked")
    static Object updateDelivery(Request req) {
        Map<String, Object> delivery = Store.get().find("deliveries", req.var("id"));
        Map<String, Object> lead = delivery == null ? null : visibleLead(req, delivery.get("lead_id"));
        if (lead == null) {
            return Reply.error("No such delivery");
        }
        Object docs = delivery.get("documents");
        Map<String, Object> values = deliveryValues(req, LeadHandler.contactsShown(delivery, lead), docs instanceof List ? (List<Object>) docs : new ArrayList<>());
        BookingHandler.exchangePrice(Store.get(), lead, values);
        return Reply.ok(deliveryJson(lead, Store.get().update("deliveries", delivery.get("id"), values)));
    }

    private static Map<String, Object> deliveryValues(Request req, Map<String, Object> contacts, List<Object> documents) {
        Map<String, Object> values = new LinkedHashMap<>(req.paramMap());
        values.remove("_method");
        values.remove("id");
        values.remove("document_type[]");
        values.replaceAll((name, value) -> name.endsWith("[]") ? req.params(name) : value); // every value of a repeated field
        BookingHandler.contacts(req, values, contacts); // the delivery's own phone_numbers / emails, on an update merged into those it is answered with
        // each file's type is the document_type[] value at its position (the app sends them in pairs)
        List<String> types = req.params("document_type[]");
        int i = 0;
        for (Map.Entry<String, List<Request.FilePart>> e : req.files().entrySet()) {
            for (Request.FilePart f : e.getValue()) {
                documents.add(Json.obj("document_type", i < types.size() ? types.get(i) : e.getKey(), "file_name", f.filename,
                        "size", f.bytes.length));
                i++;
            }
        }
        values.put("documents", documents);
        return values;
    }

    private static Map<String, Object> deliveryJson(Map<String, Object> lead, Map<String, Object> delivery) {
        Map<String, Object> out = Json.copy(delivery);
        for (String key : new String[] {"salutation", "first_name", "last_name"}) {
            out.putIfAbsent(key, lead.get(key));
        }
        return out;
    }

    /** The delivery with this id when its lead is one the user works on (approvers see their outlets' leads). */
    private static Map<String, Object> visibleDelivery(Request req) {
        Map<String, Object> delivery = Store.get().find("deliveries", req.var("id"));
        return delivery == null || visibleLead(req, delivery.get("lead_id")) == null ? null : delivery;
    }

    private static Map<String, Object> latestApproval(Object deliveryId) {
        Map<String, Object> latest = null;
        for (Map<String, Object> a : Store.get().where("discount_approvals", "delivery_id", deliveryId)) {
            if (latest == null || Store.id(a) > Store.id(latest)) {
                latest = a;
            }
        }
        return latest;
    }

    /**
     * GET /delivery/{id}/showdeliveryapproval: the delivery's latest approval request (approval_status
     * 0 pending, 1 approved, 2 rejected); with none yet, the delivery's lead and its variant's cap.
     */
    static Object showApproval(Request req) {
        Map<String, Object> delivery = visibleDelivery(req);
        if (delivery == null) {
            return Reply.error("No such delivery");
        }
        Map<String, Object> latest = latestApproval(delivery.get("id"));
        if (latest != null) {
            return Reply.ok(latest);
        }
        Map<String, Object> lead = Store.get().find("leads", delivery.get("lead_id"));
        Map<String, Object> cap = Store.get().first("discount_caps", "variant_id", lead.get("primary_variant_id"));
        return Reply.ok(Json.obj("lead_id", lead.get("id"), "delivery_id", delivery.get("id"),
                "variant_id", lead.get("primary_variant_id"), "discount_cap", cap == null ? 0 : cap.get("discount_cap")));
    }

    /** POST /delivery/{id}/deliveryapproval: a request to the approver picked (sent_to), stored pending. */
    static Object requestApproval(Request req) {
        Map<String, Object> delivery = visibleDelivery(req);
        if (delivery == null) {
            return Reply.error("No such delivery");
        }
        Map<String, Object> approver = Store.get().find("users", req.param("sent_to"));
        if (approver == null) {
            return Reply.error("Please select whom to send the request to");
        }
        Map<String, Object> row = Store.get().insert("discount_approvals", Json.obj(
                "lead_id", delivery.get("lead_id"), "delivery_id", delivery.get("id"),
                "variant_id", number(req.param("variant_id", "0")),
                "approval_type", req.param("approval_type", ""),
                "discount_cap", number(req.param("discount_cap", "0")),
                "discount_given", number(req.param("discount_given", "0")),
                "discount_reason", req.param("discount_reason", ""),
                "offer_change_reason", req.param("offer_change_reason", ""),
                "sent_from", req.userId(), "sent_to", approver.get("id"),
                "approval_status", 0, "notification_status", 0, "request_response", ""));
        Map<String, Object> lead = Store.get().find("leads", delivery.get("lead_id"));
        // the app's alert types: deliveryapprovalnormal / deliveryapprovaldiscount_approval (the approval_type sent)
        String type = req.param("approval_type", "").isEmpty() ? "normal" : req.param("approval_type");
        Store.get().insert("notifications", Json.obj("user_id", approver.get("id"), "alert_type", "deliveryapproval" + type,
                "notif_title", "Delivery approval requested",
                "notif_body", req.user().get("first_name") + " asks to deliver to " + lead.get("first_name") + " "
                        + lead.get("last_name"),
                "lead_id", lead.get("id"), "info_table", "discount_approvals", "info_id", row.get("id"),
                "read_at", null, "action_sent", actionSent(row, lead)));
        return Reply.ok(row);
    }

    /** A delivery-approval notification's action_sent (a JSON text): the lead's variant, approval_type, request_response. */
    private static String actionSent(Map<String, Object> request, Map<String, Object> lead) {
        Map<String, Object> variant = Store.get().find("variants", lead.get("primary_variant_id"));
        Map<String, Object> product = variant == null ? null : Store.get().find("products", variant.get("product_id"));
        return Json.write(Json.obj("variant", variant == null ? null : Json.obj("variant", variant.get("name"),
                        "engine_type", variant.get("engine_type"), "product", Json.obj("name", product == null ? null : product.get("name"))),
                "approval_type", request.get("approval_type"), "request_response", request.get("request_response")));
    }

    /** GET /delivery/{id}/deliveryapprovalresponse?request_id=&approval_status=Approved|Rejected: the approver's answer. */
    static Object answerApproval(Request req) {
        Map<String, Object> row = Store.get().find("discount_approvals", req.param("request_id"));
        if (row == null || !Store.same(row.get("delivery_id"), req.var("id"))) {
            return Reply.error("No such delivery approval request");
        }
        if (!Store.same(row.get("sent_to"), req.userId())) {
            return Reply.error("This request was sent to someone else");
        }
        String answer = req.param("approval_status", "");
        int status = "approved".equalsIgnoreCase(answer) ? 1 : "rejected".equalsIgnoreCase(answer) ? 2 : -1;
        if (status < 0) {
            return Reply.error("approval_status must be Approved or Rejected");
        }
        Map<String, Object> answered = Store.get().update("discount_approvals", row.get("id"), Json.obj("approval_status", status,
                "notification_status", 1, "request_response", req.param("request_response", "")));
        Map<String, Object> lead = Store.get().find("leads", row.get("lead_id"));
        Store.get().insert("notifications", Json.obj("user_id", row.get("sent_from"), "alert_type", "deliveryapprovalresponse",
                "notif_title", "Delivery " + answer.toLowerCase(),
                "notif_body", req.user().get("first_name") + " " + answer.toLowerCase() + " the delivery to " + lead.get("first_name")
                        + " " + lead.get("last_name"),
                "lead_id", lead.get("id"), "info_table", "discount_approvals", "info_id", row.get("id"),
                "read_at", null, "action_sent", actionSent(answered, lead)));
        return Reply.ok(answered);
    }

    /** GET /delivery/{id}/sendthankyounote: the note goes out once the lead is delivered. */
    static Object sendThankYouNote(Request req) {
        Map<String, Object> delivery = visibleDelivery(req);
        if (delivery == null) {
            return Reply.error("No such delivery");
        }
        Map<String, Object> lead = Store.get().find("leads", delivery.get("lead_id"));
        if (!Store.same(lead.get("lead_status"), "delivered")) {
            return Reply.error("The lead is not delivered yet");
        }
        return Reply.ok(Store.get().update("deliveries", delivery.get("id"),
                Json.obj("send_thank_you_note", 1, "thank_you_note_sent_at", Store.now())));
    }

    /** A receipt against a lead the user works on; amount and receipt number are required. */
    static Object storeReceipt(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = visibleLead(req, req.param("lead_id"));
        if (lead == null) {
            return Reply.error("No such lead");
        }
        if (!req.has("amount") || !req.has("receipt_no")) {
            return Reply.error("Receipt number and amount are required");
        }
        Map<String, Object> row = fields(req, RECEIPT_FIELDS);
        row.put("lead_id", Store.id(lead));
        row.put("name", lead.get("first_name") + " " + lead.get("last_name"));
        return Reply.ok(store.insert("receipts", row));
    }

    static Object storeReason(Request req) {
        Map<String, Object> lead = visibleLead(req, req.param("lead_id"));
        if (lead == null) {
            return Reply.error("No such lead");
        }
        Map<String, Object> row = fields(req, REASON_FIELDS);
        row.put("lead_id", Store.id(lead));
        return Reply.ok(Store.get().insert("receipt_reasons", row));
    }

    /** Changes the given fields of a receipt or reason of a lead the user works on. */
    static Object updateRow(Request req, String table, String[] names) {
        Map<String, Object> row = Store.get().find(table, req.var("id"));
        if (row == null || visibleLead(req, row.get("lead_id")) == null) {
            return Reply.error("No such entry");
        }
        return Reply.ok(Store.get().update(table, row.get("id"), fields(req, names)));
    }

    /** The lead with this id when the user works on it, else null. */
    static Map<String, Object> visibleLead(Request req, Object leadId) {
        for (Map<String, Object> lead : Store.get().visibleLeads(req.user())) {
            if (Store.same(lead.get("id"), leadId)) {
                return lead;
            }
        }
        return null;
    }

    /** The named parameters that came with the request, amounts stored as numbers. */
    static Map<String, Object> fields(Request req, String... names) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String name : names) {
            String v = req.param(name);
            if (v != null) {
                out.put(name, name.endsWith("amount") ? number(v) : v);
            }
        }
        return out;
    }

    static Object number(String v) {
        if (v.matches("-?\\d{1,15}")) {
            return Long.parseLong(v);
        }
        if (v.matches("-?\\d{1,15}\\.\\d+")) {
            return Double.parseDouble(v);
        }
        return v;
    }
}
