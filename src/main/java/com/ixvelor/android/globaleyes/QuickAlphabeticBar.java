/*
 * Draws a vertical index of "#" and A to Z on an image button and, as the finger moves over it,
 * jumps a ListView to the first row for the touched letter. Each touch maps its y to a row using
 * indexHeight and looks the letter up in alphaIndexer for a list position. It highlights that row
 * by redrawing. Show and hide runnables are posted on down and up when a handler exists.
 * setAlphaIndexer, setListView and setHeight need to be called before touches land on a row.
 */
package com.ixvelor.android.globaleyes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.HashMap;

import unnamed.HideOverlayRunnable;
import unnamed.ShowOverlayRunnable;

public class QuickAlphabeticBar extends ImageButton {

    /**
     * Maps a letter string to an Integer list position; a value of any other type fails the cast
     * in onTouchEvent.
     */
    private HashMap alphaIndexer;
    private ListView listView;
    private TextView tipText;
    private String selectedLetter = null;
    private Handler handler;
    /**
     * Used only to map touches to rows and separate from the drawn height, so touch rows line up
     * with drawn rows only when it equals getHeight().
     */
    private float indexHeight;
    private int textSize = 14;

    Paint paint = new Paint();
    boolean touching = false;
    /**
     * -1 means no row is highlighted.
     */
    int selectedIndex = -1;
    private String[] letters = {"#", "A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"};


    public QuickAlphabeticBar(Context context) {
        super(context);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuickAlphabeticBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static TextView getTipText(QuickAlphabeticBar bar) {
        return bar.tipText;
    }

    private void initTip(View v) {
        tipText = (TextView) v.findViewById(R.id.alphabet_tip);
        tipText.setVisibility(INVISIBLE);
        this.handler = new Handler();
    }


    public static String getSelectedLetter(QuickAlphabeticBar bar) {
        return bar.selectedLetter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean a = touching;
        int all = letters.length;
        int b = this.getHeight();
        int width = getWidth();
        // Integer division: a height of 545 gives 20 px per row, and the 5 px left over stay blank
        // at the bottom.
        int singleHeight = b / all;

        for (int i = 0; i < letters.length; ++i) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#00BFFF"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2
                    - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of each row, so with 20 px rows, row 1 ("A") is
            // drawn at y=40.
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset so the highlight colour and fake bold of the selected row do not carry over;
            // the base style is set again at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();

        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        // With indexHeight 540 each row is 20 px, so y=105 gives c=5, "E". A y above the bar or
        // past indexHeight lands outside 0..26 and selects nothing.
        final int c = (int) (y / (indexHeight / letters.length));
        // check valid
        if (c >= 0 && c < letters.length) {
            selectedLetter = letters[c];
            if (alphaIndexer.containsKey(letters[c])) {
                int position = (Integer) alphaIndexer.get(letters[c]);

                // Header views come before adapter rows, so position 10 with 2 headers selects
                // list row 12.
                if (listView.getHeaderViewsCount() > 0) {
                    listView.setSelectionFromTop(position
                            + listView.getHeaderViewsCount(), 0);

                } else {
                    listView.setSelectionFromTop(position, 0);
                }
                tipText.setText(letters[c]);
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // The c > 0 test keeps row 0 ("#") from being highlighted, though a touch there
                // still moves the list above.
                if (oldSelectedIndex != c && c > 0
                        && c < letters.length) {
                    selectedIndex = c;
                    this.invalidate();
                }
                if (handler != null) {
                    handler.post(new ShowOverlayRunnable(this));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (oldSelectedIndex != c && c > 0
                        && c < letters.length) {
                    selectedIndex = c;
                    this.invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                // Up clears the highlight index, which takes effect at the next redraw.
                selectedIndex = -1;
                if (handler != null) {
                    handler.post(new HideOverlayRunnable(this));
                }
                break;
        }
        // Passed on so the button still gets its own press and click handling.
        return super.onTouchEvent(event);
    }

    public void setAlphaIndexer(HashMap alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    public void setHeight(float f) {
        this.indexHeight = f;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setmTextSize(int size) {
        textSize = size;
    }
}
