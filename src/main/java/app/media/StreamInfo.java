package app.media;

public final class StreamInfo {
    public StreamInfo(int height) {
        this.height = height;
    }

    // 0 when the variant gives no RESOLUTION
    public final int height;
}
