package progress;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/** Has the media scanner record the downloaded file, so gallery and player apps find it. */
public class DownloadFileRecorder {

    public DownloadFileRecorder(Context context, File file) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
