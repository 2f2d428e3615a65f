// Stand-in for com.github.tbruyelle:rxpermissions (no registry serves it): one permission's answer.
package com.tbruyelle.rxpermissions2;

/**
 * A permission's name and whether the app holds it.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
