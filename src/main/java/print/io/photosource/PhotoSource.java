package print.io.photosource;

/**
 * A source of photos offered to the user. The config only holds and counts them.
 */
public class PhotoSource {
}
