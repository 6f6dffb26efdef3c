/*
 * Stand-in for the SalesDocket CRM back end (not part of the app): the reply shapes the app
 * reads. Success {"status":"1","data":...}; failure {"status":"error","error":"..."} (a few
 * callers test "0" instead: fail0); paged lists {"total","per_page","current_page","last_page",
 * "from","to","next_page_url","prev_page_url","data":[...]}.
 */
package crmserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Reply {

    /** Rows per page of a paged list. */
    public static final int PER_PAGE = 10;

    private Reply() {
    }

    public static Map<String, Object> ok(Object data) {
        return Json.obj("status", "1", "data", data);
    }

    public static Map<String, Object> error(String message) {
        return Json.obj("status", "error", "error", message);
    }

    /** The failure shape of callers that test status "0". */
    public static Map<String, Object> fail0(String message) {
        return Json.obj("status", "0", "error", message);
    }

    /** A reply with another HTTP status than 200. */
    public static final class WithCode {
        public final int code;
        public final Object body;

        public WithCode(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    public static WithCode withCode(int code, Object body) {
        return new WithCode(code, body);
    }

    /**
     * One page of rows, the page number taken from ?page= (1 when absent); next_page_url is a full
     * URL on the same host and path with the same query, page counted on.
     */
    public static Map<String, Object> page(Request req, List<?> rows, int perPage) {
        int total = rows.size();
        int lastPage = Math.max(1, (total + perPage - 1) / perPage);
        int page = Math.max(1, req.intParam("page", 1));
        int from = (page - 1) * perPage;
        int to = Math.min(total, from + perPage);
        List<Object> data = new ArrayList<>();
        for (int i = from; i < to; i++) {
            data.add(rows.get(i));
        }
        return Json.obj(
                "total", total,
                "per_page", perPage,
                "current_page", page,
                "last_page", lastPage,
                "from", data.isEmpty() ? null : from + 1,
                "to", data.isEmpty() ? null : to,
                "next_page_url", page < lastPage ? pageUrl(req, page + 1) : null,
                "prev_page_url", page > 1 ? pageUrl(req, page - 1) : null,
                "data", data);
    }

    public static Map<String, Object> page(Request req, List<?> rows) {
        return page(req, rows, PER_PAGE);
    }

    private static String pageUrl(Request req, int page) {
        StringBuilder query = new StringBuilder();
        if (req.rawQuery != null) {
            for (String pair : req.rawQuery.split("&")) {
                if (!pair.isEmpty() && !pair.startsWith("page=") && !pair.equals("page")) {
                    query.append(pair).append('&');
                }
            }
        }
        query.append("page=").append(page);
        return req.baseUrl() + encodePath(req.path) + "?" + query;
    }

    private static String encodePath(String path) {
        List<String> segments = new ArrayList<>();
        for (String segment : path.split("/", -1)) {
            segments.add(URLEncoder.encode(segment, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return String.join("/", segments);
    }
}
