/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): area leads
 * (lead list, search, create/update, status changes, lead history ...). The routes are added by
 * the leads job; leadJson renders a stored lead the way the app's lists read it.
 */
package crmserver;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class LeadHandler {

    private LeadHandler() {
    }

    public static void register(Router r) {
        // routes of the leads area go here
    }

    /**
     * A stored lead with what the app reads next to its own fields: organizationid,
     * interestedvariant.variant.product, workflow (the next pending follow-up), phone_numbers,
     * emails, assigned and organization.
     */
    public static Map<String, Object> leadJson(Store store, Map<String, Object> lead) {
        Map<String, Object> out = Json.copy(lead);
        out.put("organizationid", lead.get("organization_id"));
        Map<String, Object> variant = store.find("variants", lead.get("primary_variant_id"));
        if (variant != null) {
            Map<String, Object> product = store.find("products", variant.get("product_id"));
            variant.put("product", product);
            out.put("interestedvariant", Json.obj("variant_id", variant.get("id"), "variant", variant));
        }
        List<Map<String, Object>> pending = store.select("followups",
                f -> Store.same(f.get("lead_id"), lead.get("id")) && Store.same(f.get("state"), "pending"));
        pending.sort(Comparator.comparing(f -> String.valueOf(f.get("due_date"))));
        out.put("workflow", pending.isEmpty() ? null : pending.get(0));
        out.put("phone_numbers", List.of(Json.obj("phone_number", lead.get("contact"), "phone_type", "Mobile")));
        Object email = lead.get("email");
        out.put("emails", email == null || "".equals(email) ? List.of()
                : List.of(Json.obj("email_id", email, "email_type", "Personal")));
        out.put("assigned", AccessHandler.person(store, lead.get("assigned_to")));
        Map<String, Object> org = store.find("organizations", lead.get("organization_id"));
        out.put("organization", org == null ? null : Json.obj("id", org.get("id"), "name", org.get("name")));
        return out;
    }
}
