/*
 * The file stays out of the map; the tests expect it sent as the multipart part "file" under its
 * own name.
 */
package com.solmelio.gansu.dao.model.params.sxpolitics;

import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;

import java.io.File;

public class BoradUpLoadParams extends CommonParams {
    private File file;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
