package app.res;

// Resource ids kept as raw values
public final class ResourceIds {

    /**
     * These bypass R, so they must match the current resource table.
     */
    public static final int firstResId = 2130903091;

    public static final int secondResId = 2130903652;
    public static final int thirdResId = 2130903903;
}
