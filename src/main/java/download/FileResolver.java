package download;

import com.raldevio.android.api.network.models.ApiException;

import java.io.File;

/**
 * Maps a url to a file under the given cache directory.
 */
public interface FileResolver {
    /**
     * Failures are reported as ApiException.UnknownError.
     */
    File resolveFile(String url, File cacheDir) throws ApiException.UnknownError;
}
