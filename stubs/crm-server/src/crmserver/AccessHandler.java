/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area access / home /
 * notifications. Sign-in (user/me, user/me/sendotp), forgot password, the dashboard counters,
 * the notification list and its lead-transfer answers, the owner's org tree, the profile update,
 * the push token and the lost-lead validator.
 */
package crmserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AccessHandler {

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccessHandler() {
    }

    public static void register(Router r) {
        r.any("/user/me", AccessHandler::me);
        r.any("/user/me/sendotp", AccessHandler::sendOtp);
        r.open("ANY", "/user/forgotpass", AccessHandler::forgotPassword);
        r.get("/workflow/counters", AccessHandler::counters);
        r.get("/notifications/android", AccessHandler::notifications);
        r.get("/notifications/android/read", AccessHandler::markRead);
        r.get("/owner/mytree", AccessHandler::myTree);
        r.any("/user/me/update", AccessHandler::updateProfile);
        r.any("/user/me/updateappid", AccessHandler::updateAppId);
        r.post("/lead/{id}/transfer", AccessHandler::answerTransfer);
    }

    /**
     * The org tree below the user's designation: element is the own designation, nodes every
     * designation under it; each with the outlets that report to it (outlet_details).
     */
    static Object myTree(Request req) {
        Store store = Store.get();
        Map<String, Object> own = store.find("designations", req.user().get("designation_id"));
        if (own == null) {
            return Reply.error("No designation for this user");
        }
        List<Object> nodes = new ArrayList<>();
        List<Map<String, Object>> todo = new ArrayList<>(store.where("designations", "reports_to_designation", own.get("id")));
        while (!todo.isEmpty() && nodes.size() < 100) {
            Map<String, Object> d = todo.remove(0);
            nodes.add(Json.obj("element", treeElement(store, d)));
            todo.addAll(store.where("designations", "reports_to_designation", d.get("id")));
        }
        return Reply.ok(Json.obj("element", treeElement(store, own), "nodes", nodes));
    }

    private static Map<String, Object> treeElement(Store store, Map<String, Object> designation) {
        List<Object> outlets = new ArrayList<>();
        for (Map<String, Object> org : store.where("organizations", "reports_to_designation", designation.get("id"))) {
            outlets.add(Json.obj("id", org.get("id"), "name", org.get("name"), "description", org.get("description"),
                    "domain", org.get("domain"), "logo", org.get("logo"), "city_id", org.get("city_id"),
                    "sc_sm_link", org.get("sc_sm_link"), "sender_id", org.get("sender_id"), "brand_id", org.get("brand_id"),
                    "company_id", org.get("company_id"), "reports_to_designation", org.get("reports_to_designation")));
        }
        return Json.obj("id", designation.get("id"), "name", designation.get("name"), "user", designation.get("user_id"),
                "outlets", outlets.size(), "outlet_details", outlets);
    }

    /** ProfileFragment's save: the fields it sends are stored; it reads status "ok". */
    static Object updateProfile(Request req) {
        Map<String, Object> changes = new LinkedHashMap<>();
        for (String key : new String[] {"first_name", "last_name", "dob", "phone", "gender"}) {
            if (req.has(key)) {
                changes.put(key, req.param(key));
            }
        }
        if (changes.isEmpty()) {
            return Reply.error("Nothing to update");
        }
        Map<String, Object> user = Store.get().update("users", req.user().get("id"), changes);
        return Json.obj("status", "ok", "data", profile(Store.get(), user));
    }

    /** The push token (app_id) of this install, kept on the user. */
    static Object updateAppId(Request req) {
        String appId = req.param("app_id");
        if (appId == null || appId.trim().isEmpty()) {
            return Reply.error("app_id is required");
        }
        Store.get().update("users", req.user().get("id"), Json.obj("app_id", appId.trim()));
        return Reply.ok(Json.obj("app_id", appId.trim()));
    }

    /**
     * The receiver's answer (response accept/reject, reason) to a pending lead transfer, {id} being
     * the lead_transfers row: an accepted lead is assigned to the receiver; the sender is told.
     * A row of type lpa is a lost approval (FollowUpHandler.askLostApproval): accepted, the LPA lead
     * becomes lost; rejected, it goes back to the status it had (from_status).
     * NotificationFragment tests status "0" for a failure.
     */
    static Object answerTransfer(Request req) {
        Store store = Store.get();
        Map<String, Object> transfer = store.find("lead_transfers", req.var("id"));
        if (transfer == null || !Store.same(transfer.get("sent_to"), req.userId())) {
            return Reply.fail0("No lead transfer " + req.var("id") + " for you");
        }
        Map<String, Object> lead = store.find("leads", transfer.get("lead_id"));
        boolean lpa = Store.same(transfer.get("type"), "lpa");
        if (!Store.same(transfer.get("status"), "pending") || lpa && (lead == null || !Store.same(lead.get("lead_status"), "lpa"))) {
            return Reply.fail0("This transfer was already answered");
        }
        String response = req.param("response", "");
        if (!response.equalsIgnoreCase("accept") && !response.equalsIgnoreCase("reject")) {
            return Reply.fail0("response must be accept or reject");
        }
        boolean accepted = response.equalsIgnoreCase("accept");
        transfer = store.update("lead_transfers", transfer.get("id"), Json.obj(
                "status", accepted ? "accepted" : "rejected", "reason", req.param("reason", "")));
        if (lpa) {
            store.update("leads", lead.get("id"), accepted ? Json.obj("lead_status", "lost", "lost_date", Store.today())
                    : Json.obj("lead_status", transfer.get("from_status") == null ? "epr" : transfer.get("from_status")));
        } else if (accepted && lead != null) {
            store.update("leads", lead.get("id"), Json.obj("assigned_to", req.user().get("id"),
                    "organization_id", req.user().get("organization_id")));
        }
        Map<String, Object> me = person(store, req.user().get("id"));
        store.insert("notifications", Json.obj("user_id", transfer.get("sent_from"), "alert_type", "lead_transfer_response",
                "notif_title", (lpa ? "Lost lead " : "Lead transfer ") + (accepted ? "accepted" : "rejected"),
                "notif_body", me.get("first_name") + " " + me.get("last_name") + (accepted ? " accepted " : " rejected ")
                        + (lead == null ? "the lead" : lead.get("first_name") + " " + lead.get("last_name")),
                "lead_id", transfer.get("lead_id"), "read_at", null, "action_sent", 0));
        return Reply.ok(transfer);
    }

    /**
     * /user/list?type=lead_lost_validator (MainActivity at start): the approver of lost leads, the
     * holder of the designation the user's designation reports to, as the top-level "approvers".
     */
    public static Object leadLostValidator(Request req) {
        Store store = Store.get();
        Map<String, Object> own = store.find("designations", req.user().get("designation_id"));
        Map<String, Object> above = own == null ? null : store.find("designations", own.get("reports_to_designation"));
        Map<String, Object> approver = above == null ? null : person(store, above.get("user_id"));
        if (approver == null) {
            return Reply.error("No lost-lead validator above this user");
        }
        return Json.obj("status", "1", "approvers", approver);
    }

    /** The signed-in user's profile (Basic auth is the sign-in). */
    static Object me(Request req) {
        return Reply.ok(profile(Store.get(), req.user()));
    }

    /** The profile keys the app stores at sign-in (WebConstant.REQ_PARAM_LOGIN and the user space). */
    public static Map<String, Object> profile(Store store, Map<String, Object> user) {
        Map<String, Object> org = orEmpty(store.find("organizations", user.get("organization_id")));
        Map<String, Object> designation = orEmpty(store.find("designations", user.get("designation_id")));
        Map<String, Object> company = orEmpty(store.find("companies", user.get("company_id")));
        Map<String, Object> p = new LinkedHashMap<>();
        for (String key : new String[] {"id", "email", "first_name", "last_name", "dob", "phone", "employeeid",
                "gender", "status", "type", "is_owner", "organization_id", "is_masking", "hide_mobile",
                "hide_address", "app_id"}) {
            p.put(key, user.get(key));
        }
        p.put("organization_name", org.get("name"));
        p.put("organization_desc", org.get("description"));
        p.put("organization_domain", org.get("domain"));
        p.put("logo", org.get("logo"));
        p.put("sc_sm_link", org.get("sc_sm_link"));
        p.put("admin_approves_requests", org.get("admin_approves_requests"));
        p.put("save_local_contact", org.get("save_local_contact"));
        p.put("designation_id", designation.get("id"));
        p.put("designation_name", designation.get("name"));
        p.put("company_id", company.get("id"));
        p.put("company_name", company.get("company_name"));
        p.put("designation", Json.obj("id", designation.get("id"), "name", designation.get("name")));
        p.put("company", Json.obj("id", company.get("id"), "name", company.get("name"),
                "company_name", company.get("company_name"), "logo", company.get("logo")));
        p.put("organization", Json.obj("id", org.get("id"), "name", org.get("name"),
                "description", org.get("description"), "domain", org.get("domain"), "logo", org.get("logo"),
                "city_id", org.get("city_id"), "sc_sm_link", org.get("sc_sm_link"),
                "brand_id", org.get("brand_id"), "company_id", org.get("company_id")));
        return p;
    }

    /** A new one-time password for the signed-in user: stored, and answered as data.otp / data.id. */
    static Object sendOtp(Request req) {
        Map<String, Object> user = req.user();
        String phone = req.has("phone") ? req.param("phone") : Store.text(user.get("phone"));
        int otp = 1000 + RANDOM.nextInt(9000);
        Map<String, Object> row = Store.get().insert("otps",
                Json.obj("user_id", user.get("id"), "phone", phone, "otp", otp));
        return Reply.ok(Json.obj("id", row.get("id"), "otp", otp, "phone", phone));
    }

    /** Before sign-in: records a reset mail for a known email; ForgotPasswordActivity tests "0"/"1". */
    static Object forgotPassword(Request req) {
        String email = req.has("email") ? req.param("email") : req.param("username");
        if (email == null || email.trim().isEmpty()) {
            return Reply.fail0("Please enter your email");
        }
        Map<String, Object> user = Store.get().first("users", "email", email.trim());
        if (user == null) {
            return Reply.fail0("No account with the email " + email.trim());
        }
        String token = Long.toHexString(RANDOM.nextLong());
        Store.get().insert("password_resets", Json.obj("user_id", user.get("id"), "email", user.get("email"),
                "token", token));
        return Json.obj("status", "1", "data", Json.obj("email", user.get("email")));
    }

    /**
     * Counts for the dashboard tiles, over the leads the user works on. calls, home_visit,
     * dealer_visit and happy_calls: pending follow-ups of that action due today or earlier (what the
     * tiles' lead lists 15/16/17 show with onlydue); epr: leads in status epr (list 12); reminders:
     * leads in status lpa (the reminder tile opens list 26, LPA).
     */
    static Object counters(Request req) {
        Store store = Store.get();
        List<Map<String, Object>> leads = store.visibleLeads(req.user());
        Set<Long> leadIds = new HashSet<>();
        int epr = 0;
        int lpa = 0;
        for (Map<String, Object> lead : leads) {
            leadIds.add(Store.id(lead));
            if (Store.same(lead.get("lead_status"), "epr")) {
                epr++;
            }
            if (Store.same(lead.get("lead_status"), "lpa")) {
                lpa++;
            }
        }
        String today = Store.today();
        Map<String, Integer> due = new LinkedHashMap<>();
        for (Map<String, Object> f : store.select("followups", f -> leadIds.contains(Store.toLong(f.get("lead_id")))
                && Store.same(f.get("state"), "pending") && isDueBy(f.get("due_date"), today))) {
            due.merge(String.valueOf(f.get("action")).toLowerCase(), 1, Integer::sum);
        }
        return Reply.ok(Json.obj(
                "reminders", lpa,
                "happy_calls", due.getOrDefault("happy call", 0),
                "calls", due.getOrDefault("call", 0),
                "home_visit", due.getOrDefault("home visit", 0),
                "dealer_visit", due.getOrDefault("dealer visit", 0),
                "epr", epr));
    }

    /** A due date (yyyy-MM-dd...) on or before the given day. */
    public static boolean isDueBy(Object dueDate, String day) {
        String d = Store.text(dueDate);
        return d != null && d.length() >= 10 && d.substring(0, 10).compareTo(day) <= 0;
    }

    /** The signed-in user's unread notifications, newest first, paged. */
    static Object notifications(Request req) {
        Store store = Store.get();
        List<Map<String, Object>> rows = store.select("notifications",
                n -> Store.same(n.get("user_id"), req.user().get("id")) && n.get("read_at") == null);
        rows.sort(Comparator.comparing((Map<String, Object> n) -> String.valueOf(n.get("created_at")))
                .thenComparing(n -> Store.id(n)).reversed());
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> n : rows) {
            items.add(notificationJson(store, n));
        }
        return Reply.ok(Reply.page(req, items));
    }

    static Map<String, Object> notificationJson(Store store, Map<String, Object> n) {
        Map<String, Object> out = Json.obj(
                "id", n.get("id"),
                "alert_type", n.get("alert_type"),
                "notif_title", n.get("notif_title"),
                "notif_body", n.get("notif_body"),
                "created_at", n.get("created_at"),
                "action_sent", n.get("action_sent"));
        // the lead_transfers row the notification was made for, whatever its status, which the
        // accept/reject buttons answer (action_sent.lead_transfer.id)
        Map<String, Object> transfer = store.find("lead_transfers", n.get("lead_transfer_id"));
        if (transfer != null) {
            out.put("action_sent", Json.obj("lead_transfer", transfer));
        }
        Map<String, Object> lead = store.find("leads", n.get("lead_id"));
        Map<String, Object> leadJson = lead == null ? null : LeadHandler.leadJson(store, lead);
        Map<String, Object> info = null;
        if (n.get("info_table") != null) {
            info = store.find(String.valueOf(n.get("info_table")), n.get("info_id"));
            if (info != null) {
                info.put("sender", person(store, info.get("sent_from")));
                info.put("receiver", person(store, info.get("sent_to")));
                info.put("lead", leadJson);
                info.put("variant", LeadHandler.variantJson(store, info.get("variant_id"))); // an approval's car
            }
        } else if (leadJson != null && Store.same(n.get("alert_type"), "lead_lost_approval")) {
            // the lost approval: its validator (sent_to, receiver) and the lead under "lead"
            info = Json.obj("sent_to", lead.get("sent_to"), "receiver", person(store, lead.get("sent_to")), "lead", leadJson);
        } else if (leadJson != null) {
            info = Json.copy(leadJson);
            if (n.get("sent_from") != null) {
                // a lead transferred by an update: the row's "transferred to you by" reads creator, the sender here
                info.put("creator", person(store, n.get("sent_from")));
            }
        }
        out.put("info", info == null ? new LinkedHashMap<>() : info);
        if (leadJson != null) {
            // the lead's own fields (NotificationFragment reads state and workflow.lead.id there),
            // the lead again under "lead", and the next pending follow-up's action and due date
            Map<String, Object> leadInfo = Json.copy(leadJson);
            @SuppressWarnings("unchecked")
            Map<String, Object> workflow = Json.copy((Map<String, Object>) leadJson.get("workflow"));
            workflow.put("lead", Json.obj("id", lead.get("id"), "salutation", lead.get("salutation"),
                    "first_name", lead.get("first_name"), "last_name", lead.get("last_name"),
                    "interestedvariant", leadJson.get("interestedvariant")));
            leadInfo.put("workflow", workflow);
            leadInfo.put("lead", leadJson);
            List<Map<String, Object>> pending = store.select("followups", f -> Store.same(f.get("lead_id"), lead.get("id"))
                    && Store.same(f.get("state"), "pending"));
            pending.sort(Comparator.comparing(f -> String.valueOf(f.get("due_date"))));
            if (!pending.isEmpty()) {
                leadInfo.put("action", pending.get(0).get("action"));
                leadInfo.put("due_date", pending.get(0).get("due_date"));
            }
            out.put("lead_info", leadInfo);
        }
        return out;
    }

    /** Marks the notifications named in ids (one id or a comma list) read. */
    static Object markRead(Request req) {
        Store store = Store.get();
        List<String> ids = new ArrayList<>();
        for (String v : req.params("ids")) {
            for (String id : v.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        if (ids.isEmpty()) {
            return Reply.error("No notification ids given");
        }
        List<Object> marked = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> n = store.find("notifications", id);
            if (n != null && Store.same(n.get("user_id"), req.user().get("id"))) {
                store.update("notifications", id, Json.obj("read_at", Store.now()));
                marked.add(n.get("id"));
            }
        }
        return Reply.ok(Json.obj("ids", marked));
    }

    /** id, first_name, last_name of a user, or null. */
    public static Map<String, Object> person(Store store, Object userId) {
        Map<String, Object> u = store.find("users", userId);
        return u == null ? null : Json.obj("id", u.get("id"), "first_name", u.get("first_name"),
                "last_name", u.get("last_name"));
    }

    private static Map<String, Object> orEmpty(Map<String, Object> row) {
        return row == null ? new LinkedHashMap<>() : row;
    }
}
