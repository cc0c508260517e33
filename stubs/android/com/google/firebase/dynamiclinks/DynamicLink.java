// Stand-in for Firebase Dynamic Links' DynamicLink.Builder (the real service is out of reach here, see
// FirebaseDynamicLinks): the "short" link is made locally as the long link <prefix>/?link=<target>, which
// still carries the target, and comes back as an already completed play-services Task, whose listeners run
// on the main thread.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DynamicLink {
    public static class Builder {
        private Uri link;
        private String domainUriPrefix;

        public Builder setLink(Uri link) { this.link = link; return this; }
        public Builder setDomainUriPrefix(String domainUriPrefix) { this.domainUriPrefix = domainUriPrefix; return this; }

        /** suffix (ShortDynamicLink.Suffix) only sets the length of a server-made code: unused here. */
        public Task<ShortDynamicLink> buildShortDynamicLink(int suffix) {
            Uri longLink = Uri.parse(domainUriPrefix + "/").buildUpon()
                    .appendQueryParameter("link", String.valueOf(link)).build();
            return Tasks.forResult(new ShortDynamicLink(longLink,
                    longLink.buildUpon().appendQueryParameter("d", "1").build()));
        }
    }
}
