/*
 * Holds update info and answers hasNewVersion by passing Version to PlayStoreUtils.hasNewVersion.
 */
package com.bellenix.powerman.bean;

import com.bellenix.powerman.utils.PlayStoreUtils;

public class VersionEntity {

    public String Version;
    public String DownDesc;
    public String DownUrl;

    public boolean hasNewVersion() {
        return PlayStoreUtils.hasNewVersion(Version);
    }
}
