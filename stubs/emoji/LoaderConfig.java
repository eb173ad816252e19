// Stand-in for EmojiCompat's config: the metadata loader it uses.
package emoji;

public final class LoaderConfig {
    public final FontMetadataLoader loader;

    public LoaderConfig(FontMetadataLoader loader) {
        this.loader = loader;
    }
}
