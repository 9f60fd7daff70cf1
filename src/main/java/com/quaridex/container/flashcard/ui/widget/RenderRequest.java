package com.quaridex.container.flashcard.ui.widget;

final class RenderRequest implements Comparable {
    String url;
    String html;
    private int position;

    public RenderRequest(String url, String html, int position) {
        this.url = url;
        this.html = html;
        this.position = position;
    }

    @Override
    public int compareTo(Object o) {
        RenderRequest r = (RenderRequest) o;
        // Orders requests by ascending position, for example 3 before 7; CardRenderer sorts the
        // front of its queue this way.
        return this.position - r.position;
    }

    /**
     * Equality uses the URL alone, so a request for the same card matches even with different HTML
     * or position.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RenderRequest that = (RenderRequest) o;

        if (!url.equals(that.url)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }
}
