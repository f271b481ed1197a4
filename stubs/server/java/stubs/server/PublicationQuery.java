/*
 * Part of the stand-in for the two servers the app talks to (the content API at
 * https://cdn6.prepr.io/ and the app's own API at https://backend.example/api/v1/), which cannot be
 * reached here. Reads the query of the content API's publication list (the keys that the app's
 * PublicationsRequestDto.toQueryMap and FilterItem.addQueryParams build) and applies it to the
 * data set: bracketed filters, sort, skip/offset and limit.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.ToLongFunction;

/**
 * Filter keys, e.g. {@code status[0][eq]=Published}, {@code tags[0][in][1]=<id>},
 * {@code model[eq]=<uuid>}, {@code model[id]=<uuid>}, {@code publish_on[0][lt]=<epoch s>},
 * {@code q[0][fz]=brug}, {@code items[nl-NL][program][0][eq]=<id>}. Groups with different indexes
 * ([0], [1], ...) and different fields must all hold; inside a group eq/id/in mean "any of",
 * all means "all of", nin "none of", lt/gt compare dates in epoch seconds, has true/false asks
 * for a non-empty/empty field, fz is a case-insensitive word search.
 */
final class PublicationQuery {

    static final class BadRequest extends Exception {
        private static final long serialVersionUID = 1L;

        BadRequest(String message) {
            super(message);
        }
    }

    /** One filter group: the conditions written under one field and index. */
    private static final class Group {
        final Set<String> any = new LinkedHashSet<>();
        final Set<String> all = new LinkedHashSet<>();
        final Set<String> none = new LinkedHashSet<>();
        Long lessThan;
        Long greaterThan;
        Boolean has;
        String fuzzy;
        boolean anyGiven;
    }

    private static final Set<String> SET_FIELDS = Set.of(
            "id", "status", "channels", "model", "tags", "containers", "slug", "locales");
    private static final Set<String> DATE_FIELDS = Set.of("publish_on", "created_on", "changed_on");
    private static final Set<String> IGNORED_KEYS = Set.of("fields", "sort", "limit", "skip", "offset", "locale");

    static final int DEFAULT_LIMIT = 25;
    static final int MAX_LIMIT = 500;

    /** field ("tags", "items.program", ...) -> group index -> group. */
    private final Map<String, Map<String, Group>> filters = new LinkedHashMap<>();
    final List<String> sort = new ArrayList<>();
    final int skip;
    final int limit;

    PublicationQuery(Map<String, String> params) throws BadRequest {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            if (IGNORED_KEYS.contains(key)) {
                continue;
            }
            int bracket = key.indexOf('[');
            if (bracket < 0 || !key.endsWith("]")) {
                throw new BadRequest("unknown query parameter " + key);
            }
            String field = key.substring(0, bracket);
            List<String> segments = new ArrayList<>();
            for (String segment : key.substring(bracket + 1, key.length() - 1).split("\\]\\[", -1)) {
                segments.add(segment);
            }
            if (field.equals("items")) {
                // items[nl-NL][program][0][eq] or items[items][program][0][eq]: the wrappers are
                // skipped, the next segment names the items field.
                int i = 0;
                while (i < segments.size() && (segments.get(i).equals("nl-NL") || segments.get(i).equals("items"))) {
                    i++;
                }
                if (i >= segments.size() - 1) {
                    throw new BadRequest("items filter without a field: " + key);
                }
                field = "items." + segments.get(i);
                segments = segments.subList(i + 1, segments.size());
            } else if (!SET_FIELDS.contains(field) && !DATE_FIELDS.contains(field) && !field.equals("q")) {
                throw new BadRequest("unknown filter " + key);
            }
            String index = "0";
            if (!segments.isEmpty() && segments.get(0).matches("\\d+")) {
                index = segments.get(0);
                segments = segments.subList(1, segments.size());
            }
            if (segments.isEmpty()) {
                throw new BadRequest("filter without an operator: " + key);
            }
            Group group = filters.computeIfAbsent(field, f -> new TreeMap<>())
                    .computeIfAbsent(index, i -> new Group());
            apply(group, field, segments, entry.getValue(), key);
        }

