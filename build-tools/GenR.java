/*
 * Builds, for each library folder under the second argument, an R class in that library's package
 * whose fields carry the app's final resource values. main indexes the app's symbol table by type
 * and name. It then walks the folders in sorted order and passes each library's own symbol lines
 * to writeR, which keeps only the symbols the app also defines and takes their type and value from
 * the app's line. A folder that lacks R.txt, a manifest with a package attribute, or any symbol
 * lines is skipped and not counted.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build tool: writes one R.java per AAR package, holding only the symbols of that AAR's R.txt,
 * with the values aapt gave the app (target/R.txt). This is what the Android Gradle plugin does.
 * Usage: java GenR.java app-R.txt aars-dir out-dir
 */
public class GenR {
    private static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    public static void main(String[] args) throws IOException {
        Map<String, String> app = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            // The split keeps at most four fields, so an int[] value such as { 1, 2 } stays whole
            // in the last field. The key is type plus name, and a repeated key keeps the later
            // line.
            String[] p = line.split(" ", 4);
            if (p.length == 4) app.put(p[1] + " " + p[2], line);
        }
        Path out = Paths.get(args[2]);
        int written = 0;
        try (Stream<Path> aars = Files.list(Paths.get(args[1]))) {
            for (Path aar : (Iterable<Path>) aars.sorted()::iterator) {
                Path rTxt = aar.resolve("R.txt");
                Path manifest = aar.resolve("AndroidManifest.xml");
                if (!Files.isRegularFile(rTxt) || !Files.isRegularFile(manifest)) continue;
                Matcher m = PACKAGE.matcher(Files.readString(manifest));
                if (!m.find()) continue;
                String pkg = m.group(1);
                if (pkg.equals("com.priredor.app")) continue;
                List<String> symbols = Files.readAllLines(rTxt);
                if (symbols.isEmpty()) continue;
                writeR(out, pkg, symbols, app);
                written++;
            }
        }
        System.out.println("GenR: wrote " + written + " library R classes");
    }

    private static void writeR(Path out, String pkg, List<String> symbols, Map<String, String> app)
            throws IOException {
        Map<String, StringBuilder> types = new TreeMap<>();
        for (String line : symbols) {
            String[] p = line.split(" ", 4);
            if (p.length < 4) continue;
            String known = app.get(p[1] + " " + p[2]);
            // Library symbols the app lacks are dropped, so a type with none left gets no nested
            // class.
            if (known == null) continue;
            String[] k = known.split(" ", 4);
            // For int[] the braces are stripped and rebuilt: { 1, 2 } becomes 1, 2 after trimming,
            // then { 1, 2 } again.
            String value = k[0].equals("int[]") ? "{ " + k[3].replaceAll("[{}]", "").trim() + " }" : k[3];
            types.computeIfAbsent(p[1], t -> new StringBuilder())
                    .append("    public static final ").append(k[0]).append(' ').append(p[2])
                    .append(" = ").append(value).append(";\n");
        }
        StringBuilder src = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            src.append("  public static final class ").append(e.getKey()).append(" {\n")
                    .append(e.getValue()).append("  }\n");
        }
        src.append("}\n");
        // Package dots become folders, so a.b writes out/a/b/R.java and replaces any file already
        // there.
        Path dir = out.resolve(pkg.replace('.', '/'));
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("R.java"), src);
    }
}
