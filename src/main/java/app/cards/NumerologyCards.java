/*
 * Draws the numerology wave diagram and the personal day interpretation card from the stored birth
 * date and today's date. createView inflates the layout and binds views into static fields.
 * refreshCards then schedules the birth date prompt, and buildCards computes every value, saves
 * the personal day and posts each value label, caption and the interpretation card with growing
 * delays on a main thread Handler. All state is static, so each createView call rebinds it to the
 * newest view, and prefs must be set before buildCards reads them. Labels are kept in cards in
 * creation order so addCardCaption can find the label above it by index.
 */
package app.cards;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welnonex.BaseLayout;
import com.welnonex.R;

import java.util.ArrayList;

import app.daily.DailyPicker;
import app.daily.DigitUtils;
import app.daily.LocaleManager;
import app.ui.AppFonts;
import app.ui.LanguageUtil;
import app.ui.PromoDialog;
import app.ui.UserDetailsDialog;
import app.ui.WavePathView;

public abstract class NumerologyCards {

    /**
     * Set on every createView, before any method reads or commits through them; buildCards commits
     * the personal day through the editor.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor prefsEditor;

    /**
     * Replaced on each createView; the delayed runnables read these fields when they run, so they
     * use the latest view.
     */
    static Context context;
    static View rootView;
    /**
     * Reduced birth day, month, year and today numbers. When no birth date is stored, buildCards
     * does not recompute the birth ones, so they keep values from an earlier build, or 0 at first.
     */
    static int birthDayNumber;
    static int birthMonthNumber;
    static int birthYearNumber;
    static int todayNumber;
    static TextView numerologyBody;
    static CardView numerologyCard;
    static LinearLayout flipButton;
    /**
     * isFlipped decides whether the flip button stays after a spin; isAnimating blocks taps while
     * the spin runs.
     */
    static Boolean isFlipped = false;
    static Boolean isAnimating = false;
    static ImageView cardImage;
    static TextView birthDatePrompt;
    static Button setBirthDateButton;
    static RelativeLayout cardContainer;
    static TextView birthdayTitle;
    /**
     * addCardValue appends each label at once even though its setup is delayed, so index i is the
     * i-th label added since buildCards last cleared the list.
     */
    static ArrayList cards = new ArrayList(); // Stores card view elements for reference in other methods
    /**
     * Delays are in milliseconds. With 300, the part sums appear from ANIMATION_DURATION + 1800 to + 3000,
     * and the personal day appears at ANIMATION_DURATION + 3600.
     */
    public static int cardSpacing = 300; // Delay between appearance of each card, 0 for all cards to appear at once

    static SharedPreferences getPreferences() { return prefs; }

    /**
     * Reads the "birthdatealreadyset" flag on each call, so delayed runnables see a birth date
     * saved after buildCards started.
     */
    static Boolean isBirthDateSet() {
        return readBirthDateSet();
    }

    public static Object createView(Context context, ViewGroup rootContainer) {

        NumerologyCards.context = context;
        // Inflated with attachToRoot false; rootView is added to rootContainer only after the
        // cards are built.
        rootView = LayoutInflater.from(NumerologyCards.context).inflate(R.layout.view_numerology_flipcard,
                rootContainer, false);

        TextView titleText = rootView.findViewById(R.id.tvcardtitlegeneric);
        titleText.setText(context.getString(R.string.title_numerology_flipcard));
        titleText.setTextColor(context.getResources().getColor(R.color.textLight));

        // Must run before bindCardViews and refreshCards, because buildCards and readBirthDateSet
        // read prefs.
        prefs = PreferenceManager.getDefaultSharedPreferences(NumerologyCards.context);
        prefsEditor = prefs.edit();

        birthDatePrompt = rootView.findViewById(R.id.tvscaption);
        setBirthDateButton = rootView.findViewById(R.id.btnsetbirthdate);
        setBirthDateButton.setText(context.getString(R.string.setbirthdate_button));
        setBirthDateButton.setAllCaps(false);
        flipButton = rootView.findViewById(R.id.btnflipcard);
        flipButton.setVisibility(View.GONE);

        cardImage = rootView.findViewById(R.id.ivcardimage);

        // Binding comes first because the delayed showNumerologyCard runnable uses numerologyCard,
        // birthdayTitle and numerologyBody.
        bindCardViews();
        refreshCards();

        rootContainer.addView(rootView);

        return rootView;

    }

