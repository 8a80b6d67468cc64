/*
 * Build-time tool, run through main, that regenerates the ORMLite table config file for the listed
 * model classes.
 */
package com.briritia.farfor.DB;

import com.briritia.farfor.models.DBModels.DBBasketItem;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

public class OrmliteDatabaseConfigUtil extends OrmLiteConfigUtil {

    /**
     * Only the classes in this array get entries in the generated config.
     */
    private static final Class<?>[] classes = new Class[] {
            DBBasketItem.class
    };

    public static void main(String[] args) throws IOException, SQLException {
        // The path is resolved against the working directory, so main must be run from the project
        // root.
        String configFile = System.getProperty("user.dir") + "/app/src/main/res/values/ormlite_config.txt";
        File file = new File(configFile);
        if (file.exists()) {
            file.delete();
            file = new File(configFile);
        }
        writeConfigFile(file, classes);
    }
}
