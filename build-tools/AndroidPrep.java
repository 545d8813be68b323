// Build step for compiling Android code with plain Maven (no AGP, no Android SDK).
// Run as a JDK single-file program:  java build-tools/AndroidPrep.java key=value ...
//
//  1. unzips every .aar in aars=DIR into work=DIR/aars/<name>/
//  2. extracts each AAR's classes.jar and libs/*.jar into classes=DIR (normally target/classes) so that
//     kotlin-maven-plugin, maven-compiler-plugin and surefire all see them without further configuration
//  3. copies every AAR's res/ into work/res/<name>/ while making it digestible for aapt1 + API-29 framework-res.apk:
//       - drops resource directories qualified -vNN with NN > frameworkApi (v30, v31, v34, v35 ...)
//       - aapt2-only syntax: expands <macro> / @macro/ references, rewrites <id name=".."/> to <item type="id" ..>,
//         removes duplicate <attr> children inside one <declare-styleable>
//       - android:ATTR unknown to framework-res.apk: inside <declare-styleable> it becomes a private attr
//         "android_ATTR" (so the library's R.styleable.X_android_ATTR field still exists); style items and XML
//         attributes that use it are removed; values that reference unknown @android:/?android: resources are removed
//  4. runs aapt1 once over app res + all library res (app first = highest precedence) and generates R.java for the
//     app package and for every package whose R class is referenced from library bytecode (--extra-packages)
//     plus the packages listed in extraPackages=a,b (R classes of this project's other resource namespaces)
//  5. checks every library's R.txt against the generated R and prints what is missing
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * All state is static and is filled in a fixed order. main fills opt, loadFrameworkSymbols fills
 * known and collectMacros fills macros. While copyRes runs, renamedAttrs, ids, keptRes and
 * droppedRes fill up. The _compat values file is written from those sets only after every res
 * directory has been copied.
 */
public class AndroidPrep {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    static Map<String, String> opt = new HashMap<>();
    static Set<String> known = new HashSet<>();          // "attr/name", "color/name" ... public in framework-res.apk
    static Map<String, String> macros = new HashMap<>();  // macro name -> body
    /**
     * Bare names (without "android:") of framework attrs that a declare-styleable used but
     * framework-res.apk lacks. Each one gets an android_NAME definition in the compat file. It is
     * sorted so that file and the summary line are stable.
     */
    static Set<String> renamedAttrs = new TreeSet<>();
    /**
     * Filled by fixXmlFile from attribute values that start with "@+id/". For example "@+id/title"
     * adds "title". Each name is written into the compat values file as an <item type="id">.
     */
    static Set<String> ids = new TreeSet<>();
    /**
     * copyRes records every type/name of a copied directory into keptRes and of a skipped -vNN
     * directory into droppedRes. A name only in droppedRes gets a placeholder. droppedRes is a
     * TreeSet, so placeholders and log lines come out sorted.
     */
    static Set<String> keptRes = new HashSet<>(), droppedRes = new TreeSet<>(); // "type/name"               // every @+id/x seen: declared up front (aapt1 rejects forward @id/ refs)
    /**
     * Comes from frameworkApi (default 29). dirTooNew compares directory qualifiers against it.
     */
    static int apiLevel;
    /**
     * Written to prep-log.txt after aapt has run, before its exit code is checked, so the log also
     * exists when aapt fails.
     */
    static List<String> log = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        // Each argument is split at its first '=', so values may themselves contain '='. An
        // argument with no '=' makes substring(0, -1) throw.
        for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
        long t0 = System.currentTimeMillis();
        // aars, work, classes and gen have no default. A missing key gives Paths.get a null and
        // the step stops with an exception.
        Path aarDir = Paths.get(opt.get("aars")), work = Paths.get(opt.get("work")), classes = Paths.get(opt.get("classes"));
        Path gen = Paths.get(opt.get("gen"));
        String aapt = opt.getOrDefault("aapt", "aapt");
        String framework = opt.getOrDefault("framework", "/usr/share/android-framework-res/framework-res.apk");
        apiLevel = Integer.parseInt(opt.getOrDefault("frameworkApi", "29"));