    /**
     * Maps a personal day to a row of LocaleManager table 2. Days 1 to 9 go to rows 0 to 8, and
     * 11, 22 and 33 go to rows 9, 10 and 11; for example 5 gives 4 and 22 gives 10. Lookup
     * failures are rethrown as a RuntimeException.
     */
    public static String getNumerologyText(int personalDay) {
        int index;
        if (personalDay == 11)  index = 9;
        else if (personalDay == 22)  index = 10;
        else if (personalDay == 33)  index = 11;
        else  index = personalDay -1;
        try {
            return LocaleManager.lookupValue(2, index,
                    context.getString(R.string.default_locale));
        } catch(Exception e20) { throw new RuntimeException(e20); }
    }

    /**
     * Any dimension below 12 becomes 11, for example 10 gives 11 and so does 11.5; values of 12
     * and above pass through unchanged.
     */
    public static float getSmallTextSize(Context context) {
        float textSize = context.getResources().getDimension(R.dimen.sectionDirectionsText);
        if(textSize < 12) textSize = 11;
        return textSize;
    }

    /**
     * The result is always 12, 13 or 14: below 13 gives 12, above 13 gives 14 and only exactly 13
     * is kept, for example 12.5 gives 12 and 16 gives 14.
     */
    public static float getBodyTextSize(Context context) {
        float textSize = context.getResources().getDimension(R.dimen.generic_pack_item_body);
        if(textSize < 13) textSize = 12;
        if(textSize > 13) textSize = 14;
        return textSize;
    }

    private static Boolean readBirthDateSet() {
        return prefs.getBoolean("birthdatealreadyset", false);
    }

    /**
     * Hides the prompt and button at once; the delayed showBirthDatePrompt brings them back only
     * if no birth date is stored by then.
     */
    private static void refreshCards() {
        birthDatePrompt.setVisibility(View.GONE);
        setBirthDateButton.setVisibility(View.GONE);
        showBirthDatePrompt();
        buildCards();
    }

