// The build's Android step, run by exec-maven-plugin before compile (single-file program):
// 1. copies src/main/java, less the files named in out-of-build.txt, into target/src-main;
// 2. unpacks each AAR in target/aars: its classes.jar and libs/*.jar go into target/classes,
//    its res/ into target/aar-res/<aar>/ rewritten into what aapt v1 reads;
// 3. runs aapt over src/main/res (first) and the AARs' res (overlays) into target/resources.ap_,
//    pinning every resource that the first commit's R.java files name to the id they give;
// 4. swaps the anim and attr type ids back (aapt v1 must put attr first, those files have
//    anim at 0x7f01 and attr at 0x7f04) in the resource table, the compiled XML and R.txt;
// 5. writes R.java for com.welvono.app, com.welvono.chipz and each AAR package;
// 6. writes Robolectric's com/android/tools/test_config.properties.
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.FileTime;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Prepares sources, library classes and compiled Android resources for the build, in the fixed
 * order that main sets: aapt is ensured, sources are mirrored, AARs are unpacked, and resources
 * are rebuilt only when an input is newer than the stamp file. Resource building runs aapt twice.
 * The first pass only learns which resources exist and their real names, and the second is fed a
 * generated public.xml that pins ids. The second pass's package is then rewritten byte by byte,
 * and its R.txt as text, to exchange the anim and attr type ids. The rewritten R.txt is then the
 * source for both the pin check and the generated R classes. The static base and target paths, set
 * at the start of main, are shared by every step.
 */
public class AndroidPrep {
    /**
     * Set once by main, before any other method runs; every path in the program is resolved
     * against them.
     */
    static Path base, target;
    static final String APP_PACKAGE = "com.welvono.app";
    /**
     * R classes of these packages get every symbol in R.txt, not a per-library subset.
     */
    static final List<String> APP_R_PACKAGES = List.of("com.welvono.app", "com.welvono.chipz");
    // R.java files of the first commit: their ids are kept, their packages are not generated.
    static final List<String> GIVEN_R = List.of(
            "com/welvono/platform/uikit/R.java", "com/welvono/platform/strings/R.java",
            "com/welvono/platform/stdlib/R.java", "com/welvono/modules/network/R.java",
            "com/welvono/platform/players/R.java", "com/welvono/platform/mvvmplus/R.java");
    /**
     * Type bytes of an id 0x7fTTEEEE as the given R.java files use them. swapId exchanges exactly
     * these two.
     */
    static final int ANIM = 0x01, ATTR = 0x04;

    public static void main(String[] args) throws Exception {
        // args[0] is the project root; args[1] is the framework package handed to aapt with -I.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path framework = Paths.get(args[1]);
        long t0 = System.currentTimeMillis();
        ensureAapt();
        // Sources and AARs are synced on every run; their own per-file and per-AAR checks skip
        // what is unchanged.
        syncSources();
        List<Aar> aars = unpackAars();
        Path stamp = target.resolve("res.stamp");
        // Compares the newest modification time over all inputs, walked recursively, with the
        // stamp's time. The test is strictly less-than, so an input stamped in the same
        // millisecond still triggers a rebuild. This source file is one of the inputs, so editing
        // the tool also rebuilds.
        if (Files.exists(stamp) && newest(resInputs(aars)) < Files.getLastModifiedTime(stamp).toMillis()) {
            System.out.println("AndroidPrep: resources up to date");
        } else {
            buildResources(aars, framework);
            // Written only after buildResources returns without throwing, so a failed aapt run or
            // pin check leaves the old stamp and the next run tries again.
            Files.writeString(stamp, "");
        }
        System.out.println("AndroidPrep: done in " + (System.currentTimeMillis() - t0) + " ms");
    }

    // Debian's aapt, installed when missing.
    static void ensureAapt() throws Exception {
        // Looks for an executable named aapt in each PATH entry, split on the Unix ':' separator.
        for (String dir : System.getenv("PATH").split(":")) if (Files.isExecutable(Paths.get(dir, "aapt"))) return;
        // When the JVM runs as root, apt-get is called without sudo.
        String sudo = "root".equals(System.getProperty("user.name")) ? "" : "sudo ";
        // Tries the install from the current package lists first and updates the lists only if
        // that fails. The exit status is not checked, so a failed install only shows up when aapt
        // is later started.
        new ProcessBuilder("sh", "-c", sudo + "apt-get install -y aapt || (" + sudo + "apt-get update && " + sudo + "apt-get install -y aapt)")
                .inheritIO().start().waitFor();
    }