        // up-to-date check: same inputs as last time and outputs still there -> nothing to do
        String stamp = inputsStamp(aarDir) + "|" + String.join(",", args);
        Path stampFile = work.resolve("prep.stamp");
        // Skipping also needs the outputs to exist. The classes/androidx check means an emptied
        // class directory makes the step run again even when the stamp matches.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(work.resolve("resources.apk"))
                && Files.isDirectory(gen) && Files.exists(classes.resolve("androidx"))) {
            System.out.println("AndroidPrep: up to date");
            return;
        }
        // The stamp is removed before any output is touched and rewritten only after the R.txt
        // check. So a run that stops halfway never leaves a stamp behind.
        Files.deleteIfExists(stampFile);
        // The classes directory is not cleared; extracted entries overwrite what is there.
        deleteTree(work.resolve("aars")); deleteTree(work.resolve("res")); deleteTree(gen);
        Files.createDirectories(classes); Files.createDirectories(gen);

        // 1 + 2: unzip AARs, put their classes on the class path
        List<Path> aars;
        // Sorting makes the AAR order deterministic. That order decides which library owns a
        // duplicate jar entry, the -S order given to aapt, and which library's assets win.
        try (Stream<Path> s = Files.list(aarDir)) { aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
        // Insertion order, meaning sorted AAR names, is kept for copyRes, assets and the R.txt
        // report.
        Map<String, Path> libs = new LinkedHashMap<>();
        // Maps a jar entry path to the first library that wrote it. extractClasses uses it to tell
        // same-named .kotlin_module files apart.
        Map<String, String> entryOwner = new HashMap<>();
        for (Path aar : aars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve("aars").resolve(name);
            unzip(aar, dir);
            libs.put(name, dir);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs")))
                try (Stream<Path> s = Files.list(dir.resolve("libs"))) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
            for (Path jar : jars) extractClasses(jar, classes, name, entryOwner);
        }

        // R packages that library bytecode refers to (androidx libraries use non-transitive R classes), limited to
        // packages of the AARs themselves (never "android": that would shadow android.R)
        Set<String> aarPackages = new TreeSet<>();
        for (Path dir : libs.values()) {
            // The first package="..." in the manifest text is taken. An AAR without
            // AndroidManifest.xml makes readString throw.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) aarPackages.add(m.group(1));
        }
        Set<String> rPackages = new TreeSet<>();
        for (Path dir : libs.values()) {
            Path jar = dir.resolve("classes.jar");
            if (!Files.exists(jar)) continue;
            try (ZipFile z = new ZipFile(jar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    if (!e.getName().endsWith(".class")) continue;
                    // ISO-8859-1 maps every byte to exactly one char, so indexes in the string are
                    // byte offsets of the class file.
                    String s = new String(z.getInputStream(e).readAllBytes(), StandardCharsets.ISO_8859_1);
                    // Internal class names in the constant pool look like "androidx/core/R$id".
                    // Each "/R$" marks the end of a package name.
                    for (int i = s.indexOf("/R$"); i > 0; i = s.indexOf("/R$", i + 3)) {
                        // Walks back over letters, digits, '/' and '_'. For "androidx/core/R$id"
                        // it stops at the start of "androidx", giving "androidx/core", which
                        // becomes "androidx.core".
                        int b = i;
                        while (b > 0 && (Character.isLetterOrDigit(s.charAt(b - 1)) || s.charAt(b - 1) == '/' || s.charAt(b - 1) == '_')) b--;
                        String pkg = s.substring(b, i).replace('/', '.');
                        // Only packages that are some AAR's manifest package are kept, so a stray
                        // match or a framework name like "android" never reaches --extra-packages.
                        if (aarPackages.contains(pkg)) rPackages.add(pkg);
                    }
                }
            }
        }

        // 3: library resources
        loadFrameworkSymbols(aapt, framework);
        // Macros from all libraries are gathered before any copy, since a value may use a macro
        // defined in another library. expandMacros throws on a name it does not have.
        for (Path dir : libs.values()) collectMacros(dir.resolve("res"));
        List<String> sdirs = new ArrayList<>();
        // The res default "" splits to one blank entry and is skipped. Each app directory becomes
        // _app0, _app1 ..., and they enter sdirs first, so aapt ranks them highest.
        for (String r : opt.getOrDefault("res", "").split(",")) {
            if (r.isBlank() || !Files.isDirectory(Paths.get(r))) continue;
            Path out = work.resolve("res").resolve("_app" + sdirs.size());
            copyRes(Paths.get(r), out, "app");
            sdirs.add(out.toString());
        }
        Path assets = work.resolve("assets");
        // Assets are rebuilt each run. Library assets go in first in AAR order and the app's
        // assets are copied last, so on a clash the later copy replaces the earlier file.
        deleteTree(assets);
        for (Map.Entry<String, Path> lib : libs.entrySet()) {
            Path res = lib.getValue().resolve("res");
            // A res directory with no regular file anywhere below it is not passed to aapt.
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path out = work.resolve("res").resolve(lib.getKey());
                copyRes(res, out, lib.getKey());
                sdirs.add(out.toString());
            }
            if (Files.isDirectory(lib.getValue().resolve("assets"))) copyTree(lib.getValue().resolve("assets"), assets);
        }
        if (opt.containsKey("assets") && Files.isDirectory(Paths.get(opt.get("assets")))) copyTree(Paths.get(opt.get("assets")), assets);
        {
            // The compat directory is written after all copies, because it is generated from the
            // sets those copies filled. It is added to sdirs last, so it has the lowest
            // precedence.
            Path compat = work.resolve("res").resolve("_compat").resolve("values");
            Files.createDirectories(compat);
            StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
            for (String a : renamedAttrs)
                sb.append("  <attr name=\"android_").append(a).append("\" format=\"reference|string|color|dimension|float|integer|boolean|fraction\"/>\n");
            // Example: color/foo defined only in values-v31 is in droppedRes but not keptRes, so
            // it gets a transparent color. If values/ also defines it, keptRes has it and nothing
            // is added.
            for (String r : droppedRes) {
                if (keptRes.contains(r)) continue;
                String[] tn = r.split("/", 2);
                String ph = placeholder(tn[0], tn[1]);
                if (ph == null) { log.add("no placeholder for " + r + " (only defined in a dropped -v30+ directory)"); continue; }
                sb.append("  ").append(ph).append("\n");
                log.add("placeholder for " + r);
            }
            for (String id : ids) sb.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
            Files.writeString(compat.resolve("android_compat_attrs.xml"), sb.append("</resources>\n"));
            // -S expects a res root, so the parent of the values directory is passed.
            sdirs.add(compat.getParent().toString());
        }

        // 4: aapt
        String appPackage = opt.get("package");
        // Blank entries from an empty or trailing-comma list are ignored.
        for (String x : opt.getOrDefault("extraPackages", "").split(",")) if (!x.isBlank()) rPackages.add(x);
        // The app package is never passed as an extra package. Its R.java is the one read in step
        // 5, at the path built from package=.
        rPackages.remove(appPackage);
        // -m creates package directories under -J. --auto-add-overlay lets the later -S
        // directories add new resources instead of only overriding existing ones.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", opt.get("manifest"), "-I", framework, "-J", gen.toString(), "-F", work.resolve("resources.apk").toString()));
        for (String s : sdirs) { cmd.add("-S"); cmd.add(s); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        if (!rPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", rPackages)); }
        // The command is written with shell line continuations so it can be rerun by hand.
        Files.write(work.resolve("aapt-command.txt"), List.of(String.join(" \\\n  ", cmd)));
        // stderr is merged into stdout and all of it is read before waitFor, so aapt cannot block
        // on a full pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        Files.writeString(work.resolve("aapt-output.txt"), out);
        Files.write(work.resolve("prep-log.txt"), log);
        if (rc != 0) {
            // At most 20000 characters go to stderr; the complete output is in aapt-output.txt.
            System.err.println(out.length() > 20000 ? out.substring(0, 20000) : out);
            throw new RuntimeException("aapt failed (" + rc + "), see " + work.resolve("aapt-output.txt"));
        }

        // 5: R.txt check
        Path appR = gen.resolve(appPackage.replace('.', '/')).resolve("R.java");
        Set<String> have = new HashSet<>();
        String cls = "";
        // have holds "class.field" entries such as "id.title" or "styleable.Foo". The class is the
        // last "public static final class" line seen, and int[] styleable arrays match as well.
        Pattern clsP = Pattern.compile("public static final class (\\w+)"), fieldP = Pattern.compile("public static final int(?:\\[\\])? (\\w+)");
        for (String line : Files.readAllLines(appR)) {
            Matcher m = clsP.matcher(line);
            if (m.find()) { cls = m.group(1); continue; }
            m = fieldP.matcher(line);
            if (m.find()) have.add(cls + "." + m.group(1));
        }
        int missingTotal = 0;
        List<String> missingReport = new ArrayList<>();
        for (Map.Entry<String, Path> lib : libs.entrySet()) {
            Path rtxt = lib.getValue().resolve("R.txt");
            if (!Files.exists(rtxt)) continue;
            for (String line : Files.readAllLines(rtxt)) {
                // R.txt lines look like "int id title 0x7f..." or "int[] styleable Foo { ... }".
                // Tokens 1 and 2 give "id.title" or "styleable.Foo". Lines with fewer than three
                // tokens are skipped.
                String[] f = line.split(" ");
                if (f.length < 3) continue;
                if (!have.contains(f[1] + "." + f[2])) { missingTotal++; missingReport.add(lib.getKey() + ": " + f[1] + "." + f[2]); }
            }
        }
        Files.write(work.resolve("missing-r-symbols.txt"), missingReport);
        // The stamp is written only after aapt succeeded and the report was written.
        Files.writeString(stampFile, stamp);
        System.out.printf("AndroidPrep: %d aars, %d res dirs, %d R packages, %d renamed android attrs %s, %d R.txt symbols missing (see %s), %.1fs%n",
                libs.size(), sdirs.size(), rPackages.size() + 1, renamedAttrs.size(), renamedAttrs, missingTotal,
                work.resolve("missing-r-symbols.txt"), (System.currentTimeMillis() - t0) / 1000.0);
    }


    /** names, sizes and mtimes of everything the step reads */
    static String inputsStamp(Path aarDir) throws IOException {
        // The listing has one "path:size:mtime;" per regular file. Files are sorted within each
        // root, so the same tree always gives the same text.
        StringBuilder sb = new StringBuilder();
        // The manifest is a single file; Files.walk on a file yields just that file.
        List<Path> roots = new ArrayList<>(List.of(aarDir, Paths.get(opt.get("manifest"))));
        for (String k : List.of("res", "assets")) for (String r : opt.getOrDefault(k, "").split(",")) if (!r.isBlank()) roots.add(Paths.get(r));
        for (Path root : roots) {
            // Roots that do not exist add nothing, so creating one later changes the stamp.
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()))
                    sb.append(p).append(':').append(Files.size(p)).append(':').append(Files.getLastModifiedTime(p).toMillis()).append(';');
            }
        }
        // The stamp is the hex String.hashCode of the listing plus its length. For example a
        // 5000-character listing gives "<hash>-5000".
        return Integer.toHexString(sb.toString().hashCode()) + "-" + sb.length();
    }

    // ---------- classes ----------
    static void extractClasses(Path jar, Path dest, String lib, Map<String, String> owner) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directories, the jar manifest, module-info.class and signature files (.SF, .RSA,
                // .DSA, .EC) are not copied into the shared class directory.
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
                // Different libraries often ship the same module file name. When another library
                // already wrote that path, this copy gets the library name appended instead of
                // replacing it. For example, lib "core-1.9.0" turns META-INF/main.kotlin_module
                // into META-INF/main_core_1_9_0.kotlin_module.
                if (n.startsWith("META-INF/") && n.endsWith(".kotlin_module") && owner.containsKey(n) && !owner.get(n).equals(lib)) {
                    n = n.replace(".kotlin_module", "_" + lib.replaceAll("[^A-Za-z0-9]", "_") + ".kotlin_module");
                }
                // The first library that writes a path stays its owner. Jars of the same library
                // share its name, so they overwrite each other without renaming.
                owner.putIfAbsent(n, lib);
                Path out = dest.resolve(n);
                Files.createDirectories(out.getParent());
                // Any other duplicate entry is replaced, so the jar processed last wins.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---------- resources ----------
    static void loadFrameworkSymbols(String aapt, String framework) throws Exception {
        Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
        // Parses "spec resource" lines of the aapt dump into type and name, for example
        // "attr/colorPrimary", together with the spec's flags word.
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:([a-z\\-]+)/([^:]+): flags=0x([0-9a-f]+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                // An entry enters known only if its flags word has bit 0x40000000 set. For example
                // flags=0x40000000 is kept and flags=0x00000000 is skipped.
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) known.add(m.group(1) + "/" + m.group(2));
            }
        }
        // The output is read to the end before waitFor; the exit code itself is not checked.
        p.waitFor();
        // If known stayed empty, every android: attribute would count as unknown and be renamed or
        // removed. So a dump without this well-known attr stops the build.
        if (!known.contains("attr/colorPrimary")) throw new RuntimeException("could not read framework symbols from " + framework);
    }

    /**
     * The -vNN qualifier is matched only at the end of the directory name.
     */
    static final Pattern VQ = Pattern.compile("-v(\\d+)$");

    static boolean dirTooNew(String dirName) {
        Matcher m = VQ.matcher(dirName);
        // With apiLevel 29: "values-v31" and "values-night-v31" are too new, "values-v21" is not,
        // and "values" has no match and is kept.
        return m.find() && Integer.parseInt(m.group(1)) > apiLevel;
    }

    static void collectMacros(Path res) throws Exception {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            // Only XML files directly in directories whose names start with "values" can define
            // macros.
            for (Path f : s.filter(x -> x.toString().endsWith(".xml") && x.getParent().getFileName().toString().startsWith("values")).collect(Collectors.toList())) {
                String txt = Files.readString(f);
                // A plain text check skips parsing files that cannot contain a macro.
                if (!txt.contains("<macro")) continue;
                Document d = parse(f);
                NodeList nl = d.getElementsByTagName("macro");
                for (int i = 0; i < nl.getLength(); i++) {
                    Element e = (Element) nl.item(i);
                    // The body is trimmed. A later definition of the same name, from a later
                    // library or file, replaces the earlier one.
                    macros.put(e.getAttribute("name"), e.getTextContent().trim());
                }
            }
        }
    }

    static void copyRes(Path res, Path out, String lib) throws Exception {
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path dir : dirs) {
                String dn = dir.getFileName().toString();
                if (!Files.isDirectory(dir)) continue;
                // The names of a skipped directory still go into droppedRes, so the compat file
                // can give them placeholders.
                if (dirTooNew(dn)) { log.add(lib + ": dropped res/" + dn); recordNames(dir, droppedRes); continue; }
                recordNames(dir, keptRes);
                // The output directory keeps the input name, so qualifiers are preserved for aapt.
                Path od = out.resolve(dn);
                Files.createDirectories(od);
                try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
                    for (Path f : files) {
                        String fn = f.getFileName().toString();
                        // Non-XML files such as PNGs are copied unchanged.
                        if (!fn.endsWith(".xml")) { Files.copy(f, od.resolve(fn), StandardCopyOption.REPLACE_EXISTING); continue; }
                        Document d = parse(f);
                        // values files get element-level rewriting. Layouts, drawables and other
                        // XML get attribute-level rewriting through the whole tree. Both are then
                        // serialized again by write.
                        if (dn.startsWith("values")) fixValues(d, lib + ":" + dn + "/" + fn);
                        else fixXmlFile(d.getDocumentElement(), lib + ":" + dn + "/" + fn);
                        write(d, od.resolve(fn));
                    }
                }
            }
        }
    }

    /** type/name of every resource defined in one res/ sub directory */
    static void recordNames(Path dir, Set<String> into) throws Exception {
        // The type is the part before the first '-', so "drawable-hdpi" gives "drawable".
        String dn = dir.getFileName().toString(), type = dn.split("-")[0];
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
            for (Path f : files) {
                String fn = f.getFileName().toString();
                // For file resources the name stops at the first dot, so "ic_x.9.png" gives
                // "drawable/ic_x".
                if (!type.equals("values")) { into.add(type + "/" + fn.replaceAll("\\..*$", "")); continue; }
                if (!fn.endsWith(".xml")) continue;
                for (Element e : children(parse(f).getDocumentElement())) {
                    String t = e.getTagName();
                    if (t.equals("item")) t = e.getAttribute("type");
                    if (t.endsWith("-array")) t = "array";
                    if (t.equals("declare-styleable")) t = "styleable";
                    // Examples: <item type="dimen" name="a"> gives "dimen/a", <string-array
                    // name="b"> gives "array/b", and <declare-styleable name="C"> gives
                    // "styleable/C".
                    into.add(t + "/" + e.getAttribute("name"));
                }
            }
        }
    }

    /** placeholder for a resource that exists only in a dropped -v30+ directory, so the R field exists */
    static String placeholder(String type, String name) {
        switch (type) {
            case "color": return "<color name=\"" + name + "\">#00000000</color>";
            case "drawable": return "<item type=\"drawable\" name=\"" + name + "\">#00000000</item>";
            case "dimen": return "<dimen name=\"" + name + "\">0dp</dimen>";
            case "integer": return "<integer name=\"" + name + "\">0</integer>";
            case "bool": return "<bool name=\"" + name + "\">false</bool>";
            case "string": return "<string name=\"" + name + "\"></string>";
            case "style": return "<style name=\"" + name + "\"/>";
            // Other types, for example styleable, get no placeholder; main logs them instead.
            default: return null;
        }
    }

    static final Pattern ANDROID_REF = Pattern.compile("^[@?]\\*?android:(?:([a-z\\-]+)/)?([A-Za-z0-9_.]+)$");

    /** true if value is a reference to an android: resource that API-level framework-res.apk does not have */
    static boolean unknownRef(String v) {
        Matcher m = ANDROID_REF.matcher(v.trim());
        if (!m.find()) return false;
        // Without a type, the reference is checked as an attr. For example "?android:colorAccent"
        // is looked up as "attr/colorAccent".
        String type = m.group(1) != null ? m.group(1) : "attr";
        if (v.trim().startsWith("?") && m.group(1) == null) type = "attr";
        if (v.trim().startsWith("@*")) return false; // private refs: leave to aapt
        // Values that are not android references, such as "#fff" or "@color/x", never match and
        // are kept.
        return !known.contains(type + "/" + m.group(2));
    }

    static String expandMacros(String v) {
        String t = v.trim();
        // "@macro/name" is replaced by the macro body, and the body is expanded again, so a macro
        // may point to another macro.
        if (t.startsWith("@macro/")) {
            String body = macros.get(t.substring(7));
            if (body == null) throw new RuntimeException("unknown macro " + t);
            return expandMacros(body);
        }
        // Values that are not macro references come back unchanged and untrimmed.
        return v;
    }

    static void fixValues(Document d, String where) {
        Element root = d.getDocumentElement();
        // children returns a snapshot list, so elements can be removed or replaced while looping.
        for (Element e : children(root)) {
            String tag = e.getTagName();
            // These aapt2-only elements are dropped. Macros were already collected by
            // collectMacros.
            if (tag.equals("macro") || tag.equals("overlayable") || tag.equals("staging-public-group") || tag.equals("staging-public-group-final")) {
                root.removeChild(e); continue;
            }
            if (tag.equals("id")) { // aapt1 only knows <item type="id">
                Element it = d.createElement("item");
                it.setAttribute("type", "id"); it.setAttribute("name", e.getAttribute("name"));
                it.setTextContent(e.getTextContent());
                root.replaceChild(it, e); continue;
            }
            if (tag.equals("declare-styleable")) {
                Set<String> seen = new HashSet<>();
                for (Element a : children(e)) {
                    String n = a.getAttribute("name");
                    if (!a.getTagName().equals("attr") || n.isEmpty()) continue;
                    // A framework attr inside a styleable is only a reference, so its format and
                    // any enum or flag children are stripped.
                    if (n.startsWith("android:")) { // framework attrs may not be re-defined (aapt1: "has already been defined")
                        a.removeAttribute("format");
                        for (Node c; (c = a.getFirstChild()) != null; ) a.removeChild(c);
                    }
                    // Duplicates are found on the original name, before any renaming; the first
                    // occurrence stays.
                    if (!seen.add(n)) { e.removeChild(a); log.add(where + ": duplicate styleable attr " + n); continue; }
                    // For example, an unknown "android:foo" becomes a private attr "android_foo".
                    // Its definition comes from the compat file through renamedAttrs, so the
                    // styleable field Styleable_android_foo still exists.
                    if (n.startsWith("android:") && !known.contains("attr/" + n.substring(8))) {
                        renamedAttrs.add(n.substring(8));
                        Element na = d.createElement("attr");
                        na.setAttribute("name", "android_" + n.substring(8));
                        e.replaceChild(na, a);
                        log.add(where + ": styleable attr " + n + " -> android_" + n.substring(8));
                    }
                }
                continue;
            }
            if (tag.equals("style")) {
                // A macro parent is expanded before the items are checked.
                if (e.hasAttribute("parent")) e.setAttribute("parent", expandMacros(e.getAttribute("parent")));
                for (Element it : children(e)) {
                    String n = it.getAttribute("name");
                    String v = expandMacros(it.getTextContent());
                    if (!v.equals(it.getTextContent())) it.setTextContent(v);
                    // An item is dropped if it names an unknown framework attr or its value points
                    // to an unknown android resource. The rest of the style is kept.
                    if ((n.startsWith("android:") && !known.contains("attr/" + n.substring(8))) || unknownRef(v)) {
                        e.removeChild(it); log.add(where + ": style " + e.getAttribute("name") + " dropped item " + n + "=" + v.trim());
                    }
                }
                continue;
            }
            // A top-level android: attr declaration is left as it is.
            if (tag.equals("attr") && e.getAttribute("name").startsWith("android:")) continue;
            // Matches values like "50%" or "10%p". These become a fraction item, because a plain
            // dimen element may not hold a fraction.
            if (tag.equals("dimen") && e.getTextContent().trim().matches("-?[0-9.]+%p?")) { // aapt1: "Fraction types not allowed"
                Element it = d.createElement("item");
                it.setAttribute("name", e.getAttribute("name")); it.setAttribute("type", "dimen"); it.setAttribute("format", "fraction");
                it.setTextContent(e.getTextContent().trim());
                root.replaceChild(it, e); log.add(where + ": dimen " + e.getAttribute("name") + " -> fraction item"); continue;
            }
            // plain values: color, dimen, string, integer, item, array ...
            if (!e.hasChildNodes()) continue;
            String v = e.getTextContent();
            // Only text-only elements are expanded as a whole. Arrays and plurals hold child
            // elements, which the loop below expands one by one.
            String nv = children(e).isEmpty() ? expandMacros(v) : v;
            if (!nv.equals(v)) e.setTextContent(nv);
            // An element whose whole value is an unknown android reference is removed from the
            // file, so its name is defined only by other files or not at all.
            if (unknownRef(nv)) { root.removeChild(e); log.add(where + ": dropped " + tag + " " + e.getAttribute("name") + "=" + nv.trim()); continue; }
            for (Element it : children(e)) { // array items
                String iv = expandMacros(it.getTextContent());
                if (!iv.equals(it.getTextContent())) it.setTextContent(iv);
                if (unknownRef(iv)) { e.removeChild(it); log.add(where + ": dropped array item " + iv); }
            }
        }
    }

    static void fixXmlFile(Element e, String where) {
        NamedNodeMap attrs = e.getAttributes();
        // The loop runs backwards, so removing an attribute only shifts indexes that were already
        // visited.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            String v = expandMacros(a.getValue());
            if (!v.equals(a.getValue())) a.setValue(v);
            if (v.startsWith("@+id/")) ids.add(v.substring(5));
            // This relies on the namespace-aware parse. xmlns declarations have a different
            // namespace URI and are never removed here.
            boolean unknownAttr = ANDROID_NS.equals(a.getNamespaceURI()) && !known.contains("attr/" + a.getLocalName());
            if (unknownAttr || unknownRef(v)) {
                e.removeAttributeNode(a);
                log.add(where + ": removed attribute " + a.getName() + "=" + v);
            }
        }
        // Child elements are handled recursively, so every element in the file is checked.
        for (Element c : children(e)) fixXmlFile(c, where);
    }

    // ---------- helpers ----------
    static List<Element> children(Element e) {
        List<Element> l = new ArrayList<>();
        // Text, comment and other non-element nodes are skipped. The list is a copy, so callers
        // may change the tree while iterating it.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) l.add((Element) n);
        return l;
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory f2 = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed for getNamespaceURI and getLocalName in fixXmlFile.
        f2.setNamespaceAware(true);
        return f2.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document d, Path out) throws Exception {
        // An identity transformer writes the changed DOM as it is, encoded as UTF-8.
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        try (OutputStream o = Files.newOutputStream(out)) { t.transform(new DOMSource(d), new StreamResult(o)); }
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path would land outside dir, such as "../x", is
                // skipped.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : s.collect(Collectors.toList())) {
                // The walk starts with from itself, whose relative path "" resolves to to.
                // Directories come before their contents, so targets exist before files are
                // copied.
                Path t = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(t);
                else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parents, so each directory is empty when it
            // is deleted. A missing path is a no-op.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}
