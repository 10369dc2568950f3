/*
 * Stand-in for the card scanner SDK's helper com.dalbelia.lisence.Common, which no package registry
 * serves: only getSDPath(), which IDCardCfg calls.
 */
package com.dalbelia.lisence;

import android.os.Environment;

public class Common {
    /**
     * The external storage's path when it is mounted, else "".
     */
    public String getSDPath() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
