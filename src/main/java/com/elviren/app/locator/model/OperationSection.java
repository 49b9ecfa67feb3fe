package com.elviren.app.locator.model;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * An entry of the operation list: a group title or an Operation.
 */
public class OperationSection extends SectionEntity<Operation> {

    public OperationSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public OperationSection(Operation t) {
        super(t);
    }
}
