package uploader;

import java.io.File;

/**
 * Gives each file of a batch its object name on the server.
 */
public interface FileNameProvider {
    String provideName(File file);
}
