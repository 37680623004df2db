package app.playlist;

// A parsed playlist that lists no variants (a media playlist)
public class PlaylistElement {
}
