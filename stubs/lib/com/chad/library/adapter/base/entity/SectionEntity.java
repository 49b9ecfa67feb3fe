// Stand-in for the BaseRecyclerViewAdapterHelper library's entity.SectionEntity (not served by
// any registry here): an item of a sectioned list, either a header or a content item.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * A list item that is either a header (isHeader, header text) or a content item holding t.
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
