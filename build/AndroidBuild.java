// The Android part of the Maven build: unpacks each AAR's classes into target/classes (test-only AARs into
// target/test-classes), rewrites the AARs' resources into a form that Debian's aapt v1 reads, adds the framework
// names newer than Debian's framework-res (ids read from android-all), runs aapt for R.java and the compiled
// resources, writes an R class for each library package and Robolectric's test_config.properties. Also turns the
// database schema and seed (src/main/db) into the database asset with sqlite3.
// Usage: java build/AndroidBuild.java <basedir> <runtime aars> <test aars> <android-all jar>
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The FRAMEWORK package is the base -I for both aapt package runs. frameworkDelta also dumps it to
 * learn which android: names it already defines.
 */
public class AndroidBuild {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    static final String APP_PACKAGE = "com.daldevel";
    static final String DATABASE = "barmax2";
    /**
     * main sets these once, before any helper runs. unpackAar, frameworkDelta and the final R and
     * config steps all resolve their paths from them.
     */
    static Path base, target, aarDir;

    /**
     * The steps must run in this order. The database asset has to exist before generated-assets is
     * copied into assets. Each AAR must be unpacked before its manifest and res folder are read.
     * frameworkDelta must build its package before the main aapt call links against it.
     */
    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        aarDir = target.resolve("aar");
        List<String> runtime = split(args[1]);
        List<String> test = split(args[2]);
        // An AAR on both lists is handled once, as runtime. For example, runtime [a.aar, b.aar]
        // and test [b.aar, c.aar] leave test as [c.aar].
        test.removeAll(runtime);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path testClasses = Files.createDirectories(target.resolve("test-classes"));

        List<Path> resDirs = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        Path db = base.resolve("src/main/db");
        if (Files.isDirectory(db)) {
            // The prebuilt database the app copies on first run, made from its schema and seed text.
            Path asset = target.resolve("generated-assets/" + DATABASE);
            Files.createDirectories(asset.getParent());
            // Each build starts from an empty database file, not one that already holds the
            // previous build's tables and rows.
            Files.deleteIfExists(asset);
            // The schema runs before the seed so the seed's rows have tables to go into. With
            // -bail, sqlite3 stops at the first failing statement and exits non-zero, so run
            // prints its output and throws.
            for (String sql : List.of("schema.sql", "seed.sql"))
                run(List.of("sqlite3", "-bail", asset.toString(), ".read " + db.resolve(sql)));
        }
        Path assets = target.resolve("android/assets");
        // The assets folder is rebuilt on every run, so removed files do not linger. Copies
        // overwrite with REPLACE_EXISTING, so generated assets win over src/main/assets, AAR
        // assets win over both, and a later AAR wins over an earlier one.
        deleteTree(assets);
        Files.createDirectories(assets);
        copyTree(base.resolve("src/main/assets"), assets);
        copyTree(target.resolve("generated-assets"), assets);
        Path stamp = aarDir.resolve("stamp");
        String key = String.join(";", runtime) + "|" + String.join(";", test);
        // The key holds both lists in order, so adding, removing, reordering or changing the path
        // of any AAR forces a full unpack. When the key matches, the earlier unpack folders are
        // reused and no classes are extracted again.
        boolean fresh = !Files.exists(stamp) || !Files.readString(stamp).equals(key);
        if (fresh) deleteTree(aarDir);
        int n = 0;
        for (String aar : runtime) {
            // Folder numbers follow list position. Reusing a folder is only correct because the
            // stamp key includes that order.
            Path out = aarDir.resolve(String.valueOf(n++));
            if (fresh) unpackAar(Paths.get(aar), out, classes);
            Path manifest = out.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // The manifest's package attribute names the library package that gets its own R
                // class after aapt runs.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
            // Library res folders are kept in runtime order and passed after the app's own -S
            // folder.
            if (Files.isDirectory(out.resolve("res"))) resDirs.add(out.resolve("res"));
            copyTree(out.resolve("assets"), assets);
        }
        for (String aar : test) {
            // Test AARs continue the same counter. With two runtime AARs, the first test AAR goes
            // to test2. Only their classes are used; their res and assets are never read.
            if (fresh) unpackAar(Paths.get(aar), aarDir.resolve("test" + n++), testClasses);
        }
        // When every list is empty, aarDir may never have been created. The stamp is written only
        // after all unpacking succeeded, so a failed unpack is redone in full next time.
        Files.createDirectories(aarDir);
        Files.writeString(stamp, key);

