/*
 * Prepares a plain Java build of an Android app by unpacking AAR libraries and generating
 * resources. main calls unpackAll on the runtime folder, which merges each classes.jar into
 * target/classes and collects non-empty res folders and manifest packages. It then calls unpackAll
 * on the test folder with null lists, so nothing is collected there. The collected lists feed one
 * aapt call, so the runtime pass must finish before the command is built.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run as `java build/PrepareAars.java <aars dir> <target dir>`): unpacks the AARs that
 * Maven copied, puts their classes.jar contents into target/classes (test-only AARs into
 * target/test-classes), and runs aapt once to make R for the app and for each library with
 * resources, plus the resource package Robolectric reads.
 */
public class PrepareAars {
    public static void main(String[] args) throws Exception {
        Path aars = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        unpackAll(aars.resolve("runtime"), target.resolve("classes"), aars, resDirs, packages);
        unpackAll(aars.resolve("test"), target.resolve("test-classes"), aars, null, null);

        Path rDir = target.resolve("generated-sources/r");
        Files.createDirectories(rDir);
        // The app's own res folder is listed before the library folders, so aapt gives it
        // precedence. --auto-add-overlay lets library resources that the app lacks still be added.
        // -m places R.java under package folders inside -J.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", "src/main/AndroidManifest.xml",
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", "src/main/res"));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        // Each collected library package gets its own R class from this single run.
        cmd.add("--extra-packages");
        cmd.add(String.join(":", packages));
        cmd.add("-A");
        cmd.add("src/main/assets");
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + cmd);
        }
    }

    static void unpackAll(Path dir, Path classes, Path aars, List<String> resDirs, List<String> packages) throws IOException {
        if (!Files.isDirectory(dir)) {
            return;
        }
        Files.createDirectories(classes);
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(dir, "*.aar")) {
            for (Path aar : stream) {
                // Each AAR is extracted to unpacked/<aar file name>. Only the contents of its
                // classes.jar are merged into the classes folder.
                Path out = aars.resolve("unpacked").resolve(aar.getFileName().toString());
                unzip(Files.newInputStream(aar), out);
                Path jar = out.resolve("classes.jar");
                if (Files.exists(jar)) {
                    unzip(Files.newInputStream(jar), classes);
                }
                Path res = out.resolve("res");
                // A res folder is used only if it holds at least one entry. The package is the
                // first package="..." value in the manifest; if none matches, the res folder is
                // still added without a package.
                if (resDirs != null && Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                    resDirs.add(res.toString());
                    String manifest = new String(Files.readAllBytes(out.resolve("AndroidManifest.xml")), "UTF-8");
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                    if (m.find()) {
                        packages.add(m.group(1));
                    }
                }
            }
        }
    }

    static void unzip(InputStream in, Path out) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // Normalizing before the startsWith check drops entry names that would land
                // outside out, such as ../x. Directory entries are skipped because each file
                // creates its own parents. META-INF entries never reach the merged folder, and
                // REPLACE_EXISTING lets a later jar overwrite an earlier file at the same path.
                Path p = out.resolve(e.getName()).normalize();
                if (e.isDirectory() || !p.startsWith(out) || e.getName().startsWith("META-INF/")) {
                    continue;
                }
                Files.createDirectories(p.getParent());
                Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
