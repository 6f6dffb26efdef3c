/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): the in-memory store.
 * Tables of rows (Map<String,Object>), loaded from seed.json at start. Reads hand out copies;
 * changes go through insert/update/delete, so every answer is computed from what is stored.
 * In seed.json a text "{{today}}", "{{today+3}}" or "{{today-2 10:30}}" becomes a date relative to
 * the day the server starts (yyyy-MM-dd, or yyyy-MM-dd HH:mm:ss with a time).
 * A column is a number column when a row of its table holds a number there; a blank or "null"
 * text written to it is stored as null, as a typed column keeps it.
 */
package crmserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Store {

    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern RELATIVE_DATE =
            Pattern.compile("\\{\\{today([+-]\\d+)?( \\d\\d:\\d\\d(:\\d\\d)?)?\\}\\}");

    private static Store instance;

    private final Path seedFile;
    private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    private Store(Path seedFile) {
        this.seedFile = seedFile;
    }

    /** Loads the store from the seed file (once), or returns the one already loaded. */
    public static synchronized Store load(Path seedFile) throws IOException {
        if (instance == null) {
            Store store = new Store(seedFile);
            store.reset();
            instance = store;
        }
        return instance;
    }

    /** The store of the running server. */
    public static synchronized Store get() {
        if (instance == null) {
            throw new IllegalStateException("the CRM server has not been started");
        }
        return instance;
    }

    /** Throws away every change and loads the seed again. */
    @SuppressWarnings("unchecked")
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        Map<String, Object> seed = (Map<String, Object>) resolveDates(Json.parse(text));
        tables.clear();
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (e.getKey().startsWith("_")) {
                continue; // "_comment" and the like
            }
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object row : (List<Object>) e.getValue()) {
                rows.add((Map<String, Object>) row);
            }
            tables.put(e.getKey(), rows);
        }
    }

    // ---- tables ----

    /** Copies of every row of a table (an unknown table is empty). */
    public synchronized List<Map<String, Object>> all(String table) {
        return Json.copy(rows(table));
    }

    /** Copies of the rows that pass the test. */
    public synchronized List<Map<String, Object>> select(String table, Predicate<Map<String, Object>> test) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows(table)) {
            if (test.test(row)) {
                out.add(Json.copy(row));
            }
        }
        return out;
    }

    /** Copies of the rows whose field equals the value (compared as text, case ignored). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        return select(table, row -> same(row.get(field), value));
    }

    /** A copy of the row with this id, or null. */
    public synchronized Map<String, Object> find(String table, Object id) {
        Map<String, Object> row = live(table, id);
        return row == null ? null : Json.copy(row);
    }

    /** The first row whose field equals the value, or null. */
    public Map<String, Object> first(String table, String field, Object value) {
        List<Map<String, Object>> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Stores a new row (next free id, created_at/updated_at when not given) and returns a copy. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> values) {
        Map<String, Object> row = new LinkedHashMap<>();
        long next = 1;
        for (Map<String, Object> r : rows(table)) {
            next = Math.max(next, id(r) + 1);
        }
        row.put("id", next);
        row.putAll(Json.copy(values));
        row.replaceAll((column, value) -> typed(table, column, value));
        row.put("id", next);
        String now = now();
        row.putIfAbsent("created_at", now);
        row.putIfAbsent("updated_at", now);
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(row);
        return Json.copy(row);
    }

    /** Changes some fields of a row (updated_at too); returns a copy, or null for no such row. */
    public synchronized Map<String, Object> update(String table, Object id, Map<String, Object> changes) {
        Map<String, Object> row = live(table, id);
        if (row == null) {
            return null;
        }
        for (Map.Entry<String, Object> e : changes.entrySet()) {
            if (!"id".equals(e.getKey())) {
                row.put(e.getKey(), typed(table, e.getKey(), Json.copy(e.getValue())));
            }
        }
        row.put("updated_at", now());
        return Json.copy(row);
    }

    public synchronized boolean delete(String table, Object id) {
        Map<String, Object> row = live(table, id);
        return row != null && rows(table).remove(row);
    }

    // ---- users and what they may see ----

    /** The user with this email and password, or null. */
    public Map<String, Object> authenticate(String email, String password) {
        Map<String, Object> user = first("users", "email", email);
        return user != null && Objects.equals(String.valueOf(user.get("password")), password) ? user : null;
    }

    /**
     * Ids of the outlets (organizations) a user answers for: an owner (is_owner 1) all outlets
     * of the company; someone with a designation the outlets named there (organization_ids)
     * and those of every designation below it; anyone else the own outlet.
     */
    public synchronized Set<Long> outletIds(Map<String, Object> user) {
        Set<Long> ids = new LinkedHashSet<>();
        if ("1".equals(text(user.get("is_owner")))) {
            for (Map<String, Object> org : rows("organizations")) {
                if (same(org.get("company_id"), user.get("company_id"))) {
                    ids.add(id(org));
                }
            }
            return ids;
        }
        Map<String, Object> designation = live("designations", user.get("designation_id"));
        if (designation != null) {
            collectOutlets(designation, ids, 0);
        }
        if (ids.isEmpty() && user.get("organization_id") != null) {
            ids.add(toLong(user.get("organization_id")));
        }
        return ids;
    }

    private void collectOutlets(Map<String, Object> designation, Set<Long> ids, int depth) {
        Object orgs = designation.get("organization_ids");
        if (orgs instanceof List) {
            for (Object o : (List<?>) orgs) {
                ids.add(toLong(o));
            }
        }
        if (depth > 20) {
            return;
        }
        for (Map<String, Object> child : rows("designations")) {
            if (same(child.get("reports_to_designation"), designation.get("id"))) {
                collectOutlets(child, ids, depth + 1);
            }
        }
    }

    /**
     * Copies of the leads a user works on: a sales consultant (users.type "sales_consultant", as
     * R.string.sales_consultant) the leads assigned to him or her; anyone else every lead of the
     * outlets he or she answers for.
     */
    public List<Map<String, Object>> visibleLeads(Map<String, Object> user) {
        if (isConsultant(user)) {
            return where("leads", "assigned_to", user.get("id"));
        }
        Set<Long> outlets = outletIds(user);
        return select("leads", lead -> outlets.contains(toLong(lead.get("organization_id"))));
    }

    public static boolean isConsultant(Map<String, Object> user) {
        return "sales_consultant".equalsIgnoreCase(text(user.get("type")));
    }

    // ---- small helpers ----

    public static long id(Map<String, Object> row) {
        return toLong(row.get("id"));
    }

    public static long toLong(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? -1 : (long) Double.parseDouble(o.toString().trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String text(Object o) {
        return o == null ? null : o instanceof String ? (String) o : Json.write(o);
    }

    /** Equal as text, case ignored (1 equals "1", "LPA" equals "lpa"). */
    public static boolean same(Object a, Object b) {
        if (a == null || b == null) {
            return a == b;
        }
        return text(a).equalsIgnoreCase(text(b));
    }

    public static String today() {
        return LocalDate.now().format(DATE);
    }

    public static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    /** The value as the column keeps it: null for a blank or "null" text in a number column. */
    private Object typed(String table, String column, Object value) {
        if (value instanceof String && (((String) value).trim().isEmpty() || "null".equals(((String) value).trim()))) {
            for (Map<String, Object> row : rows(table)) {
                if (row.get(column) instanceof Number) {
                    return null;
                }
            }
        }
        return value;
    }

    /** A row list of one table, live; only for use under the store's lock. */
    private List<Map<String, Object>> rows(String table) {
        List<Map<String, Object>> rows = tables.get(table);
        return rows == null ? Collections.emptyList() : rows;
    }

    private Map<String, Object> live(String table, Object id) {
        if (id == null) {
            return null;
        }
        for (Map<String, Object> row : rows(table)) {
            if (same(row.get("id"), id)) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Object resolveDates(Object value) {
        if (value instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                e.setValue(resolveDates(e.getValue()));
            }
        } else if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            for (int i = 0; i < list.size(); i++) {
                list.set(i, resolveDates(list.get(i)));
            }
        } else if (value instanceof String) {
            Matcher m = RELATIVE_DATE.matcher((String) value);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", "")));
                String replacement = day.format(DATE);
                if (m.group(2) != null) {
                    String time = m.group(2).trim();
                    replacement += " " + (time.length() == 5 ? time + ":00" : time);
                }
                m.appendReplacement(out, replacement);
            }
            m.appendTail(out);
            return out.toString();
        }
        return value;
    }
}
