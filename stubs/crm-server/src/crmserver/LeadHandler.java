/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area leads
 * (lead list, search, create/update, status changes, lead history ...).
 * leadDetail(store, id) / leadJson(store, lead) build a stored lead with its related rows the way
 * the app's lead detail (GET /lead/{id}) and its lists read it; other areas call them.
 * A lead has one workflow whose id is the lead's id; its actions are the lead's rows in
 * "followups" (status 1 = pending).
 */
package crmserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public final class LeadHandler {

    private LeadHandler() {
    }

    public static void register(Router r) {
        r.get("/lead", LeadHandler::list);
        r.get("/lead/{id}", LeadHandler::detail);
        r.post("/lead", LeadHandler::create);
        r.post("/lead/{id}", LeadHandler::update);
        r.post("/groupedlead/store", LeadHandler::createGrouped);
        r.get("/lead/search", LeadHandler::search);
        // /lead/{id}/leadhistory, /createleadhistory and /changestatus: FollowUpHandler (one route each)
        r.get("/product/search", LeadHandler::productSearch);
        r.get("/product/{id}", LeadHandler::variantColours);
        r.get("/locality/city", LeadHandler::cities);
        r.get("/locality/{city}/listlocalities", LeadHandler::localities);
        r.get("/locality/{city}/locality", LeadHandler::localityList); // step 1 reads the bare list
        r.post("/locality/{city}/addlocality", LeadHandler::addLocality);
        r.post("/locality/{locality}/createaddress", LeadHandler::createAddress);
        r.post("/quotation/create", LeadHandler::createQuotation);
    }

    /**
     * POST /quotation/create (Step4 registration/booking/delivery): a quotation of a lead the user
     * works on, its rows sent as description0.., amount0.., discount0.., property_type0..,
     * property_id0.., free_flag0.., scheme_type0.. up to row_count; stored with the lead.
     */
    static Object createQuotation(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = null;
        for (Map<String, Object> l : store.visibleLeads(req.user())) {
            if (Store.same(l.get("id"), req.param("lead_id"))) {
                lead = l;
            }
        }
        if (lead == null) {
            return Reply.fail0("No such lead: " + req.param("lead_id"));
        }
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < Store.toLong(req.param("row_count", "0")); i++) {
            long amount = Store.toLong(req.param("amount" + i, "0"));
            long discount = Math.max(0, Store.toLong(req.param("discount" + i, "0")));
            rows.add(Json.obj("description", req.param("description" + i, ""),
                    "priceorscheme_type", req.param("property_type" + i, ""),
                    "priceorscheme_id", req.param("property_id" + i, ""),
                    "amount", amount, "discount", discount, "price", amount - discount,
                    "free_flag", Store.toLong(req.param("free_flag" + i, "0")),
                    "scheme_type", Store.toLong(req.param("scheme_type" + i, "0"))));
        }
        Map<String, Object> quotation = store.insert("quotations", Json.obj("lead_id", lead.get("id"),
                "name", req.param("quotation_type", ""), "quotation_type", req.param("quotation_type", ""),
                "variant_id", Store.toLong(req.param("variant_id", "0")), "color_id", Store.toLong(req.param("color_id", "0")),
                "remark", req.param("remark", ""), "created_by", req.userId(), "quotation_fields", rows));
        return Reply.ok(quotation);
    }

    /** Lead fields a create or update may set (besides phones, emails, variants and address). */
    private static final String[] LEAD_FIELDS = {"salutation", "first_name", "last_name", "lead_source",
        "source_of_information", "other_source_of_information", "customer_type", "profession", "purchase_mode",
        "corporate_name", "dob", "anniversary", "gender", "is_exchange", "is_existing_vehicle", "is_testdrive_given",
        "lead_state", "primary_variant_id", "addressid", "reference_lead_id", "old_vehicle_id",
        "old_vehicle_make_year", "competition_product_id", "interested_in_competition", "color_id",
        "expected_month_of_conversion", "assigned_to", "dms_id", "customer_pic"};

    /** POST /lead: a new lead of the user's outlet, assigned to the user; answers data:[lead]. */
    static Object create(Request req) {
        Store store = Store.get();
        Map<String, Object> values = leadValues(store, req, null);
        if (values.get("first_name") == null || Store.text(values.get("first_name")).trim().isEmpty()) {
            return Reply.error("The customer name is required");
        }
        if (!(values.get("phone_numbers") instanceof List) || ((List<?>) values.get("phone_numbers")).isEmpty()) {
            return Reply.error("A mobile number is required");
        }
        values.putIfAbsent("lead_state", "warm");
        values.put("lead_status", "epr");
        values.put("epr_date", Store.today());
        values.put("organization_id", req.user().get("organization_id"));
        values.putIfAbsent("assigned_to", req.user().get("id"));
        values.put("created_by", req.user().get("id"));
        Map<String, Object> lead = store.insert("leads", values);
        store.update("leads", lead.get("id"), Json.obj("dms_id", "DMS-" + (1000 + Store.id(lead))));
        return Reply.ok(List.of(leadDetail(store, lead.get("id"))));
    }

    /**
     * POST /lead/{id} (_method=PATCH): changes the fields sent; answers data:[lead]. A new owner
     * (assigned_to) other than the sender is told with a leadreassigned notification.
     */
    static Object update(Request req) {
        Store store = Store.get();
        Map<String, Object> lead = store.find("leads", req.var("id"));
        if (lead == null) {
            return Reply.error("No such lead: " + req.var("id"));
        }
        Map<String, Object> stored = store.update("leads", lead.get("id"), leadValues(store, req, lead));
        Object owner = stored.get("assigned_to");
        if (!Store.same(owner, lead.get("assigned_to")) && !Store.same(owner, req.userId())) {
            Map<String, Object> n = FollowUpHandler.notify(store, owner, "leadreassigned", "Lead transferred to you",
                    FollowUpHandler.name(req.user()) + " transferred " + FollowUpHandler.name(stored) + " to you",
                    lead.get("id"), null);
            store.update("notifications", n.get("id"), Json.obj("sent_from", req.userId()));
        }
        return Reply.ok(List.of(leadDetail(store, lead.get("id"))));
    }

    /** POST /groupedlead/store: one lead per variant[] sent, same customer; answers data:[leads]. */
    static Object createGrouped(Request req) {
        Store store = Store.get();
        List<String> variants = req.params("variant[]");
        if (variants.isEmpty() && req.has("primary_variant_id")) {
            variants = List.of(req.param("primary_variant_id"));
        }
        List<Object> out = new ArrayList<>();
        for (String variant : variants) {
            Map<String, Object> values = leadValues(store, req, null);
            if (!(values.get("phone_numbers") instanceof List) || ((List<?>) values.get("phone_numbers")).isEmpty()
                    || values.get("first_name") == null) {
                return Reply.error("The customer name and a mobile number are required");
            }
            values.put("primary_variant_id", Store.toLong(variant));
            values.remove("interested_variant_ids");
            values.putIfAbsent("lead_state", "warm");
            values.put("lead_status", "epr");
            values.put("epr_date", req.has("epr_date") ? req.param("epr_date").trim().substring(0, 10) : Store.today());
            values.put("organization_id", req.user().get("organization_id"));
            values.putIfAbsent("assigned_to", req.user().get("id"));
            values.put("created_by", req.user().get("id"));
            Map<String, Object> lead = store.insert("leads", values);
            store.update("leads", lead.get("id"), Json.obj("dms_id", "DMS-" + (1000 + Store.id(lead))));
            if (req.has("due_date") && !req.param("due_date").trim().isEmpty()) {
                // the form's first follow-up comes with the lead
                store.insert("followups", Json.obj("lead_id", lead.get("id"), "action", FollowUpHandler.action(req.param("action")),
                        "due_date", req.param("due_date").trim(), "state", "pending", "comments", req.param("comments", ""),
                        "actor", req.has("actor") ? Store.toLong(req.param("actor")) : req.userId(), "created_by", req.userId()));
            }
            out.add(leadDetail(store, lead.get("id")));
        }
        return out.isEmpty() ? Reply.error("No vehicle given") : Reply.ok(out);
    }

    /**
     * The lead fields of a create/update request: plain fields, phone[]/email[], variant[]. On an
     * update (lead = the stored lead, else null) the contacts sent change only the rows they name.
     */
    static Map<String, Object> leadValues(Store store, Request req, Map<String, Object> lead) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : LEAD_FIELDS) {
            if (req.param(key) != null) {
                String v = req.param(key).trim();
                values.put(key, v.matches("-?\\d+") && !key.equals("dms_id") ? (Object) Long.parseLong(v) : v);
            }
        }
        if (values.get("lead_state") instanceof String) {
            values.put("lead_state", ((String) values.get("lead_state")).toLowerCase());
        }
        Object localityId = req.has("locality_id") ? Store.toLong(req.param("locality_id")) : null;
        if (localityId == null && req.has("locality") && store.find("cities", req.param("city_id")) != null) {
            // a locality typed by name (or "not specified"): the city's locality of that name, else a new one
            String name = req.param("locality").trim();
            Map<String, Object> known = store.select("localities", l -> Store.same(l.get("city_id"), req.param("city_id"))
                    && String.valueOf(l.get("locality")).equalsIgnoreCase(name)).stream().findFirst().orElse(null);
            localityId = (known != null ? known : store.insert("localities",
                    Json.obj("city_id", Store.toLong(req.param("city_id")), "locality", name))).get("id");
        }
        if (localityId != null && !req.has("addressid")) {
            Map<String, Object> a = store.insert("addresses", Json.obj("locality_id", localityId,
                    "line1", req.param("line1"), "line2", req.param("line2")));
            values.put("addressid", a.get("id"));
        }
        // the contacts sent change only the rows they name, as a booking's do
        BookingHandler.contacts(req, values, lead == null ? null : Json.obj("phone_numbers", phones(lead), "emails", emails(lead)));
        if (values.get("phone_numbers") instanceof List && !((List<?>) values.get("phone_numbers")).isEmpty()) {
            values.put("contact", asMap(((List<?>) values.get("phone_numbers")).get(0)).get("phone_number"));
        }
        if (values.get("emails") instanceof List && !((List<?>) values.get("emails")).isEmpty()) {
            values.put("email", asMap(((List<?>) values.get("emails")).get(0)).get("email_id"));
        }
        List<String> variants = req.params("variant[]");
        if (!variants.isEmpty()) {
            List<Object> ids = new ArrayList<>();
            for (String v : variants) {
                ids.add(Store.toLong(v));
            }
            values.put("interested_variant_ids", ids);
            values.putIfAbsent("primary_variant_id", ids.get(0));
        }
        // the colour of the primary variant, and the competition model asked about (registration step 2)
        List<String> colours = req.params("color_id[]");
        if (!colours.isEmpty() && colours.get(0).trim().matches("\\d+")) {
            values.put("color_id", Long.parseLong(colours.get(0).trim()));
        }
        if (req.has("interested_competition_model_id") && req.param("interested_competition_model_id").trim().matches("\\d+")) {
            values.put("competition_product_id", Long.parseLong(req.param("interested_competition_model_id").trim()));
        }
        return values;
    }

    /**
     * GET /lead/search?search=&searchby=phone: the company's leads that match, split into
     * same_outlet_leads (the user's outlet, paged; data is its page's list), linked_outlet_leads
     * (the user's other outlets) and other_outlet_leads (the company's remaining outlets).
     */
    static Object search(Request req) {
        Store store = Store.get();
        String text = req.param("search", "").trim().toLowerCase();
        String by = req.param("searchby", "phone").toLowerCase();
        Set<Long> mine = store.outletIds(req.user());
        long own = Store.toLong(req.user().get("organization_id"));
        List<Object> same = new ArrayList<>();
        List<Object> linked = new ArrayList<>();
        List<Object> other = new ArrayList<>();
        for (Map<String, Object> lead : store.all("leads")) {
            Map<String, Object> org = store.find("organizations", lead.get("organization_id"));
            if (text.isEmpty() || org == null || !Store.same(org.get("company_id"), req.user().get("company_id"))
                    || !searchText(lead, by).toLowerCase().contains(text)) {
                continue;
            }
            long outlet = Store.toLong(lead.get("organization_id"));
            (outlet == own ? same : mine.contains(outlet) ? linked : other).add(leadJson(store, lead));
        }
        int perPage = req.intParam("count", Reply.PER_PAGE);
        Map<String, Object> page = Reply.page(req, same, perPage > 0 ? perPage : Reply.PER_PAGE);
        Map<String, Object> out = Reply.ok(page.get("data")); // Step1LeadRegistrationFragment reads data as the list
        out.put("same_outlet_leads", page);
        out.put("linked_outlet_leads", linked);
        out.put("other_outlet_leads", other);
        return out;
    }

    // ---- lookups of the lead forms ----

    /**
     * GET /product/search?returntype=segment|product|engine_type|variant|brand|color, narrowed by
     * segment, product, engine_type, brand, variant.
     */
    /** GET /product/{variant}: the variant with data.colors[].{id,color,organization_id}, one per outlet of its brand. */
    static Object variantColours(Request req) {
        Store store = Store.get();
        Map<String, Object> v = store.find("variants", req.var("id"));
        Map<String, Object> p = v == null ? null : store.find("products", v.get("product_id"));
        if (p == null) {
            return Reply.error("No such product");
        }
        List<Object> colors = new ArrayList<>();
        for (Map<String, Object> org : store.where("organizations", "brand_id", p.get("brand_id"))) {
            for (Map<String, Object> c : store.where("colours", "variant_id", v.get("id"))) {
                colors.add(Json.obj("id", c.get("id"), "color", c.get("color"), "organization_id", org.get("id")));
            }
        }
        return Reply.ok(Json.obj("id", v.get("id"), "variant", v.get("name"), "product_id", p.get("id"), "colors", colors));
    }

    static Object productSearch(Request req) {
        Store store = Store.get();
        String type = req.param("returntype", "product").toLowerCase();
        List<Object> out = new ArrayList<>();
        Set<String> seen = new java.util.LinkedHashSet<>();
        for (Map<String, Object> v : store.all("variants")) {
            Map<String, Object> p = store.find("products", v.get("product_id"));
            if (p == null) {
                continue;
            }
            Map<String, Object> seg = segmentJson(store, p.get("segment"));
            if (req.has("segment") && !(Store.same(req.param("segment"), p.get("segment"))
                    || seg != null && Store.same(req.param("segment"), seg.get("id")))
                    || req.has("product") && !(Store.same(req.param("product"), p.get("id")) || Store.same(req.param("product"), p.get("name")))
                    || req.has("brand") && !Store.same(req.param("brand"), p.get("brand_id"))
                    || req.has("engine_type") && !Store.same(req.param("engine_type"), v.get("engine_type"))
                    || req.has("variant") && !Store.same(req.param("variant"), v.get("id"))) {
                continue;
            }
            Map<String, Object> brand = store.find("brands", p.get("brand_id"));
            switch (type) {
                case "segment":
                    if (seen.add(String.valueOf(p.get("segment")))) {
                        out.add(Json.obj("segment_id", seg.get("id"), "segment_name", p.get("segment")));
                    }
                    break;
                case "engine_type":
                    if (seen.add(String.valueOf(v.get("engine_type")))) {
                        out.add(Json.obj("engine_type", v.get("engine_type")));
                    }
                    break;
                case "variant":
                    out.add(Json.obj("variant_id", v.get("id"), "variant", v.get("name"), "product_id", p.get("id"),
                            "product", p.get("name"), "engine_type", v.get("engine_type")));
                    break;
                case "brand":
                    if (brand != null && seen.add(String.valueOf(brand.get("id")))) {
                        out.add(Json.obj("brand_id", brand.get("id"), "brand_name", brand.get("name")));
                    }
                    break;
                case "color":
                    for (Map<String, Object> c : store.where("colours", "variant_id", v.get("id"))) {
                        out.add(Json.obj("color_id", c.get("id"), "color", c.get("color"), "variant_id", v.get("id")));
                    }
                    break;
                default:
                    if (seen.add(String.valueOf(p.get("id")))) {
                        out.add(Json.obj("product_id", p.get("id"), "product", p.get("name"),
                                "brand_id", p.get("brand_id"), "segment_id", seg.get("id"), "segment_name", p.get("segment")));
                    }
            }
        }
        return Reply.ok(out);
    }

    /** GET /locality/city?search=: a bare array of {id, city}, city as "City,State" (the create form splits it). */
    static Object cities(Request req) {
        String text = req.param("search", "").trim();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : Store.get().all("cities")) {
            if (String.valueOf(c.get("city")).toLowerCase().contains(text.toLowerCase())) {
                out.add(Json.obj("id", c.get("id"), "city", c.get("city") + "," + c.getOrDefault("state", "Maharashtra")));
            }
        }
        return out;
    }

    /** GET /locality/{city}/listlocalities: {status, data} of localityList. */
    static Object localities(Request req) {
        return Reply.ok(localityList(req));
    }

    /** GET /locality/{city}/locality: a bare array of the city's localities {id, locality, city_id}, ?search= narrows (the pickers send the city id: all). */
    static List<Object> localityList(Request req) {
        String text = req.param("search", "").trim().toLowerCase();
        text = text.equals(req.var("city")) ? "" : text;
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : Store.get().where("localities", "city_id", req.var("city"))) {
            if (String.valueOf(l.get("locality")).toLowerCase().contains(text)) {
                out.add(Json.obj("id", l.get("id"), "locality", l.get("locality"), "city_id", l.get("city_id")));
            }
        }
        return out;
    }

    /** POST /locality/{city}/addlocality (locality=): a new locality of the city. */
    static Object addLocality(Request req) {
        Store store = Store.get();
        if (store.find("cities", req.var("city")) == null) {
            return Reply.error("No such city: " + req.var("city"));
        }
        String name = req.param("locality", req.param("name", "")).trim();
        if (name.isEmpty()) {
            return Reply.error("The locality name is required");
        }
        return Reply.ok(store.insert("localities", Json.obj("city_id", Store.toLong(req.var("city")), "locality", name)));
    }

    /** POST /locality/{locality}/createaddress: {"status":"ok","addressid":n}. */
    static Object createAddress(Request req) {
        Store store = Store.get();
        if (store.find("localities", req.var("locality")) == null) {
            return Reply.error("No such locality: " + req.var("locality"));
        }
        Map<String, Object> a = store.insert("addresses", Json.obj("locality_id", Store.toLong(req.var("locality")),
                "line1", req.param("line1", ""), "line2", req.param("line2", ""), "landmark", req.param("landmark"),
                "pin_code", req.param("pin_code", req.param("pincode"))));
        return Json.obj("status", "ok", "addressid", a.get("id"));
    }

    // ---- routes ----

    /** GET /lead/{id}: one lead in the shape LeadMasterModel reads. */
    static Object detail(Request req) {
        Map<String, Object> lead = leadDetail(Store.get(), req.var("id"));
        return lead == null ? Reply.error("No such lead: " + req.var("id")) : Reply.ok(lead);
    }

    /**
     * GET /lead: the leads the user works on (all_leads, or filtered by the bucket and filter
     * params LeadListingFragment sends), newest first, paged (count= rows a page); with
     * sendemail=yes the whole list is mailed to the user instead (the export).
     */
    static Object list(Request req) {
        Store store = Store.get();
        List<Map<String, Object>> leads = store.visibleLeads(req.user());
        Predicate<Map<String, Object>> test = filter(store, req);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> lead : leads) {
            if (test.test(lead)) {
                rows.add(lead);
            }
        }
        rows.sort(order(req));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> lead : rows) {
            out.add(leadJson(store, lead));
        }
        if (yes(req.param("sendemail"))) {
            // the export: the whole filtered list is mailed to the user (recorded in "exports")
            store.insert("exports", Json.obj("user_id", req.user().get("id"), "email", req.user().get("email"),
                    "query", req.rawQuery, "lead_ids", out.stream().map(l -> l.get("id")).collect(java.util.stream.Collectors.toList())));
            return Reply.ok(Json.obj("email", req.user().get("email"), "total", out.size()));
        }
        int perPage = req.intParam("count", Reply.PER_PAGE);
        return Reply.ok(Reply.page(req, out, perPage > 0 ? perPage : Reply.PER_PAGE));
    }

    /** The list's order: order_by=name by the customer's name (A first), else (date) newest first. */
    static Comparator<Map<String, Object>> order(Request req) {
        if ("name".equalsIgnoreCase(req.param("order_by", "date").trim())) {
            Comparator<Map<String, Object>> byName = Comparator.comparing(l -> (l.get("first_name") + " " + l.get("last_name")).toLowerCase());
            return byName.thenComparing(Store::id);
        }
        Comparator<Map<String, Object>> byDate = Comparator.comparing(l -> String.valueOf(l.get("created_at")));
        return byDate.thenComparing(Store::id).reversed();
    }

    /**
     * The list params as one test on a stored lead. Lists come comma-joined with a trailing comma
     * ("Walk-In,Tele-In,"); dates as dd-MM-yyyy; dms_id y/n = with/without a DMS id; the yes/no
     * flags as yes/no or 1/0; followup_status Y = a home visit done; expected_month_of_conversion
     * as yyyy-M.
     */
    static Predicate<Map<String, Object>> filter(Store store, Request req) {
        List<Predicate<Map<String, Object>>> tests = new ArrayList<>();
        for (String key : new String[] {"lead_state", "lead_status", "lead_source", "closed_reason", "lost_to"}) {
            oneOf(tests, req, key, (l, v) -> Store.same(l.get(key), v));
        }
        oneOf(tests, req, "dms_id", (l, v) -> v.equalsIgnoreCase("y") ? present(l.get("dms_id"))
                : v.equalsIgnoreCase("n") ? !present(l.get("dms_id")) : Store.same(l.get("dms_id"), v));
        for (String key : new String[] {"is_exchange", "is_testdrive_given", "interested_in_competition"}) {
            oneOf(tests, req, key, (l, v) -> yes(v) == yes(Store.text(l.get(key))));
        }
        for (String key : new String[] {"assigned_to", "created_by", "primary_variant_id"}) {
            oneOf(tests, req, key, (l, v) -> Store.same(Store.toLong(l.get(key)), v));
        }
        oneOf(tests, req, "variant_id", (l, v) -> Store.same(Store.toLong(l.get("primary_variant_id")), v));
        oneOf(tests, req, "product_id", (l, v) -> {
            Map<String, Object> variant = store.find("variants", l.get("primary_variant_id"));
            return variant != null && Store.same(Store.toLong(variant.get("product_id")), v);
        });
        oneOf(tests, req, "cancel_reason", (l, v) -> store.where("bookings", "lead_id", l.get("id")).stream()
                .anyMatch(b -> b.get("booking_reasons") instanceof List && ((List<?>) b.get("booking_reasons")).stream()
                        .anyMatch(r -> Store.same(asMap(r).get("reason"), v))));
        dateRange(tests, req, "creation_date", l -> l.get("created_at"));
        dateRange(tests, req, "booking_date", l -> l.get("booking_date"));
        dateRange(tests, req, "delivery_date", l -> l.get("delivery_date"));
        dateRange(tests, req, "lost_date", l -> l.get("lost_date"));
        dateRange(tests, req, "closed_date", l -> l.get("closed_date"));
        dateRange(tests, req, "cancelled_date", l -> l.get("cancelled_date"));
        dateRange(tests, req, "expected_delivery", l -> {
            List<Map<String, Object>> bookings = store.where("bookings", "lead_id", l.get("id"));
            return bookings.isEmpty() ? l.get("expected_delivery_date") : bookings.get(bookings.size() - 1).get("expected_delivery_date");
        });
        if (req.has("expected_month_of_conversion")) {
            String[] ym = req.param("expected_month_of_conversion").trim().split("-");
            String month = ym.length > 1 ? ym[0] + "-" + (ym[1].length() < 2 ? "0" : "") + ym[1] : ym[0];
            tests.add(l -> l.get("expected_month_of_conversion") != null
                    && String.valueOf(l.get("expected_month_of_conversion")).startsWith(month.length() > 7 ? month.substring(0, 7) : month));
        }
        if (req.has("followup") || req.has("followup_due_from") || req.has("followup_due_to")) {
            List<String> actions = req.has("followup") ? csv(req.param("followup")) : null;
            boolean onlyDue = yes(req.param("onlydue", "false"));
            String from = req.param("followup_due_from");
            String to = req.has("followup_due_to") ? req.param("followup_due_to") : onlyDue ? Store.today() : null;
            tests.add(l -> !store.select("followups", f -> Store.same(f.get("lead_id"), l.get("id"))
                    && Store.same(f.get("state"), "pending")
                    && (actions == null || actions.isEmpty() || actions.stream().anyMatch(a -> Store.same(f.get("action"), a)))
                    && inRange(f.get("due_date"), from, to)).isEmpty());
        }
        if (req.has("followup_status")) {
            boolean done = csv(req.param("followup_status")).stream().anyMatch(LeadHandler::yes);
            tests.add(l -> done == !store.select("followups", f -> Store.same(f.get("lead_id"), l.get("id"))
                    && Store.same(f.get("action"), "home visit") && Store.same(f.get("state"), "done")).isEmpty());
        }
        if (req.has("search")) {
            String text = req.param("search").trim().toLowerCase();
            String by = req.param("searchby", "name").toLowerCase();
            tests.add(l -> searchText(l, by).toLowerCase().contains(text));
        }
        return l -> tests.stream().allMatch(t -> t.test(l));
    }

    /** key=a,b,...: the lead matches one of the values (a list of none, e.g. ",", asks nothing). */
    private static void oneOf(List<Predicate<Map<String, Object>>> tests, Request req, String key,
            java.util.function.BiPredicate<Map<String, Object>, String> matches) {
        List<String> values = req.has(key) ? csv(req.param(key)) : List.of();
        if (!values.isEmpty()) {
            tests.add(l -> values.stream().anyMatch(v -> matches.test(l, v)));
        }
    }

    private static boolean present(Object value) {
        return value != null && !Store.text(value).trim().isEmpty();
    }

    private static String searchText(Map<String, Object> lead, String by) {
        if (by.contains("mobile") || by.contains("phone") || by.contains("contact")) {
            return String.valueOf(phones(lead));
        }
        if (by.contains("email")) {
            return String.valueOf(lead.get("email"));
        }
        if (by.contains("dms")) {
            return String.valueOf(lead.get("dms_id"));
        }
        return lead.get("first_name") + " " + lead.get("last_name");
    }

    private static void dateRange(List<Predicate<Map<String, Object>>> tests, Request req, String param,
            java.util.function.Function<Map<String, Object>, Object> field) {
        String from = req.param(param + "_from");
        String to = req.param(param + "_to");
        if (present(from) || present(to)) {
            tests.add(l -> inRange(field.apply(l), from, to));
        }
    }

    /** A date (yyyy-MM-dd...) within [from, to] (either may be null; dd-MM-yyyy as the filters send it, or yyyy-MM-dd). */
    static boolean inRange(Object date, String from, String to) {
        String d = Store.text(date);
        if (d == null || d.length() < 10) {
            return false;
        }
        d = d.substring(0, 10);
        String f = day(from);
        String t = day(to);
        return (f == null || d.compareTo(f) >= 0) && (t == null || d.compareTo(t) <= 0);
    }

    /** A date sent as dd-MM-yyyy, dd-MMM-yyyy or yyyy-MM-dd[ time] as yyyy-MM-dd; null when blank. */
    static String day(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        String d = date.trim();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{1,2})-(\\w{1,3})-(\\d{4})").matcher(d);
        if (m.matches()) {
            try {
                return java.time.LocalDate.parse(String.format("%02d-%s-%s", Integer.parseInt(m.group(1)), m.group(2), m.group(3)),
                        java.time.format.DateTimeFormatter.ofPattern(m.group(2).matches("\\d+") ? "dd-M-yyyy" : "dd-MMM-yyyy", java.util.Locale.ENGLISH)).toString();
            } catch (java.time.format.DateTimeParseException e) {
                return d;
            }
        }
        return d.length() > 10 ? d.substring(0, 10) : d;
    }

    static List<String> csv(String value) {
        List<String> out = new ArrayList<>();
        for (String v : value.split(",")) {
            if (!v.trim().isEmpty()) {
                out.add(v.trim());
            }
        }
        return out;
    }

    static boolean yes(String value) {
        String v = value == null ? "" : value.trim().toLowerCase();
        return v.equals("yes") || v.equals("y") || v.equals("1") || v.equals("true");
    }

    // ---- building a lead ----

    /** The lead with this id in the shape GET /lead/{id} answers, or null. */
    public static Map<String, Object> leadDetail(Store store, Object leadId) {
        Map<String, Object> lead = store.find("leads", leadId);
        return lead == null ? null : leadJson(store, lead);
    }

    /**
     * A stored lead with its related rows, as the lead detail (LeadMasterModel) and the lists
     * (LeadListingFragment) read it: workflow (actions = follow-ups), phone_numbers, emails,
     * address, interestedvariant (primary first), quotations, booking, delivery, brokerage ...
     */
    public static Map<String, Object> leadJson(Store store, Map<String, Object> lead) {
        Object id = lead.get("id");
        Map<String, Object> out = Json.copy(lead);
        out.put("organizationid", lead.get("organization_id"));
        out.put("created_on", lead.get("created_at"));
        out.put("updated_on", lead.get("updated_at"));
        out.putIfAbsent("corporate_name", ""); // the app reads a corporate name whenever there is a customer type
        out.put("epr_date", dateTime(lead.get("epr_date")));
        Map<String, Object> org = store.find("organizations", lead.get("organization_id"));
        out.put("organization", org == null ? null : Json.obj("id", org.get("id"), "name", org.get("name")));
        out.put("creator", AccessHandler.person(store, lead.get("created_by")));
        out.put("assigned", AccessHandler.person(store, lead.get("assigned_to")));
        Map<String, Object> ref = store.find("leads", lead.get("reference_lead_id"));
        out.put("reference", ref == null ? null : Json.obj("id", ref.get("id"), "salutation", ref.get("salutation"),
                "first_name", ref.get("first_name"), "last_name", ref.get("last_name")));
        out.put("phone_numbers", phones(lead));
        out.put("emails", emails(lead));
        out.put("duplicate_lead_in_outlet", store.select("leads", l -> !Store.same(l.get("organization_id"), lead.get("organization_id"))
                && l.get("contact") != null && !"".equals(l.get("contact")) && Store.same(l.get("contact"), lead.get("contact"))).size());
        out.put("address", address(store, lead.get("addressid")));
        List<Object> interested = new ArrayList<>();
        List<Object> variantIds = new ArrayList<>();
        variantIds.add(lead.get("primary_variant_id"));
        if (lead.get("interested_variant_ids") instanceof List) {
            variantIds.addAll((List<?>) lead.get("interested_variant_ids"));
        }
        Set<Long> seen = new java.util.HashSet<>();
        for (Object v : variantIds) {
            Map<String, Object> variant = variantJson(store, v);
            if (variant != null && seen.add(Store.toLong(v))) {
                interested.add(variant);
            }
        }
        out.put("interestedvariant", interested);
        Map<String, Object> color = store.find("colours", lead.get("color_id"));
        out.put("interestedcolor", color == null ? null : Json.obj("id", color.get("id"), "color", color.get("color")));
        // step 2 sends the existing vehicle's model (product) id as old_vehicle_id
        Map<String, Object> oldProduct = productJson(store, lead.get("old_vehicle_id"));
        out.put("old_product", oldProduct == null ? null : Json.obj("product_id", oldProduct.get("id"), "product", oldProduct));
        out.put("competiotion_product", competitionJson(store, lead.get("competition_product_id")));
        out.put("workflow", workflow(store, lead));
        List<Object> exchange = new ArrayList<>();
        for (Map<String, Object> old : store.where("old_products", "lead_id", id)) {
            old.put("variant", variantJson(store, old.get("variant_id")));
            exchange.add(old);
        }
        out.put("exchange_product", exchange);
        List<Object> quotations = new ArrayList<>();
        for (Map<String, Object> q : store.where("quotations", "lead_id", id)) {
            q.put("variant", variantJson(store, q.get("variant_id")));
            Map<String, Object> qc = store.find("colours", q.get("color_id"));
            q.put("color", qc == null ? null : Json.obj("id", qc.get("id"), "color", qc.get("color")));
            q.putIfAbsent("quotation_fields", new ArrayList<>());
            quotations.add(q);
        }
        out.put("quotations", quotations);
        List<Map<String, Object>> bookings = store.where("bookings", "lead_id", id);
        Map<String, Object> booking = bookings.isEmpty() ? null : bookings.get(bookings.size() - 1);
        List<Object> bookingReasons = new ArrayList<>();
        if (booking != null) {
            booking.putIfAbsent("amount_collected", booking.get("booking_amount"));
            booking.put("expected_delivery", dateTime(booking.get("expected_delivery_date")));
            booking.put("vehicle_color", booking.get("color_id"));
            Map<String, Object> bank = store.find("banks", booking.get("bank_id"));
            booking.put("bank", bank == null ? null : Json.obj("name", bank.get("name")));
            Map<String, Object> bc = store.find("colours", booking.get("color_id"));
            booking.put("color", bc == null ? null : Json.obj("id", bc.get("id"), "color", bc.get("color")));
            booking.put("address", address(store, booking.getOrDefault("addressid", lead.get("addressid"))));
            booking.putAll(contactsShown(booking, lead));
            booking.putIfAbsent("documents", new ArrayList<>());
            List<Object> reasons = booking.get("booking_reasons") instanceof List
                    ? new ArrayList<>((List<?>) booking.get("booking_reasons")) : new ArrayList<>();
            reasons.addAll(savedReasons(booking, BOOKING_REASONS));
            booking.put("booking_reasons", reasons);
            for (Object r : reasons) {
                Map<String, Object> reason = Json.copy(Json.obj("booking_id", booking.get("id")));
                reason.putAll(Json.copy(asMap(r)));
                bookingReasons.add(reason);
            }
        }
        out.put("booking", booking);
        out.put("booking_reasons", bookingReasons);
        List<Map<String, Object>> deliveries = store.where("deliveries", "lead_id", id);
        Map<String, Object> delivery = deliveries.isEmpty() ? null : deliveries.get(deliveries.size() - 1);
        if (delivery != null) {
            delivery.putIfAbsent("chasis_number", delivery.get("chassis_no"));
            delivery.put("address", address(store, delivery.getOrDefault("addressid", lead.get("addressid"))));
            delivery.putAll(contactsShown(delivery, lead));
            delivery.putIfAbsent("documents", new ArrayList<>());
            List<Object> reasons = delivery.get("delivery_reasons") instanceof List
                    ? new ArrayList<>((List<?>) delivery.get("delivery_reasons")) : new ArrayList<>();
            reasons.addAll(savedReasons(delivery, DELIVERY_REASONS));
            delivery.put("delivery_reasons", reasons);
            // step 6 sends its insurance choices as the buttons' text: In-house / Out-house / N/A as
            // insurance, read back as exchange_type; Online / Offline read back in lower case
            if (delivery.get("insurance") != null) {
                delivery.put("exchange_type", delivery.get("insurance"));
            }
            if (delivery.get("insurance_inhouse_type") != null) {
                delivery.put("insurance_inhouse_type", Store.text(delivery.get("insurance_inhouse_type")).toLowerCase());
            }
            delivery.put("insurance_expiration_date", dateTime(delivery.get("insurance_expiration_date")));
        }
        out.put("delivery", delivery);
        out.put("brokerage", store.where("brokerages", "lead_id", id));
        // an LPA lead's validator (sent_to): LeadListingFragment offers that user "Validate"
        Map<String, Object> validator = Store.same(lead.get("lead_status"), "lpa") ? AccessHandler.person(store, lead.get("sent_to")) : null;
        out.put("lead_lost_approver", validator == null ? List.of() : List.of(Json.obj("sent_to", validator.get("id"), "receiver", validator)));
        out.putIfAbsent("lost_reasons", new ArrayList<>());
        return out;
    }

    /**
     * The reasons a booking or delivery was saved with: each row names a field of reasons (one
     * value, or every value of a repeated name[] field), the field whose value is their
     * reason_type (else that name is the type), and the fields of their other text and approver.
     */
    private static final String[][] BOOKING_REASONS = {{"finance_reason[]", "finance_self_dsa", null, null}};
    private static final String[][] DELIVERY_REASONS = {
            {"REASON_FOR_SELECING_BRAND[]", "REASON_FOR_SELECING_BRAND", null, null},
            {"insurance_outhouse_reason[]", "insurance_outhouse", null, null},
            {"extended_warranty_no[]", "EXTENDED_WARRANTY_NO", null, null},
            {"accessories_sold_no[]", "ACCESSORIES_SOLD_NO", null, null},
            {"rsa_notsold", "rsa_sold", "rsa_other", null},
            {"cash_finance_reason", "cash_finance", "cash_finance_otherreason", "management_approval_name"}};

    /** The saved reasons as booking_reasons / delivery_reasons items: {reason_type, reason, other_reason, management_approval_name}. */
    static List<Object> savedReasons(Map<String, Object> row, String[][] fields) {
        List<Object> out = new ArrayList<>();
        for (String[] f : fields) {
            Object given = row.get(f[0]);
            for (Object reason : given instanceof List ? (List<?>) given : given == null ? List.of() : List.of(given)) {
                out.add(Json.obj("reason_type", row.getOrDefault(f[1], f[1]), "reason", reason,
                        "other_reason", f[2] == null ? null : row.get(f[2]),
                        "management_approval_name", f[3] == null ? null : row.get(f[3])));
            }
        }
        return out;
    }

    /** A date (yyyy-MM-dd) with a time, as the app's readers of epr_date and expected_delivery parse it. */
    static Object dateTime(Object date) {
        return date instanceof String && ((String) date).length() == 10 ? date + " 00:00:00" : date;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    /** The lead's phone numbers: its phone_numbers rows, else its contact as row 1. */
    static List<Object> phones(Map<String, Object> lead) {
        if (lead.get("phone_numbers") instanceof List) {
            return Json.copy((List<Object>) lead.get("phone_numbers"));
        }
        List<Object> out = new ArrayList<>();
        if (lead.get("contact") != null && !"".equals(lead.get("contact"))) {
            out.add(Json.obj("id", 1L, "phone_type", "Mobile", "phone_number", lead.get("contact")));
        }
        return out;
    }

    /** The lead's emails: its emails rows, else its email as row 2, so that a phone_id[] naming it names no phone. */
    @SuppressWarnings("unchecked")
    static List<Object> emails(Map<String, Object> lead) {
        if (lead.get("emails") instanceof List) {
            return Json.copy((List<Object>) lead.get("emails"));
        }
        List<Object> out = new ArrayList<>();
        if (lead.get("email") != null && !"".equals(lead.get("email"))) {
            out.add(Json.obj("id", 2L, "email_type", "Email", "email_id", lead.get("email")));
        }
        return out;
    }

    /** The contacts a booking or delivery is answered with: its own phone_numbers / emails rows, else the lead's. */
    static Map<String, Object> contactsShown(Map<String, Object> record, Map<String, Object> lead) {
        return Json.obj("phone_numbers", record.get("phone_numbers") instanceof List ? record.get("phone_numbers") : phones(lead),
                "emails", record.get("emails") instanceof List ? record.get("emails") : emails(lead));
    }

    /** An address row with its locality and city, or null. */
    public static Map<String, Object> address(Store store, Object addressId) {
        Map<String, Object> a = store.find("addresses", addressId);
        if (a == null) {
            return null;
        }
        Map<String, Object> locality = store.find("localities", a.get("locality_id"));
        Map<String, Object> city = locality == null ? null : store.find("cities", locality.get("city_id"));
        return Json.obj("id", a.get("id"), "line1", a.get("line1"), "line2", a.get("line2"),
                "landmark", a.get("landmark"), "pin_code", a.get("pin_code"),
                "localityid", a.get("locality_id"), "locality", locality == null ? null : locality.get("locality"),
                "cityid", city == null ? null : city.get("id"), "city", city == null ? null : city.get("city"),
                "state", a.getOrDefault("state", "Maharashtra"));
    }

    /** A variant {id, variant, engine_type, product{id,name,image,description,segment,brand}}, or null. */
    public static Map<String, Object> variantJson(Store store, Object variantId) {
        Map<String, Object> v = store.find("variants", variantId);
        if (v == null) {
            return null;
        }
        return Json.obj("id", v.get("id"), "variant_id", v.get("id"), "variant", v.get("name"),
                "engine_type", v.get("engine_type"), "product_id", v.get("product_id"), "product", productJson(store, v.get("product_id")));
    }

    /** A product {id,name,image,description,segment,brand}, or null. */
    static Map<String, Object> productJson(Store store, Object productId) {
        Map<String, Object> p = store.find("products", productId);
        if (p == null) {
            return null;
        }
        Map<String, Object> brand = store.find("brands", p.get("brand_id"));
        return Json.obj("id", p.get("id"), "name", p.get("name"), "image", p.get("image"),
                "description", p.get("description"), "segment", segmentJson(store, p.get("segment")),
                "brand", brand == null ? null : Json.obj("id", brand.get("id"), "name", brand.get("name")));
    }

    /** A segment (the products' segment names, numbered in order of first use). */
    public static Map<String, Object> segmentJson(Store store, Object segment) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> p : store.all("products")) {
            if (p.get("segment") != null && !names.contains(String.valueOf(p.get("segment")))) {
                names.add(String.valueOf(p.get("segment")));
            }
        }
        int index = names.indexOf(String.valueOf(segment));
        return segment == null ? null : Json.obj("id", index + 1, "type", segment, "description", segment);
    }

    private static Map<String, Object> competitionJson(Store store, Object competitionId) {
        Map<String, Object> c = store.find("competition_products", competitionId);
        if (c == null) {
            return null;
        }
        Map<String, Object> brand = store.find("competition_brands", c.get("brand_id"));
        return Json.obj("id", c.get("id"), "variant", c.get("name"), "product", Json.obj("id", c.get("id"),
                "name", c.get("name"), "brand", brand == null ? null : Json.obj("id", brand.get("id"), "name", brand.get("name"))));
    }

    /** The lead's workflow (id = lead id, state = lead_status), actions = its follow-ups. */
    public static Map<String, Object> workflow(Store store, Map<String, Object> lead) {
        List<Map<String, Object>> followups = store.where("followups", "lead_id", lead.get("id"));
        followups.sort(Comparator.comparing(f -> String.valueOf(f.get("due_date"))));
        List<Object> actions = new ArrayList<>();
        for (Map<String, Object> f : followups) {
            actions.add(Json.obj("id", f.get("id"), "action", f.get("action"),
                    "action_type", f.getOrDefault("action_type", f.get("action")), "due_date", f.get("due_date"),
                    "comments", f.get("comments"), "response", f.get("response"),
                    "status", Store.same(f.get("state"), "pending") ? 1 : 0,
                    "actor", lead.get("assigned_to"), "creator", f.get("created_by"),
                    "created_on", f.get("created_at"), "updated_on", f.get("updated_at")));
        }
        return Json.obj("id", lead.get("id"), "state", lead.get("lead_status"), "owner", lead.get("assigned_to"),
                "created_by", lead.get("created_by"), "created_at", lead.get("created_at"),
                "updated_at", lead.get("updated_at"), "updated_on", lead.get("updated_at"),
                "lost_to", lead.get("lost_to"), "lost_to_variant_id", lead.get("lost_to_variant_id"),
                "lost_to_co_dealer_name", lead.get("lost_to_co_dealer_name"), "lost_remarks", lead.get("lost_remarks"),
                "closed_reason", lead.get("closed_reason"), "lost_to_product", lead.get("lost_to_product"),
                "action", actions);
    }
}
