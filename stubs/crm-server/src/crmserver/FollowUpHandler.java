/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area follow-ups. Follow-ups
 * (followup/{lead}/create, followup/{id}/update), the lead history (lead/{id}/leadhistory,
 * lead/{id}/createleadhistory), status changes (lead/{id}/changestatus: lost, closed, LPA,
 * reactivate, and the booking/delivery states the other screens send), LPA register/transfer,
 * the user list of the transfer screens and the call recordings.
 */
package crmserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class FollowUpHandler {

    /** Request fields a status change keeps on the lead, next to lead_status. */
    private static final String[] STATUS_FIELDS = {"lost_to", "lost_to_product_id", "lost_to_co_dealer_name",
        "lost_remarks", "closed_reason", "sent_to", "lead_state", "lost_to_variant_id", "lost_to_product", "booking_cancelled", "booking_inactive", "booking_cancel_amount",
        "booking_cancel_reason", "other_cancelled_reason", "other_inactive_reason"};

    private FollowUpHandler() {
    }

    public static void register(Router r) {
        r.post("/followup/{lead}/create", FollowUpHandler::createFollowup);
        r.post("/followup/{id}/update", FollowUpHandler::updateFollowup);
        r.get("/lead/{id}/leadhistory", FollowUpHandler::history);
        r.post("/lead/{id}/createleadhistory", FollowUpHandler::createHistory);
        r.post("/lead/{id}/changestatus", FollowUpHandler::changeStatus);
        r.post("/lead/{id}/lpa/register", FollowUpHandler::registerLpa);
        r.post("/lead/{id}/lpa/transfer", FollowUpHandler::transferLpa);
        r.get("/user/list", FollowUpHandler::users);
        r.get("/callrecordings/list", FollowUpHandler::recordings);
    }

    /** The lead if the user works on it (Store.visibleLeads), else null. */
    static Map<String, Object> visibleLead(Request req, Object id) {
        for (Map<String, Object> lead : Store.get().visibleLeads(req.user())) {
            if (Store.same(lead.get("id"), id)) {
                return lead;
            }
        }
        return null;
    }

    /** The follow-up actions of the app ("Call", "Showroom visit", "lpa_call") as stored ("call", "dealer visit"). */
    static String action(String action) {
        String a = action == null ? "call" : action.trim().toLowerCase(Locale.ROOT).replace('_', ' ');
        return a.equals("showroom visit") ? "dealer visit" : a;
    }

    /** A follow-up as the app reads a workflow action; status 1 = pending, 0 = done. */
    static Map<String, Object> followupJson(Store store, Map<String, Object> f) {
        Map<String, Object> out = Json.copy(f);
        out.put("action_type", f.get("action"));
        out.put("status", Store.same(f.get("state"), "pending") ? 1 : 0);
        out.put("actor", f.get("actor") == null ? f.get("created_by") : f.get("actor"));
        out.put("creator", f.get("created_by"));
        out.put("created_on", f.get("created_at"));
        out.put("updated_on", f.get("updated_at"));
        return out;
    }

    /** New follow-up of a lead: action, due_date, actor, comments. The actor, if another user, is notified. */
    static Object createFollowup(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = visibleLead(req, req.var("lead"));
        if (lead == null) {
            return Reply.error("No such lead: " + req.var("lead"));
        }
        String due = req.param("due_date");
        if (due == null || due.trim().isEmpty()) {
            return Reply.error("Please give the follow-up date");
        }
        Object actor = req.has("actor") && !req.param("actor").isEmpty() ? Store.toLong(req.param("actor")) : req.userId();
        Map<String, Object> f = store.insert("followups", Json.obj("lead_id", lead.get("id"),
                "action", action(req.param("action")), "due_date", due.trim(), "state", "pending",
                "comments", req.param("comments", req.param("comment", "")), "actor", actor, "created_by", req.userId()));
        if (!Store.same(actor, req.userId())) {
            followupAssigned(store, actor, req.param("action"), lead, due.trim());
        }
        return Reply.ok(followupJson(store, f));
    }

    static Object updateFollowup(Request req) {
        Store store = Store.get();
        Map<String, Object> f = store.find("followups", req.var("id"));
        if (f == null || visibleLead(req, f.get("lead_id")) == null) {
            return Reply.error("No such follow-up: " + req.var("id"));
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        if (req.has("action")) {
            changes.put("action", action(req.param("action")));
        }
        for (String key : new String[] {"due_date", "comments", "response"}) {
            if (req.has(key)) {
                changes.put(key, req.param(key));
            }
        }
        return Reply.ok(followupJson(store, store.update("followups", f.get("id"), changes)));
    }

    /** The lead's history, newest first, paged, each entry with its creator, lead and follow-up. */
    static Object history(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = visibleLead(req, req.var("id"));
        if (lead == null) {
            return Reply.error("No such lead: " + req.var("id"));
        }
        List<Map<String, Object>> rows = store.where("lead_history", "lead_id", lead.get("id"));
        rows.sort(Comparator.comparing((Map<String, Object> h) -> String.valueOf(h.get("created_at")))
                .thenComparing(Store::id).reversed());
        Map<String, Object> leadJson = LeadHandler.leadJson(store, lead);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> h : rows) {
            Map<String, Object> e = Json.copy(h);
            Map<String, Object> u = store.find("users", h.get("created_by"));
            e.put("createdby", u == null ? null : Json.obj("id", u.get("id"), "first_name", u.get("first_name"),
                    "last_name", u.get("last_name"), "type", u.get("type")));
            e.put("lead", leadJson);
            Map<String, Object> f = store.find("followups", h.get("workflow_id"));
            e.put("workflow", f == null ? null : followupJson(store, f));
            e.putIfAbsent("lead_progress", Store.text(lead.get("lead_status")).toUpperCase(Locale.ROOT));
            e.putIfAbsent("documents", List.of());
            out.add(e);
        }
        return Reply.ok(Reply.page(req, out, 50));
    }

    /**
     * A history entry of a lead (response, response_type, lead_status = hot/warm/cold, when, whom,
     * status 1 done / 2 not done, not_done_reason, files with document_type[]). The response is kept
     * as JSON: the remark as "comment" (which the history lists read), response[x] as x. The follow-up named in
     * workflow_id is closed with it; a test drive marks the lead; a lead_status sets the lead's state.
     * Sent with no response_type or an empty one, the entry takes the action of that follow-up, else ""
     * (the test-drive readers take an entry with no type as the test drive).
     */
    static Object createHistory(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = visibleLead(req, req.var("id"));
        if (lead == null) {
            return Reply.error("No such lead: " + req.var("id"));
        }
        Map<String, Object> row = new LinkedHashMap<>();
        Map<String, Object> response = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : req.paramMap().entrySet()) {
            if (e.getKey().equals("response")) {
                response.put("comment", e.getValue());
            } else if (e.getKey().startsWith("response[") && e.getKey().endsWith("]")) {
                response.put(e.getKey().substring(9, e.getKey().length() - 1), e.getValue());
            } else if (!e.getKey().startsWith("_") && !e.getKey().equals("document_type[]") && !e.getValue().isEmpty()) {
                row.put(e.getKey(), e.getValue());
            }
        }
        if (!response.isEmpty()) {
            row.put("response", Json.write(response));
        }
        row.put("lead_id", lead.get("id"));
        row.put("created_by", req.userId());
        row.put("lead_progress", Store.text(lead.get("lead_status")).toUpperCase(Locale.ROOT));
        // each file's type is the document_type[] value at its position (the app sends them in pairs)
        List<String> types = req.params("document_type[]");
        List<Map<String, Object>> documents = new ArrayList<>();
        for (List<Request.FilePart> parts : req.files().values()) {
            for (Request.FilePart p : parts) {
                documents.add(Json.obj("id", documents.size() + 1, "document_name", p.filename,
                        "document_type", documents.size() < types.size() ? types.get(documents.size()) : p.contentType,
                        "size", p.bytes.length));
            }
        }
        row.put("documents", documents);
        Map<String, Object> f = store.find("followups", row.get("workflow_id"));
        boolean ofLead = f != null && Store.same(f.get("lead_id"), lead.get("id"));
        row.putIfAbsent("response_type", ofLead ? f.get("action") : "");
        if (ofLead && Store.same(f.get("state"), "pending")) {
            store.update("followups", f.get("id"), Json.obj("state", "2".equals(req.param("status")) ? "not done" : "done",
                    "response", Json.write(Json.obj("comment", req.param("response", req.param("not_done_reason", ""))))));
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        String state = req.param("lead_status");
        if (state != null && state.matches("(?i)hot|warm|cold")) {
            changes.put("lead_state", state.toLowerCase(Locale.ROOT));
        }
        if (Store.same(req.param("response_type"), "test_drive") && Store.same(req.param("status"), "1")) {
            changes.put("is_testdrive_given", 1);
        }
        if (!changes.isEmpty()) {
            store.update("leads", lead.get("id"), changes);
        }
        // stored last, so that whoever sees the entry sees the follow-up and lead it changed
        return Reply.ok(store.insert("lead_history", row));
    }

    /**
     * A lead's status change (lead_status LOST, LPA, CLOSED, EPR ...; stored lower case) with the
     * fields that go with it. Lost and closed leads leave their pending follow-ups; a sent_to
     * user is notified. The reply's data is [the new status], as the callers read it.
     */
    static Object changeStatus(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = visibleLead(req, req.var("id"));
        if (lead == null) {
            return Reply.error("No such lead: " + req.var("id"));
        }
        List<String> statuses = req.params("lead_status");
        String status = statuses.isEmpty() ? null : statuses.get(statuses.size() - 1).trim().toLowerCase(Locale.ROOT);
        if (status == null || status.isEmpty()) {
            return Reply.error("Please give the lead status");
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        changes.put("lead_status", status);
        changes.put(status + "_date", Store.today());
        for (String key : STATUS_FIELDS) {
            if (req.has(key)) {
                changes.put(key, req.param(key));
            }
        }
        boolean reactivated = Store.same(lead.get("lead_status"), "lost") || Store.same(lead.get("lead_status"), "closed")
                || Store.same(lead.get("lead_status"), "lpa") || Store.same(lead.get("lead_status"), "cpa");
        if (reactivated && !Set.of("lost", "closed", "lpa", "cpa").contains(status)) {
            changes.put("reactivted", 1);
        }
        store.update("leads", lead.get("id"), changes);
        BookingHandler.statusChanged(store, req, lead, status);
        if (Set.of("lost", "closed", "lpa", "cpa").contains(status)) {
            for (Map<String, Object> f : store.select("followups", f -> Store.same(f.get("lead_id"), lead.get("id"))
                    && Store.same(f.get("state"), "pending"))) {
                store.update("followups", f.get("id"), Json.obj("state", "closed"));
            }
        }
        store.insert("status_changes", Json.obj("lead_id", lead.get("id"), "from", lead.get("lead_status"),
                "to", status, "by", req.userId(), "params", req.paramMap()));
        if (req.has("sent_to") && store.find("users", req.param("sent_to")) != null) {
            Object transfer = "lpa".equals(status)
                    ? askLostApproval(store, req, lead, Store.toLong(req.param("sent_to")), lead.get("lead_status")) : null;
            notify(store, Store.toLong(req.param("sent_to")), "lpa".equals(status) ? "lead_lost_approval" : status + "_approval",
                    "Approval requested", name(req.user()) + " marked " + name(lead) + " as " + status.toUpperCase(Locale.ROOT),
                    lead.get("id"), transfer);
        }
        return Reply.ok(List.of(status.toUpperCase(Locale.ROOT)));
    }

    /** The approver keeps an LPA lead: back to EPR with the next follow-up and a history entry. */
    static Object registerLpa(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = lpaLead(req);
        if (lead == null) {
            return Reply.error("No lead pending lost approval: " + req.var("id"));
        }
        Map<String, Object> changes = Json.obj("lead_status", "epr");
        keepLpaFields(req, changes);
        store.update("leads", lead.get("id"), changes);
        nextFollowup(req, store, lead, req.userId(), "LPA registered: ");
        return Json.obj("status", "success", "message", "LPA registered successfully");
    }

    /**
     * The approver keeps an LPA lead for the consultant picked (sent_to), as registerLpa keeps it: the
     * lead is assigned to that user (as an accepted lead transfer), whose next follow-up it is and who is
     * told of it; the lead's pending lost approval is set aside.
     */
    static Object transferLpa(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = lpaLead(req);
        Map<String, Object> to = store.find("users", req.param("sent_to"));
        if (lead == null || to == null) {
            return Reply.error(lead == null ? "No lead pending lost approval: " + req.var("id") : "No such user");
        }
        Map<String, Object> changes = Json.obj("lead_status", "epr", "assigned_to", to.get("id"),
                "organization_id", to.get("organization_id"));
        keepLpaFields(req, changes);
        store.update("leads", lead.get("id"), changes);
        nextFollowup(req, store, lead, to.get("id"), "LPA transferred to " + name(to) + ": ");
        setAsideLostApproval(store, lead, null);
        followupAssigned(store, to.get("id"), req.param("next_action"), lead, req.param("due_date", ""));
        return Json.obj("status", "success", "message", "LPA transferred successfully");
    }

    /**
     * The lost approval the approver answers from the notification (AccessHandler.answerTransfer):
     * a pending lead_transfers row of type lpa; an earlier pending one of the lead gives its
     * from_status (the status the lead had before LPA) and is set aside. Returns the new row's id.
     */
    private static Object askLostApproval(Store store, Request req, Map<String, Object> lead, Object approver, Object fromStatus) {
        return store.insert("lead_transfers", Json.obj("lead_id", lead.get("id"), "type", "lpa",
                "from_status", setAsideLostApproval(store, lead, fromStatus),
                "sent_from", req.userId(), "sent_to", approver, "status", "pending", "reason", "")).get("id");
    }

    /** Sets the lead's pending lost approval (type lpa) aside; returns its from_status, else fromStatus. */
    private static Object setAsideLostApproval(Store store, Map<String, Object> lead, Object fromStatus) {
        for (Map<String, Object> t : store.where("lead_transfers", "lead_id", lead.get("id"))) {
            if (Store.same(t.get("type"), "lpa") && Store.same(t.get("status"), "pending")) {
                fromStatus = t.get("from_status");
                store.update("lead_transfers", t.get("id"), Json.obj("status", "transferred"));
            }
        }
        return fromStatus;
    }

    private static Map<String, Object> lpaLead(Request req) {
        Map<String, Object> lead = visibleLead(req, req.var("id"));
        return lead != null && Store.same(lead.get("lead_status"), "lpa") ? lead : null;
    }

    private static void keepLpaFields(Request req, Map<String, Object> changes) {
        String state = req.param("lead_state");
        if (state != null && state.matches("(?i)hot|warm|cold")) {
            changes.put("lead_state", state.toLowerCase(Locale.ROOT));
        }
        if (req.has("expected_month_of_conversion")) {
            changes.put("expected_month_of_conversion", req.param("expected_month_of_conversion"));
        }
    }

    private static void nextFollowup(Request req, Store store, Map<String, Object> lead, Object actor, String what) {
        for (Map<String, Object> f : store.select("followups", f -> Store.same(f.get("lead_id"), lead.get("id"))
                && Store.same(f.get("state"), "pending"))) {
            store.update("followups", f.get("id"), Json.obj("state", "done"));
        }
        String due = req.param("due_date");
        Map<String, Object> f = due == null || due.isEmpty() ? null : store.insert("followups", Json.obj(
                "lead_id", lead.get("id"), "action", action(req.param("next_action")), "due_date", due,
                "state", "pending", "actor", actor, "created_by", req.userId()));
        // the response as JSON, whose "comment" the history list shows
        store.insert("lead_history", Json.obj("lead_id", lead.get("id"), "workflow_id", f == null ? null : f.get("id"),
                "response_type", "lpa", "response", Json.write(Json.obj("comment", what + req.param("comment", ""))),
                "lead_status", lead.get("lead_state"), "created_by", req.userId(), "lead_progress", "LPA"));
    }

    /**
     * Users of the company by type ("Sales Consultant", "Sales Manager" = sales_consultant,
     * sales_manager), paged; return_all=yes all outlets, else the signed-in user's outlets.
     */
    static Object users(Request req) {
        if ("lead_lost_validator".equalsIgnoreCase(req.param("type", ""))) {
            return AccessHandler.leadLostValidator(req); // MainActivity's lost-lead validator lookup
        }
        Store store = Store.get();
        Map<String, Object> me = req.user();
        String type = req.param("type");
        if ("lead_lost_validator".equalsIgnoreCase(type)) {
            // the approver of lost leads: the holder of the designation the user's designation reports to
            Map<String, Object> mine = store.find("designations", me.get("designation_id"));
            Map<String, Object> above = mine == null ? null : store.find("designations", mine.get("reports_to_designation"));
            Map<String, Object> approver = above == null ? null : AccessHandler.person(store, above.get("user_id"));
            return approver == null ? Reply.ok(List.of()) : Json.obj("status", "1", "approvers", approver);
        }
        String wanted = type == null ? null : type.trim().toLowerCase(Locale.ROOT).replace(' ', '_');
        if ("owner_discount_approver".equals(wanted)) {
            return BookingHandler.ownerApprovers(store, me);
        }
        boolean all = "yes".equalsIgnoreCase(req.param("return_all", ""));
        Set<Long> outlets = store.outletIds(me);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> u : store.where("users", "company_id", me.get("company_id"))) {
            if ((wanted == null || wanted.isEmpty() || Store.same(u.get("type"), wanted))
                    && (all || outlets.contains(Store.toLong(u.get("organization_id"))))) {
                out.add(Json.obj("id", u.get("id"), "first_name", u.get("first_name"), "last_name", u.get("last_name"),
                        "type", u.get("type"), "email", u.get("email"), "organization_id", u.get("organization_id")));
            }
        }
        return Reply.page(req, out);
    }

    /** Call recordings of the leads the user works on, filtered by mobile, lead_id, workflow_action_id. */
    static Object recordings(Request req) {
        Store store = Store.get();
        Set<Long> leads = new java.util.HashSet<>();
        for (Map<String, Object> l : store.visibleLeads(req.user())) {
            leads.add(Store.id(l));
        }
        List<Map<String, Object>> out = store.select("call_recordings", c -> leads.contains(Store.toLong(c.get("lead_id")))
                && (!req.has("lead_id") || Store.same(c.get("lead_id"), req.param("lead_id")))
                && (!req.has("mobile") || Store.same(c.get("mobile"), req.param("mobile")))
                && (!req.has("workflow_action_id") || Store.same(c.get("workflow_action_id"), req.param("workflow_action_id"))));
        out.sort(Comparator.comparing((Map<String, Object> c) -> String.valueOf(c.get("created_at"))).reversed());
        return Reply.ok(Reply.page(req, out, 50));
    }

    /** transferId: the lead_transfers row the notification stands for (its accept/reject answer it), or null. */
    static Map<String, Object> notify(Store store, Object userId, String type, String title, String body, Object leadId,
            Object transferId) {
        return store.insert("notifications", Json.obj("user_id", userId, "alert_type", type, "notif_title", title,
                "notif_body", body, "lead_id", leadId, "read_at", null, "action_sent", 0, "lead_transfer_id", transferId));
    }

    /** Tells the actor of a follow-up that someone else assigned it to them. */
    private static void followupAssigned(Store store, Object actor, String action, Map<String, Object> lead, String due) {
        notify(store, actor, "followup", "Follow-up assigned", action(action) + " " + name(lead) + " on " + due, lead.get("id"), null);
    }

    static String name(Map<String, Object> person) {
        return (person.get("first_name") + " " + person.get("last_name")).trim();
    }
}
