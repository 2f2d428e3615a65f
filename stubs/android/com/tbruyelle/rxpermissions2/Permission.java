// Stand-in for com.github.tbruyelle:rxpermissions (no registry serves it): one permission's answer.
package com.tbruyelle.rxpermissions2;

/**
 * Whether the app holds a permission.
 */
public class Permission {
    /**
     * Only granted is kept here; the library's Permission also carries the permission's name.
     */
    public final boolean granted;

    public Permission(boolean granted) {
        this.granted = granted;
    }
}
