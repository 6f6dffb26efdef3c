/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area reports (reports/getviews, dashboard reports, trackers ...).
 * Every report is a set of views (V_*), answered as one object keyed by view name, each view a list of rows.
 * A view is computed from the store in one generic way: its name tells what it counts (follow-ups, EPR/BPR/DPR/LPA
 * leads, conversions, bookings, deliveries, payments, enquiries), how the rows are grouped (outlet, consultant,
 * model, follow-up type, expected month), and every row carries the counts by period (ftd, ftm, mtd, lm...),
 * by age, percentages and averages over the leads the user (or the outlet / designation picked in the drawer:
 * organization_id / designation_id) works on.
 */
package crmserver;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReportsHandler {

    /** Report URLs whose answer the app reads, with the view each one answers. */
    private static final Map<String, String> REPORT_VIEWS = new LinkedHashMap<>();

    static {
        REPORT_VIEWS.put("dashboard_delivery", "V_DELIVERY_SUMMARY");
        REPORT_VIEWS.put("dashboard_booking", "V_BOOKING_SUMMARY");
        REPORT_VIEWS.put("dashboardea", "V_EA_SUMMARY");
        REPORT_VIEWS.put("dashboardfollowuptracker", "V_FOLLOWUP_TRACKER");
        REPORT_VIEWS.put("dashboardpendingpayments", "V_PENDING_PAYMENTS");
        REPORT_VIEWS.put("eaheaders", "V_EA_HEADER_LINE_DATA");
        REPORT_VIEWS.put("eaexpectedmonthconversion", "V_EXPECTED_MONTH_CONVERSION");
        REPORT_VIEWS.put("totalbookingexpecteddeliveryftm", "V_TOTAL_BOOKING_EXPECTED_DELIVERY_FTM");
        REPORT_VIEWS.put("totalactivebookingftm", "V_TOTAL_ACTIVE_BOOKING_FTM");
        REPORT_VIEWS.put("deliverysummarymodelwise", "V_DELIVERED_SUMMARY_MODEL_WISE");
        REPORT_VIEWS.put("bookingsummarymodelwise", "V_BOOKING_SUMMERY_MODEL_WISE");
        REPORT_VIEWS.put("ea/modelwise/eaheadersummary", "V_EA_HEADER_MODEL_WISE");
        REPORT_VIEWS.put("eawalkins", "V_EA_WALKINS_TOTAL");
    }

    private static final List<String> CLOSED = Arrays.asList("lost", "closed", "delivered", "cancelled", "inactive");

    private ReportsHandler() {
    }

    public static void register(Router r) {
        r.get("/reports/getviews", ReportsHandler::getViews);
        for (String path : REPORT_VIEWS.keySet()) {
            String view = REPORT_VIEWS.get(path);
            r.get("/reports/" + path, req -> views(req, view));
        }
    }

    /** views[]=V_A&views[]=V_B: {"V_A":[rows], "V_B":[rows]}. */
    static Object getViews(Request req) {
        List<String> names = req.params("views[]");
        if (names.isEmpty()) {
            names = req.params("views");
        }
        if (names.isEmpty()) {
            return Reply.error("No views asked for");
        }
        return views(req, names.toArray(new String[0]));
    }

    static Map<String, Object> views(Request req, String... names) {
        Store store = Store.get();
        Scope scope = scope(store, req);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String name : names) {
            out.put(name, view(store, scope, name.trim().toUpperCase()));
        }
        return out;
    }

    // ---- whose figures ----

    /** The outlets, consultants and leads a report covers. */
    static final class Scope {
        Set<Long> outlets = new LinkedHashSet<>();
        List<Map<String, Object>> consultants = new ArrayList<>();
        Map<Long, Map<String, Object>> leads = new LinkedHashMap<>();
    }

    /** The signed-in user's leads, narrowed to the outlet or designation picked in the drawer. */
    static Scope scope(Store store, Request req) {
        Map<String, Object> user = req.user();
        Scope s = new Scope();
        Set<Long> own = store.outletIds(user);
        if (req.has("organization_id")) {
            long org = Store.toLong(req.param("organization_id"));
            if (own.contains(org)) {
                s.outlets.add(org);
            }
        } else if (req.has("designation_id")) {
            Set<Long> picked = store.outletIds(Json.obj("designation_id", req.param("designation_id")));
            picked.retainAll(own);
            s.outlets.addAll(picked);
        } else {
            s.outlets.addAll(own);
        }
        boolean consultant = Store.isConsultant(user) && !req.has("organization_id") && !req.has("designation_id");
        for (Map<String, Object> lead : consultant ? store.visibleLeads(user)
                : store.select("leads", l -> s.outlets.contains(Store.toLong(l.get("organization_id"))))) {
            s.leads.put(Store.id(lead), lead);
        }
        if (consultant) {
            s.consultants.add(user);
        } else {
            s.consultants.addAll(store.select("users", u -> Store.isConsultant(u)
                    && s.outlets.contains(Store.toLong(u.get("organization_id")))));
        }
        return s;
    }

    // ---- what a view counts ----

    /** One counted thing: a row of some table, the lead it belongs to, its date, and whether the view counts it. */
    static final class Fact {
        Map<String, Object> row;
        Map<String, Object> lead;
        String date;
        boolean counted = true;
        boolean done;
        Double days;
    }

    static List<Fact> facts(Store store, Scope scope, String view) {
        List<Fact> facts = new ArrayList<>();
        String today = Store.today();
        if (view.contains("AVG_DAYS")) {
            for (Map<String, Object> lead : scope.leads.values()) {
                String from;
                String to;
                if (view.contains("TO_BOOKING")) {
                    from = day(lead.get("epr_date"));
                    to = day(lead.get("booking_date"));
                } else if (view.contains("TO_DELIVERY")) {
                    from = day(lead.get("booking_date"));
                    to = day(lead.get("delivery_date"));
                } else {
                    from = day(lead.get("created_at"));
                    to = day(lead.get("epr_date"));
                }
                if (from != null && to != null) {
                    Fact f = fact(lead, lead, to);
                    f.days = (double) ChronoUnit.DAYS.between(LocalDate.parse(from), LocalDate.parse(to));
                    facts.add(f);
                }
            }
        } else if (view.contains("FOLLOWUP")) {
            boolean done = view.contains("DONE");
            for (Map<String, Object> row : store.all("followups")) {
                Map<String, Object> lead = scope.leads.get(Store.toLong(row.get("lead_id")));
                boolean isDone = Store.same(row.get("state"), "done");
                String date = day(isDone && row.get("updated_at") != null ? row.get("updated_at") : row.get("due_date"));
                if (lead != null && date != null && date.compareTo(today) <= 0) {
                    Fact f = fact(row, lead, date);
                    f.done = isDone;
                    f.counted = done == isDone;
                    facts.add(f);
                }
            }
        } else if (view.contains("CONVERTED") && view.contains("EPR")) {
            for (Map<String, Object> lead : scope.leads.values()) {
                if (lead.get("epr_date") != null && !Store.same(lead.get("lead_status"), "epr")
                        && !Store.same(lead.get("lead_status"), "lost") && !Store.same(lead.get("lead_status"), "closed")) {
                    facts.add(fact(lead, lead, day(lead.get("booking_date") != null ? lead.get("booking_date") : lead.get("epr_date"))));
                }
            }
        } else if (view.contains("CONVERTED") && view.contains("BPR")) {
            addRows(store, scope, facts, "bookings", "booking_date", null);
        } else if (view.contains("CONVERTED") && view.contains("DPR")) {
            addRows(store, scope, facts, "deliveries", "delivery_date", "delivered");
        } else if (view.contains("EPRS") || view.contains("BPRS") || view.contains("DPRS") || view.contains("LPA")) {
            String status = view.contains("EPRS") ? "epr" : view.contains("BPRS") ? "bpr" : view.contains("DPRS") ? "dpr" : "lpa";
            for (Map<String, Object> lead : scope.leads.values()) {
                if (Store.same(lead.get("lead_status"), status)) {
                    Object date = first(lead.get(status + "_date"), lead.get("updated_at"), lead.get("created_at"));
                    facts.add(fact(lead, lead, day(date)));
                }
            }
        } else if (view.contains("BOOKING")) {
            boolean expected = view.contains("EXPECTED_DELIVERY");
            addRows(store, scope, facts, "bookings", expected ? "expected_delivery_date" : "booking_date",
                    expected || view.contains("ACTIVE") ? "active" : null);
        } else if (view.contains("DELIVER")) {
            addRows(store, scope, facts, "deliveries", "delivery_date", "delivered");
        } else if (view.contains("PAYMENT")) {
            addRows(store, scope, facts, "receipt_reasons", "expected_date", null);
        } else {
            boolean walkins = view.contains("WALKIN");
            for (Map<String, Object> lead : scope.leads.values()) {
                if (!walkins || Store.same(lead.get("lead_source"), "Walk-In")) {
                    facts.add(fact(lead, lead, day(lead.get("created_at"))));
                }
            }
        }
        return facts;
    }

    private static void addRows(Store store, Scope scope, List<Fact> facts, String table, String dateField, String status) {
        for (Map<String, Object> row : store.all(table)) {
            Map<String, Object> lead = scope.leads.get(Store.toLong(row.get("lead_id")));
            if (lead != null && (status == null || Store.same(row.get("status"), status))) {
                facts.add(fact(row, lead, day(row.get(dateField))));
            }
        }
    }

    private static Fact fact(Map<String, Object> row, Map<String, Object> lead, String date) {
        Fact f = new Fact();
        f.row = row;
        f.lead = lead;
        f.date = date;
        return f;
    }

    // ---- how a view groups ----

    static List<Map<String, Object>> view(Store store, Scope scope, String view) {
        List<Fact> facts = facts(store, scope, view);
        List<List<Map<String, Object>>> dimensions = new ArrayList<>();
        if (view.contains("ORG_WISE")) {
            List<Map<String, Object>> orgs = new ArrayList<>();
            for (Long id : scope.outlets) {
                Map<String, Object> org = store.find("organizations", id);
                orgs.add(Json.obj("organization_id", id, "organization_name", org == null ? null : org.get("name")));
            }
            dimensions.add(orgs);
        } else if (view.contains("SC_WISE")) {
            List<Map<String, Object>> scs = new ArrayList<>();
            for (Map<String, Object> u : scope.consultants) {
                scs.add(Json.obj("sc_id", u.get("id"), "assigned_to", u.get("id"), "sc_first_name", u.get("first_name"),
                        "sc_last_name", u.get("last_name"), "organization_id", u.get("organization_id")));
            }
            dimensions.add(scs);
        }
        if (view.contains("MODEL_WISE")) {
            List<Map<String, Object>> models = new ArrayList<>();
            for (Map<String, Object> p : store.all("products")) {
                models.add(Json.obj("product_id", p.get("id"), "product_name", p.get("name"), "image", p.get("image")));
            }
            dimensions.add(models);
        }
        if (view.contains("FOLLOWUP") && !view.contains("AVG_DAYS")) {
            Set<String> actions = new LinkedHashSet<>(Arrays.asList("call", "home visit", "dealer visit"));
            for (Map<String, Object> f : store.all("followups")) {
                actions.add(String.valueOf(f.get("action")).toLowerCase());
            }
            List<Map<String, Object>> types = new ArrayList<>();
            for (String a : actions) {
                types.add(Json.obj("followup", title(a), "followup_type", title(a)));
            }
            dimensions.add(types);
        }
        if (view.contains("EXPECTED_MONTH_CONVERSION")) {
            Set<String> months = new LinkedHashSet<>();
            for (Fact f : facts) {
                String emc = day(f.lead.get("expected_month_of_conversion"));
                if (emc != null) {
                    months.add(emc.substring(0, 7));
                }
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (String m : months) {
                groups.add(Json.obj("expected_month_of_conversion", m));
            }
            dimensions.add(groups);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(new LinkedHashMap<>());
        for (List<Map<String, Object>> dimension : dimensions) {
            List<Map<String, Object>> next = new ArrayList<>();
            for (Map<String, Object> g : groups) {
                for (Map<String, Object> value : dimension) {
                    Map<String, Object> combined = new LinkedHashMap<>(g);
                    combined.putAll(value);
                    next.add(combined);
                }
            }
            groups = next;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> group : groups) {
            List<Fact> in = new ArrayList<>();
            for (Fact f : facts) {
                if (belongs(store, f, group)) {
                    in.add(f);
                }
            }
            Map<String, Object> row = figures(in);
            row.putAll(group);
            rows.add(row);
        }
        return rows;
    }

    private static boolean belongs(Store store, Fact f, Map<String, Object> group) {
        if (group.containsKey("organization_id") && !group.containsKey("sc_id")
                && !Store.same(group.get("organization_id"), f.lead.get("organization_id"))) {
            return false;
        }
        if (group.containsKey("sc_id") && !Store.same(group.get("sc_id"), f.lead.get("assigned_to"))) {
            return false;
        }
        if (group.containsKey("product_id")) {
            Map<String, Object> booking = store.find("bookings", f.row.get("booking_id"));
            Object variant = first(f.row.get("variant_id"), booking == null ? null : booking.get("variant_id"), f.lead.get("primary_variant_id"));
            Map<String, Object> v = store.find("variants", variant);
            if (v == null || !Store.same(v.get("product_id"), group.get("product_id"))) {
                return false;
            }
        }
        if (group.containsKey("followup") && !Store.same(group.get("followup"), f.row.get("action"))) {
            return false;
        }
        if (group.containsKey("expected_month_of_conversion")) {
            String emc = day(f.lead.get("expected_month_of_conversion"));
            return emc != null && emc.startsWith(String.valueOf(group.get("expected_month_of_conversion")));
        }
        return true;
    }

    // ---- the figures of one row ----

    static Map<String, Object> figures(List<Fact> facts) {
        LocalDate today = LocalDate.now();
        LocalDate lastMonth = today.minusMonths(1);
        String month = today.toString().substring(0, 7);
        String lm = lastMonth.toString().substring(0, 7);
        long count = 0, ftd = 0, ftm = 0, mtd = 0, lmTotal = 0, lmTillDate = 0;
        long last3 = 0, more3 = 0, oneDay = 0, more2 = 0;
        long ftdGreen = 0, ftdRed = 0, mtdGreen = 0, mtdRed = 0;
        long active = 0, hot = 0, withoutDms = 0, emcThisMonth = 0, activeBookings = 0, expectedDelivery = 0;
        double days = 0;
        long withDays = 0;
        Set<Long> leads = new LinkedHashSet<>();
        for (Fact f : facts) {
            if (f.date != null && f.row.containsKey("action")) {
                LocalDate d = LocalDate.parse(f.date);
                boolean isToday = d.equals(today);
                boolean inMonth = f.date.startsWith(month) && !d.isAfter(today);
                ftdGreen += isToday && f.done ? 1 : 0;
                ftdRed += isToday && !f.done ? 1 : 0;
                mtdGreen += inMonth && f.done ? 1 : 0;
                mtdRed += inMonth && !f.done ? 1 : 0;
            }
            if (!f.counted) {
                continue;
            }
            count++;
            if (f.days != null) {
                days += f.days;
                withDays++;
            }
            if (f.date != null) {
                LocalDate d = LocalDate.parse(f.date);
                long age = ChronoUnit.DAYS.between(d, today);
                ftd += age == 0 ? 1 : 0;
                ftm += f.date.startsWith(month) ? 1 : 0;
                mtd += f.date.startsWith(month) && age >= 0 ? 1 : 0;
                lmTotal += f.date.startsWith(lm) ? 1 : 0;
                lmTillDate += f.date.startsWith(lm) && d.getDayOfMonth() <= today.getDayOfMonth() ? 1 : 0;
                last3 += age >= 1 && age <= 3 ? 1 : 0;
                more3 += age > 3 ? 1 : 0;
                oneDay += age == 1 ? 1 : 0;
                more2 += age >= 2 ? 1 : 0;
            }
            if (Store.same(f.row.get("status"), "active")) {
                activeBookings++;
                String expected = day(f.row.get("expected_delivery_date"));
                expectedDelivery += expected != null && expected.startsWith(month) ? 1 : 0;
            }
            if (leads.add(Store.id(f.lead))) {
                boolean open = !CLOSED.contains(String.valueOf(f.lead.get("lead_status")).toLowerCase());
                active += open ? 1 : 0;
                hot += open && Store.same(f.lead.get("lead_state"), "hot") ? 1 : 0;
                Object dms = f.lead.get("dms_id");
                withoutDms += dms == null || String.valueOf(dms).trim().isEmpty() ? 1 : 0;
                String emc = day(f.lead.get("expected_month_of_conversion"));
                emcThisMonth += open && emc != null && emc.startsWith(month) ? 1 : 0;
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[] {"count", "all_time", "total_count", "total_pending_till_date", "leads_count", "bookings"}) {
            row.put(key, count);
        }
        row.put("ftd", ftd);
        row.put("ftd_count", ftd);
        row.put("ftm", ftm);
        row.put("ftm_count", ftm);
        row.put("current_month_booking", ftm);
        row.put("cml_count", ftm);
        row.put("mtd", mtd);
        row.put("lm_count", lmTotal);
        row.put("lm_total", lmTotal);
        row.put("lm_date_count", lmTillDate);
        row.put("lm_till_date", lmTillDate);
        row.put("percentage_change", lmTillDate == 0 ? 0.0 : round((mtd - lmTillDate) * 100.0 / lmTillDate));
        row.put("last_3_day", last3);
        row.put("more_than_3_days", more3);
        row.put("one_day_old", oneDay);
        row.put("more_than_2_days", more2);
        row.put("ftd_green", ftdGreen);
        row.put("ftd_red", ftdRed);
        row.put("mtd_green", mtdGreen);
        row.put("mtd_red", mtdRed);
        row.put("ftd_green_percentage", percent(ftdGreen, ftdGreen + ftdRed));
        row.put("ftd_red_percentage", percent(ftdRed, ftdGreen + ftdRed));
        row.put("mtd_green_percentage", percent(mtdGreen, mtdGreen + mtdRed));
        row.put("mtd_red_percentage", percent(mtdRed, mtdGreen + mtdRed));
        row.put("avg_days", withDays == 0 ? 0.0 : round(days / withDays));
        row.put("active_leads_count", active);
        row.put("hot_leads_count", hot);
        row.put("hot_active_leads_count", hot);
        row.put("lead_without_dmsid_count", withoutDms);
        row.put("leads_without_dms_id", withoutDms);
        row.put("expected_month_of_conversion", emcThisMonth);
        row.put("active_booking", activeBookings);
        row.put("expected_delivery", expectedDelivery);
        return row;
    }

    private static double percent(long part, long whole) {
        return whole == 0 ? 0.0 : round(part * 100.0 / whole);
    }

    private static double round(double v) {
        return Math.round(v * 10) / 10.0;
    }

    /** The yyyy-MM-dd part of a date or date-time, or null. */
    private static String day(Object value) {
        String s = Store.text(value);
        return s == null || s.length() < 10 ? null : s.substring(0, 10);
    }

    private static Object first(Object... values) {
        for (Object v : values) {
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** "home visit" → "Home Visit", as the trackers compare follow-up types (case ignored). */
    private static String title(String action) {
        StringBuilder out = new StringBuilder();
        for (String word : action.split(" ")) {
            if (!word.isEmpty()) {
                out.append(out.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return out.toString();
    }
}
