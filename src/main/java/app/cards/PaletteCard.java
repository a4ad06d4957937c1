/*
 * Builds the colour-palette card. The palette index from the daily content becomes a suffix of
 * colour resource names, which are looked up by name and painted onto seven square swatches: one
 * primary, four complementary and two tonal. Each swatch is sized to the paletteswatchsize
 * dimension, and section labels are set in white. The inflated view is attached to the parent only
 * after every swatch is set up.
 */
package app.cards;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnonex.BaseLayout;
import com.welnonex.R;

// Class implements palette data card.
    public class PaletteCard {

    Context context;
    ViewGroup parent;
    /**
     * Pixel size from getDimension, truncated to int, used for both the width and the height of
     * every swatch.
     */
    int swatchSize;
    /**
     * Set only in createView, from the textsize dimension clamped to 7..12.
     */
    int swatchCount;

    public PaletteCard(Context context, ViewGroup parent) {
        this.context = context;
        this.parent = parent;

        swatchSize = (int)context.getResources().getDimension(R.dimen.paletteswatchsize);
    }

    /**
     * Resolves a colour resource by its name at run time. getIdentifier returns 0 for an unknown
     * name, and getColor then throws Resources.NotFoundException, so every name built in
     * createView must exist for each palette index.
     */
    private int colorByName(String colorName){
        return context.getResources().getColor(context.getResources().getIdentifier(colorName, "color", BaseLayout.packageName));
    }

    public Object createView() {
        View view0;
//---------------------------------
        View root = LayoutInflater.from(context).inflate(R.layout.card_palette, parent, false);
//----------------------------------
        TextView tvTitle = root.findViewById(context.getResources().getIdentifier("tvfragdailystitle", "id", BaseLayout.packageName));
        tvTitle.setText(context.getString(R.string.card_title_palette));
//----------------------------------
        // Clamp swatch count to the range 7..12
        swatchCount = (int)context.getResources().getDimension(R.dimen.textsize);
        // getDimension yields pixels and the cast truncates: 14.0 is cut to 12 by the cap, while
        // 5.5 becomes 5 and is raised to 7.
        if (swatchCount > 12)
            swatchCount = 12;
        if (swatchCount  < 7)
            swatchCount = 7;
//----------------------------------
        // Palette index selects the set of color resources
        String colorSrcIndx = String.valueOf(BaseLayout.dailyContent.getPaletteIndex());
//------------------------------
        // Describe primary colors
        TextView tvTitle0 = root.findViewById(context.getResources().getIdentifier("tvcardtitle0", "id", BaseLayout.packageName));
        tvTitle0.setText(context.getResources().getString(R.string.label_primary));
        tvTitle0.setTextColor(context.getResources().getColor(R.color.white));
        // With palette index 3, the names built below are primary3, comp30 to comp33, tonal30 and
        // tonal31; the index is joined as decimal text with no separator.
        view0 = root.findViewById(context.getResources().getIdentifier("vcolor00", "id", BaseLayout.packageName));
        // Layout params are changed in place before root is added to parent, so the first layout
        // pass uses the square size without a separate requestLayout call.
        view0.getLayoutParams().width = swatchSize;
        view0.getLayoutParams().height =swatchSize;
        ((GradientDrawable)view0.getBackground()).setColor(colorByName("primary" + colorSrcIndx));
//----------------------------
        // Describe complimentary colors
        TextView tvTitle1 = root.findViewById(context.getResources().getIdentifier("tvcardtitle1", "id", BaseLayout.packageName));
        tvTitle1.setText(context.getResources().getString(R.string.label_complimentary));
        tvTitle1.setTextColor(context.getResources().getColor(R.color.white));
        // Each swatch background must be a GradientDrawable, because the cast fails for any other
        // drawable type; setColor replaces its fill and keeps its shape.
        view0 = root.findViewById(context.getResources().getIdentifier("vcolor10", "id", BaseLayout.packageName));
        view0.getLayoutParams().width = swatchSize;
        view0.getLayoutParams().height =swatchSize;
        ((GradientDrawable)view0.getBackground()).setColor(colorByName("comp" + colorSrcIndx + "0"));
        view0 = root.findViewById(context.getResources().getIdentifier("vcolor11", "id", BaseLayout.packageName));
        view0.getLayoutParams().width = swatchSize;
        view0.getLayoutParams().height =swatchSize;
        ((GradientDrawable)view0.getBackground()).setColor(colorByName("comp" + colorSrcIndx + "1"));
        view0 = root.findViewById(context.getResources().getIdentifier("vcolor12", "id", BaseLayout.packageName));
        view0.getLayoutParams().width = swatchSize;
        view0.getLayoutParams().height =swatchSize;
        ((GradientDrawable)view0.getBackground()).setColor(colorByName("comp" + colorSrcIndx + "2"));
        view0 = root.findViewById(context.getResources().getIdentifier("vcolor13", "id", BaseLayout.packageName));
        view0.getLayoutParams().width = swatchSize;
        view0.getLayoutParams().height =swatchSize;
        ((GradientDrawable)view0.getBackground()).setColor(colorByName("comp" + colorSrcIndx + "3"));
//---------------------
        // Describe tonal colors
        TextView tvTitle2 = root.findViewById(context.getResources().getIdentifier("tvcardtitle2", "id", BaseLayout.packageName));
        tvTitle2.setText(context.getResources().getString(R.string.label_tonal));
        tvTitle2.setTextColor(context.getResources().getColor(R.color.white));
        // Only two tonal swatches are filled, with suffixes 0 and 1.
        view0 = root.findViewById(context.getResources().getIdentifier("vcolor20", "id", BaseLayout.packageName));
        view0.getLayoutParams().width = swatchSize;
        view0.getLayoutParams().height =swatchSize;
        ((GradientDrawable)view0.getBackground()).setColor(colorByName("tonal" + colorSrcIndx + "0"));
        view0 = root.findViewById(context.getResources().getIdentifier("vcolor21", "id", BaseLayout.packageName));
        view0.getLayoutParams().width = swatchSize;
        view0.getLayoutParams().height =swatchSize;
        ((GradientDrawable)view0.getBackground()).setColor(colorByName("tonal" + colorSrcIndx + "1"));
//---------------------------
        // Add to layout and return
        parent.addView(root);
        // The returned root is the same view just added to parent, typed as Object.
        return root;
    }

}
