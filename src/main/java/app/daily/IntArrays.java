package app.daily;

public abstract class IntArrays {

    public static int[] values = {};
}
