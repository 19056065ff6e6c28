/*
 * Turns the AAR libraries in target/aars and the app's res tree into unpacked classes, merged
 * assets, generated R sources and a compiled resource package. main walks the sorted AARs once: it
 * fills target/classes and target/merged-assets and collects each library's res/ directory and
 * manifest package. It then runs aapt twice. The first run only yields an R.java whose class order
 * gives each type's first entry, and that feeds the public_types.xml used by the second run. Each
 * output directory is cleared and rebuilt on every run.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by Maven (exec-maven-plugin) as a single-file program.
 *
 * <p>{@code main}: unpacks every AAR in target/aars (materialdatetimepicker through Jetifier first),
 * puts the contents of its classes.jar and libs/*.jar into target/classes, merges the assets, runs
 * Debian's aapt over src/main/res and the libraries' res/ to make R for the app and for each library
 * package, and writes Robolectric's test_config.properties.
 *
 * <p>{@code test}: the same for the AARs that only the tests bring (androidx.test:monitor), into
 * target/test-classes.
 */
public class Helper {

    private static final String APP_PACKAGE = "com.allelia.bestdoc";
    /** androidx/cardview/R.java is the project's own: no R is generated for that package. */
    private static final String OWN_R_PACKAGE = "androidx.cardview";
    /** Type ids that src/main/res/values/public.xml pins for the cardview resources. */
    private static final Map<String, Integer> PINNED_TYPES = Map.of("attr", 0x04, "color", 0x06, "dimen", 0x07, "style", 0x12);

