// Stand-in for OneAdapter's module config (com.github.idanatz:OneAdapter, not served here): the
// layout a module inflates for each of its items.
package com.idanatz.oneadapter.external.modules;

import androidx.annotation.LayoutRes;

public final class ItemModuleConfigDsl {
    @LayoutRes
    private int layoutResource;

    @LayoutRes
    public int getLayoutResource() {
        return layoutResource;
    }

    public void setLayoutResource(@LayoutRes int layoutResource) {
        this.layoutResource = layoutResource;
    }
}
