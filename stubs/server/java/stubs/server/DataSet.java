/*
 * Part of the stand-in for the two servers the app talks to (the content API at
 * https://cdn6.prepr.io/ and the app's own API at https://backend.example/api/v1/), which cannot be
 * reached here. Reads the hand-written data set in stubs/server/data and expands it into the JSON
 * shapes the app's DTOs read (data/remote/dto), with dates relative to the server's start and file
 * URLs on the server's own base URL.
 */
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The data set, loaded once per server start. Publications are kept both as the full
 * PublicationDto JSON tree (what the server answers) and as the values the query filters compare
 * (ids of channels, tags, containers, referenced publications; dates in epoch seconds).
 */
final class DataSet {

    /** Time zone of the offsets in OffsetDateTime values ("2021-03-04T10:15:30+01:00"). */
    private static final ZoneId ZONE = ZoneId.of("Europe/Amsterdam");

    /** PublicationItemsDto keys holding a TextDto. */
    private static final Set<String> TEXT_FIELDS = Set.of(
            "author", "summary", "headline", "location", "url", "layout", "card_layout", "card_title", "title");
    /** PublicationItemsDto keys holding an AssetListDto. */
    private static final Set<String> ASSET_FIELDS = Set.of("header_image", "banner", "video", "image", "broadcast");
    /** PublicationItemsDto keys holding a TagListDto. */
    private static final Set<String> TAG_FIELDS = Set.of("categories", "dossiers", "tags", "broadcast_fragment");

    /** A file the data set points at: a generated solid-colour PNG or a generated WAV. */
    static final class FileSpec {
        final String id;
        final String kind;      // "image", "video" or "audio"
        final int rgb;          // image colour
        final int width;
        final int height;
        final int seconds;      // length of the media file actually served

        FileSpec(String id, String kind, int rgb, int width, int height, int seconds) {
            this.id = id;
            this.kind = kind;
            this.rgb = rgb;
            this.width = width;
            this.height = height;
            this.seconds = seconds;
        }
    }

    /** One publication: its DTO tree and the values the filters and sorts read. */
    static final class Pub {
        String id;
        String modelKey;
        Map<String, Object> dto;          // full PublicationDto
        Map<String, Object> shallow;      // the reference form nested in other publications
        Set<String> status = new LinkedHashSet<>();
        Set<String> channels = new LinkedHashSet<>();
        Set<String> model = new LinkedHashSet<>();
        Set<String> tags = new LinkedHashSet<>();
        Set<String> containers = new LinkedHashSet<>();
        String slug;
        String title;
        long publishOn;
        long createdOn;
        long changedOn;
        long baseViews;
        String searchText;
        /** items.nl-NL sub-field name -> ids (references, tags) or bodies (texts). */
        Map<String, Set<String>> itemValues = new LinkedHashMap<>();
        boolean published;
    }

    final Instant now;
    final String base;
    final Map<String, Map<String, Object>> models = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> channels = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> tags = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> statuses = new LinkedHashMap<>();
    final Map<String, Pub> publications = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> containerSources = new LinkedHashMap<>();
    final Map<String, FileSpec> files = new LinkedHashMap<>();
    final List<Map<String, Object>> streamSources = new ArrayList<>();
    final Map<String, Object> clients;

    private final Map<String, Map<String, Object>> rawPublications = new LinkedHashMap<>();

