/*
 * Builds the advice card: it inflates the card layout, fills the body with three tips looked up
 * through LocaleManager, and makes a tap on the card open a promo dialog. The tips come from index
 * and offset arrays that the daily content supplies. When LocaleManager has no source 1, a refresh
 * control is shown, and its AdviceClickListener later calls loadTips again and rewrites the body.
 * So createView must run before any refresh, and the card shares its loading and adviceShown flags
 * with those listeners.
 */
package app.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welnonex.BaseLayout;
import com.welnonex.R;

import app.daily.LocaleManager;
import app.ui.AppFonts;
import app.ui.PromoDialog;

public class AdviceCard {

    /**
     * Static so that AdviceClickListener can read the locale preference through the class; each
     * new card overwrites it.
     */
    static SharedPreferences prefs;
    Context context;
    ViewGroup parent;
    /**
     * Only the first three entries of tipIndexes and tipOffsets are read, one pair per tip;
     * shorter arrays make loadTips fail.
     */
    int[] tipIndexes;
    int[] tipOffsets;
    String tip1, tip2, tip3;
    /**
     * Set while a refresh animation runs so that repeated clicks are ignored; cleared when the
     * animation ends.
     */
    Boolean loading = false;
    Boolean adviceShown = false;

    public AdviceCard(Context context, ViewGroup parent){

        this.context = context;
        this.parent = parent;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        tipIndexes =  BaseLayout.dailyContent.getTipIndexes();

        tipOffsets = BaseLayout.dailyContent.getTipOffsets();

    }

    void loadTips(){

        try {
            tip1 = LocaleManager.lookupValue(tipIndexes[0], tipOffsets[0], context.getString(R.string.msg_eoa));
            tip2 = LocaleManager.lookupValue(tipIndexes[1], tipOffsets[1], context.getString(R.string.msg_eoa));
            tip3 = LocaleManager.lookupValue(tipIndexes[2], tipOffsets[2], context.getString(R.string.msg_eoa));
        }
        catch (Exception ex)
        {
            // Any failure, including an out-of-range array index, surfaces as an unchecked
            // exception from both createView and the animation callback.
            throw new RuntimeException(ex);
        }
    }

    public Object createView() {
        ImageView ibFetchCard;
        LinearLayout refreshLayout;
//--------------------------------
        View root = LayoutInflater.from(context).inflate(R.layout.card_advice, parent, false);;
//---------------------------------
        TextView tvTitle = root.findViewById(context.getResources().getIdentifier("tvfragdailystitle", "id", BaseLayout.packageName));
        tvTitle.setVisibility(View.GONE);
//--------------------------------
        refreshLayout = root.findViewById(R.id.llcardrefresh);
        refreshLayout.setVisibility(View.GONE);
        ibFetchCard = root.findViewById(R.id.ibcardfetch);
//--------------------------------
        TextView tvTitle1 = root.findViewById(context.getResources().getIdentifier("tvcardtitle", "id", BaseLayout.packageName));
        tvTitle1.setText(context.getString(R.string.title_advice_data));
        tvTitle1.setTextColor(context.getResources().getColor(R.color.white));
        TextView tvBody1 = root.findViewById(context.getResources().getIdentifier("tvcardbody", "id", BaseLayout.packageName));
        tvBody1.setTypeface(AppFonts.openSansRegular);
        tvBody1.setTextColor(context.getResources().getColor(R.color.white));
        loadTips();
        tvBody1.setText("- " + tip1 + "\n- " + tip2 + "\n- " + tip3);
//--------------------------------
        final CardView cardMoreAdvice = root.findViewById(context.getResources().getIdentifier("cardadvice", "id", BaseLayout.packageName));
        cardMoreAdvice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromoDialog.showPromoDialog(context, "tlmc");
            }
        });
//--------------------------------
        // Offer the refresh control when no source is available
        if (LocaleManager.getSource(1)==null)
        {
            // Only in this branch does the refresh control get a click handler; otherwise it stays
            // hidden and inert.
            refreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setOnClickListener(new AdviceClickListener(this, root, refreshLayout, ibFetchCard));
        }
//--------------------------------
        // Add to layout and return
        parent.addView(root);
        //-----------------------
        return root;
    }

}
