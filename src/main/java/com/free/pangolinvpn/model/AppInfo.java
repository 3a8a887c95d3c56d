/*
 * Mutable holder for one app's package name, label, description, icon and enabled flag, filled in
 * through setters.
 */
package com.free.pangolinvpn.model;

import android.graphics.drawable.Drawable;

public class AppInfo {

    private String packageName;
    private String label;
    private String description;
    private Drawable icon;
    /**
     * A boxed Boolean that is null until setEnabled is called; unboxing it before then throws
     * NullPointerException.
     */
    private Boolean enabled;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
