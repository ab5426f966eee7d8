/*
 * Serves only to hold the ServiceHost interface, which declares nothing.
 */
package app.media;

public final class MediaLoader {
    /**
     * The service that a media data source is loaded for.
     */
    public interface ServiceHost {
    }
}
