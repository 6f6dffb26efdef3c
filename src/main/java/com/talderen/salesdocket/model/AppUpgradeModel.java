/*
 * Serializable holder for three strings, each read and replaced through a plain getter and setter
 * with no checks; all start null.
 */
package com.talderen.salesdocket.model;

import java.io.Serializable;

public class AppUpgradeModel implements Serializable {
    /**
     * These fields have package access, so other classes in this package can reach them directly
     * without the setters.
     */
    String currentVersion;
    String criticality;
    String upgradeMessage;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getCriticality() {
        return criticality;
    }

    public void setCriticality(String criticality) {
        this.criticality = criticality;
    }

    public String getUpgradeMessage() {
        return upgradeMessage;
    }

    public void setUpgradeMessage(String upgradeMessage) {
        this.upgradeMessage = upgradeMessage;
    }
}
