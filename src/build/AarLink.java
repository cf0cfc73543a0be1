// Build step (JDK only), run by exec-maven-plugin in generate-sources: unpacks the AARs Maven resolved, puts their classes on
// the class paths, links the app's and the AARs' resources with Debian's aapt (v1) into the resource apk Robolectric reads,
// and writes the R classes (the manifest package gets aapt's full R; each AAR package gets its symbols with the app's values).
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarLink {
    /**
     * Options from the command line, keyed by name without the leading dashes; main and the
     * methods below read them.
     */
    static Map<String, String> opts = new HashMap<>();

    public static void main(String[] args) throws Exception {
        // Arguments come as --name value pairs, so --target build becomes key target with value
        // build; an odd trailing argument is dropped by the i + 1 bound.
        for (int i = 0; i + 1 < args.length; i += 2) opts.put(args[i].substring(2), args[i + 1]);
        Path target = Paths.get(opts.get("target"));
        Path work = target.resolve("aar");
        List<Path> mainAars = readList(Paths.get(opts.get("main-aars")));
        List<Path> testAars = new ArrayList<>(readList(Paths.get(opts.get("test-aars"))));
        // An AAR on both lists counts as main only, so its resources are linked and its classes go
        // to the main class tree.
        testAars.removeAll(mainAars);
        List<Path> resDirs = new ArrayList<>();
        // Only listed paths that exist as directories are kept, so a missing res dir is never
        // passed to aapt.
        for (String r : opts.get("res").split(",")) if (Files.isDirectory(Paths.get(r))) resDirs.add(Paths.get(r));
        Path apk = Paths.get(opts.get("apk"));
        // The stamp records both AAR lists and every argument, so any change in them forces a full
        // relink on the next run.
        String stamp = String.join("\n", mainAars.toString(), testAars.toString(), String.join(" ", args));
        // newest is the latest modification time of any file under the manifest and the res dirs,
        // or 0 for a missing path; an apk older than that is rebuilt.
        long newest = newest(Paths.get(opts.get("manifest")));
        for (Path r : resDirs) newest = Math.max(newest, newest(r));
        Path stampFile = work.resolve("inputs.txt");
        // Linking is skipped only when the apk exists, the stamp matches, the apk is at least as
        // new as every input, and the unpacked classes are still there.
        if (Files.exists(apk) && Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.getLastModifiedTime(apk).toMillis() >= newest && Files.isDirectory(target.resolve("aar-classes"))) {
            System.out.println("[aar] resources up to date");
            // Even when linking is skipped, the unpacked AAR classes are copied into classes and
            // test-classes, so those dirs get them on every run.
            copyTree(target.resolve("aar-classes"), target.resolve("classes"));
            copyTree(target.resolve("aar-test-classes"), target.resolve("test-classes"));
            return;
        }
        // Wiping work also removes the stamp, which is written again only after aapt succeeds, so
        // a failed run is redone in full next time.
        deleteTree(work);
        Files.createDirectories(work);
        List<Path> aarRes = new ArrayList<>(), aarAssets = new ArrayList<>();
        Map<String, Path> rTxtByPackage = new LinkedHashMap<>();
        int n = 0;
        List<Path> all = new ArrayList<>(mainAars);
        all.addAll(testAars);
        for (Path aar : all) {
            boolean test = testAars.contains(aar);
            // Each AAR unpacks to its own numbered dir, for example the third one, core.aar, goes
            // to 003-core, so two AARs with the same file name never share a dir.
            Path dir = work.resolve(String.format("%03d-%s", ++n, aar.getFileName().toString().replaceAll("\\.aar$", "")));
            unzip(aar, dir);
            Path out = target.resolve(test ? "aar-test-classes" : "aar-classes");
            if (Files.exists(dir.resolve("classes.jar"))) unzip(dir.resolve("classes.jar"), out);
            if (Files.isDirectory(dir.resolve("libs")))
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) { for (Path j : ds) unzip(j, out); }
            // Test-scope AARs add classes only, with no resources, assets or R class.
            if (test) continue;
            if (Files.isDirectory(dir.resolve("res"))) { rewriteRes(dir.resolve("res")); aarRes.add(dir.resolve("res")); }
            if (Files.isDirectory(dir.resolve("assets"))) aarAssets.add(dir.resolve("assets"));
            String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
            Path rtxt = dir.resolve("R.txt");
            // An AAR gets its own R class only when its manifest names a package other than the
            // app's and it ships a nonempty R.txt; through putIfAbsent, the first AAR in list
            // order wins a shared package.
            if (pkg != null && !pkg.equals(opts.get("package")) && Files.exists(rtxt) && Files.size(rtxt) > 0) rTxtByPackage.putIfAbsent(pkg, rtxt);
        }
        copyTree(target.resolve("aar-classes"), target.resolve("classes"));
        copyTree(target.resolve("aar-test-classes"), target.resolve("test-classes"));
        Path rOut = Paths.get(opts.get("r-out"));
        // Old R sources are removed so that none from an earlier link survive next to the new
        // ones.
        deleteTree(rOut);
        Files.createDirectories(rOut);
        // -m places R.java under package dirs in rOut, --auto-add-overlay lets later -S dirs add
        // resources the earlier ones lack, and --output-text-symbols writes the R.txt that
        // writeLibraryRs reads; without an aapt option, the aapt found on PATH runs.
        List<String> cmd = new ArrayList<>(List.of(opts.getOrDefault("aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
                "-M", opts.get("manifest"), "-I", opts.get("framework"), "-J", rOut.toString(), "-F", apk.toString(),
                "--output-text-symbols", work.toString()));
        if (opts.containsKey("extra-packages")) { cmd.add("--extra-packages"); cmd.add(opts.get("extra-packages")); }
        // App res dirs go before AAR res dirs, and aapt v1 lets the first matching -S dir win, so
        // app resources override AAR resources with the same name.
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        for (Path r : aarRes) { cmd.add("-S"); cmd.add(r.toString()); }
        // The assets option is a comma list that may be absent; empty entries and paths that are
        // not directories are skipped.
        for (String a : opts.getOrDefault("assets", "").split(",")) if (!a.isEmpty() && Files.isDirectory(Paths.get(a))) { cmd.add("-A"); cmd.add(a); }
        for (Path a : aarAssets) { cmd.add("-A"); cmd.add(a.toString()); }
        Files.createDirectories(apk.getParent());
        // stderr is merged into stdout and read to the end before waitFor, so aapt cannot stall on
        // a full output pipe.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes());
        // The command and aapt's output are saved on every run, failed or not.
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n\n" + output);
        if (p.waitFor() != 0) {
            System.err.println(output);
            System.err.println("[aar] aapt failed; command in " + work.resolve("aapt-command.txt"));
            System.exit(1);
        }
        // This runs only after a zero exit, because it reads the R.txt that aapt has just written
        // into work.
        writeLibraryRs(work.resolve("R.txt"), rTxtByPackage, rOut);
        Files.writeString(stampFile, stamp);
        System.out.println("[aar] linked " + aarRes.size() + " AAR res dirs, " + rTxtByPackage.size() + " library R classes");
    }

    static List<Path> readList(Path f) throws IOException {
        List<Path> l = new ArrayList<>();
        if (!Files.exists(f)) return l;
        // The file holds one class-path string, so on Unix a.aar:b.jar:c.aar yields a.aar and
        // c.aar, because only .aar entries are kept; a missing file gives an empty list.
        for (String s : Files.readString(f).trim().split(File.pathSeparator)) if (s.endsWith(".aar")) l.add(Paths.get(s));
        return l;
    }

    static long newest(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        // The walk covers every path in the tree, directories included, and keeps the largest
        // lastModified.
        try (var s = Files.walk(p)) { return s.mapToLong(f -> f.toFile().lastModified()).max().orElse(0); }
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // Directory entries are skipped because parents are created per file, and jar
                // manifests and module-info classes are never extracted into the merged tree.
                if (e.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")) continue;
                Path out = dir.resolve(name).normalize();
                // An entry whose normalized path lands outside dir, such as ../x, is skipped.
                if (!out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                // This copies the current entry's bytes, and REPLACE_EXISTING lets a later jar
                // overwrite a file that an earlier jar wrote.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) return;
        try (var s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                if (!Files.isRegularFile(f)) continue;
                Path out = to.resolve(from.relativize(f).toString());
                // A file is copied only when the target is missing or differs in size, so
                // unchanged targets keep their timestamps.
                if (Files.exists(out) && Files.size(out) == Files.size(f)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        // Reverse order puts every child before its parent, so each directory is already empty
        // when it is deleted; failed deletes are ignored.
        try (var s = Files.walk(p)) { s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); }
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // The first package="..." in the raw manifest text is taken without parsing the XML, and
        // null is returned when there is none.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // aapt2-only constructs that aapt v1 rejects (build.md 4.2)
    static void rewriteRes(Path res) throws IOException {
        try (var s = Files.walk(res)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                if (!f.toString().endsWith(".xml")) continue;
                String x = Files.readString(f), y;
                // Files in values and values-qualified dirs hold declarations, while every other
                // XML file holds references.
                if (f.getParent().getFileName().toString().startsWith("values")) {
                    // <id name="x"/> becomes <item type="id" name="x"/>.
                    y = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                    // Inside each declare-styleable block, an attr naming an android: attribute
                    // loses its format, whichever order name and format appear in.
                    Matcher m = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(y);
                    StringBuilder sb = new StringBuilder();
                    // quoteReplacement keeps any $ or backslash in the block literal in
                    // appendReplacement.
                    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(
                            m.group().replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"")
                                     .replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"")));
                    m.appendTail(sb);
                    y = sb.toString();
                } else {
                    // In layouts and other non-values XML, every "@id/ reference becomes "@+id/,
                    // which declares the id when nothing else does.
                    y = x.replace("\"@id/", "\"@+id/");
                }
                // Only files whose text changed are written back.
                if (!y.equals(x)) Files.writeString(f, y);
            }
        }
    }

    // R class per AAR package: the symbols of its own R.txt, with the values of the app's R.txt
    static void writeLibraryRs(Path appRTxt, Map<String, Path> libs, Path rOut) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String line : Files.readAllLines(appRTxt)) {
            String[] t = line.split(" ", 4);
            // The map takes the app's R.txt and maps "type name" to kind and value joined by a
            // tab, so the line int layout foo 0x7f0b0001 gives key layout foo and value int,
            // 0x7f0b0001; the split limit of 4 keeps an int[] value such as { 0x1, 0x2 } whole.
            if (t.length == 4) values.put(t[1] + " " + t[2], t[0] + "\t" + t[3]);
        }
        List<String> missing = new ArrayList<>();
        for (Map.Entry<String, Path> lib : libs.entrySet()) {
            Path file = rOut.resolve(lib.getKey().replace('.', '/')).resolve("R.java");
            // A package whose R.java already exists in rOut, such as one aapt wrote through
            // --extra-packages, is left untouched.
            if (Files.exists(file)) continue;
            // The TreeMap sorts the nested classes by type name, while the fields inside each
            // follow the library's R.txt order.
            Map<String, List<String>> byType = new TreeMap<>();
            for (String line : Files.readAllLines(lib.getValue())) {
                String[] t = line.split(" ", 4);
                if (t.length < 3) continue;
                String v = values.get(t[1] + " " + t[2]);
                // A library symbol that is absent from the app's R.txt is left out of the R class
                // and recorded as package type name.
                if (v == null) { missing.add(lib.getKey() + " " + t[1] + " " + t[2]); continue; }
                String[] tv = v.split("\t", 2);
                // The app's kind picks the field type, so a styleable array stays int[] and its
                // braced value is pasted in as an array initializer.
                String decl = tv[0].equals("int[]") ? "public static final int[] " + t[2] + " = " + tv[1] + ";"
                        : "public static final int " + t[2] + " = " + tv[1] + ";";
                byType.computeIfAbsent(t[1], k -> new ArrayList<>()).add(decl);
            }
            StringBuilder sb = new StringBuilder("package " + lib.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, List<String>> e : byType.entrySet()) {
                sb.append("  public static final class ").append(e.getKey()).append(" {\n");
                for (String d : e.getValue()) sb.append("    ").append(d).append('\n');
                sb.append("  }\n");
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb.append("}\n").toString());
        }
        // The list is written beside the app's R.txt even when empty, replacing the previous run's
        // list.
        Files.write(appRTxt.resolveSibling("missing-r-symbols.txt"), missing);
    }
}
