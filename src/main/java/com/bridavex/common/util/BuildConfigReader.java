/*
 * Reads constants from the app's generated BuildConfig class by reflection, so shared code can get
 * build values without compiling against a particular package. The typed getters all go through
 * getBuildConfigField and cast its result.
 */
package com.bridavex.common.util;

import com.bridavex.common.AppContext;

import java.lang.reflect.Field;

public class BuildConfigReader {
    /**
     * The class name is the runtime package name plus ".BuildConfig", and the static field is read
     * with a null receiver. Each of the three lookup failures is printed and gives null.
     */
    public static Object getBuildConfigField(String name) {
        Object value = null;
        try {
            Class buildConfigClass = Class.forName(AppContext.getInstance().getPackageName() + ".BuildConfig");
            Field field = buildConfigClass.getField(name);
            value = field.get(null);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return value;
    }

    public static String getApiHost() {
        return (String) BuildConfigReader.getBuildConfigField("API_HOST");
    }

    public static String getPartner() {
        return (String) BuildConfigReader.getBuildConfigField("PARTNER");
    }

    public static boolean isDebug() {
        return (Boolean) BuildConfigReader.getBuildConfigField("DEBUG");
    }

    public static int getVersionCode() {
        return (Integer) BuildConfigReader.getBuildConfigField("VERSION_CODE");
    }

    public static String getMetrikaKey() {
        return (String) BuildConfigReader.getBuildConfigField("METRIKA_KEY");
    }
}