        Path delta = frameworkDelta(resDirs, args[3]);
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = target.resolve("android/resources.ap_");
        // -m with -J writes R.java into package folders under gen. --auto-add-overlay lets the
        // library -S folders add names the app's res lacks. The delta package is a second -I so
        // names newer than FRAMEWORK still resolve.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-J", gen.toString(), "-F", apk.toString(), "-I", FRAMEWORK, "-I", delta.toString(),
                "-A", assets.toString(), "-S", base.resolve("src/main/res").toString()));
        for (Path r : resDirs) {
            cmd.add("-S");
            cmd.add(r.toString());
        }
        run(cmd);

        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/') + "/R.java");
        // final is removed from the app R's nested classes so each library R below can extend
        // them.
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        List<String> types = new ArrayList<>();
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) types.add(m.group(1));
        // The app package already has the R aapt wrote, so it gets no extra class.
        packages.remove(APP_PACKAGE);
        for (String p : packages) {
            // Each nested class extends the app's nested class of the same type, so static fields
            // resolve through inheritance. For example, p.R.string.ok reaches APP_PACKAGE's
            // R.string.ok, and libraries compile against the one merged id set.
            StringBuilder sb = new StringBuilder("package " + p + ";\n\npublic final class R {\n");
            for (String t : types)
                sb.append("    public static final class ").append(t).append(" extends ").append(APP_PACKAGE)
                        .append(".R.").append(t).append(" {}\n");
            sb.append("}\n");
            Path f = gen.resolve(p.replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, sb.toString());
        }

        // Robolectric reads this file from the test class path. Its paths are absolute because
        // base was made absolute.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + apk + "\nandroid_merged_manifest="
                + base.resolve("src/main/AndroidManifest.xml") + "\nandroid_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * Non-.aar entries are dropped, including the single empty entry an empty argument gives. The
     * list is a mutable ArrayList because main calls removeAll on it.
     */
    static List<String> split(String s) {
        return Arrays.stream(s.split(File.pathSeparator)).filter(x -> x.endsWith(".aar"))
                .collect(Collectors.toCollection(ArrayList::new));
    }

    /** Classes into the class folder; manifest, assets and (rewritten) res into out. */
    static void unpackAar(Path aar, Path out, Path classes) throws IOException {
        Files.createDirectories(out);
        // Res entries are held in memory in zip order, because every macro in res/values must be
        // known before any XML file is rewritten.
        Map<String, byte[]> res = new LinkedHashMap<>();
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String name = e.getName();
                if (e.isDirectory()) continue;
                // All jars go into the one shared class folder. A same-named class from a later
                // jar or AAR overwrites the earlier one.
                if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    unzipJar(zip.getInputStream(e), classes);
                } else if (name.equals("AndroidManifest.xml") || name.startsWith("assets/")) {
                    Path f = out.resolve(name);
                    Files.createDirectories(f.getParent());
                    Files.copy(zip.getInputStream(e), f, StandardCopyOption.REPLACE_EXISTING);
                } else if (name.startsWith("res/") && !name.startsWith("res/navigation")) {
                    res.put(name, zip.getInputStream(e).readAllBytes());
                }
            }
        }
        Map<String, String> macros = new HashMap<>();
        for (Map.Entry<String, byte[]> e : res.entrySet()) {
            if (!e.getKey().startsWith("res/values")) continue;
            // Macros from all values files share one map. When two define the same name, the later
            // file's value is kept.
            Matcher m = Pattern.compile("<macro name=\"(\\w+)\">\\s*(.*?)\\s*</macro>", Pattern.DOTALL)
                    .matcher(new String(e.getValue(), StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2));
        }
        for (Map.Entry<String, byte[]> e : res.entrySet()) {
            Path f = out.resolve(e.getKey());
            Files.createDirectories(f.getParent());
            byte[] data = e.getValue();
            if (e.getKey().endsWith(".xml")) {
                String xml = new String(data, StandardCharsets.UTF_8);
                // Up to three passes expand a macro whose value names another macro, three levels
                // deep. Unknown names stay as written. quoteReplacement keeps any $ or \ in a
                // value literal.
                for (int i = 0; i < 3 && xml.contains("@macro/"); i++) {
                    Matcher m = Pattern.compile("@macro/(\\w+)").matcher(xml);
                    xml = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
                }
                // Only XML goes through fixXml, after macro expansion. Images and other files are
                // written byte for byte.
                data = fixXml(e.getKey(), xml).getBytes(StandardCharsets.UTF_8);
            }
            Files.write(f, data);
        }
    }

    static void unzipJar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String name = e.getName();
            // Each jar's manifest and signature files are skipped; in one shared folder they would
            // overwrite each other.
            if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.matches("META-INF/[^/]+\\.(SF|RSA|DSA)"))
                continue;
            Path f = classes.resolve(name);
            Files.createDirectories(f.getParent());
            // Files.copy reads the ZipInputStream only up to the end of the current entry, so the
            // loop can go on to the next one.
            Files.copy(zin, f, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /** What aapt v1 rejects in resources written for aapt2. */
    static String fixXml(String name, String xml) {
        // Values files get five rewrites in turn. <id name=…> becomes an id item. format is
        // dropped from redeclared android: attrs, whichever attribute comes first. A percentage
        // dimen becomes a fraction item, so <dimen name="w">50%</dimen> gives <item type="dimen"
        // format="fraction" name="w">50%</item>. Macro and overlayable blocks are removed.
        if (name.startsWith("res/values")) {
            xml = xml.replaceAll("<id\\s+name=", "<item type=\"id\" name=");
            xml = xml.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1");
            xml = xml.replaceAll("<dimen (name=\"[^\"]+\")>([-0-9.]+%)</dimen>",
                    "<item type=\"dimen\" format=\"fraction\" $1>$2</item>");
            xml = xml.replaceAll("(?s)<macro\\b.*?</macro>", "");
            xml = xml.replaceAll("(?s)<overlayable\\b.*?</overlayable>", "");
            return xml;
        }
        // In every other XML file, a quoted @id/ reference becomes @+id/, so an id used before its
        // defining file is created instead of failing lookup.
        return xml.replace("\"@id/", "\"@+id/");
    }

    /** Framework names that the resources use and Debian's API 29 framework-res lacks, as a second -I package. */
    static Path frameworkDelta(List<Path> resDirs, String androidAll) throws Exception {
        Set<String> known = new HashSet<>();
        // Each dump line yields a type/name pair such as attr/colorAccent, the same form the used
        // set takes below.
        Matcher dump = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\w+):")
                .matcher(output(List.of("aapt", "dump", "resources", FRAMEWORK)));
        while (dump.find()) known.add(dump.group(1) + "/" + dump.group(2));
        Set<String> used = new TreeSet<>();
        // There are four forms. @android:type/name or ?android:type/name fill groups 1 and 2.
        // ?android:name with no type leaves group 1 empty and is taken as an attr. A quoted
        // "android:name", as in a style item, fills group 3. An android:name= attribute fills
        // group 4; groups 3 and 4 both count as attrs.
        Pattern ref = Pattern.compile("[@?]android:(?:(\\w+)/)?(\\w+)|\"android:(\\w+)\"|\\sandroid:(\\w+)=");
        List<Path> all = new ArrayList<>(resDirs);
        all.add(base.resolve("src/main/res"));
        for (Path dir : all) {
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path f : files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = ref.matcher(Files.readString(f));
                    while (m.find()) {
                        // For example, "@android:color/white" gives color/white,
                        // "?android:textColorPrimary" gives attr/textColorPrimary, and
                        // android:layout_width= gives attr/layout_width.
                        if (m.group(2) != null) used.add((m.group(1) == null ? "attr" : m.group(1)) + "/" + m.group(2));
                        else used.add("attr/" + (m.group(3) != null ? m.group(3) : m.group(4)));
                    }
                }
            }
        }
        // Only names that the resources use and FRAMEWORK lacks remain.
        used.removeAll(known);
        StringBuilder values = new StringBuilder("<resources>\n");
        // The null parent means android.R is loaded only from the android-all jar, never from the
        // class path this program runs with.
        try (URLClassLoader loader = new URLClassLoader(new URL[]{Paths.get(androidAll).toUri().toURL()}, null)) {
            for (String u : used) {
                String type = u.substring(0, u.indexOf('/')), name = u.substring(u.indexOf('/') + 1);
                int id;
                try {
                    // Ids come from the static fields of android.R$type. A name with no such field
                    // is skipped and left to fail in the main aapt run if it is really used.
                    id = loader.loadClass("android.R$" + type).getField(name).getInt(null);
                } catch (ReflectiveOperationException e) {
                    continue;
                }
                // The public entry fixes each name to its framework id. Each also needs a
                // definition of matching type and name, written next. The attr accepts every
                // listed format so any use of it compiles.
                values.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id));
                switch (type) {
                    case "attr": values.append("  <attr name=\"").append(name)
                            .append("\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>\n"); break;
                    case "color": values.append("  <color name=\"").append(name).append("\">#ff000000</color>\n"); break;
                    case "dimen": values.append("  <dimen name=\"").append(name).append("\">0dp</dimen>\n"); break;
                    case "style": values.append("  <style name=\"").append(name).append("\"/>\n"); break;
                    case "string": values.append("  <string name=\"").append(name).append("\">").append(name).append("</string>\n"); break;
                    case "integer": values.append("  <integer name=\"").append(name).append("\">0</integer>\n"); break;
                    case "bool": values.append("  <bool name=\"").append(name).append("\">false</bool>\n"); break;
                    case "drawable": values.append("  <drawable name=\"").append(name).append("\">#00000000</drawable>\n"); break;
                    default: values.append("  <item type=\"").append(type).append("\" name=\"").append(name).append("\"/>\n");
                }
            }
        }
        values.append("</resources>\n");
        Path dir = target.resolve("android/framework-delta");
        deleteTree(dir);
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("res/values/values.xml"), values.toString());
        // The package is named android so the names resolve as android:type/name in the app's
        // resources.
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Path apk = dir.resolve("delta.apk");
        // -x asks aapt v1 for non-application resource ids, so the delta package keeps the
        // framework ids declared above.
        run(List.of("aapt", "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-I", FRAMEWORK, "-F", apk.toString()));
        return apk;
    }

    /** Runs a tool; its output (aapt's is mostly warnings about the newer framework ids) shows only if it fails. */
    static void run(List<String> cmd) throws Exception {
        // Output is merged into one stream and read to the end before waitFor, so a tool that
        // writes a lot cannot block on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("failed: " + String.join(" ", cmd));
        }
    }

    static String output(List<String> cmd) throws Exception {
        // Stderr is discarded and the exit code ignored. A failing dump yields little or no text,
        // which leaves fewer known names and more entries in the delta.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        return out;
    }

    /**
     * A missing source is a no-op. The relative path goes through toString so it resolves against
     * the target even on another file system.
     */
    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path t = to.resolve(from.relativize(f).toString());
                Files.createDirectories(t.getParent());
                Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts each child before its parent, so every directory is empty by the
            // time it is deleted.
            for (Path f : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
