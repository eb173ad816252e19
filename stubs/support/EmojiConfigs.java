// Stand-in for EmojiCompat's default config: finds an installed emoji font provider, or null when
// the device has none.
package support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public final class EmojiConfigs {
    private EmojiConfigs() {
    }

    public static emoji.LoaderConfig create(Context context) {
        List<ResolveInfo> providers = context.getPackageManager()
                .queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        if (providers == null || providers.isEmpty()) return null;
        // Takes whichever provider is first; EmojiCompat's default config accepts only a
        // system-installed one.
        return new emoji.LoaderConfig(new emoji.FontMetadataLoader(providers.get(0).providerInfo.authority));
    }
}
