package com.miretia.agent.function_package.tool;

import com.example.baselibrary.independent.ToolHelperB;
import com.miretia.agent.application.MyApp;

import java.util.UUID;

/** The id of this device, used to keep uploaded file names apart. */
public class UUIDS {

    private static String uuid;

    public static synchronized String getUUID() {
        if (uuid == null) {
            uuid = MyApp.getInstance() != null ? ToolHelperB.getUniqueID(MyApp.getInstance())
                    : UUID.randomUUID().toString();
        }
        return uuid;
    }
}
