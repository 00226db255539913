/*
 * Stores a caption, description, link and picture when built. When run, it passes them unchanged
 * to shareFacebook on the instance that opclient4android.getInstance() returns; the caller chooses
 * the thread that runs it.
 */
package com.solrarix.op.google;

/**
 * Keeps a link share until run, then shares it through the activity.
 */
final class FacebookShareTask implements Runnable {
    private final String caption;

    private final String description;

    private final String link;

    private final String picture;

    FacebookShareTask(String caption, String description, String link, String picture) {
        this.caption = caption;
        this.description = description;
        this.link = link;
        this.picture = picture;
    }

    @Override
    public final void run() {
        opclient4android.getInstance().shareFacebook(this.caption,
                this.description, this.link, this.picture);
    }
}
