/*
 * Stand-in for the Facebook SDK's Messenger generic template element, which no served SDK version
 * has any more: title, subtitle, image and button, with only the builder members the plugin calls.
 */
package com.facebook.share.model;

import android.net.Uri;

/**
 * Keeps its fields without getters, unlike the SDK's element; setDefaultAction is absent.
 */
public final class ShareMessengerGenericTemplateElement {

    private final String title;
    private final String subtitle;
    private final Uri imageUrl;
    private final ShareMessengerActionButton button;

    private ShareMessengerGenericTemplateElement(Builder builder) {
        title = builder.title;
        subtitle = builder.subtitle;
        imageUrl = builder.imageUrl;
        button = builder.button;
    }

    public static final class Builder {
        private String title;
        private String subtitle;
        private Uri imageUrl;
        private ShareMessengerActionButton button;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setButton(ShareMessengerActionButton button) {
            this.button = button;
            return this;
        }

        public ShareMessengerGenericTemplateElement build() {
            return new ShareMessengerGenericTemplateElement(this);
        }
    }
}