    private static void bindCardViews() {

        // The interpretation card stays hidden until showNumerologyCard's delayed runnable finds a
        // birth date set.
        numerologyCard = rootView.findViewById(R.id.cardflipnumerology);
        numerologyCard.setVisibility(View.GONE);
        birthdayTitle = rootView.findViewById((context.getResources().getIdentifier("tvcardtitle",
                "id", BaseLayout.packageName)));
        birthdayTitle.setTextColor(context.getResources().getColor(R.color.textLight));
        numerologyBody = rootView.findViewById((context.getResources().
                getIdentifier("tvcardbody", "id", BaseLayout.packageName)));
        numerologyBody.setTypeface(AppFonts.openSansRegular);
        numerologyBody.setTextColor(context.getResources().getColor(R.color.textLight));
        // The body starts empty and is filled from table 2 when the card is shown.
        numerologyBody.setText("");

        numerologyCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                PromoDialog.showPromoDialog(context, "astroguide");
            }

        });

    }

    /**
     * Creates the label now but adds and styles it on the Handler's thread after delay ms.
     * cardType 100 marks the personal day label, whose text is 4 larger; a delay of 0 still defers
     * the work to a later turn of the looper.
     */
    public static void addCardValue(final int cardType, final RelativeLayout rlayout, final Context context, final String labelText,
                                    final double x, final double y,
                                    final int width, final int height, int delay) {
        final TextView cardLabel = new TextView(context);
        // The no-argument Handler binds to the calling thread's Looper, so the label is added on
        // the thread that called this method.
        final Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlayout.addView(cardLabel);
                cardLabel.setText(labelText);
                float smallTextSize = getBodyTextSize(context);
                if(cardType == 100) smallTextSize = smallTextSize + 4;
                cardLabel.setTextSize(smallTextSize);
                cardLabel.setTypeface(AppFonts.oswaldRegular);
                cardLabel.setTextColor(context.getResources().getColor(R.color.label_text_color));
                cardLabel.setBackground(context.getResources().getDrawable(R.drawable.button_shape0));
                cardLabel.setGravity(Gravity.CENTER);
                cardLabel.setLines(1);
                // The cast relies on addView having just given the label RelativeLayout
                // parameters.
                RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) cardLabel.getLayoutParams();
                // Width grows with text length: over 10 characters gives 2.3 times, 7 to 10 gives
                // 1.8, 4 to 6 gives 1.5, otherwise 1; for example "12 -> 3" has 7 characters, so a
                // width of 60 becomes 108.
                if(labelText.length() > 10) textLayoutParams.width =  (int)(width * 2.3);
                else if(labelText.length() > 6) textLayoutParams.width =  (int)(width * 1.8);
                else if(labelText.length() > 3) textLayoutParams.width =  (int)(width * 1.5);
                else textLayoutParams.width = width;
                textLayoutParams.height = height;
                // The margins center the label on (x, y); with x 200 and width 108 the left margin
                // is 200 - 54 = 146.
                textLayoutParams.setMargins((int) x - (textLayoutParams.width / 2), (int) y - (textLayoutParams.height / 2), 0, 0);
                // Apply altered LayoutParams to the label
                cardLabel.setLayoutParams(textLayoutParams);
                // Compared by reference, which matches the "?" literal buildCards assigns when no
                // birth date is stored; those labels open the user details dialog when tapped.
                if(labelText == "?") cardLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserDetailsDialog userDetailsDialog = new UserDetailsDialog();
                        Dialog userDetailsDialogFrame = new Dialog(context,
                                R.style.DialogThemeFull);
                        userDetailsDialog.setupDialog(context, getPreferences(), userDetailsDialogFrame);
                    }
                });
            }
        }, delay);

        // Added before the delayed runnable runs, so the index matches the order of addCardValue
        // calls.
        cards.add(cardLabel);
    }

    private static void buildCards() {

//      Reset container
        if(cardContainer != null) cardContainer.removeAllViews();
        // The line above removes labels, captions and the wave view from a previous build;
        // clearing cards restarts label indices at 0.
        cards.clear();
//      Build and cache cards
        WavePathView waveMap = new WavePathView(context);
        waveMap.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        cardContainer = rootView.findViewById(R.id.container_card);
        // Container height is nine tenths of its width; for example a totalSize of 1000 gives 1000
        // by 900.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                WavePathView.totalSize, (int) (((double)WavePathView.totalSize)*9/10));
        cardContainer.setLayoutParams(containerParams);
        cardContainer.setBackgroundColor(context.getResources().getColor(R.color.grey_neutral));
        cardContainer.addView(waveMap);
        waveMap.initialize();
        // For example a baseSize of 500 gives cards 65 wide and 52 high.
        int cardWidth = (int)(WavePathView.baseSize * 0.13);
        int cardHeight = (int)(cardWidth * 0.8);
//      Get values from preferences
        int birthDayVal = prefs.getInt("birthdayday", 1);
        // One is added to the stored month, so with nothing stored the values are day 1, month 1,
        // year 2000.
        int birthMonthVal = prefs.getInt("birthdaymonth", 0) + 1;
        int birthYearVal = prefs.getInt("birthdayyear", 2000);
        int extra = BaseLayout.dailyContent.getExtra();
        int dayVal = DigitUtils.sumOfTodayDigits();
//      Prepare contents and intermediate values
        Boolean isBirthDateSet = readBirthDateSet();
        // Without a birth date each birth value shows as "?" and the reduced birth numbers are
        // left as they were.
        String birthDayStr = String.valueOf(birthDayVal);
        if(!isBirthDateSet)  birthDayStr = "?";
        else {
            birthDayNumber = birthDayVal;
            // Days up to 9 are used as they are, with no arrow; larger days get up to two sumThree
            // passes and show as "day -> reduced".
            if(birthDayVal > 9) {
                birthDayNumber = DigitUtils.sumThree(
                        DigitUtils.splitDigits(birthDayVal), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
                if(birthDayNumber > 9) birthDayNumber = DigitUtils.sumThree(
                        DigitUtils.splitDigits(birthDayNumber), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
                birthDayStr += " -> " + birthDayNumber;
            }
        }
        String birthMonthStr = String.valueOf(birthMonthVal);
        if(!isBirthDateSet)  birthMonthStr = "?";
        else {
            // The month number always goes through sumThree, but the arrow text is added only for
            // months 10 to 12.
            birthMonthNumber = DigitUtils.sumThree(
                    DigitUtils.splitDigits(birthMonthVal), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
            if(birthMonthVal > 9) birthMonthStr
                    += " -> " + DigitUtils.sumThree(
                    DigitUtils.splitDigits(birthMonthVal), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
        }
        String birthYearStr = String.valueOf(birthYearVal);
        if(!isBirthDateSet) birthYearStr = "?";
        else {
            birthYearNumber = birthYearVal;
            // Years get up to three sumThree passes before the arrow text is built.
            if(birthYearVal > 9) {
                birthYearNumber = DigitUtils.sumThree(
                        DigitUtils.splitDigits(birthYearVal), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
                if(birthYearNumber > 9) {
                    birthYearNumber = DigitUtils.sumThree(
                            DigitUtils.splitDigits(birthYearNumber), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
                    if(birthYearNumber > 9)  birthYearNumber = DigitUtils.sumThree(
                            DigitUtils.splitDigits(birthYearNumber), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
                }
                birthYearStr += " -> " + birthYearNumber;
            }
        }
//      Today's date and its reduced digit sum
        String dateStr = DigitUtils.formatCurrentDate(prefs);
        // Today's reduced digit sum, which becomes todayNum below.
        todayNumber = dayVal;
        // Today's value follows the same pattern: up to two passes, with an arrow only when it
        // started above 9.
        if(dayVal > 9) {
            todayNumber = DigitUtils.sumThree(
                    DigitUtils.splitDigits(dayVal), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
            if(todayNumber > 9) todayNumber = DigitUtils.sumThree(
                    DigitUtils.splitDigits(todayNumber), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
            dateStr += " -> " + todayNumber;
        }
        String extraStr = String.valueOf(extra);

        int dayNum = birthDayNumber;
        int monthNum = birthMonthNumber;
        int yearNum = birthYearNumber;
        int todayNum = todayNumber;

        // Each part adds two numbers and gets one sumThree pass if the total is above 9; its
        // string keeps the raw addition, as "dayNum+monthNum -> result".
        int numpart1Int = dayNum + monthNum;
        String numpart1Str = dayNum + "+" + monthNum;
        if(numpart1Int > 9) {
            numpart1Int = DigitUtils.sumThree(
                    DigitUtils.splitDigits(numpart1Int), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
        }
        numpart1Str += " -> " + numpart1Int;
        if(!isBirthDateSet)  numpart1Str = "?";
        int numpart2Int = monthNum + yearNum;
        String numpart2Str = String.valueOf(monthNum) + "+" + yearNum;
        if(numpart2Int > 9) {
            numpart2Int = DigitUtils.sumThree(
                    DigitUtils.splitDigits(numpart2Int), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
        }
        numpart2Str += " -> " + numpart2Int;
        if(!isBirthDateSet)  numpart2Str = "?";
        int numpart3Int = extra + yearNum;
        String numpart3Str = extra + "+" + yearNum;
        if(numpart3Int > 9) {
            numpart3Int = DigitUtils.sumThree(
                    DigitUtils.splitDigits(numpart3Int), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
        }
        numpart3Str += " -> " + numpart3Int;
        if(!isBirthDateSet)  numpart3Str = "?";
        // Part 4 uses only today and extra, so unlike the other parts it is never replaced by "?".
        int numpart4Int = todayNum + extra;
        String numpart4Str = String.valueOf(todayNum) + "+" + extra;
        if(numpart4Int > 9) {
            numpart4Int = DigitUtils.sumThree(
                    DigitUtils.splitDigits(numpart4Int), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
        }
        numpart4Str += " -> " + numpart4Int;
        int numpart5Int = todayNum + dayNum;
        String numpart5Str = String.valueOf(todayNum) + "+" + dayNum;
        if(numpart5Int > 9) {
            numpart5Int = DigitUtils.sumThree(
                    DigitUtils.splitDigits(numpart5Int), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
        }
        numpart5Str += " -> " + numpart5Int;
        if(!isBirthDateSet)  numpart5Str = "?";
        // The totals 11, 22 and 33 from the five parts are kept as they are; any other total gets
        // up to two sumThree passes.
        int personalDay = DigitUtils.sumFive(
                DigitUtils.splitDigits(numpart1Int), DigitUtils.splitDigits(numpart2Int), DigitUtils.splitDigits(numpart3Int),
                DigitUtils.splitDigits(numpart4Int), DigitUtils.splitDigits(numpart5Int));
        if(personalDay != 11 && personalDay != 22 && personalDay != 33) {
                personalDay = DigitUtils.sumThree(
                        DigitUtils.splitDigits(personalDay),
                        DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
                if(personalDay > 9) personalDay = DigitUtils.sumThree(
                        DigitUtils.splitDigits(personalDay), DigitUtils.splitDigits(0), DigitUtils.splitDigits(0));
        }
        String personalDayStr = String.valueOf(personalDay);
        if(!isBirthDateSet) personalDayStr = "?";

//        Set preferences
//      Save personal day to preferences for future reference
        if(isBirthDateSet)  {
            // Only a real birth date is saved. The value is committed before DailyPicker is
            // rebuilt, so it is already in prefs when DailyPicker receives them.
            prefsEditor.putInt("dailynumber", personalDay);
            prefsEditor.commit();
//          Rebuild the daily content with the new numerology number
            BaseLayout.dailyContent = new DailyPicker(BaseLayout.dayOfYear, prefs);
        }

//      Add the card views
        addCardValue(0, cardContainer, context, birthDayStr, WavePathView.startPoint.x, WavePathView.startPoint.y,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION);
        // The labels for cardType 0 to 4 must be added before any others and in type order,
        // because addCardCaption indexes cards by cardType. With cardSpacing 300, day appears at
        // ANIMATION_DURATION, month at +300, year at +600, extra at +900 and date at +1200.
        addCardValue(1, cardContainer, context, extraStr, WavePathView.leftPoint.x, WavePathView.leftPoint.y,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION + cardSpacing * 3);
        addCardValue(2, cardContainer, context, birthMonthStr, WavePathView.rightPoint.x, WavePathView.rightPoint.y,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION + cardSpacing);
        addCardValue(3, cardContainer, context, dateStr, WavePathView.bottomLeftPoint.x, WavePathView.bottomLeftPoint.y,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION + cardSpacing * 4);
        addCardValue(4, cardContainer, context, birthYearStr, WavePathView.bottomPoint.x, WavePathView.bottomPoint.y,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION + cardSpacing * 2);
        addCardValue(10, cardContainer, context, numpart1Str, WavePathView.middlePoint.x, WavePathView.middlePoint.y,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION + cardSpacing * 6);
        addCardValue(11, cardContainer, context, numpart2Str, WavePathView.lowerRightPoint.x, WavePathView.lowerRightPoint.y,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION + cardSpacing * 7);
        addCardValue(12, cardContainer, context, numpart3Str, WavePathView.upperRightPoint.x, WavePathView.upperRightPoint.y,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION + cardSpacing * 8);
        addCardValue(13, cardContainer, context, numpart4Str, WavePathView.upperLeftPoint.x, WavePathView.upperLeftPoint.y,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION + cardSpacing * 9);
        addCardValue(14, cardContainer, context, numpart5Str, WavePathView.lowerLeftPoint.x, WavePathView.lowerLeftPoint.y,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION + cardSpacing * 10);
        // The personal day label sits slightly below center (y times 1.06) and uses cardType 100
        // for larger text.
        addCardValue(100, cardContainer, context, personalDayStr, WavePathView.centerPoint.x, WavePathView.centerPoint.y * 1.06,
                cardWidth, cardHeight, WavePathView.ANIMATION_DURATION + cardSpacing * 12);

//      Add text labels below the card values
        addCardCaption(0, cardContainer, context, context.getString(R.string.captionlabel0),
                WavePathView.ANIMATION_DURATION);
        // Each caption has the same delay as its label and is posted after it, so the Handler runs
        // the label's runnable first and its layout params are set when the caption reads them.
        addCardCaption(1, cardContainer, context, context.getString(R.string.captionlabel1),
                WavePathView.ANIMATION_DURATION + cardSpacing * 3);
        addCardCaption(2, cardContainer, context, context.getString(R.string.captionlabel2),
                WavePathView.ANIMATION_DURATION + cardSpacing);
        addCardCaption(3, cardContainer, context, context.getString(R.string.captionlabel3),
                WavePathView.ANIMATION_DURATION + cardSpacing * 4);
        addCardCaption(4, cardContainer, context, context.getString(R.string.captionlabel4),
                WavePathView.ANIMATION_DURATION + cardSpacing * 2);
//      Show the interpretation card
        showNumerologyCard(context, personalDay, WavePathView.ANIMATION_DURATION + cardSpacing * 12);
    }

    /**
     * Runs at the personal day delay and reads the flag only then, so a birth date saved in the
     * meantime keeps the prompt hidden.
     */
    private static void showBirthDatePrompt() {
        final Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                birthDatePrompt.setVisibility(View.GONE);
                setBirthDateButton.setVisibility(View.GONE);
                if (!isBirthDateSet()) {
                    birthDatePrompt.setVisibility(View.VISIBLE);
                    setBirthDateButton.setVisibility(View.VISIBLE);
                    birthDatePrompt.setText(context.getString(R.string.expansion_prompt));
                    birthDatePrompt.setTypeface(null, Typeface.ITALIC);
                    setBirthDateButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserDetailsDialog userDetailsDialog = new UserDetailsDialog();
                            Dialog userDetailsDialogFrame = new Dialog(context,
                                    R.style.DialogThemeFull);
                            userDetailsDialog.setupDialog(context, getPreferences(), userDetailsDialogFrame);
                        }
                    });
                }
            }
        }, WavePathView.ANIMATION_DURATION + cardSpacing * 12);
    }

    /**
     * Places a two-line italic caption centered under the label cards.get(cardType); cardType must
     * index an existing label, which here means 0 to 4.
     */
    public static void addCardCaption(final int cardType, final RelativeLayout rlayout, final Context context,
                                      final String labelText, int delay) {
        final TextView cardCaption = new TextView(context);
        // Fetched now rather than in the runnable; the caption is positioned from this label's
        // params once they are set.
        final TextView cardLabel = (TextView) cards.get(cardType);
        final Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rlayout.addView(cardCaption);
                cardCaption.setText("(" + labelText + ")");
                cardCaption.setTextSize(getSmallTextSize(context));
                cardCaption.setTypeface(null, Typeface.ITALIC);
                cardCaption.setTextColor(context.getResources().getColor(R.color.textMed));
                cardCaption.setGravity(Gravity.CENTER);
                cardCaption.setLines(2);
                RelativeLayout.LayoutParams vLayoutParams = (RelativeLayout.LayoutParams) cardLabel.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardCaption.getLayoutParams();
                // Caption width is twice WavePathView.offset. For a label with left 146 and width
                // 108, a caption 200 wide gets left 146 + 54 - 100 = 100, and its top is the
                // label's bottom edge.
                layoutParams.width = WavePathView.offset * 2;
                layoutParams.setMargins((vLayoutParams.leftMargin + vLayoutParams.width / 2) - (layoutParams.width / 2),
                        (vLayoutParams.topMargin + vLayoutParams.height), 0, 0);
                cardCaption.setLayoutParams(layoutParams);
            }
        }, delay);
    }

    /**
     * After delay, shows the interpretation card only when the views are bound and a birth date is
     * stored; otherwise the card stays hidden.
     */
    private static void showNumerologyCard(final Context context, final int personalDay, final int delay) {
        final Handler mainHandler = new Handler();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(birthdayTitle != null && numerologyCard != null && isBirthDateSet()) {
                    numerologyCard.setVisibility(View.VISIBLE);
                    // The title is the shortcard_header string, a space and the personal day
                    // number.
                    birthdayTitle.setText(context.getString(R.string.shortcard_header) + " " + String.valueOf(personalDay));
                    numerologyBody.setText(getNumerologyText(personalDay));
//                  Show the flip button only when no source is set for this content.
                    if(LocaleManager.getSource(2) == null) {
                        flipButton.setVisibility(View.VISIBLE);
                        flipButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Same flip flow as the horoscope card but on table 2: ignore taps
                                // mid-spin, call LocaleManager.fetchMissing for the stored
                                // language, show "..." and reload the text when the spin ends.
                                if(!isAnimating) {
                                    isAnimating = true;
                                    String locale = getPreferences().getString("languagelocale", LanguageUtil.getSupportedLanguage());
                                    LocaleManager.fetchMissing(locale);
                                    numerologyBody.setText("...");
                                    Animation.AnimationListener fadeOutAnimationListener = new Animation.AnimationListener() {
                                        @Override public void onAnimationStart(Animation animation) {}
                                        @Override public void onAnimationEnd(Animation animation) {
                                            // Cleared first so the next tap can start another
                                            // spin.
                                            isAnimating = false;
                                            String numerologyCardContent = getNumerologyText(personalDay);
                                            numerologyBody.setText(numerologyCardContent);
                                            // Text containing default_locale keeps the button.
                                            // Other text sets isFlipped to the just-cleared
                                            // isAnimating, which is false, and the button is
                                            // hidden. A null result leaves isFlipped unchanged.
                                            if(numerologyCardContent != null) {
                                                if(numerologyCardContent.contains(context.getResources().getString(R.string.default_locale))) {
                                                    isFlipped = true;
                                                } else {
                                                    isFlipped = isAnimating;
                                                }
                                            }
                                            if(!isFlipped) {
                                                flipButton.setVisibility(View.GONE);
                                            }
                                        }
                                        @Override public void onAnimationRepeat(Animation animation) {}
                                    };
                                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.spin);
                                    animation.setAnimationListener(fadeOutAnimationListener);
                                    cardImage.startAnimation(animation);
                                }
                            }
                        });
                    }
                }
            }
        }, delay);
    }
}
