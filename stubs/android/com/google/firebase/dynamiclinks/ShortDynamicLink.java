// Stand-in for Firebase Dynamic Links' ShortDynamicLink (see FirebaseDynamicLinks): the result of
// DynamicLink.Builder.buildShortDynamicLink, holding the link and its preview page's link.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class ShortDynamicLink {
    public interface Suffix {
        int SHORT = 2;
    }

    private final Uri shortLink, previewLink;

    ShortDynamicLink(Uri shortLink, Uri previewLink) {
        this.shortLink = shortLink;
        this.previewLink = previewLink;
    }

    public Uri getShortLink() { return shortLink; }
    public Uri getPreviewLink() { return previewLink; }
}
