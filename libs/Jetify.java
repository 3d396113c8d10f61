// Build tool: runs the served jetifier-processor over the libraries that are served only as
// support-library builds (ARouter, material-dialogs, materialprogressbar), so that their classes,
// layouts and manifests name the AndroidX classes. Arguments: input and output archive, in pairs.
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(config,
                false /* reversedMode */, false /* rewritingSupportLib */,
                true /* useFallbackIfTypeIsMissing */, false /* allowAmbiguousPackages */,
                true /* stripSignatures */, null /* dataBindingVersion */);
        Set<FileMapping> mappings = new HashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            mappings.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        processor.transform2(mappings, true, false);
    }
}