    /**
     * @param dir  the data directory (stubs/server/data)
     * @param base the server's own base URL without a trailing slash, put where the data says {base}
     */
    @SuppressWarnings("unchecked")
    DataSet(Path dir, String base, Instant now) throws IOException {
        this.now = now.truncatedTo(ChronoUnit.SECONDS);
        this.base = base;
        index(section(dir, "models.json", "models"), "key", models);
        index(section(dir, "channels.json", "channels"), "key", channels);
        index(section(dir, "tags.json", "tags"), "key", tags);
        index(section(dir, "statuses.json", "statuses"), "key", statuses);
        index(section(dir, "containers.json", "containers"), "id", containerSources);
        for (Object stream : section(dir, "streams.json", "streams")) {
            streamSources.add((Map<String, Object>) stream);
        }
        clients = (Map<String, Object>) read(dir, "clients.json");
        for (Object entry : section(dir, "publications.json", "publications")) {
            Map<String, Object> publication = (Map<String, Object>) entry;
            String id = (String) publication.get("id");
            if (rawPublications.put(id, publication) != null) {
                throw new IllegalStateException("publication id used twice: " + id);
            }
        }
        // First pass: the shallow forms, so references can be resolved in any order.
        for (Map<String, Object> src : rawPublications.values()) {
            Pub pub = new Pub();
            pub.id = (String) src.get("id");
            pub.shallow = shallowDto(src);
            publications.put(pub.id, pub);
        }
        for (Map<String, Object> src : rawPublications.values()) {
            expand(publications.get((String) src.get("id")), src);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Reading

    private Object read(Path dir, String name) throws IOException {
        String text = new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
        return substituteBase(Json.parse(text));
    }

    /** Puts each entry of a data section into the map under the value of its field {@code key}. */
    @SuppressWarnings("unchecked")
    private static void index(List<Object> entries, String key, Map<String, Map<String, Object>> into) {
        for (Object entry : entries) {
            Map<String, Object> source = (Map<String, Object>) entry;
            into.put((String) source.get(key), source);
        }
    }

    /** A data file is an object: "_about" says what it is, the named key holds the list. */
    private List<Object> section(Path dir, String name, String key) throws IOException {
        Object file = read(dir, name);
        if (!(file instanceof Map)) {
            throw new IllegalArgumentException(name + ": expected an object with \"" + key + "\"");
        }
        return list(((Map<?, ?>) file).get(key));
    }

    @SuppressWarnings("unchecked")
    private Object substituteBase(Object value) {
        if (value instanceof String) {
            return ((String) value).replace("{base}", base);
        }
        if (value instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) value;
            map.replaceAll((k, v) -> substituteBase(v));
            return map;
        }
        if (value instanceof List) {
            List<Object> list = (List<Object>) value;
            list.replaceAll(this::substituteBase);
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        if (value == null) {
            return Collections.emptyList();
        }
        if (!(value instanceof List)) {
            throw new IllegalArgumentException("expected a JSON array, got " + value);
        }
        return (List<Object>) value;
    }

    // ---------------------------------------------------------------------------------------
    // Time

    /** "-2h", "+1d", "-30m", "-10s" relative to the start; "0" is the start itself. */
    Instant relative(Object spec) {
        if (spec == null) {
            return now;
        }
        String offset = spec.toString().trim();
        if (offset.equals("0")) {
            return now;
        }
        char unit = offset.charAt(offset.length() - 1);
        long amount = Long.parseLong(offset.substring(0, offset.length() - 1).replace("+", ""));
        switch (unit) {
            case 's': return now.plusSeconds(amount);
            case 'm': return now.plusSeconds(amount * 60);
            case 'h': return now.plusSeconds(amount * 3600);
            case 'd': return now.plusSeconds(amount * 86400);
            default: throw new IllegalArgumentException("time offset needs s, m, h or d: " + offset);
        }
    }

    /** OffsetDateTime form, e.g. "2021-03-04T10:15:30+01:00". */
    static String offsetDateTime(Instant instant) {
        return DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(instant.atZone(ZONE).toOffsetDateTime());
    }

    /** java.util.Date form read by Moshi's Rfc3339DateJsonAdapter, e.g. "2021-03-04T09:15:30Z". */
    static String rfc3339(Instant instant) {
        return instant.truncatedTo(ChronoUnit.SECONDS).toString();
    }

    // ---------------------------------------------------------------------------------------
    // Ids

    /** A stable id derived from a parent id and a path, for the parts the data set leaves unnamed. */
    static String derivedId(String parent, String path) {
        return UUID.nameUUIDFromBytes((parent + "/" + path).getBytes(StandardCharsets.UTF_8)).toString();
    }

    // ---------------------------------------------------------------------------------------
    // Expansion into DTO shapes

    private Map<String, Object> model(String key) {
        Map<String, Object> source = models.get(key);
        if (source == null) {
            throw new IllegalArgumentException("unknown model " + key);
        }
        return source;
    }

    private Map<String, Object> modelDto(String key, String created) {
        Map<String, Object> source = model(key);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", source.get("id"));
        dto.put("created_on", created);
        dto.put("changed_on", created);
        dto.put("body", source.get("body"));
        dto.put("label", source.get("body"));
        dto.put("slug", source.get("slug"));
        return dto;
    }

    private Map<String, Object> statusDto(String key) {
        Map<String, Object> source = statuses.get(key);
        if (source == null) {
            throw new IllegalArgumentException("unknown status " + key);
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", source.get("id"));
        dto.put("label", source.get("label"));
        dto.put("body", source.get("body"));
        return dto;
    }

    private Map<String, Object> channelDto(String key) {
        Map<String, Object> source = channels.get(key);
        if (source == null) {
            throw new IllegalArgumentException("unknown channel " + key);
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        for (String field : new String[] {"id", "label", "name", "type", "slug"}) {
            dto.put(field, source.get(field));
        }
        return dto;
    }

    Map<String, Object> tagSource(String keyOrId) {
        Map<String, Object> source = tags.get(keyOrId);
        if (source == null) {
            for (Map<String, Object> candidate : tags.values()) {
                if (keyOrId.equals(candidate.get("id"))) {
                    return candidate;
                }
            }
            throw new IllegalArgumentException("unknown tag " + keyOrId);
        }
        return source;
    }

    private Map<String, Object> tagDto(String keyOrId) {
        Map<String, Object> source = tagSource(keyOrId);
        Map<String, Object> dto = new LinkedHashMap<>();
        // Every tag gets the same created and changed date, 700 days before the server's start,
        // instead of a date of its own.
        String created = offsetDateTime(relative("-700d"));
        dto.put("id", source.get("id"));
        dto.put("created_on", created);
        dto.put("changed_on", created);
        dto.put("label", source.get("label"));
        dto.put("body", source.get("body"));
        dto.put("slug", source.get("slug"));
        return dto;
    }

    /** A ContainerDto as nested in a publication (no publication list). */
    Map<String, Object> containerDto(String id) {
        Map<String, Object> source = containerSources.get(id);
        if (source == null) {
            throw new IllegalArgumentException("unknown container " + id);
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        String published = rfc3339(relative(source.get("publish")));
        dto.put("id", id);
        dto.put("created_on", published);
        dto.put("changed_on", published);
        dto.put("published_on", published);
        dto.put("label", source.get("label"));
        dto.put("body", source.get("body"));
        return dto;
    }

    private static Map<String, Object> languageMapped(Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("nl-NL", value);
        return map;
    }

    private static Map<String, Object> textDto(String id, String label, Object body, Object format, String date) {
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", id);
        dto.put("created_on", date);
        dto.put("changed_on", date);
        dto.put("label", label);
        dto.put("body", body);
        if (format != null) {
            dto.put("format", format);
        }
        return dto;
    }

    private Map<String, Object> shallowDto(Map<String, Object> src) {
        String id = (String) src.get("id");
        Instant publish = relative(src.get("publish"));
        String created = offsetDateTime(src.containsKey("created") ? relative(src.get("created")) : publish);
        String changed = offsetDateTime(src.containsKey("changed") ? relative(src.get("changed")) : publish);
        String modelKey = (String) src.get("model");
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", id);
        dto.put("created_on", created);
        dto.put("changed_on", changed);
        dto.put("label", model(modelKey).get("body"));
        dto.put("publish_on", languageMapped(offsetDateTime(publish)));
        if (src.containsKey("unpublish")) {
            dto.put("unpublished_on", languageMapped(offsetDateTime(relative(src.get("unpublish")))));
        }
        dto.put("slug", languageMapped(src.get("slug")));
        dto.put("model", modelDto(modelKey, created));
        dto.put("status", languageMapped(statusDto(src.containsKey("status") ? (String) src.get("status") : "Published")));
        if (src.get("title") != null) {
            dto.put("title", languageMapped(textDto(derivedId(id, "title"), "Title", src.get("title"), null, created)));
        }
        return dto;
    }

    @SuppressWarnings("unchecked")
    private void expand(Pub pub, Map<String, Object> src) {
        String id = pub.id;
        Map<String, Object> dto = new LinkedHashMap<>(pub.shallow);
        String created = (String) dto.get("created_on");
        pub.modelKey = (String) src.get("model");
        Map<String, Object> model = model(pub.modelKey);
        pub.model.add((String) model.get("id"));
        pub.model.add((String) model.get("body"));
        pub.model.add((String) model.get("slug"));
        pub.model.add(pub.modelKey);
        String statusKey = src.containsKey("status") ? (String) src.get("status") : "Published";
        Map<String, Object> status = statuses.get(statusKey);
        pub.status.add((String) status.get("id"));
        pub.status.add((String) status.get("label"));
        pub.status.add((String) status.get("body"));
        pub.published = "Published".equals(statusKey);
        pub.slug = (String) src.get("slug");
        pub.title = (String) src.get("title");
        Instant publish = relative(src.get("publish"));
        pub.publishOn = publish.getEpochSecond();
        pub.createdOn = (src.containsKey("created") ? relative(src.get("created")) : publish).getEpochSecond();
        pub.changedOn = (src.containsKey("changed") ? relative(src.get("changed")) : publish).getEpochSecond();
        pub.baseViews = src.get("views") instanceof Number ? ((Number) src.get("views")).longValue() : 0;

        List<Object> channelList = new ArrayList<>();
        for (Object key : list(src.get("channels"))) {
            Map<String, Object> channel = channelDto((String) key);
            channelList.add(channel);
            pub.channels.add((String) channel.get("id"));
            pub.channels.add((String) channel.get("slug"));
        }
        dto.put("channels", channelList);

        List<Object> containerList = new ArrayList<>();
        for (Object cid : list(src.get("containers"))) {
            containerList.add(containerDto((String) cid));
            pub.containers.add((String) cid);
        }
        dto.put("containers", containerList);

        StringBuilder search = new StringBuilder();
        append(search, pub.title);
        append(search, pub.slug);

        Map<String, Object> items = new LinkedHashMap<>();
        Map<String, Object> srcItems = src.get("items") instanceof Map ? (Map<String, Object>) src.get("items") : Map.of();
        for (Map.Entry<String, Object> entry : srcItems.entrySet()) {
            String field = entry.getKey();
            Object value = entry.getValue();
            Set<String> values = new LinkedHashSet<>();
            if (TEXT_FIELDS.contains(field)) {
                items.put(field, textDto(derivedId(id, field), label(field), value, null, created));
                values.add(String.valueOf(value));
                append(search, String.valueOf(value));
            } else if (field.equals("elements")) {
                List<Object> elements = new ArrayList<>();
                int index = 0;
                for (Object element : list(value)) {
                    elements.add(elementDto((Map<String, Object>) element, id, "elements/" + index++, created, search));
                }
                Map<String, Object> box = new LinkedHashMap<>();
                box.put("label", "Elementen");
                box.put("items", elements);
                items.put(field, box);
            } else if (ASSET_FIELDS.contains(field)) {
                List<Object> assets = new ArrayList<>();
                int index = 0;
                for (Object source : list(value)) {
                    Map<String, Object> asset = assetDto((Map<String, Object>) source, id, field + "/" + index++, created);
                    assets.add(asset);
                    values.add((String) asset.get("id"));
                }
                Map<String, Object> assetList = new LinkedHashMap<>();
                assetList.put("label", label(field));
                assetList.put("items", assets);
                items.put(field, assetList);
            } else if (TAG_FIELDS.contains(field)) {
                List<Object> tagList = new ArrayList<>();
                for (Object key : list(value)) {
                    Map<String, Object> tag = tagDto((String) key);
                    tagList.add(tag);
                    values.add((String) tag.get("id"));
                    pub.tags.add((String) tag.get("id"));
                    pub.tags.add((String) tag.get("slug"));
                    append(search, (String) tag.get("body"));
                }
                Map<String, Object> tagListDto = new LinkedHashMap<>();
                tagListDto.put("label", label(field));
                tagListDto.put("items", tagList);
                items.put(field, tagListDto);
            } else if (field.equals("program") || field.startsWith("position_")
                    || field.equals("radio_program") || field.equals("television_program")) {
                List<Object> refs = new ArrayList<>();
                for (Object ref : list(value)) {
                    Pub target = publications.get((String) ref);
                    if (target == null) {
                        throw new IllegalArgumentException(id + " refers to unknown publication " + ref);
                    }
                    refs.add(target.shallow);
                    values.add(target.id);
                }
                Map<String, Object> labeled = new LinkedHashMap<>();
                labeled.put("label", label(field));
                labeled.put("items", refs);
                items.put(field, labeled);
            } else if (field.equals("show_in_article")) {
                Map<String, Object> bool = new LinkedHashMap<>();
                bool.put("id", derivedId(id, field));
                bool.put("created_on", created);
                bool.put("changed_on", created);
                bool.put("label", "Tonen in artikel");
                bool.put("value", Boolean.TRUE.equals(value) ? "1" : "0");
                items.put(field, bool);
                values.add(Boolean.TRUE.equals(value) ? "1" : "0");
            } else if (field.equals("skip")) {
                Map<String, Object> integer = new LinkedHashMap<>();
                integer.put("id", derivedId(id, field));
                integer.put("created_on", created);
                integer.put("changed_on", created);
                integer.put("label", "Skip");
                integer.put("value", value);
                items.put(field, integer);
                values.add(String.valueOf(value));
            } else if (field.equals("app")) {
                List<Object> navItems = new ArrayList<>();
                for (Object source : list(value)) {
                    Map<String, Object> nav = new LinkedHashMap<>((Map<String, Object>) source);
                    nav.putIfAbsent("created_on", created);
                    nav.putIfAbsent("changed_on", created);
                    navItems.add(nav);
                    values.add((String) nav.get("id"));
                }
                Map<String, Object> labeled = new LinkedHashMap<>();
                labeled.put("label", "App");
                labeled.put("items", navItems);
                items.put(field, labeled);
            } else {
                throw new IllegalArgumentException(id + ": unknown items field " + field);
            }
            pub.itemValues.put(field, values);
        }
        dto.put("items", languageMapped(items));
        pub.dto = dto;
        pub.searchText = search.toString().toLowerCase(Locale.ROOT);
    }

    private static void append(StringBuilder sb, String text) {
        if (text != null) {
            sb.append(text).append('\n');
        }
    }

    private static String label(String field) {
        String words = field.replace('_', ' ');
        return Character.toUpperCase(words.charAt(0)) + words.substring(1);
    }

    /** Scalar keys of ElementDto copied as the data set writes them. */
    private static final String[] ELEMENT_SCALARS = {
            "label", "body", "format", "author", "url", "tweet_id", "post_id", "latitude", "longitude",
            "duration", "type", "value"};

    @SuppressWarnings("unchecked")
    private Map<String, Object> elementDto(Map<String, Object> src, String owner, String path, String created,
                                           StringBuilder search) {
        String id = src.get("id") != null ? (String) src.get("id") : derivedId(owner, path);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", id);
        dto.put("created_on", created);
        dto.put("changed_on", created);
        for (String key : ELEMENT_SCALARS) {
            if (src.get(key) != null) {
                dto.put(key, src.get(key));
            }
        }
        if (search != null) {
            append(search, (String) src.get("body"));
        }
        if (src.get("items") != null) {
            List<Object> children = new ArrayList<>();
            int index = 0;
            for (Object child : list(src.get("items"))) {
                children.add(elementDto((Map<String, Object>) child, id, "items/" + index++, created, search));
            }
            dto.put("items", children);
        }
        Map<String, Object> cdnFiles = cdnFiles(src, id, created);
        if (cdnFiles != null) {
            dto.put("cdn_files", cdnFiles);
        }
        if (src.get("cover") != null) {
            dto.put("cover", elementDto((Map<String, Object>) src.get("cover"), id, "cover", created, null));
        }
        return dto;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> assetDto(Map<String, Object> src, String owner, String path, String created) {
        String id = src.get("id") != null ? (String) src.get("id") : derivedId(owner, path);
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("id", id);
        dto.put("created_on", created);
        dto.put("changed_on", created);
        for (String key : new String[] {"label", "name", "body", "author"}) {
            if (src.get(key) != null) {
                dto.put(key, src.get(key));
            }
        }
        if (src.get("duration") instanceof Number) {
            dto.put("duration", ((Number) src.get("duration")).longValue());
        }
        Map<String, Object> cdnFiles = cdnFiles(src, id, created);
        if (cdnFiles != null) {
            dto.put("cdn_files", cdnFiles);
        }
        if (src.get("cover") != null) {
            dto.put("cover", elementDto((Map<String, Object>) src.get("cover"), id, "cover", created, null));
        }
        return dto;
    }

    /**
     * "image": "#rrggbb" gives a PNG file, "media": "video"/"audio" a WAV file; both are made by
     * the server (Media) when requested. Returns the CdnFileListDto, or null when neither is given.
     */
    private Map<String, Object> cdnFiles(Map<String, Object> src, String ownerId, String created) {
        Map<String, Object> file = new LinkedHashMap<>();
        String fileId = derivedId(ownerId, "file");
        if (src.get("image") != null) {
            int rgb = Integer.parseInt(((String) src.get("image")).substring(1), 16);
            int width = src.get("width") instanceof Number ? ((Number) src.get("width")).intValue() : 1920;
            // Without sizes in the data set, an image is 1920 wide and 9/16 of its width high.
            // Width 1280 alone gives a height of 720, and no sizes at all give 1920 by 1080. The
            // colour is the image's only content.
            int height = src.get("height") instanceof Number ? ((Number) src.get("height")).intValue() : width * 9 / 16;
            files.put(fileId, new FileSpec(fileId, "image", rgb, width, height, 0));
            file.put("id", fileId);
            file.put("created_on", created);
            file.put("changed_on", created);
            file.put("label", "image");
            file.put("cdn", "stub");
            file.put("bucket", "priredor");
            file.put("profile", "original");
            file.put("file", fileId + ".png");
            // The app puts "w_<px>" where {format} stands (CdnFile.getUriForWidth).
            file.put("url", base + "/cdn/{format}/" + fileId + ".png");
            file.put("width", width);
            file.put("height", height);
        } else if (src.get("media") != null) {
            String kind = (String) src.get("media");
            // A media entry without a duration counts as 5 seconds. Whatever the claim, the served
            // file lasts between 1 and 5 seconds, so 3600 gives 5 and 0 gives 1.
            int duration = src.get("duration") instanceof Number ? ((Number) src.get("duration")).intValue() : 5;
            // The served file is short whatever the duration the data set claims.
            files.put(fileId, new FileSpec(fileId, kind, 0, 0, 0, Math.max(1, Math.min(duration, 5))));
            file.put("id", fileId);
            file.put("created_on", created);
            file.put("changed_on", created);
            file.put("label", kind);
            file.put("cdn", "stub");
            file.put("bucket", "priredor");
            file.put("profile", "original");
            file.put("file", fileId + ".wav");
            file.put("url", base + "/media/" + fileId + ".wav");
        } else {
            return null;
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("total", 1);
        list.put("items", List.of(file));
        return list;
    }

    /** StreamResultDto list, ordered by position. */
    List<Map<String, Object>> streams() {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> src : streamSources) {
            Map<String, Object> dto = new LinkedHashMap<>();
            dto.put("id", src.get("id"));
            dto.put("url", src.get("url"));
            dto.put("type", src.get("type"));
            dto.put("thumbnail", src.get("thumbnail"));
            dto.put("name", src.get("name"));
            if (src.get("start") != null) {
                dto.put("start", rfc3339(relative(src.get("start"))));
            }
            if (src.get("end") != null) {
                dto.put("end", rfc3339(relative(src.get("end"))));
            }
            dto.put("position", src.get("position"));
            result.add(dto);
        }
        result.sort((a, b) -> Long.compare(number(a.get("position")), number(b.get("position"))));
        return result;
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.MAX_VALUE;
    }
}
