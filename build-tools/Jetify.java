/*
 * Converts each AAR named on the command line to androidx in place. The processor writes a
 * jetified- copy next to the input, and that copy then replaces the input file. Arguments that are
 * not regular files are skipped without a message.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/**
 * Build tool: rewrites pre-androidx AARs (support library) to androidx in place, with Google's
 * jetifier-processor. Usage: java -cp <jetifier-processor> Jetify.java file.aar...
 */
public class Jetify {
    public static void main(String[] args) throws Exception {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(
                config, false, false, true, false, true, null);
        for (String arg : args) {
            File in = new File(arg);
            if (!in.isFile()) continue;
            File out = new File(in.getParentFile(), "jetified-" + in.getName());
            processor.transform2(Set.of(new FileMapping(in, out)), true, true);
            // The move is what makes the change in place; if transform2 throws, the loop stops and
            // later files stay as they were.
            Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("Jetify: " + in.getName());
        }
    }
}