        String sortParam = params.get("sort");
        if (sortParam != null && !sortParam.isBlank()) {
            for (String sortKey : sortParam.split(",")) {
                String name = sortKey.trim().startsWith("-") ? sortKey.trim().substring(1) : sortKey.trim();
                if (!Set.of("publish_on", "created_on", "changed_on", "interactions_viewed", "slug", "title")
                        .contains(name)) {
                    throw new BadRequest("unknown sort " + sortKey);
                }
                sort.add(sortKey.trim());
            }
        }
        String skipParam = params.get("skip") != null ? params.get("skip") : params.get("offset");
        skip = parseInt(skipParam, 0, "skip");
        limit = Math.min(parseInt(params.get("limit"), DEFAULT_LIMIT, "limit"), MAX_LIMIT);
        if (skip < 0 || limit < 0) {
            throw new BadRequest("skip and limit must not be negative");
        }
    }

    private static int parseInt(String value, int fallback, String name) throws BadRequest {
        if (value == null || value.isEmpty()) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new BadRequest(name + " is not a number: " + value);
        }
    }

    private static void apply(Group group, String field, List<String> segments, String value, String key)
            throws BadRequest {
        String op = segments.get(0);
        boolean isDate = DATE_FIELDS.contains(field);
        switch (op) {
            case "eq":
            case "id":
            case "in":
                group.any.add(value);
                group.anyGiven = true;
                break;
            case "all":
                group.all.add(value);
                break;
            case "nin":
                group.none.add(value);
                break;
            case "lt":
            case "gt":
                if (!isDate) {
                    throw new BadRequest(op + " only applies to dates: " + key);
                }
                long bound;
                try {
                    bound = Long.parseLong(value);
                } catch (NumberFormatException e) {
                    throw new BadRequest("date bound is not epoch seconds: " + key + "=" + value);
                }
                if (op.equals("lt")) {
                    group.lessThan = bound;
                } else {
                    group.greaterThan = bound;
                }
                break;
            case "has":
                group.has = Boolean.parseBoolean(value);
                break;
            case "fz":
                group.fuzzy = value;
                break;
            case "param":
                // Carries no condition of its own.
                break;
            default:
                throw new BadRequest("unknown operator [" + op + "] in " + key);
        }
    }

    /** The matching publications of the data set, sorted; the caller pages them. */
    List<DataSet.Pub> run(DataSet data, ToLongFunction<DataSet.Pub> views) {
        List<DataSet.Pub> result = new ArrayList<>();
        for (DataSet.Pub pub : data.publications.values()) {
            if (matches(pub)) {
                result.add(pub);
            }
        }
        Comparator<DataSet.Pub> order = null;
        for (String sortKey : sort) {
            boolean descending = sortKey.startsWith("-");
            String name = descending ? sortKey.substring(1) : sortKey;
            Comparator<DataSet.Pub> comparator;
            switch (name) {
                case "publish_on": comparator = Comparator.comparingLong(p -> p.publishOn); break;
                case "created_on": comparator = Comparator.comparingLong(p -> p.createdOn); break;
                case "changed_on": comparator = Comparator.comparingLong(p -> p.changedOn); break;
                // Most viewed first: the app ranks the first item of the page highest.
                case "interactions_viewed": comparator = Comparator.comparingLong(views).reversed(); break;
                case "slug": comparator = Comparator.comparing(p -> p.slug == null ? "" : p.slug); break;
                default: comparator = Comparator.comparing(p -> p.title == null ? "" : p.title.toLowerCase(Locale.ROOT));
            }
            if (descending) {
                comparator = comparator.reversed();
            }
            order = order == null ? comparator : order.thenComparing(comparator);
        }
        // Without a sort, and between equal keys: newest first, then by id.
        Comparator<DataSet.Pub> fallback = Comparator.<DataSet.Pub>comparingLong(p -> p.publishOn).reversed()
                .thenComparing(p -> p.id);
        result.sort(order == null ? fallback : order.thenComparing(fallback));
        return result;
    }

    private boolean matches(DataSet.Pub pub) {
        for (Map.Entry<String, Map<String, Group>> field : filters.entrySet()) {
            for (Group group : field.getValue().values()) {
                if (!matches(pub, field.getKey(), group)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean matches(DataSet.Pub pub, String field, Group group) {
        if (DATE_FIELDS.contains(field)) {
            long value = field.equals("publish_on") ? pub.publishOn
                    : field.equals("created_on") ? pub.createdOn : pub.changedOn;
            if (group.lessThan != null && !(value < group.lessThan)) {
                return false;
            }
            if (group.greaterThan != null && !(value > group.greaterThan)) {
                return false;
            }
            if (group.anyGiven && !group.any.contains(String.valueOf(value))) {
                return false;
            }
            return true;
        }
        if (field.equals("q")) {
            return group.fuzzy == null || containsWords(pub.searchText, group.fuzzy);
        }
        Set<String> values = values(pub, field);
        if (group.anyGiven && !intersects(values, group.any)) {
            return false;
        }
        for (String required : group.all) {
            if (!intersects(values, Collections.singleton(required))) {
                return false;
            }
        }
        if (intersects(values, group.none)) {
            return false;
        }
        if (group.has != null && group.has == values.isEmpty()) {
            return false;
        }
        if (group.fuzzy != null) {
            return containsWords(String.join("\n", values).toLowerCase(Locale.ROOT), group.fuzzy);
        }
        return true;
    }

    private static Set<String> values(DataSet.Pub pub, String field) {
        switch (field) {
            case "id": return Set.of(pub.id);
            case "status": return pub.status;
            case "channels": return pub.channels;
            case "model": return pub.model;
            case "tags": return pub.tags;
            case "containers": return pub.containers;
            case "slug": return pub.slug == null ? Set.of() : Set.of(pub.slug);
            case "locales": return Set.of("nl-NL");
            default:
                Set<String> values = pub.itemValues.get(field.substring("items.".length()));
                return values == null ? Set.of() : values;
        }
    }

    private static boolean intersects(Set<String> values, Set<String> wanted) {
        for (String wantedValue : wanted) {
            for (String value : values) {
                if (value != null && value.equalsIgnoreCase(wantedValue)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean containsWords(String text, String query) {
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the top-level keys a field projection such as
     * "items{header_image{cdn_files}},title,model" names; the keys every publication answer has
     * (id, dates, label, slug) are always kept. Sub-projections inside a key are not applied.
     */
    static Map<String, Object> project(Map<String, Object> dto, String fields) {
        if (fields == null || fields.isBlank()) {
            return dto;
        }
        Set<String> keep = new LinkedHashSet<>(List.of(
                "id", "created_on", "changed_on", "label", "publish_on", "unpublished_on", "slug"));
        int depth = 0;
        StringBuilder name = new StringBuilder();
        for (char c : (fields + ",").toCharArray()) {
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (depth == 0 && c == ',') {
                keep.add(name.toString().trim());
                name.setLength(0);
            } else if (depth == 0) {
                name.append(c);
            }
        }
        Map<String, Object> projected = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : dto.entrySet()) {
            if (keep.contains(entry.getKey())) {
                projected.put(entry.getKey(), entry.getValue());
            }
        }
        return projected;
    }
}
