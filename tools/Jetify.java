// Build tool run by prepare-android.sh: points the support-library references of a library's classes
// (OneSignal 3.x and GraphView 4.2.2 are published against the support library) at AndroidX, as jetifier does.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

public class Jetify {
    /**
     * Insertion order matters because map returns the first matching prefix, so single classes sit
     * above the package prefix that would otherwise catch them:
     * android/support/v4/app/ActivityCompat becomes androidx/core/app/ActivityCompat, while
     * android/support/v4/app/Fragment falls through to androidx/fragment/app/Fragment.
     */
    private static final Map<String, String> PREFIXES = new LinkedHashMap<>();

    static {
        PREFIXES.put("android/support/annotation/", "androidx/annotation/");
        PREFIXES.put("android/support/customtabs/", "androidx/browser/customtabs/");
        PREFIXES.put("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        PREFIXES.put("android/support/v4/app/NotificationCompat", "androidx/core/app/NotificationCompat");
        PREFIXES.put("android/support/v4/app/NotificationManagerCompat", "androidx/core/app/NotificationManagerCompat");
        PREFIXES.put("android/support/v4/app/JobIntentService", "androidx/core/app/JobIntentService");
        PREFIXES.put("android/support/v4/app/", "androidx/fragment/app/");
        PREFIXES.put("android/support/v4/content/WakefulBroadcastReceiver", "androidx/legacy/content/WakefulBroadcastReceiver");
        PREFIXES.put("android/support/v4/view/", "androidx/core/view/");
        PREFIXES.put("android/support/v4/widget/ViewDragHelper", "androidx/customview/widget/ViewDragHelper");
        PREFIXES.put("android/support/v4/widget/", "androidx/core/widget/");
        PREFIXES.put("android/support/v7/app/", "androidx/appcompat/app/");
        PREFIXES.put("android/support/v7/widget/CardView", "androidx/cardview/widget/CardView");
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String name) {
                for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
                    // Class entries carry no trailing slash, so nested classes match too:
                    // android/support/v4/app/NotificationCompat$Builder keeps its $Builder suffix
                    // after the swap.
                    if (name.startsWith(e.getKey())) {
                        return e.getValue() + name.substring(e.getKey().length());
                    }
                }
                // Names under no listed prefix, including those already under androidx, stay as
                // they are, so a second run changes nothing.
                return name;
            }
        };
        List<Path> classes;
        // args[0] is the root that is walked recursively; the file list is collected before any
        // rewrite and the stream is closed afterwards.
        try (Stream<Path> files = Files.walk(Paths.get(args[0]))) {
            classes = files.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : classes) {
            ClassReader reader = new ClassReader(Files.readAllBytes(file));
            // With flags 0, stack sizes and frames are not recomputed; the reader's values pass
            // through with only their type names remapped.
            ClassWriter writer = new ClassWriter(0);
            reader.accept(new ClassRemapper(writer, remapper), 0);
            // Each class file is overwritten in place.
            Files.write(file, writer.toByteArray());
        }
    }
}
