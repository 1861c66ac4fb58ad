package download;

import com.raldevio.android.api.network.models.ApiException;

import java.io.File;

/**
 * Downloads a url into the given file and returns that file.
 */
public interface FileResolver {
    /**
     * Failures are reported as ApiException.UnknownError.
     */
    File resolveFile(String url, File fileToSave) throws ApiException.UnknownError;
}
