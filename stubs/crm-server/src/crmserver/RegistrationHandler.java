/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area lead registration steps
 * (competition products of step 2, the old product / exchange of step 3 and its variant details).
 */
package crmserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RegistrationHandler {

    /** Fields of an old product (exchange) that a create or edit may set. */
    private static final String[] OLD_PRODUCT_FIELDS = {"product_id", "variant_id", "model_year", "tyre_life", "milage",
        "ownership", "registration_no", "insurance_validity", "expected_price", "quoted_price", "color",
        "tyre_replacement", "exchange_type", "payment_mode", "purchase_price", "image_rc_front", "image_rc_back",
        "image_insurance", "image_car_front", "image_car_back", "image_car_left", "image_car_right", "image_car_interior"};

    private RegistrationHandler() {
    }

    public static void register(Router r) {
        r.get("/competitionproduct/allproducts", RegistrationHandler::competitionProducts);
        r.get("/competitionproduct/{brand}/products", RegistrationHandler::competitionModels);
        r.post("/product/old/create", RegistrationHandler::createOldProduct);
        r.post("/product/old/{id}/edit", RegistrationHandler::editOldProduct);
        r.get("/product/{variant}/details", RegistrationHandler::variantDetails);
    }

    /** GET /competitionproduct/allproducts: every competition product with its brand {id, name}. */
    static Object competitionProducts(Request req) {
        Store store = Store.get();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.all("competition_products")) {
            Map<String, Object> brand = store.find("competition_brands", c.get("brand_id"));
            out.add(Json.obj("id", c.get("id"), "name", c.get("name"), "brand_id", c.get("brand_id"),
                    "brand", brand == null ? null : Json.obj("id", brand.get("id"), "name", brand.get("name"))));
        }
        return Reply.ok(out);
    }

    /** GET /competitionproduct/{brand}/products: the brand's competition products {id, name}. */
    static Object competitionModels(Request req) {
        Store store = Store.get();
        if (store.find("competition_brands", req.var("brand")) == null) {
            return Reply.error("No such brand: " + req.var("brand"));
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : store.where("competition_products", "brand_id", req.var("brand"))) {
            out.add(Json.obj("id", c.get("id"), "name", c.get("name"), "brand_id", c.get("brand_id")));
        }
        return Reply.ok(out);
    }

    /** POST /product/old/create (multipart): the old product a lead the user works on offers in exchange. */
    static Object createOldProduct(Request req) {
        Map<String, Object> lead = FollowUpHandler.visibleLead(req, req.param("lead_id"));
        if (lead == null) {
            return Reply.error("No such lead: " + req.param("lead_id"));
        }
        Map<String, Object> values = oldProductValues(req);
        values.put("lead_id", lead.get("id"));
        values.put("created_by", req.userId());
        return Reply.ok(Store.get().insert("old_products", values));
    }

    /** POST /product/old/{id}/edit (multipart, _method=PATCH): changes the fields and images sent. */
    static Object editOldProduct(Request req) {
        Store store = Store.get();
        Map<String, Object> old = store.find("old_products", req.var("id"));
        if (old == null || FollowUpHandler.visibleLead(req, old.get("lead_id")) == null) {
            return Reply.error("No such old product: " + req.var("id"));
        }
        return Reply.ok(store.update("old_products", old.get("id"), oldProductValues(req)));
    }

    /** The fields sent (numbers as numbers, blanks left out) and the image files' names (part image_x_img sets image_x). */
    private static Map<String, Object> oldProductValues(Request req) {
        Map<String, Object> values = new LinkedHashMap<>();
        for (String key : OLD_PRODUCT_FIELDS) {
            String v = req.param(key);
            if (v != null && !v.trim().isEmpty()) {
                values.put(key, v.trim().matches("-?\\d+") ? (Object) Long.parseLong(v.trim()) : v.trim());
            }
        }
        for (Map.Entry<String, List<Request.FilePart>> e : req.files().entrySet()) {
            if (e.getKey().endsWith("_img") && !e.getValue().isEmpty()) {
                values.put(e.getKey().substring(0, e.getKey().length() - 4), e.getValue().get(0).filename);
            }
        }
        return values;
    }

    /** GET /product/{variant}/details: data.variant {id, name}, data.segment {id, name}, data.product {id, name}. */
    static Object variantDetails(Request req) {
        Store store = Store.get();
        Map<String, Object> v = store.find("variants", req.var("variant"));
        Map<String, Object> p = v == null ? null : store.find("products", v.get("product_id"));
        if (p == null) {
            return Reply.error("No such variant: " + req.var("variant"));
        }
        Map<String, Object> segment = LeadHandler.segmentJson(store, p.get("segment"));
        return Reply.ok(Json.obj("variant", Json.obj("id", v.get("id"), "name", v.get("name")),
                "segment", segment == null ? null : Json.obj("id", segment.get("id"), "name", segment.get("type")),
                "product", Json.obj("id", p.get("id"), "name", p.get("name"))));
    }
}
