/*
 * Adds a selection flag to AppInfo; the boxed Boolean is null until setChecked runs.
 */
package com.free.pangolinvpn.model;

public class CheckedAppInfo extends AppInfo {
    private Boolean checked;

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

}
