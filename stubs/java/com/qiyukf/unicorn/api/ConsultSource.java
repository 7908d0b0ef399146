// Stand-in for the QiYu Unicorn customer-service SDK (com.qiyukf.unicorn.api.ConsultSource): only the members this app uses.
package com.qiyukf.unicorn.api;

/** Where a consult was started from: a page URI, its title and free-form extra text. */
public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
