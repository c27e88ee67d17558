// Stand-in for com.google.firebase.dynamiclinks.DynamicLink.Builder (Firebase Dynamic Links), as GlobalClass
// calls it. No link service is reachable here, so the "short" link is the long form of the dynamic link,
// <domain prefix>/?link=<deep link>, which FirebaseDynamicLinks.getDynamicLink(Intent) recognises when the app is opened
// with it.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class DynamicLink {

    private DynamicLink() {
    }

    public static class Builder {

        private Uri link;
        private String domainUriPrefix;

        Builder() {
        }

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Task<ShortDynamicLink> task = new Task<>();
            if (link == null || domainUriPrefix == null) {
                task.setException(new IllegalArgumentException("link and domain prefix are required"));
            } else {
                task.setResult(new ShortDynamicLink(Uri.parse(domainUriPrefix).buildUpon()
                        .appendQueryParameter("link", link.toString()).build()));
            }
            return task;
        }
    }
}
