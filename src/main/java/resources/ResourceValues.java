package resources;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

public abstract class ResourceValues {

    /**
     * The pixel size of the dimension at index, or defaultValue when it is unset or not a
     * dimension.
     */
    public static int getDimensionPixelSize(Context context, TypedArray attributes, int index, int defaultValue) {
        TypedValue value = new TypedValue();
        // A value that is set but is not a dimension, such as a plain integer, also gives the
        // default.
        if (!attributes.getValue(index, value) || value.type != TypedValue.TYPE_DIMENSION) {
            return defaultValue;
        }
        // The conversion uses the current display metrics, so the same dp value gives more pixels
        // on a denser screen.
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }
}