    public static void main(String[] args) throws Exception {
        // args[0] is the mode, args[1] the project directory and args[2] the framework resource
        // file passed to aapt as -I; fewer than three arguments throw, and any mode other than
        // "test" runs the full build.
        String mode = args[0];
        Path base = Path.of(args[1]);
        Path frameworkRes = Path.of(args[2]);
        Path target = base.resolve("target");
        if (mode.equals("test")) {
            // listNames uses an empty suffix, so every name in target/aars counts; a test AAR with
            // the same file name is skipped, so only the AARs the tests add reach test-classes.
            Set<String> mainAars = listNames(target.resolve("aars"));
            for (Path aar : list(target.resolve("test-aars"), ".aar")) {
                if (!mainAars.contains(aar.getFileName().toString())) {
                    Path dir = unpack(aar, target.resolve("test-aar"));
                    copyClasses(dir, target.resolve("test-classes"));
                }
            }
            // Test mode makes no resources, assets, R or properties.
            return;
        }

        Path classes = target.resolve("classes");
        Path assets = target.resolve("merged-assets");
        // The app's assets are copied first, so an AAR asset with the same relative path replaces
        // the app's copy; among AARs, the later name in sorted order wins.
        deleteTree(assets);
        Files.createDirectories(assets);
        copyTree(base.resolve("src/main/assets"), assets);

        List<Path> libRes = new ArrayList<>();
        Set<String> libPackages = new LinkedHashSet<>();
        for (Path aar : list(target.resolve("aars"), ".aar")) {
            if (aar.getFileName().toString().startsWith("materialdatetimepicker")) {
                // The jetified copy keeps its file name, so unpack gives it the same directory
                // under target/aar that the original would get.
                aar = jetify(aar, target.resolve("jetified"));
            }
            Path dir = unpack(aar, target.resolve("aar"));
            copyClasses(dir, classes);
            copyTree(dir.resolve("assets"), assets);
            Path res = dir.resolve("res");
            // A res/ holding only empty directories is never passed to aapt.
            if (Files.isDirectory(res) && hasFiles(res)) {
                fixValues(res);
                libRes.add(res);
                String pkg = manifestPackage(dir.resolve("AndroidManifest.xml"));
                // The set keeps the first-seen order and drops duplicates; a manifest without a
                // package attribute adds nothing.
                if (pkg != null && !pkg.equals(OWN_R_PACKAGE) && !pkg.equals(APP_PACKAGE)) {
                    libPackages.add(pkg);
                }
            }
        }

        // Pass 1 lists the resource types; pass 2 pins one entry of each type that the cardview ids
        // do not pin to a free type id from 0x02 up, so that aapt1 leaves type 0x01 empty.
        Path appRes = base.resolve("src/main/res");
        Path pass1Res = target.resolve("aapt-pass1/res");
        deleteTree(pass1Res.getParent());
        copyTree(appRes, pass1Res);
        // Pass 1 compiles a copy of the app resources without public.xml, so its R.java is not
        // shaped by the cardview pins.
        Files.deleteIfExists(pass1Res.resolve("values/public.xml"));
        Path pass1R = target.resolve("aapt-pass1/r");
        Files.createDirectories(pass1R);
        List<Path> resDirs = new ArrayList<>();
        resDirs.add(pass1Res);
        resDirs.addAll(libRes);
        // No apk, no assets and no extra packages: this run only has to write the app's R.java.
        aapt(base, frameworkRes, resDirs, Collections.emptySet(), pass1R, null, null);
        Map<String, String> firstEntries = firstEntries(pass1R.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java"));

        Path pinRes = target.resolve("aapt-pins/res");
        deleteTree(pinRes.getParent());
        Files.createDirectories(pinRes.resolve("values"));
        StringBuilder pins = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        // Worked example: if pass 1 lists anim, animator, attr, bool, color, dimen, drawable in
        // that order, anim gets 0x02 and animator 0x03; attr is skipped; bool passes the pinned
        // 0x04 and gets 0x05; color and dimen are skipped; drawable passes 0x06 and 0x07 and gets
        // 0x08, written as 0x7f080000.
        int next = 0x02;
        for (Map.Entry<String, String> e : firstEntries.entrySet()) {
            if (PINNED_TYPES.containsKey(e.getKey())) {
                continue;
            }
            while (PINNED_TYPES.containsValue(next)) {
                next++;
            }
            // %02x puts the type id as two hex digits between the 0x7f package byte and the 0000
            // entry index; %n ends the line with the platform separator.
            pins.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x7f%02x0000\" />%n", e.getKey(), e.getValue(), next));
            next++;
        }
        pins.append("</resources>\n");
        Files.writeString(pinRes.resolve("values/public_types.xml"), pins.toString());

        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);
        Files.createDirectories(rDir);
        resDirs = new ArrayList<>();
        resDirs.add(appRes);
        // The pins go in as their own -S directory beside src/main/res, and this run also writes
        // resources.ap_ with the merged assets and an R for each library package.
        resDirs.add(pinRes);
        resDirs.addAll(libRes);
        Path apk = target.resolve("resources.ap_");
        aapt(base, frameworkRes, resDirs, libPackages, rDir, apk, assets);
        // Removes anything aapt wrote under the package that has its own R.java, so the generated
        // sources cannot hold a second class of that name.
        deleteTree(rDir.resolve(OWN_R_PACKAGE.replace('.', '/')));

        // Every path in the properties is absolute, so it resolves from any working directory.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config,
                "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                        + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
                        + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                        + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /**
     * Passing null for apk or assets leaves out -F or -A; an empty extraPackages leaves out
     * --extra-packages, whose value joins the packages with colons.
     */
    private static void aapt(Path base, Path frameworkRes, List<Path> resDirs, Set<String> extraPackages,
                             Path rDir, Path apk, Path assets) throws IOException, InterruptedException {
        // -m makes aapt write R.java under package directories inside rDir, the layout
        // firstEntries' path in main expects.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes.toString(), "--custom-package", APP_PACKAGE, "-m", "-J", rDir.toString()));
        if (apk != null) {
            cmd.add("-F");
            cmd.add(apk.toString());
        }
        if (assets != null) {
            cmd.add("-A");
            cmd.add(assets.toString());
        }
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        if (!extraPackages.isEmpty()) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", extraPackages));
        }
        // aapt's output goes to the build log; a non-zero exit fails the build with the whole
        // command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }
    }

    /** Type name to the name of its first entry, in the order aapt wrote R.java. */
    private static Map<String, String> firstEntries(Path rJava) throws IOException {
        // LinkedHashMap keeps R.java's type order, which sets the order in which main hands out
        // type ids.
        Map<String, String> result = new LinkedHashMap<>();
        Pattern type = Pattern.compile("public static final class (\\w+) \\{");
        Pattern field = Pattern.compile("public static final int (\\w+)=0x");
        String current = null;
        for (String line : Files.readAllLines(rJava)) {
            Matcher t = type.matcher(line);
            if (t.find()) {
                // styleable holds attribute index arrays, not a resource type, so its fields are
                // ignored until the next class line.
                current = t.group(1).equals("styleable") ? null : t.group(1);
                continue;
            }
            Matcher f = field.matcher(line);
            // Only the first matching field of each type is kept; a line counts only when written
            // as name=0x with no spaces.
            if (current != null && f.find() && !result.containsKey(current)) {
                result.put(current, f.group(1));
            }
        }
        return result;
    }

    /**
     * Jetifier is reached by reflection, so its classes are needed on the classpath only at run
     * time; the output keeps the AAR's file name under outDir.
     */
    private static Path jetify(Path aar, Path outDir) throws Exception {
        Files.createDirectories(outDir);
        Path out = outDir.resolve(aar.getFileName());
        Class<?> parser = Class.forName("com.android.tools.build.jetifier.core.config.ConfigParser");
        Object config = parser.getMethod("loadDefaultConfig").invoke(parser.getField("INSTANCE").get(null));
        Class<?> processorClass = Class.forName("com.android.tools.build.jetifier.processor.Processor");
        Object companion = processorClass.getField("Companion").get(null);
        Class<?> configClass = Class.forName("com.android.tools.build.jetifier.core.config.Config");
        Object processor = companion.getClass().getMethod("createProcessor3", configClass, boolean.class, boolean.class,
                boolean.class, boolean.class, boolean.class, String.class)
                .invoke(companion, config, false, false, true, false, false, null);
        Class<?> mappingClass = Class.forName("com.android.tools.build.jetifier.processor.FileMapping");
        Object mapping = mappingClass.getConstructor(File.class, File.class).newInstance(aar.toFile(), out.toFile());
        processorClass.getMethod("transform", Set.class, boolean.class).invoke(processor, Set.of(mapping), true);
        return out;
    }

    private static Path unpack(Path aar, Path into) throws IOException {
        // Only a trailing .aar is cut, and the old directory is removed first so files from an
        // earlier unpack do not remain.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = into.resolve(name);
        deleteTree(dir);
        unzip(aar, dir);
        return dir;
    }

    private static void copyClasses(Path aarDir, Path classes) throws IOException {
        Files.createDirectories(classes);
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) {
            jars.add(aarDir.resolve("classes.jar"));
        }
        jars.addAll(list(aarDir.resolve("libs"), ".jar"));
        for (Path jar : jars) {
            unzip(jar, classes);
        }
        Files.deleteIfExists(classes.resolve("META-INF/MANIFEST.MF"));
    }

    /** aapt1 reads no {@code <id name="x"/>} in values: it becomes {@code <item type="id" name="x"/>}. */
    private static void fixValues(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            // Only XML files whose parent directory name starts with values, such as values-v21,
            // are read, and only the exact text <id name= is replaced; a file is written back only
            // if it changed.
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml")
                    && p.getParent().getFileName().toString().startsWith("values"))::iterator) {
                String text = Files.readString(f, StandardCharsets.UTF_8);
                String fixed = text.replaceAll("<id name=", "<item type=\"id\" name=");
                if (!fixed.equals(text)) {
                    Files.writeString(f, fixed, StandardCharsets.UTF_8);
                }
            }
        }
    }

    private static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) {
            return null;
        }
        // The first package="..." anywhere in the file is taken; a missing file or no match gives
        // null.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    private static void unzip(Path zip, Path dir) throws IOException {
        try (ZipFile z = new ZipFile(zip.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                Path out = dir.resolve(e.getName()).normalize();
                // An entry whose normalized path would leave dir is skipped, not written.
                if (!out.startsWith(dir)) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) {
                        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        }
    }

    private static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    private static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return Collections.emptyList();
        }
        try (Stream<Path> s = Files.list(dir)) {
            // Sorting fixes the order in which AARs and jars are processed, and so which copy wins
            // a clash; an empty suffix keeps every entry, and a missing dir gives an empty list.
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().toList();
        }
    }

    private static Set<String> listNames(Path dir) throws IOException {
        Set<String> names = new LinkedHashSet<>();
        for (Path p : list(dir, "")) {
            names.add(p.getFileName().toString());
        }
        return names;
    }

    private static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> s = Files.walk(from)) {
            for (Path p : (Iterable<Path>) s::iterator) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(out);
                } else {
                    Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts every child path before its parent, so each directory is already
            // empty when it is deleted.
            for (Path p : (Iterable<Path>) s.sorted(Collections.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}