    // ---------------------------------------------------------------- sources
    static void syncSources() throws IOException {
        // Entries are paths relative to the project root, compared with the same relative form of
        // each source file.
        Set<String> out = new HashSet<>();
        Path list = base.resolve("out-of-build.txt");
        if (Files.exists(list)) {
            for (String l : Files.readAllLines(list)) {
                // Drops a trailing whitespace-plus-# comment and keeps only the first word. For
                // example, "src/main/java/a/B.java   # old" becomes "src/main/java/a/B.java";
                // lines that start with # are skipped.
                String p = l.replaceAll("\\s+#.*$", "").trim();
                if (!p.isEmpty() && !p.startsWith("#")) out.add(p.split("\\s+")[0]);
            }
        }
        Path src = base.resolve("src/main/java"), dst = target.resolve("src-main");
        Set<Path> keep = new HashSet<>();
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // rel is relative to base so it matches list entries, while the destination is
                // relative to src so the tree is mirrored under src-main.
                String rel = base.relativize(f).toString();
                if (out.contains(rel)) continue;
                Path d = dst.resolve(src.relativize(f).toString());
                keep.add(d);
                // A copy is skipped when modification time and size both match. COPY_ATTRIBUTES
                // carries the source time over, so the next run sees them as equal.
                if (Files.exists(d) && Files.getLastModifiedTime(d).equals(Files.getLastModifiedTime(f))
                        && Files.size(d) == Files.size(f)) continue;
                Files.createDirectories(d.getParent());
                Files.copy(f, d, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        // Removes every file under src-main not produced by this run, covering both listed-out and
        // deleted sources. Empty directories are left in place.
        if (Files.exists(dst)) {
            try (Stream<Path> s = Files.walk(dst)) {
                for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList()))
                    if (!keep.contains(f)) Files.delete(f);
            }
        }
        System.out.println("AndroidPrep: " + keep.size() + " sources in the build, " + out.size() + " listed out");
    }

    // ---------------------------------------------------------------- AARs
    static class Aar {
        String name, pkg;
        Path dir, res;
        /**
         * Same "type name" form as the keys that writeR builds from the final R.txt, so these
         * select this library's lines.
         */
        Set<String> symbols = new LinkedHashSet<>(); // "type name" from its R.txt
    }

    static List<Aar> unpackAars() throws IOException {
        List<Aar> result = new ArrayList<>();
        Path aarDir = target.resolve("aars"), classes = target.resolve("classes");
        // Without an aars directory the list is empty, and resources are built from the app alone.
        if (!Files.isDirectory(aarDir)) return result;
        List<Path> files;
        try (Stream<Path> s = Files.list(aarDir)) {
            // Sorted so that AAR order, and with it overlay order and which AAR's macro of a given
            // name wins, is the same on every run.
            files = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path f : files) {
            Aar a = new Aar();
            a.name = f.getFileName().toString().replaceAll("\\.aar$", "");
            a.dir = target.resolve("aar").resolve(a.name);
            Path done = a.dir.resolve(".done");
            // Re-unpacks when the .done marker is missing or older than the .aar, or when the
            // per-AAR marker in target/classes is gone. The last case notices that the classes
            // directory was emptied since the last unpack.
            if (!Files.exists(done) || Files.getLastModifiedTime(done).toMillis() < Files.getLastModifiedTime(f).toMillis()
                    || !Files.exists(classes.resolve(".aar-" + a.name))) {
                // The old unpack folder is removed first, so files the new AAR no longer has do
                // not linger.
                deleteTree(a.dir);
                Files.createDirectories(a.dir);
                try (ZipFile z = new ZipFile(f.toFile())) {
                    for (ZipEntry e : Collections.list(z.entries())) {
                        if (e.isDirectory()) continue;
                        String n = e.getName();
                        // Jar contents are merged flat into target/classes; a later AAR overwrites
                        // same-named files from an earlier one.
                        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                            try (InputStream in = z.getInputStream(e)) { extractJar(in, classes); }
                        } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")
                                || n.startsWith("assets/")) {
                            Path d = a.dir.resolve(n);
                            Files.createDirectories(d.getParent());
                            try (InputStream in = z.getInputStream(e)) { Files.copy(in, d, StandardCopyOption.REPLACE_EXISTING); }
                        }
                    }
                }
                Files.createDirectories(classes);
                Files.writeString(classes.resolve(".aar-" + a.name), "");
                // Written last, so an extraction that throws leaves no marker and is retried on
                // the next run.
                Files.writeString(done, "");
            }
            Path mf = a.dir.resolve("AndroidManifest.xml");
            if (Files.exists(mf)) {
                // Takes the first package attribute found in the raw manifest text.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(mf));
                if (m.find()) a.pkg = m.group(1);
            }
            Path rtxt = a.dir.resolve("R.txt");
            if (Files.exists(rtxt)) {
                for (String l : Files.readAllLines(rtxt)) {
                    // The key is fields 1 and 2 of each line. For example, "int string app_name
                    // 0x7f0b0001" gives "string app_name".
                    String[] p = l.split(" ");
                    if (p.length >= 3) a.symbols.add(p[1] + " " + p[2]);
                }
            }
            a.res = a.dir.resolve("res");
            result.add(a);
        }
        System.out.println("AndroidPrep: " + result.size() + " AARs");
        return result;
    }

    /**
     * Reads the nested jar straight from the outer zip's stream, with no temporary file.
     */
    static void extractJar(InputStream in, Path classes) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Signature files, the jar manifest, module-info.class and multi-release entries are
            // not copied into the merged directory.
            if (e.isDirectory() || n.matches("META-INF/.*\\.(SF|RSA|DSA|EC)") || n.equals("META-INF/MANIFEST.MF")
                    || n.equals("module-info.class") || n.startsWith("META-INF/versions/")) continue;
            Path d = classes.resolve(n);
            Files.createDirectories(d.getParent());
            // Files.copy reads the ZipInputStream only to the end of the current entry, so the
            // loop then moves on to the next entry.
            Files.copy(z, d, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    // ---------------------------------------------------------------- resources
    static List<Path> resInputs(List<Aar> aars) {
        // The paths whose modification times decide the stamp check; newest walks directories
        // recursively.
        List<Path> l = new ArrayList<>();
        l.add(base.resolve("src/main/res"));
        l.add(base.resolve("src/main/assets"));
        l.add(base.resolve("src/main/AndroidManifest.xml"));
        l.add(base.resolve("buildtools/AndroidPrep.java"));
        for (String g : GIVEN_R) l.add(base.resolve("src/main/java").resolve(g));
        // Each AAR counts through its .done marker, which is rewritten whenever that AAR is
        // unpacked again.
        for (Aar a : aars) l.add(a.dir.resolve(".done"));
        return l;
    }

    /**
     * Returns the newest modification time in milliseconds over every file and directory under the
     * paths, skipping missing ones. It returns 0 when none exist.
     */
    static long newest(List<Path> paths) throws IOException {
        long n = 0;
        for (Path p : paths) {
            if (!Files.exists(p)) continue;
            try (Stream<Path> s = Files.walk(p)) {
                for (Path f : s.collect(Collectors.toList())) n = Math.max(n, Files.getLastModifiedTime(f).toMillis());
            }
        }
        return n;
    }

    static void buildResources(List<Aar> aars, Path framework) throws Exception {
        Path appRes = base.resolve("src/main/res");
        Path libRes = target.resolve("aar-res");
        // target/aar-res is rebuilt from scratch, so AARs that have been removed leave nothing
        // behind.
        deleteTree(libRes);
        // Macros of all AARs, inlined where they are used.
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Aar a : aars) for (Path f : valuesFiles(a.res)) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        List<Path> libDirs = new ArrayList<>();
        // A TreeSet, so ids.xml lists each id once, sorted by name.
        Set<String> plusIds = new TreeSet<>();
        for (Aar a : aars) {
            if (!Files.isDirectory(a.res)) continue;
            Path d = libRes.resolve(a.name);
            copyRewritten(a.res, d, macros, plusIds);
            libDirs.add(d);
        }
        // The app's res is passed to aapt as is; only its @+id names are gathered.
        if (Files.isDirectory(appRes)) collectPlusIds(appRes, plusIds);
        // Every @+id as a values id.
        Path idsRes = target.resolve("res-ids");
        deleteTree(idsRes);
        Files.createDirectories(idsRes.resolve("values"));
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : plusIds) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsRes.resolve("values/ids.xml"), ids.append("</resources>\n"));

        // The app's res goes first, then the ids, then each AAR in sorted order; aapt receives
        // them as -S in this order.
        List<Path> resDirs = new ArrayList<>();
        if (Files.isDirectory(appRes)) resDirs.add(appRes);
        resDirs.add(idsRes);
        resDirs.addAll(libDirs);

        // Pass 1: what exists.
        Path pass1 = target.resolve("aapt-pass1");
        deleteTree(pass1);
        Files.createDirectories(pass1);
        // Pass 1 is used only for its list of resources; the ids aapt chooses there are thrown
        // away.
        aapt(framework, resDirs, pass1.resolve("res.ap_"), pass1, List.of());
        Map<String, String> existing = realNames(pass1.resolve("res.ap_"));

        // Pass 2: pinned ids (attr and anim swapped: aapt v1 puts attr at type 1).
        Map<String, Integer> given = readGivenIds();
        Path pubRes = target.resolve("res-public");
        deleteTree(pubRes);
        Files.createDirectories(pubRes.resolve("values"));
        StringBuilder pub = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        List<String> missing = new ArrayList<>();
        for (Map.Entry<String, Integer> e : given.entrySet()) {
            // A given name that aapt did not produce is recorded as missing and not pinned; the
            // build goes on.
            if (!existing.containsKey(e.getKey())) { missing.add(e.getKey()); continue; }
            String[] tn = e.getKey().split(" ");
            // Uses the real name, so a style field Theme_App is declared as Theme.App. The id is
            // written swapped because this aapt puts attr at type 1. For example, a given attr
            // 0x7f040003 is declared as 0x7f010003 and becomes 0x7f040003 again after swapApk.
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", tn[0], existing.get(e.getKey()), swapId(e.getValue())));
        }
        // Every type gets a fixed id: the given files' ids, the others in the gaps, in name order.
        Map<String, Integer> typeIds = new TreeMap<>();
        Map<String, Set<Integer>> usedEntries = new HashMap<>();
        for (Map.Entry<String, Integer> e : given.entrySet()) {
            String t = e.getKey().split(" ")[0];
            // Every type named in the given files keeps its type byte, even when none of its
            // resources still exist.
            typeIds.put(t, (e.getValue() >> 16) & 0xff);
            // Entry indexes already taken by given ids, per type, so the extra pins below avoid
            // them.
            usedEntries.computeIfAbsent(t, k -> new HashSet<>()).add(e.getValue() & 0xffff);
        }
        Set<Integer> takenTypes = new HashSet<>(typeIds.values());
        Map<String, String> firstOfType = new TreeMap<>();
        // For each type seen in pass 1, its alphabetically first "type name" key.
        for (String k : new TreeSet<>(existing.keySet())) firstOfType.putIfAbsent(k.split(" ")[0], k);
        // Types absent from the given files get the lowest free type ids in name order. For
        // example, with 1 to 4 taken, new types bool and integer get 5 and 6.
        int nextType = 1;
        for (String t : firstOfType.keySet()) {
            if (typeIds.containsKey(t)) continue;
            while (takenTypes.contains(nextType)) nextType++;
            typeIds.put(t, nextType);
            takenTypes.add(nextType);
        }
        // Types with at least one pinned resource that exists; their type ids are already fixed by
        // those pins.
        Set<String> pinnedTypes = new HashSet<>();
        for (Map.Entry<String, Integer> e : given.entrySet())
            if (existing.containsKey(e.getKey())) pinnedTypes.add(e.getKey().split(" ")[0]);
        // Each other type gets one public declaration, which fixes its type id. Its entry is the
        // lowest index that no given id of that type uses, normally 0.
        for (Map.Entry<String, String> e : firstOfType.entrySet()) {
            String t = e.getKey();
            if (pinnedTypes.contains(t)) continue;
            String name = e.getValue();
            // Prefers the first resource of the type that is not in the given files; otherwise the
            // first one of the type is used.
            for (String k : new TreeSet<>(existing.keySet())) {
                if (k.startsWith(t + " ") && !given.containsKey(k)) { name = k; break; }
            }
            Set<Integer> used = usedEntries.getOrDefault(t, Set.of());
            int entry = 0;
            while (used.contains(entry)) entry++;
            // For example, type 5 with entry 0 gives 0x7f050000, which swapId leaves unchanged
            // because only types 1 and 4 move.
            int id = 0x7f000000 | (typeIds.get(t) << 16) | entry;
            pub.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, existing.get(name), swapId(id)));
        }
        Files.writeString(pubRes.resolve("values/public.xml"), pub.append("</resources>\n"));
        // Written on every build, as a single newline when nothing is missing.
        Files.writeString(target.resolve("missing-pinned-resources.txt"), String.join("\n", missing) + "\n");
        if (!missing.isEmpty())
            System.out.println("AndroidPrep: " + missing.size() + " resources named by the given R.java files do not exist (target/missing-pinned-resources.txt)");
        List<Path> dirs2 = new ArrayList<>(resDirs);
        // public.xml goes at index 1: right after the app's res, or right after the ids when the
        // app has no res.
        dirs2.add(1, pubRes);
        Path apk = target.resolve("resources.ap_");
        Path symbols = target.resolve("r-symbols");
        deleteTree(symbols);
        Files.createDirectories(symbols);
        // Pass 2 produces the real resource package and, in r-symbols, R.txt. The R.java that aapt
        // writes under its custom package is not used.
        aapt(framework, dirs2, apk, symbols, List.of());

        // Swap anim and attr back.
        swapApk(apk);
        Path rtxt = symbols.resolve("R.txt");
        String r = Files.readString(rtxt);
        // Swaps the type digit of every app id in R.txt, including ids inside styleable arrays;
        // for example 0x7f010003 becomes 0x7f040003. The pattern expects lowercase hex.
        Matcher m = Pattern.compile("0x7f0([14])([0-9a-f]{4})").matcher(r);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, "0x7f0" + (m.group(1).equals("1") ? "4" : "1") + m.group(2));
        m.appendTail(sb);
        Files.writeString(rtxt, sb.toString());
        // Runs before writeR, so a broken pin stops the build before any R source is written.
        checkPins(rtxt, given);
        writeR(rtxt, aars);
        writeTestConfig(apk);
    }

    /**
     * Exchanges type bytes 1 and 4 only in ids whose top byte is 0x7f; all other ids pass through
     * unchanged. For example, 0x7f040002 becomes 0x7f010002, and applying it twice returns the
     * input.
     */
    static int swapId(int id) {
        int t = (id >> 16) & 0xff;
        if ((id >>> 24) == 0x7f && (t == ANIM || t == ATTR)) return (id & 0xff00ffff) | ((t == ANIM ? ATTR : ANIM) << 16);
        return id;
    }

    /**
     * Compares the final, already swapped R.txt with the given ids. Names absent from R.txt, which
     * are the missing ones, are skipped. It prints the first ten mismatches and then throws with
     * the total count.
     */
    static void checkPins(Path rtxt, Map<String, Integer> given) throws IOException {
        Map<String, Integer> now = readRtxtIds(rtxt);
        int bad = 0;
        for (Map.Entry<String, Integer> e : given.entrySet()) {
            Integer v = now.get(e.getKey());
            if (v != null && !v.equals(e.getValue())) {
                if (bad++ < 10) System.out.println("AndroidPrep: pin not kept: " + e.getKey() + " " + Integer.toHexString(v));
            }
        }
        if (bad > 0) throw new IllegalStateException(bad + " pinned ids not kept");
    }

    // "type field_name" -> the resource's real name (styles keep their dots), from aapt's dump.
    static Map<String, String> realNames(Path apk) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", apk.toString()).redirectErrorStream(true).start();
        Map<String, String> m = new HashMap<>();
        Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ [^:]+:(\\w+)/([^:]+):");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher x = spec.matcher(l);
                if (x.find()) m.put(x.group(1) + " " + x.group(2).replace('.', '_'), x.group(2));
            }
        }
        p.waitFor();
        return m;
    }

    static Map<String, Integer> readRtxtIds(Path rtxt) throws IOException {
        Map<String, Integer> m = new HashMap<>();
        for (String l : Files.readAllLines(rtxt)) {
            String[] p = l.split(" ");
            // Only four-field "int" lines; int[] arrays and styleable index entries are skipped.
            if (p.length == 4 && p[0].equals("int") && !p[1].equals("styleable")) m.put(p[1] + " " + p[2], Integer.decode(p[3]));
        }
        return m;
    }

    /**
     * Reads each given R.java line by line. A "class X {" line sets the current type, and later
     * "int name = value;" lines become "X name" keys; styleable is skipped. The TreeMap keeps
     * public.xml and the pin check in key order.
     */
    static Map<String, Integer> readGivenIds() throws IOException {
        Map<String, Integer> m = new TreeMap<>();
        Pattern cls = Pattern.compile("class (\\w+) \\{"), fld = Pattern.compile("\\bint (\\w+) = (0x[0-9a-fA-F]+|\\d+);");
        for (String g : GIVEN_R) {
            Path f = base.resolve("src/main/java").resolve(g);
            if (!Files.exists(f)) continue;
            String cur = null;
            for (String l : Files.readAllLines(f)) {
                Matcher c = cls.matcher(l);
                if (c.find()) { cur = c.group(1); continue; }
                Matcher v = fld.matcher(l);
                // Long.decode followed by narrowing to int accepts both hex and decimal values,
                // including hex above 0x7fffffff.
                if (v.find() && cur != null && !cur.equals("styleable")) m.put(cur + " " + v.group(1), (int) Long.decode(v.group(2)).longValue());
            }
        }
        return m;
    }

    static void aapt(Path framework, List<Path> resDirs, Path apk, Path symbolsDir, List<String> extra) throws Exception {
        // -m creates package folders under the -J directory, and --output-text-symbols writes
        // R.txt there too. Both callers pass an empty extra list.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "--no-crunch", "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", framework.toString(),
                "-F", apk.toString(), "-J", symbolsDir.toString(), "--output-text-symbols", symbolsDir.toString(),
                "--custom-package", "aapt.discard"));
        for (Path d : resDirs) { cmd.add("-S"); cmd.add(d.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        cmd.addAll(extra);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // All output is read before waitFor, so a full pipe cannot stall aapt.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // aapt v1 prints a warning for each overlay resource it adds; keep only what matters.
        String shown = Arrays.stream(out.split("\n"))
                .filter(l -> !l.contains("Adding new resource") && !l.contains("is not defined for this"))
                .filter(l -> !l.isBlank()).collect(Collectors.joining("\n"));
        // When aapt succeeds its output is dropped entirely; the filtered text is shown only on
        // failure.
        if (rc != 0) {
            System.out.println(shown);
            throw new IllegalStateException("aapt failed (" + rc + ")");
        }
    }

    /**
     * Files that end in .xml and sit in a folder whose name starts with values, such as values or
     * values-v21.
     */
    static List<Path> valuesFiles(Path res) throws IOException {
        if (!Files.isDirectory(res)) return List.of();
        try (Stream<Path> s = Files.walk(res)) {
            return s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml"))
                    .collect(Collectors.toList());
        }
    }

    /**
     * Captures id names made of letters, digits, underscores and dots.
     */
    static final Pattern PLUS_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

    /**
     * Scans every .xml under res, values files included.
     */
    static void collectPlusIds(Path res, Set<String> ids) throws IOException {
        try (Stream<Path> s = Files.walk(res)) {
            for (Path f : s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                Matcher m = PLUS_ID.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    // Rewrites what only aapt2 reads into what aapt v1 reads.
    static void copyRewritten(Path res, Path dst, Map<String, String> macros, Set<String> plusIds) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            Path d = dst.resolve(res.relativize(f).toString());
            Files.createDirectories(d.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, d); continue; }
            String x = Files.readString(f);
            // Macros are inlined before ids are gathered, so an @+id that appears inside a macro
            // value is collected too.
            x = inlineMacros(x, macros);
            Matcher pm = PLUS_ID.matcher(x);
            while (pm.find()) plusIds.add(pm.group(1));
            if (d.getParent().getFileName().toString().startsWith("values")) {
                x = x.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                // Both the self-closing and the empty-element form of <id> become an id item.
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                x = x.replaceAll("<id name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // A dimen whose body is a plain number or a percentage becomes a fraction item.
                // For example, <dimen name="f">50%p</dimen> becomes an item of type dimen with
                // format fraction.
                x = x.replaceAll("<dimen name=\"([^\"]+)\">([-0-9.]+%p?)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                // Removes format from attrs that refer to android: attributes, whether format
                // comes after the name (this line) or before it (next line).
                x = x.replaceAll("(<attr name=\"android:[A-Za-z0-9_]+\")\\s+format=\"[^\"]*\"", "$1");
                x = x.replaceAll("<attr format=\"[^\"]*\" (name=\"android:[A-Za-z0-9_]+\")", "<attr $1");
                Files.writeString(d, x);
            } else if (x.contains("aapt:attr")) {
                extractInlineResources(x, d);
            } else {
                Files.writeString(d, x);
            }
        }
    }

    /**
     * Up to five rounds, so macros that refer to other macros resolve. An unknown macro is kept as
     * written, and quoteReplacement keeps any $ or \ in a value literal.
     */
    static String inlineMacros(String x, Map<String, String> macros) {
        for (int i = 0; i < 5 && x.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(x);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            x = sb.toString();
        }
        return x;
    }

    // <aapt:attr name="android:drawable"><vector .../></aapt:attr> becomes a file of its own.
    static void extractInlineResources(String xml, Path dst) throws Exception {
        javax.xml.parsers.DocumentBuilderFactory f = javax.xml.parsers.DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        org.w3c.dom.Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        // stem is the file name without .xml; type is the folder name before its first dash, so
        // drawable-v24 gives drawable.
        String stem = dst.getFileName().toString().replaceAll("\\.xml$", "");
        String type = dst.getParent().getFileName().toString().replaceAll("-.*", "");
        // A single counter for the whole file, so extracted files get distinct names such as
        // ic_x__0 and ic_x__1.
        int[] counter = {0};
        extractInline(doc.getDocumentElement(), dst.getParent(), stem, type, counter);
        // The outer file is written back with each aapt:attr replaced by a reference attribute.
        writeXml(doc, dst);
    }

    static void extractInline(org.w3c.dom.Element el, Path dir, String stem, String type, int[] counter) throws Exception {
        // Children are copied to a list first, because removeChild during sibling traversal would
        // cut the walk short.
        List<org.w3c.dom.Element> children = new ArrayList<>();
        for (org.w3c.dom.Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof org.w3c.dom.Element) children.add((org.w3c.dom.Element) n);
        for (org.w3c.dom.Element c : children) {
            if ("attr".equals(c.getLocalName()) && "http://schemas.android.com/aapt".equals(c.getNamespaceURI())) {
                org.w3c.dom.Element inner = null;
                for (org.w3c.dom.Node n = c.getFirstChild(); n != null; n = n.getNextSibling())
                    if (n instanceof org.w3c.dom.Element) { inner = (org.w3c.dom.Element) n; break; }
                el.removeChild(c);
                if (inner == null) continue;
                // The inner element is processed first, so nested aapt:attr blocks get lower
                // numbers and are already references when this one is written out.
                extractInline(inner, dir, stem, type, counter);
                String name = stem + "__" + (counter[0]++);
                String innerType = type;
                String tag = inner.getLocalName();
                // && binds before ||, so set counts as animator only when the outer folder is not
                // anim, while objectAnimator and animator always do. Unmatched tags keep the outer
                // folder's type.
                if (tag.equals("objectAnimator") || tag.equals("animator") || tag.equals("set") && !type.equals("anim")) innerType = "animator";
                else if (tag.equals("vector") || tag.equals("selector") || tag.equals("shape") || tag.equals("animated-vector")) innerType = "drawable";
                else if (tag.endsWith("Interpolator") || tag.equals("pathInterpolator")) innerType = "interpolator";
                org.w3c.dom.Document nd = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                org.w3c.dom.Element root = (org.w3c.dom.Element) nd.importNode(inner, true);
                nd.appendChild(root);
                // The android namespace is declared explicitly on the new root element.
                root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", "http://schemas.android.com/apk/res/android");
                // Folder qualifiers are kept; for example, drawable-v24 with an animator inside
                // gives animator-v24.
                Path outDir = dir.getParent().resolve(dir.getFileName().toString().replaceFirst("^[a-z]+", innerType));
                Files.createDirectories(outDir);
                writeXml(nd, outDir.resolve(name + ".xml"));
                String attr = c.getAttribute("name");
                String[] an = attr.split(":");
                // For example, name="android:drawable" becomes
                // android:drawable="@drawable/stem__0". Any other name becomes an app: attribute
                // in the res-auto namespace.
                if (an.length == 2 && an[0].equals("android"))
                    el.setAttributeNS("http://schemas.android.com/apk/res/android", "android:" + an[1], "@" + innerType + "/" + name);
                else
                    el.setAttributeNS("http://schemas.android.com/apk/res-auto", "app:" + attr.replaceFirst("^.*:", ""), "@" + innerType + "/" + name);
            } else {
                extractInline(c, dir, stem, type, counter);
            }
        }
    }

    static void writeXml(org.w3c.dom.Document doc, Path out) throws Exception {
        // A default Transformer, so the output is not indented.
        javax.xml.transform.Transformer t = javax.xml.transform.TransformerFactory.newInstance().newTransformer();
        StringWriter w = new StringWriter();
        t.transform(new javax.xml.transform.dom.DOMSource(doc), new javax.xml.transform.stream.StreamResult(w));
        Files.writeString(out, w.toString());
    }

    // ---------------------------------------------------------------- anim/attr swap in the apk
    static void swapApk(Path apk) throws IOException {
        // Rebuilds the whole zip into a sibling .tmp file and then moves it over the original.
        Path tmp = apk.resolveSibling(apk.getFileName() + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(tmp))) {
            for (ZipEntry e : Collections.list(in.entries())) {
                byte[] data;
                try (InputStream is = in.getInputStream(e)) { data = is.readAllBytes(); }
                if (e.getName().equals("resources.arsc")) data = swapTable(data);
                else if (e.getName().endsWith(".xml") && data.length > 8 && data[0] == 3 && data[1] == 0) swapXml(data);
                ZipEntry ne = new ZipEntry(e.getName());
                // STORED entries need their size and CRC before writing; every other entry is
                // written with the stream's default method.
                if (e.getMethod() == ZipEntry.STORED) {
                    ne.setMethod(ZipEntry.STORED);
                    ne.setSize(data.length);
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    ne.setCrc(crc.getValue());
                }
                out.putNextEntry(ne);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(tmp, apk, StandardCopyOption.REPLACE_EXISTING);
    }

    static int swapRef(int v) { return swapId(v); }

    /**
     * off points at a Res_value: a u16 size, a reserved byte, the dataType byte, then the u32
     * data. Only data holding a resource id is swapped.
     */
    static void swapValue(ByteBuffer b, int off) {
        int dataType = b.get(off + 3) & 0xff;
        // reference, attribute, dynamic reference, dynamic attribute
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) b.putInt(off + 4, swapRef(b.getInt(off + 4)));
    }

    static byte[] swapTable(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Walks the top-level chunks after the table header. Package chunks (0x0200) are rewritten
        // and all others are copied. Rewriting keeps each chunk's size, so the table header stays
        // valid.
        int headerSize = b.getShort(2) & 0xffff;
        int pos = headerSize;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(data, 0, headerSize);
        while (pos < data.length) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            if (type == 0x0200) out.writeBytes(swapPackage(Arrays.copyOfRange(data, pos, pos + size)));
            else out.write(data, pos, size);
            pos += size;
        }
        return out.toByteArray();
    }

    static byte[] swapPackage(byte[] pkg) {
        ByteBuffer b = ByteBuffer.wrap(pkg).order(ByteOrder.LITTLE_ENDIAN);
        int headerSize = b.getShort(2) & 0xffff;
        // Offset of the type string pool: the 8-byte chunk header, the 4-byte id, then the
        // 256-byte package name.
        int typeStrings = b.getInt(8 + 4 + 256);
        // Type names: swap the string offsets of index 0 (attr) and index 3 (anim).
        int sp = typeStrings;
        // The pool's array of string offsets follows its header; type id t is named by string
        // index t-1. Exchanging entries 0 and 3 renames the two types without moving any string
        // data.
        int spHeader = b.getShort(sp + 2) & 0xffff;
        int o0 = sp + spHeader, o3 = o0 + 3 * 4;
        int tmp = b.getInt(o0);
        b.putInt(o0, b.getInt(o3));
        b.putInt(o3, tmp);
        // Chunks after the header and the two string pools, grouped by type id and re-ordered.
        int pos = headerSize;
        List<byte[]> head = new ArrayList<>();
        TreeMap<Integer, ByteArrayOutputStream> byType = new TreeMap<>();
        while (pos < pkg.length) {
            int type = b.getShort(pos) & 0xffff, size = b.getInt(pos + 4);
            // In typeSpec (0x0202) and type (0x0201) chunks the id byte at +8 is swapped. Chunks
            // are then grouped by their new id in ascending order, keeping their relative order
            // within each type.
            if (type == 0x0202 || type == 0x0201) {
                int id = b.get(pos + 8) & 0xff;
                int nid = id == ANIM ? ATTR : id == ATTR ? ANIM : id;
                b.put(pos + 8, (byte) nid);
                if (type == 0x0201) swapTypeChunk(b, pos);
                byType.computeIfAbsent(nid, k -> new ByteArrayOutputStream()).write(pkg, pos, size);
            } else {
                // All other chunks, such as the string pools, are written right after the package
                // header in their original order.
                head.add(Arrays.copyOfRange(pkg, pos, pos + size));
            }
            pos += size;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(pkg, 0, headerSize);
        for (byte[] h : head) out.writeBytes(h);
        for (ByteArrayOutputStream o : byType.values()) out.writeBytes(o.toByteArray());
        return out.toByteArray();
    }

    static void swapTypeChunk(ByteBuffer b, int pos) {
        int headerSize = b.getShort(pos + 2) & 0xffff;
        int flags = b.get(pos + 9) & 0xff;
        int entryCount = b.getInt(pos + 12), entriesStart = b.getInt(pos + 16);
        // Bits 0x01 and 0x02 change the layout of the offset table, which this walk does not
        // handle.
        if ((flags & 0x03) != 0) throw new IllegalStateException("sparse or 16-bit type chunks are not expected from aapt v1");
        for (int i = 0; i < entryCount; i++) {
            // A table of entryCount u32 offsets follows the header; -1 means the entry has no
            // value in this configuration.
            int off = b.getInt(pos + headerSize + i * 4);
            if (off == -1) continue;
            int e = pos + entriesStart + off;
            int esize = b.getShort(e) & 0xffff, eflags = b.getShort(e + 2) & 0xffff;
            // Flag 0x0001 marks a map entry: a parent reference at +8, a count at +12, then count
            // items of 12 bytes each. Each item is a name reference followed by a Res_value, so a
            // style item named by app attr 0x7f010005 becomes 0x7f040005.
            if ((eflags & 0x0001) != 0) {
                b.putInt(e + 8, swapRef(b.getInt(e + 8)));
                int count = b.getInt(e + 12);
                int m = e + esize;
                for (int j = 0; j < count; j++, m += 12) {
                    b.putInt(m, swapRef(b.getInt(m)));
                    swapValue(b, m + 4);
                }
            } else {
                // A simple entry's Res_value directly follows the entry header.
                swapValue(b, e + esize);
            }
        }
    }

    static void swapXml(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Starts after the XML file header and visits each chunk by its own size; a zero or
        // negative size stops the walk.
        int pos = b.getShort(2) & 0xffff;
        while (pos + 8 <= data.length) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4);
            if (size <= 0) break;
            if (type == 0x0180) {
                // The resource map is a plain array of u32 attribute ids, one per attribute-name
                // string, so each one is swapped.
                for (int i = pos + hsize; i + 4 <= pos + size; i += 4) b.putInt(i, swapRef(b.getInt(i)));
            } else if (type == 0x0102) {
                int ext = pos + hsize;
                // A start element's extension gives attributeStart, attributeSize and
                // attributeCount at +8, +10 and +12. Each attribute's typed Res_value sits at +12
                // within it.
                int attrStart = b.getShort(ext + 8) & 0xffff, attrSize = b.getShort(ext + 10) & 0xffff, count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, ext + attrStart + i * attrSize + 12);
            } else if (type == 0x0104) {
                // A CDATA chunk holds a u32 string reference, then a Res_value.
                swapValue(b, pos + hsize + 4);
            }
            pos += size;
        }
    }

    // ---------------------------------------------------------------- R.java
    static void writeR(Path rtxt, List<Aar> aars) throws IOException {
        // Each line is split into at most four fields, so an "int[] styleable X { ... }" line
        // keeps its braces together in field 3.
        List<String> lines = Files.readAllLines(rtxt);
        Map<String, List<String>> byType = new TreeMap<>();
        Map<String, String> lineOf = new HashMap<>();
        for (String l : lines) {
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            byType.computeIfAbsent(p[1], k -> new ArrayList<>()).add(l);
            lineOf.put(p[1] + " " + p[2], l);
        }
        Path out = target.resolve("generated-sources/r");
        deleteTree(out);
        Set<String> given = new HashSet<>();
        for (String g : GIVEN_R) given.add(g.replace("/R.java", "").replace('/', '.'));
        // The app packages get every line, with nested classes in type-name order from the
        // TreeMap.
        for (String pkg : APP_R_PACKAGES) writeRClass(out, pkg, byType);
        Set<String> done = new HashSet<>(APP_R_PACKAGES);
        done.addAll(given);
        for (Aar a : aars) {
            // done.add is false for the app packages, for the given packages and for a package
            // already written, so only the first AAR with a package writes it. Only lines for that
            // AAR's own symbols are written, and each carries the final id.
            if (a.pkg == null || !done.add(a.pkg) || a.symbols.isEmpty()) continue;
            Map<String, List<String>> sub = new TreeMap<>();
            for (String s : a.symbols) {
                String l = lineOf.get(s);
                // Symbols that the final R.txt lacks are skipped.
                if (l != null) sub.computeIfAbsent(s.split(" ")[0], k -> new ArrayList<>()).add(l);
            }
            // styleable indexes: "int styleable Foo_bar 3" lines are keyed by their own name
            writeRClass(out, a.pkg, sub);
        }
    }

    static void writeRClass(Path out, String pkg, Map<String, List<String>> byType) throws IOException {
        // Fields are public static but not final. For example, "int string app_name 0x7f0b0001"
        // becomes "public static int app_name = 0x7f0b0001;".
        StringBuilder sb = new StringBuilder("// Generated by buildtools/AndroidPrep.java from aapt's R.txt.\npackage ")
                .append(pkg).append(";\n\npublic final class R {\n");
        for (Map.Entry<String, List<String>> t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String l : t.getValue()) {
                String[] p = l.split(" ", 4);
                if (p[0].equals("int[]")) sb.append("    public static int[] ").append(p[2]).append(" = new int[] ").append(p[3]).append(";\n");
                else sb.append("    public static int ").append(p[2]).append(" = ").append(p[3]).append(";\n");
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path f = out.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, sb);
    }

    static void writeTestConfig(Path apk) throws IOException {
        // Placed in target/classes so it is on the test classpath. It points at the source
        // manifest and at the swapped resource package.
        Path f = target.resolve("classes/com/android/tools/test_config.properties");
        Files.createDirectories(f.getParent());
        Files.writeString(f, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order lists children before their parents, so each directory is already
            // empty when it is deleted; a missing path is a no-op.
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }
}
