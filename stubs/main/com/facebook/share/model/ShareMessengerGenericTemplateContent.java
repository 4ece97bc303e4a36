/*
 * Stand-in for the Facebook SDK's Messenger generic template content, which no served SDK version
 * has any more: a ShareContent of the SDK that carries one template element, with only the builder
 * members the plugin calls.
 */
package com.facebook.share.model;

/**
 * No getGenericTemplateElement here, unlike the SDK's class, so nothing can read it back.
 */
public final class ShareMessengerGenericTemplateContent
        extends ShareContent<ShareMessengerGenericTemplateContent, ShareMessengerGenericTemplateContent.Builder> {

    private final ShareMessengerGenericTemplateElement genericTemplateElement;

    private ShareMessengerGenericTemplateContent(Builder builder) {
        super(builder);
        genericTemplateElement = builder.genericTemplateElement;
    }

    public static final class Builder extends ShareContent.Builder<ShareMessengerGenericTemplateContent, Builder> {
        private ShareMessengerGenericTemplateElement genericTemplateElement;

        public Builder setGenericTemplateElement(ShareMessengerGenericTemplateElement element) {
            genericTemplateElement = element;
            return this;
        }

        @Override
        public ShareMessengerGenericTemplateContent build() {
            return new ShareMessengerGenericTemplateContent(this);
        }
    }
}
