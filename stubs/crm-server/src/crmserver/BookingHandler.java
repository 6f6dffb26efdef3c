/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area booking (booking store/update, discount approvals, cancellation ...).
 * A stored booking puts its lead in the booking lists: booking_date is set and an open lead
 * (epr, registered ...) waits for approval in "bpr"; an approved discount request books it.
 */
package crmserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BookingHandler {

    /** Lead states a booking leaves as they are (a booking being approved, booked or closed). */
    private static final List<String> KEEPS_STATE = List.of("bpr", "booked", "dpr", "delivered", "inactive", "cancelled");

    private BookingHandler() {
    }

    public static void register(Router r) {
        r.post("/booking/store", BookingHandler::store);
        r.post("/booking/{id}/update", BookingHandler::update);
        r.get("/lead/{id}/showdiscountapproval", BookingHandler::showDiscountApproval);
        r.get("/product/{variant}/discount", BookingHandler::discountCaps);
        r.post("/lead/{id}/discountapproval", BookingHandler::requestDiscountApproval);
        r.any("/lead/{id}/discountapprovalresponse", BookingHandler::answerDiscountApproval);
    }

    /** POST /booking/store (CREATE_BOOKING): a new booking of a lead the user works on. */
    static Object store(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = visibleLead(req, req.param("lead_id"));
        if (lead == null) {
            return Reply.error("No such lead: " + req.param("lead_id"));
        }
        Map<String, Object> values = fields(req, null);
        values.put("lead_id", lead.get("id"));
        values.putIfAbsent("variant_id", lead.get("primary_variant_id"));
        values.put("booking_date", Store.today());
        values.put("status", "active");
        values.put("organization_id", lead.get("organization_id"));
        values.put("created_by", req.userId());
        values.putIfAbsent("booking_reasons", new ArrayList<>());
        Map<String, Object> booking = store.insert("bookings", values);
        Map<String, Object> changes = Json.obj("booking_date", Store.today());
        if (!KEEPS_STATE.contains(String.valueOf(lead.get("lead_status")).toLowerCase())) {
            changes.put("lead_status", "bpr");
        }
        store.update("leads", lead.get("id"), changes);
        return Reply.ok(booking);
    }

    /** POST /booking/{id}/update (_method=PATCH): the fields sent change the stored booking. */
    static Object update(Request req) {
        Store store = Store.get();
        Map<String, Object> booking = store.find("bookings", req.var("id"));
        Map<String, Object> lead = booking == null ? null : visibleLead(req, booking.get("lead_id"));
        if (lead == null) {
            return Reply.error("No such booking: " + req.var("id"));
        }
        Map<String, Object> changes = fields(req, LeadHandler.contactsShown(booking, lead));
        changes.remove("lead_id");
        changes.putIfAbsent("variant_id", lead.get("primary_variant_id")); // the car step 2 may have changed
        exchangePrice(store, lead, changes);
        return Reply.ok(store.update("bookings", booking.get("id"), changes));
    }

    /** A purchase price sent (step 3, in-house) is the price of the lead's exchange vehicle, where the lead detail gives it. */
    static void exchangePrice(Store store, Map<String, Object> lead, Map<String, Object> values) {
        if (values.get("purchase_price") != null) {
            for (Map<String, Object> old : store.where("old_products", "lead_id", lead.get("id"))) {
                store.update("old_products", old.get("id"), Json.obj("purchase_price", values.get("purchase_price")));
            }
        }
    }

    /**
     * The booking fields of a request: every parameter (a repeated name[] one as the list of its
     * values, e.g. finance_reason[]), the contacts of phone[] / email[] merged into those of
     * stored (on an update those the booking is answered with: its own, else its lead's; null on a create),
     * and the app's names mirrored to the stored ones (vehicle_color = color_id, expected_delivery
     * = expected_delivery_date, amount_collected = booking_amount).
     */
    private static Map<String, Object> fields(Request req, Map<String, Object> stored) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : req.paramMap().entrySet()) {
            if (!e.getKey().equals("_method") && e.getValue() != null) {
                values.put(e.getKey(), e.getKey().endsWith("[]") ? req.params(e.getKey()) : e.getValue()); // every value of a repeated field
            }
        }
        contacts(req, values, stored);
        copy(values, "vehicle_color", "color_id");
        copy(values, "expected_delivery", "expected_delivery_date");
        copy(values, "amount_collected", "booking_amount");
        return values;
    }

    /**
     * The contacts of phone[] / email[] as phone_numbers / emails rows (a booking's or a delivery's
     * own, and a lead's), changing only the rows sent. A phone_id[] names the row of the value sent
     * right after it (phone[] or email[], in the order sent): a stored row of that kind with that id
     * is replaced and keeps its id (sent twice, the last value). Any other phone is added; any other
     * email is added when not yet stored. A type comes from phone_type[] / email_type[] at the
     * value's position ("Mobile" / "Email" where none is). Stored rows not sent stay; added rows
     * take ids above the stored ones. stored holds the stored rows (those a booking or a delivery is
     * answered with, or a lead's phone_numbers / emails), null on a create.
     */
    @SuppressWarnings("unchecked")
    static void contacts(Request req, Map<String, Object> values, Map<String, Object> stored) {
        List<Object> phoneRows = stored != null && stored.get("phone_numbers") instanceof List
                ? (List<Object>) stored.get("phone_numbers") : new ArrayList<>();
        List<Object> emailRows = stored != null && stored.get("emails") instanceof List
                ? (List<Object>) stored.get("emails") : new ArrayList<>();
        Map<String, Map<String, Object>> phonesById = new LinkedHashMap<>(); // the stored rows by id
        Map<String, Map<String, Object>> emailsById = new LinkedHashMap<>();
        long next = 1;
        for (Object row : phoneRows) {
            phonesById.put(Store.text(((Map<String, Object>) row).get("id")), (Map<String, Object>) row);
            next = Math.max(next, Store.id((Map<String, Object>) row) + 1);
        }
        for (Object row : emailRows) {
            emailsById.put(Store.text(((Map<String, Object>) row).get("id")), (Map<String, Object>) row);
            next = Math.max(next, Store.id((Map<String, Object>) row) + 1);
        }
        List<String> phoneTypes = req.params("phone_type[]");
        List<String> emailTypes = req.params("email_type[]");
        int phones = 0;
        int emails = 0;
        String id = null; // the phone_id[] sent right before
        for (String[] sent : req.sequence("phone_id[]", "phone[]", "email[]")) {
            String value = sent[1].trim();
            if (sent[0].equals("phone_id[]")) {
                id = value;
                continue;
            }
            boolean phone = sent[0].equals("phone[]");
            Map<String, Map<String, Object>> byId = phone ? phonesById : emailsById;
            if (phone || !value.isEmpty()) {
                Map<String, Object> row = id == null ? null : byId.get(id);
                if (row == null && !phone) {
                    for (Object r : emailRows) { // an email already stored
                        if (Store.same(((Map<String, Object>) r).get("email_id"), value)) {
                            row = (Map<String, Object>) r;
                        }
                    }
                }
                if (row == null) {
                    row = Json.obj("id", next++);
                    (phone ? phoneRows : emailRows).add(row);
                    if (id != null) {
                        byId.put(id, row); // sent again under that id, the last value
                    }
                }
                if (phone) {
                    row.put("phone_number", value);
                    row.put("phone_type", phones < phoneTypes.size() ? phoneTypes.get(phones) : "Mobile");
                } else {
                    row.put("email_id", value);
                    row.put("email_type", emails < emailTypes.size() ? emailTypes.get(emails) : "Email");
                }
            }
            if (phone) {
                phones++;
            } else {
                emails++;
            }
            id = null;
        }
        if (phones > 0) {
            values.put("phone_numbers", phoneRows);
        }
        if (emails > 0) {
            values.put("emails", emailRows);
        }
    }

    private static void copy(Map<String, Object> values, String from, String to) {
        if (values.containsKey(from)) {
            values.put(to, values.get(from));
        }
    }

    /** GET /lead/{id}/showdiscountapproval: the lead's latest discount request (approval_status 0/1/2), data null if none. */
    static Object showDiscountApproval(Request req) {
        Store store = Store.get();
        if (visibleLead(req, req.var("id")) == null) {
            return Reply.error("No such lead: " + req.var("id"));
        }
        Map<String, Object> latest = null;
        for (Map<String, Object> a : store.where("discount_approvals", "lead_id", req.var("id"))) {
            if (latest == null || Store.id(a) > Store.id(latest)) {
                latest = a;
            }
        }
        return Reply.ok(latest == null ? null : approvalJson(store, latest));
    }

    /** GET /product/{variant}/discount: the variant's discount caps (DISCOUNT_CAP_STATUS reads a list). */
    static Object discountCaps(Request req) {
        Map<String, Object> variant = Store.get().find("variants", req.var("variant"));
        if (variant == null) {
            return Reply.error("No such variant: " + req.var("variant"));
        }
        List<Map<String, Object>> caps = Store.get().where("discount_caps", "variant_id", variant.get("id"));
        for (Map<String, Object> cap : caps) {
            cap.put("organization_id", req.user().get("organization_id"));
        }
        return Reply.ok(caps);
    }

    /**
     * POST /lead/{id}/discountapproval: a discount request sent to the approver picked (sent_to);
     * stored pending (approval_status 0) and notified to the approver.
     */
    static Object requestDiscountApproval(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = visibleLead(req, req.var("id"));
        if (lead == null) {
            return Reply.error("No such lead: " + req.var("id"));
        }
        Map<String, Object> approver = store.find("users", req.param("sent_to"));
        if (approver == null) {
            return Reply.error("Please select whom to send the request to");
        }
        Object variantId = req.has("variant_id") && Store.toLong(req.param("variant_id")) > 0
                ? Store.toLong(req.param("variant_id")) : lead.get("primary_variant_id");
        Map<String, Object> row = store.insert("discount_approvals", Json.obj(
                "lead_id", lead.get("id"),
                "variant_id", variantId,
                "discount_cap", number(req.param("discount_cap")),
                "discount_given", number(req.param("discount_given")),
                "discount_reason", req.param("discount_reason", ""),
                "offer_change_reason", req.param("offer_change_reason", ""),
                "sent_from", req.userId(),
                "sent_to", approver.get("id"),
                "approval_status", 0,
                "notification_status", 0,
                "request_response", ""));
        Map<String, Object> variant = store.find("variants", variantId);
        store.insert("notifications", Json.obj(
                "user_id", approver.get("id"),
                "alert_type", "discountapproval",
                "notif_title", "Discount approval requested",
                "notif_body", name(req.user()) + " asks for a discount of " + Store.text(row.get("discount_given"))
                        + (variant == null ? "" : " on " + variant.get("name")) + " for " + name(lead),
                "lead_id", lead.get("id"),
                "info_table", "discount_approvals",
                "info_id", row.get("id"),
                "read_at", null,
                "action_sent", 0));
        return Reply.ok(approvalJson(store, row));
    }

    /**
     * /lead/{id}/discountapprovalresponse?request_id=&approval_status=Approved|Rejected: the
     * approver's answer (1 approved, 2 rejected), told to the requester; an approved request books
     * a lead that waits for approval (bpr).
     */
    static Object answerDiscountApproval(Request req) {
        Store store = Store.get();
        Map<String, Object> row = store.find("discount_approvals", req.param("request_id"));
        if (row == null || !Store.same(row.get("lead_id"), req.var("id"))) {
            return Reply.error("No such discount approval request");
        }
        if (!Store.same(row.get("sent_to"), req.userId())) {
            return Reply.error("This request was sent to someone else");
        }
        String answer = req.param("approval_status", "");
        int status = "approved".equalsIgnoreCase(answer) || "1".equals(answer) ? 1
                : "rejected".equalsIgnoreCase(answer) || "2".equals(answer) ? 2 : -1;
        if (status < 0) {
            return Reply.error("approval_status must be Approved or Rejected");
        }
        row = store.update("discount_approvals", row.get("id"), Json.obj("approval_status", status,
                "notification_status", 1, "request_response", req.param("request_response", "")));
        for (Map<String, Object> n : store.where("notifications", "info_id", row.get("id"))) {
            if (Store.same(n.get("info_table"), "discount_approvals")) {
                store.update("notifications", n.get("id"), Json.obj("action_sent", 1, "read_at", Store.now()));
            }
        }
        Map<String, Object> lead = store.find("leads", row.get("lead_id"));
        if (status == 1 && lead != null && Store.same(lead.get("lead_status"), "bpr")) {
            store.update("leads", lead.get("id"), Json.obj("lead_status", "booked"));
        }
        store.insert("notifications", Json.obj(
                "user_id", row.get("sent_from"),
                "alert_type", "discountapprovalresponse",
                "notif_title", status == 1 ? "Discount approved" : "Discount rejected",
                "notif_body", name(req.user()) + (status == 1 ? " approved" : " rejected") + " the discount for "
                        + (lead == null ? "the lead" : name(lead)),
                "lead_id", row.get("lead_id"),
                "info_table", "discount_approvals",
                "info_id", row.get("id"),
                "read_at", null,
                "action_sent", 0));
        return Reply.ok(approvalJson(store, row));
    }

    /** A discount request with its sender, receiver and variant. */
    static Map<String, Object> approvalJson(Store store, Map<String, Object> row) {
        Map<String, Object> out = Json.copy(row);
        out.put("sender", AccessHandler.person(store, row.get("sent_from")));
        out.put("receiver", AccessHandler.person(store, row.get("sent_to")));
        out.put("variant", LeadHandler.variantJson(store, row.get("variant_id")));
        return out;
    }

    /**
     * The discount approvers above the outlets (/user/list?type=owner_discount_approver): the
     * company's owners other than the user, as the bare array SMListFragment's OWNER_LIST reads.
     */
    public static List<Object> ownerApprovers(Store store, Map<String, Object> me) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> u : store.where("users", "company_id", me.get("company_id"))) {
            if ("1".equals(Store.text(u.get("is_owner"))) && !Store.same(u.get("id"), me.get("id"))) {
                out.add(Json.obj("id", u.get("id"), "first_name", u.get("first_name"), "last_name", u.get("last_name"),
                        "type", u.get("type"), "email", u.get("email"), "organization_id", u.get("organization_id")));
            }
        }
        return out;
    }

    /**
     * After /lead/{id}/changestatus: a booking cancelled (booking_cancelled, cancellation receipts
     * in document[]) or made inactive (booking_inactive, booking_inactive_reason[]) takes that
     * status on the lead's latest booking, with its reasons and documents.
     */
    public static void statusChanged(Store store, Request req, Map<String, Object> lead, String status) {
        String reasonType = req.has("booking_cancelled") ? req.param("booking_cancelled")
                : req.has("booking_inactive") ? "SC_" + req.param("booking_inactive") : null;
        Map<String, Object> booking = null;
        for (Map<String, Object> b : store.where("bookings", "lead_id", lead.get("id"))) {
            booking = b;
        }
        if (reasonType == null || booking == null) {
            return;
        }
        List<Object> reasons = booking.get("booking_reasons") instanceof List
                ? new ArrayList<>((List<?>) booking.get("booking_reasons")) : new ArrayList<>();
        List<String> given = req.has("booking_cancel_reason") ? List.of(req.param("booking_cancel_reason"))
                : req.params("booking_inactive_reason[]");
        for (String reason : given) {
            reasons.add(Json.obj("reason_type", reasonType, "reason", reason,
                    "other_reason", req.param("other_cancelled_reason", req.param("other_inactive_reason", "")),
                    "booking_cancel_amount", req.param("booking_cancel_amount")));
        }
        List<Object> documents = booking.get("documents") instanceof List
                ? new ArrayList<>((List<?>) booking.get("documents")) : new ArrayList<>();
        List<String> types = req.params("document_type[]");
        List<Request.FilePart> files = req.files().getOrDefault("document[]", List.of());
        for (int i = 0; i < files.size(); i++) {
            documents.add(Json.obj("document_type", i < types.size() ? types.get(i) : "CANCELLATION_DOCUMENT",
                    "file_name", files.get(i).filename, "size", files.get(i).bytes.length));
        }
        store.update("bookings", booking.get("id"), Json.obj("status", status, "booking_reasons", reasons,
                "documents", documents));
    }

    /** A lead the signed-in user works on, or null. */
    static Map<String, Object> visibleLead(Request req, Object leadId) {
        for (Map<String, Object> lead : Store.get().visibleLeads(req.user())) {
            if (Store.same(lead.get("id"), leadId)) {
                return lead;
            }
        }
        return null;
    }

    private static Object number(String value) {
        try {
            return value == null || value.trim().isEmpty() ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String name(Map<String, Object> person) {
        return (person.get("first_name") + " " + person.get("last_name")).trim();
    }
}
